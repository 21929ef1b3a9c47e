// Stand-in for the maker's analytics event helper (Flurry and Fabric events): events go to logcat.
package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

public class StaticFlurryEvent {

    public static void logFabricEvent(String event) {
        Log.d("StaticFlurryEvent", event);
    }

    public static void logFabricEvent(String event, String key, String value) {
        Log.d("StaticFlurryEvent", event + " " + key + "=" + value);
    }

    public static void logGCMEventWithKV(String key, String value) {
        Log.d("StaticFlurryEvent", key + "=" + value);
    }

    public static void logGCMEventUnique(Context context, String key, String value) {
        Log.d("StaticFlurryEvent", "unique " + key + "=" + value);
    }
}
