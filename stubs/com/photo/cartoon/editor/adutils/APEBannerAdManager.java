// Stand-in for the maker's Facebook banner ad service. No fill: the banner container stays empty.
package com.photo.cartoon.editor.adutils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class APEBannerAdManager {

    public static void loadFbBannerAd(Activity activity, ViewGroup container) {
        Log.d("APEBannerAdManager", "no banner ad");
    }
}
