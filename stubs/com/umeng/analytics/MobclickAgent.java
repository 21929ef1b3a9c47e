// Stand-in for Umeng analytics: the served SDK fails JVM verification under Robolectric. Session
// resume and pause go to logcat.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Unlike the real agent, no session time or page statistics are recorded.
     */
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
