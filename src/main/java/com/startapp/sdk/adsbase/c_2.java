/*
 * Holds one int event value, fixed at construction and read through a().
 */
package com.startapp.sdk.adsbase;

/**
 * An event holding one int value.
 */
public class c_2 {

    private final int value;

    public c_2(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }

}
