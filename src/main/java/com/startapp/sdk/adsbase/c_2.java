package com.startapp.sdk.adsbase;

/**
 * An event holding one int value.
 */
public class c_2 {

    private final int a;

    public c_2(int value) {
        this.a = value;
    }

    public int a() {
        return a;
    }

}
