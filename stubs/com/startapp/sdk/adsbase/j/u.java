/*
 * Stand-in for the SDK's helper that hides its strings from a reader. It decodes nothing: it turns
 * the numbers as they stand into a stable string, so each caller's key is that string.
 */
package com.startapp.sdk.adsbase.j;

import java.util.Arrays;

public class u {

    public static String a(int[] a) {
        return Arrays.toString(a);
    }
}
