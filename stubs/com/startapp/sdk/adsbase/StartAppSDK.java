/*
 * Stand-in for the ad service's SDK entry point, which is not rebuilt here: it holds only the
 * members that MainActivity calls, and they show no ads and reach no server.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /**
     * Empty here, unlike the SDK's init, which sets the SDK up with that app ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
