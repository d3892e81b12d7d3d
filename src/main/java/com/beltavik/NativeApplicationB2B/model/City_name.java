/*
 * Holds one city name string, set and read through a plain getter and setter.
 */
package com.beltavik.NativeApplicationB2B.model;

public class City_name {

    private String city_name;

    public String getCityName() {
        return city_name;
    }
    public void setCityName(String city_name) {
        this.city_name = city_name;
    }
}
