// Stand-in for the maker's native ad SDK wrapper. No native ad is ever shown, so no activity
// result belongs to one.
package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class NativeAdWrapper {

    public static void initNativeSDK(Context context, ArrayList<Class<? extends Activity>> adScreens) {
        Log.d("NativeAdWrapper", "native ads off, screens: " + adScreens.size());
    }

    /** True when the result is not a native ad's, so the caller hands it on to its superclass. */
    public static boolean nativeAdHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return true;
    }
}
