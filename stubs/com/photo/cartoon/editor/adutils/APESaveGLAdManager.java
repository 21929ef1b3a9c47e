// Stand-in for the maker's interstitial ad service shown after saving a photo. No fill.
package com.photo.cartoon.editor.adutils;

import android.app.Activity;
import android.util.Log;

public class APESaveGLAdManager {

    public static void loadArtAd(Activity activity) {
        Log.d("APESaveGLAdManager", "no interstitial ad");
    }
}
