/*
 * Keeps a per-install count of calls to init in private preferences and, while the static switch
 * is on, writes one debug line with the maker, model and API level; getOpenTimes reads the same
 * key.
 */
package com.brinedor.appInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

/**
 * Counts app opens (one per application start) and, when enabled, logs the device's details.
 */
public class FDeviceInfos {

    static final String PREFS_NAME = "FDeviceInfos";
    static final String KEY_OPEN_TIMES = "openTimes";

    /**
     * Process-wide and never stored, so setEnabled has to run before init in each process for it
     * to affect that init's log line.
     */
    private static boolean enabled = true;

    /** Switches the device-details log on or off; the open count is kept either way. */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_OPEN_TIMES, prefs.getInt(KEY_OPEN_TIMES, 0) + 1).apply();
        if (enabled) {
            Log.d("FDeviceInfos", Build.MANUFACTURER + " " + Build.MODEL + " API " + Build.VERSION.SDK_INT);
        }
    }

    public static int getOpenTimes(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_OPEN_TIMES, 0);
    }
}
