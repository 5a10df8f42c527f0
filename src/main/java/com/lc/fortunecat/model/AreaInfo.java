/*
 * Serializable holder for one region: numeric id, name, code and level text.
 */
package com.lc.fortunecat.model;

import java.io.Serializable;

public final class AreaInfo implements Serializable {
    public int regionId;
    public String regionName;
    public String regionCode;
    public String regionLevel;
}
