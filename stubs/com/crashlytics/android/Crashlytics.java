// Stand-in for Crashlytics (crash reporting service, not served): exceptions go to logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    /**
     * Unlike the real call, no non-fatal report is recorded or uploaded; the throwable only
     * reaches logcat.
     */
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged exception", throwable);
    }
}
