/*
 * Plain holder for an address split into province, city, district and street.
 */
package com.lc.fortunecat.model;

public final class AddressInfo {
    public String province;
    public String city;
    public String district;
    public String street;
}
