package com.lc.fortunecat.model;

import java.io.Serializable;

/**
 * A checkable item with title, value, and checked state.
 */
public final class CheckableItem implements Serializable {
    public String title;
    public String value;
    /**
     * Defaults to false. Nothing here keeps just one item checked.
     */
    public boolean checked;
}
