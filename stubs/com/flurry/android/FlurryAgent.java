// Stand-in for Flurry analytics: the served versions lack this API (init(Context,String),
// onStartSession, onPageView, ...). Sessions, pages and events go to logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    public static void init(Context context, String apiKey) {
        Log.d("FlurryAgent", "init");
    }

    /**
     * These three setters ignore their argument, whereas the real agent applies each setting to
     * its sessions.
     */
    public static void setReportLocation(boolean report) {
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void setContinueSessionMillis(long millis) {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d("FlurryAgent", "session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d("FlurryAgent", "session end " + context.getClass().getSimpleName());
    }

    public static void onPageView() {
        Log.d("FlurryAgent", "page view");
    }

    public static void logEvent(String event) {
        Log.d("FlurryAgent", event);
    }
}
