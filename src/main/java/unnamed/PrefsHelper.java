/*
 * Wraps one private SharedPreferences file named by PREFS_NAME, with typed getters and setters
 * that every caller shares.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags and counters, kept in one SharedPreferences file.
 */
public class PrefsHelper {

    static final String PREFS_NAME = "photo_app_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply commits to memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Marks a redeem code as exchanged, so it is kept under its own key. */
    public static void setCodeUsed(Context context, String code, boolean used) {
        // Each code gets its own key, "exchange_code_" followed by the code, so the state of many
        // codes can be kept side by side.
        putBoolean(context, "exchange_code_" + code, used);
    }
}
