// Stand-in for Google Mobile Ads: set-up only; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    /**
     * Unlike the real SDK, nothing is initialized; the app id is only logged.
     */
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "init " + appId);
    }
}
