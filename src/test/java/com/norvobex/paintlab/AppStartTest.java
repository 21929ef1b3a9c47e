/*
 * Robolectric tests of app start-up: MyPhotoApplication.onCreate, which Robolectric runs before
 * each test, the splash screen's timed hand-off to the home screen, and the local reminder alarm
 * with its notification. The reminder is set REMIND_AFTER_MS after the app's last use. Each new
 * setting replaces the pending alarm, so at most one is scheduled. The main looper runs on
 * Robolectric's paused clock, so the splash delay is stepped with idleFor rather than waited out.
 */
package com.norvobex.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.art.photo.cartoon.camera.R;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.autowakeup.LocalPushReceiver;
import com.photo.cartoon.editor.adutils.APEUnlockReceiver;
import com.photo.cartoon.editor.adutils.MyArtAdJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Every set-up step of onCreate ran, the ad job is scheduled, the unlock receiver is live. */
    @Test
    public void applicationStartsAllServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class and runs its onCreate before the
        // test.
        assertTrue(app instanceof MyPhotoApplication);
        // Set last in the guarded block, so no earlier step threw.
        assertNotNull(MyPhotoApplication.nativeAdSdk);
        assertEquals(app, MyPhotoApplication.getInstance());
        // Both flags derive from memoryClass: 32 or less is low, 64 or more is high, and values in
        // between set neither.
        assertEquals(MyPhotoApplication.memoryClass <= 32, MyPhotoApplication.lowMemory);
        assertEquals(MyPhotoApplication.memoryClass >= 64, MyPhotoApplication.highMemory);
        // One start so far, so the open count is 1.
        assertEquals(1, FDeviceInfos.getOpenTimes(app));

        // Job id 1 is the ad job, due no sooner than 60 s after it was scheduled.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(MyArtAdJobService.class.getName(), job.getService().getClassName());
        assertEquals(60000, job.getMinLatencyMillis());

        boolean unlockReceiver = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // The receiver type and the USER_PRESENT action must both be on the same registration.
            unlockReceiver |= w.getBroadcastReceiver() instanceof APEUnlockReceiver
                    && w.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT);
        }
        assertTrue(unlockReceiver);
    }

    /** First-run flags at once; after 800 ms the home screen opens and the splash finishes. */
    @Test
    public void splashOpensHomeAfter800ms() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        // The delay counts from onCreate; showing the window moves the clock on a little.
        long created = SystemClock.uptimeMillis();
        SplashScreenActivity splash = controller.start().resume().visible().get();
        // These first-run flags are set during creation, before any delay.
        assertTrue(splash.getSharedPreferences("signOfIcon", 0).getBoolean("isCreatedIcon", false));
        assertTrue(PrefsHelper.getBoolean(splash, "appnewuser", false));

        // Steps the clock to 1 ms short of the deadline: 799 ms after create, minus the time
        // start, resume and visible already used. Nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 799 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches 800 and runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(PrismaMainActivity2.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A use of the app sets the reminder three days on; when it fires, it opens the legacy home. */
    @Test
    public void reminderIsScheduledFromLastUseAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Lower bound for the trigger time.
        long before = System.currentTimeMillis();
        // Creation alone counts as a use, and the splash sets the reminder from it.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The start's alarm was replaced by the splash's one.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        long at = shadowOf(am).getNextScheduledAlarm().getTriggerAtMs();
        // The trigger is the time of use plus REMIND_AFTER_MS, so it must fall between the clock
        // before and after create, each plus the delay.
        assertTrue(at >= before + LocalPushHelpr.REMIND_AFTER_MS && at <= System.currentTimeMillis() + LocalPushHelpr.REMIND_AFTER_MS);

        // Firing the receiver directly posts the notification, titled with the app's name.
        new LocalPushReceiver().onReceive(app, new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        // Tapping it opens PrismaMainActivity, not the home screen the splash opens.
        assertEquals(PrismaMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** After five days away, a start sets the reminder three days from now; none fires at once. */
    @Test
    public void startAfterFiveDaysAwayPostsNoReminder() {
        MyPhotoApplication app = (MyPhotoApplication) RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Five days back: 5 × 24 × 3600 × 1000 = 432,000,000 ms before now.
        app.getSharedPreferences("LocalPushHelpr", 0).edit().putLong("lastUsed", now - 5 * 24 * 3600 * 1000L).commit();
        ShadowAlarmManager.setAutoSchedule(true);
        // Runs start-up again against the stale last use; the reminder counts from now, not from
        // five days ago.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // At least now plus the delay, so the reminder is not already due.
        assertTrue(shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() >= now + LocalPushHelpr.REMIND_AFTER_MS);
        // No notification was posted.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
