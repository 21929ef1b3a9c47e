/*
 * Records the current time as the last use and reschedules, so the reminder alarm moves to three
 * days after this call.
 */
package com.brinedor.autowakeup;

import android.content.Context;

/**
 * Called each time the app is used: the local reminder then counts from now.
 */
public class PushUtility {

    public static void updateTimestampAfterAppUsed(Context context) {
        LocalPushHelpr.prefs(context).edit().putLong(LocalPushHelpr.KEY_LAST_USED, System.currentTimeMillis()).apply();
        LocalPushHelpr.schedule(context);
    }
}
