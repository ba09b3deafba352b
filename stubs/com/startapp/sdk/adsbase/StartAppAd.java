/*
 * Stand-in for the ad service's full-screen ads, which are not rebuilt here: it holds only the
 * member that MainActivity calls, and there is no splash ad to disable.
 */
package com.startapp.sdk.adsbase;

public class StartAppAd {

    /**
     * Empty here; the SDK's call turns off its splash ad.
     */
    public static void disableSplash() {
    }
}
