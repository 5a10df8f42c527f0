/*
 * Serializable holder for one reward entry: type, amount, count and note.
 */
package com.lc.fortunecat.model;

import java.io.Serializable;

public final class RewardRecord implements Serializable {
    public String type;
    public double amount;
    public int count;
    public String note;
}
