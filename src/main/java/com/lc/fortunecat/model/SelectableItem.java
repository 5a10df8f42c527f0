package com.lc.fortunecat.model;

import java.io.Serializable;

/**
 * A selectable entry with a title, a value and a selected flag.
 */
public final class SelectableItem implements Serializable {
    public String title;
    public String value;
    /**
     * Defaults to false. CityAddressItemClickListener sets it to true on tap.
     */
    public boolean selected;
}
