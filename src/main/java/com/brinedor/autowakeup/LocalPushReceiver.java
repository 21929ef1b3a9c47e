/*
 * Turns each delivery of the reminder alarm into a call to showReminder, which posts nothing until
 * init has stored a target activity.
 */
package com.brinedor.autowakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the reminder alarm. Every use of the app replaces the alarm, so when it fires the app
 * has gone unused for the whole reminder time.
 */
public class LocalPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalPushHelpr.showReminder(context);
    }
}
