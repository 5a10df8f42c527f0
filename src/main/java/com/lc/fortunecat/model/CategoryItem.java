package com.lc.fortunecat.model;

import java.io.Serializable;

/**
 * A favourite of the collect list; molds is "img", "list" or "soft".
 */
public final class CategoryItem implements Serializable {
    public int id;
    public int aid;
    public String picUrl;
    public String intro;
    public String linkUrl;
    /**
     * Kept as a raw string. Nothing checks that it is one of the three values.
     */
    public String molds;
    public String time;
    public String title;
}
