/*
 * Stores the reminder's target activity, title and icons, plus the last-use time, in one
 * preferences file, and keeps a single RTC alarm aimed at LocalPushReceiver. init saves the
 * details and schedules the alarm; every later use saves the time and schedules again, which
 * replaces the pending alarm. When the alarm fires, showReminder rebuilds the notification from
 * the stored details, so it works in a fresh process.
 */
package com.brinedor.autowakeup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.art.photo.cartoon.camera.R;

/**
 * Local reminder: when the app has not been used for REMIND_AFTER_MS, a notification with the
 * title and icons given to init opens the given activity. Each use of the app moves the reminder
 * on (PushUtility.updateTimestampAfterAppUsed).
 */
public class LocalPushHelpr {

    static final String PREFS_NAME = "LocalPushHelpr";
    static final String KEY_TARGET = "target";
    static final String KEY_TITLE = "title";
    static final String KEY_SMALL_ICON = "smallIcon";
    static final String KEY_LARGE_ICON = "largeIcon";
    static final String KEY_LAST_USED = "lastUsed";
    static final String CHANNEL_ID = "local_reminder";
    /**
     * Fixed id, so a new reminder replaces one still showing rather than stacking beside it.
     */
    static final int NOTIFICATION_ID = 7001;

    /** Three days without use. */
    public static final long REMIND_AFTER_MS = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Kept in preferences, because the reminder may fire in a later process than the one that
     * called init.
     */
    public static void init(Context context, Class<? extends Activity> target, String title, int smallIcon, int largeIcon) {
        prefs(context).edit().putString(KEY_TARGET, target.getName()).putString(KEY_TITLE, title)
                .putInt(KEY_SMALL_ICON, smallIcon).putInt(KEY_LARGE_ICON, largeIcon).apply();
        schedule(context);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One alarm, REMIND_AFTER_MS after the last use, or after now when that time has passed. The
     * same PendingIntent each time, so a new schedule replaces the pending one.
     */
    static void schedule(Context context) {
        long now = System.currentTimeMillis();
        // With no stored last use the default is now, giving now plus three days. Example: a last
        // use one day ago makes at two days from now.
        long at = prefs(context).getLong(KEY_LAST_USED, now) + REMIND_AFTER_MS;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A time already passed would fire at once, so it is moved to a full period from now: a
        // last use five days ago gives at two days ago, hence now plus three days. RTC does not
        // wake the device; the alarm is delivered when it next wakes.
        am.set(AlarmManager.RTC, at < now ? now + REMIND_AFTER_MS : at, PendingIntent.getBroadcast(context, 0,
                new Intent(context, LocalPushReceiver.class), pendingFlags()));
    }

    private static int pendingFlags() {
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its intent;
        // FLAG_IMMUTABLE exists from API 23, so older versions get no extra flag.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /** Posts the reminder. Does nothing before init has named the activity to open. */
    static void showReminder(Context context) {
        SharedPreferences prefs = prefs(context);
        String target = prefs.getString(KEY_TARGET, null);
        if (target == null) {
            return;
        }
        Intent open = new Intent().setClassName(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O; creating one with an id that already exists keeps that
        // channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.local_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The icon and title defaults only apply when a key is missing, since init writes all of
        // them together.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(prefs.getInt(KEY_SMALL_ICON, R.drawable.icon))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), prefs.getInt(KEY_LARGE_ICON, R.drawable.icon)))
                .setContentTitle(prefs.getString(KEY_TITLE, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.local_push_message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, pendingFlags()));
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
