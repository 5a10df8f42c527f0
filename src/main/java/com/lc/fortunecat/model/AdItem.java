package com.lc.fortunecat.model;

import java.io.Serializable;

/**
 * An item of the lock-screen list with reward value, image URL,
 * content, type and link.
 */
public final class AdItem implements Serializable {
    public int id;
    /**
     * MainActivity shows this only when it is above 0, with a "+" prefix.
     */
    public double reward;
    public String picUrl;
    public String title;
    public String description;
    public String adType;
    public int adId;
    /**
     * LockService reads this from the "tanchu" key.
     */
    public int popupFlag;
    public String linkUrl;
}
