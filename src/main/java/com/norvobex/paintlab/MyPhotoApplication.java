/*
 * Runs the app's process-wide startup as its Application subclass. attachBaseContext installs a
 * context helper, then onCreate sets up device info, crash reporting, analytics, ads, local push,
 * memory flags and native-ad screens inside one guarded block, then the remaining SDKs, the
 * background ad job and an unlock receiver. Static fields filled in onCreate (instance,
 * appContext, mContext, the memory values) are read by the static helpers. mContext must be set
 * before initArtAdJobService, initArtApplovin and doService run, since they read it.
 */
package com.norvobex.paintlab;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.art.photo.cartoon.camera.R;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.share.NewPhotoShareActivity;
import com.google.android.gms.ads.MobileAds;
import com.photo.cartoon.editor.adutils.APEUnlockReceiver;
import com.photo.cartoon.editor.adutils.MyArtAdJobService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AppInitializer;
import unnamed.ContextHelper;
import unnamed.CrashReporter;
import unnamed.NativeAdSession;

public class MyPhotoApplication extends Application  {

    /**
     * Stays null until onCreate assigns it, so getInstance() returns null before then.
     */
    private static MyPhotoApplication instance;
    /**
     * Set inside the guarded block, so it stays null if an exception ends that block before the
     * assignment; isSmallScreen() with no argument reads it.
     */
    public static Context appContext;
    /**
     * Assigned outside the guarded block, so it is set before the ad job scheduling and AppLovin
     * setup that read it.
     */
    public static Context mContext;
    public static NativeAdSession nativeAdSdk;
    /**
     * True when the heap class is 32 MB or less; with highMemory, a class of 48 leaves both false.
     */
    public static boolean lowMemory = false;
    public static boolean highMemory = false;
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public APEUnlockReceiver mMyArtAdReceiver;

    /**
     * Per-app heap limit in megabytes from ActivityManager.getMemoryClass(); zero until onCreate
     * reads it.
     */
    public static int memoryClass = 0;
    /**
     * Only setActivity() writes it; no shown code clears it.
     */
    public static Activity activity;


    @Override
    public void onLowMemory() {

        super.onLowMemory();
        System.out.println("onlowMemory");

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Any Exception here is sent to Crashlytics and skips the rest of this block, but the
        // initialisation calls after the block still run.
        try {

            FDeviceInfos.setEnabled(false);

            // Throwable is caught so a device-info failure cannot stop startup.
            try {
                FDeviceInfos.init(getApplicationContext());
            } catch (Throwable e) {
            }

            try {
                // The NDK reporter is added only on API 15 and above. UnsatisfiedLinkError is
                // caught before the general Error so that a missing native library falls back to
                // the Java-only reporter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    CrashReporter.with(this, new Crashlytics(), new CrashlyticsNdk());
                } else {
                    CrashReporter.with(this, new Crashlytics());
                }
            } catch (UnsatisfiedLinkError e) {
                // NDK crash reporting unavailable, fall back to the Java reporter
                CrashReporter.with(this, new Crashlytics());
            } catch (Exception e) {

                //catch any load issue
            } catch (Error e) {

            }

            AdManager.startAdSession(getApplicationContext());

            // The analytics ID comes from the mediation database, and location reporting is turned
            // off right after init.
            FlurryAgent.init(this, FotoAdMediationDB.getFlurryID(this));
            FlurryAgent.setReportLocation(false);

            FotoCustomReport.CheckIfNewUserAtVeryStart(getApplicationContext());

            // Makes Arrays.sort and Collections.sort on objects use the legacy merge sort, which
            // does not throw when a comparator breaks its contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

            instance = this;
            appContext = getApplicationContext();

            try {
                // Local notifications open PrismaMainActivity and use the app name and the same
                // icon for both icon arguments; failures are only printed.
                LocalPushHelpr.init(getApplicationContext(), PrismaMainActivity.class, getString(R.string.app_name), R.drawable.icon, R.drawable.icon);
            } catch (Throwable e) {
                e.printStackTrace();
            }


            ActivityManager am = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            memoryClass = am.getMemoryClass();

            // With a memory class of 32 lowMemory is true, with 64 highMemory is true, and with 48
            // neither is.
            lowMemory = am.getMemoryClass() <= 32;
            highMemory = am.getMemoryClass() >= 64;


            // The two names identify the splash and main activities to the ad state tracker.
            ApplicationState.init(appContext, true, "SplashScreenActivity", "PrismaMainActivity");
            // Native ads are set up only for these two screens.
            ArrayList<Class<? extends Activity>> adScreens = new ArrayList<>();
            adScreens.add(PrismaMainActivity.class);
            adScreens.add(NewPhotoShareActivity.class);
            NativeAdWrapper.initNativeSDK(appContext, adScreens);

            // Force-load AsyncTask early
            Class.forName("android.os.AsyncTask");

            nativeAdSdk = NativeAdSession.create(appContext);
            // Static resource IDs read by the initializer for its splash background and logo.
            AppInitializer.backgroundResId = R.drawable.bg_cartooncam;
            AppInitializer.splashLogoResId = R.drawable.icon_splash_logo;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        // These calls run even if the guarded block above failed partway.
        initArtFBEvents();

        initArtUmeng();

        mContext=getApplicationContext();

        initArtMobileAds();

        initArtAdJobService();

        initArtApplovin();

        initArtReceiver();

        // Only resume and pause are forwarded to Umeng, once for each activity; the other
        // callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * The completion listener ignores the returned configuration.
     */
    private void initArtApplovin() {
// Initialize the SDK
        AppLovinSdk.initializeSdk(mContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) 
            {

            }
        });
    }

    private void initArtFBEvents() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initArtMobileAds() {

        MobileAds.initialize(this, "ADMOB_APP_ID_PLACEHOLDER");
    }

    /**
     * Registered at runtime only on Android 8.0 and above, where manifest receivers no longer get
     * this implicit broadcast; ACTION_USER_PRESENT fires when the user unlocks the device.
     */
    private void initArtReceiver() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            mMyArtAdReceiver = new APEUnlockReceiver();

            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(mMyArtAdReceiver, screenFilter);
        }
    }

    private void initArtUmeng() {
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"UMENG_APP_KEY_PLACEHOLDER");
    }


    /**
     * JobScheduler exists from API 21, so older devices schedule nothing.
     */
    public static void initArtAdJobService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            doService();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void doService() {
        JobScheduler mJobScheduler = (JobScheduler) mContext.getSystemService( Context.JOB_SCHEDULER_SERVICE );
        // Job ID 1 is fixed, so scheduling again replaces any pending job with the same ID.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(mContext, MyArtAdJobService.class));
        // Minimum latency and override deadline are both 60000 ms, so the job runs about one
        // minute after scheduling once a network is available.
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(60000));
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(60000));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setBackoffCriteria(TimeUnit.MILLISECONDS.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR);
        mJobScheduler.schedule(builder.build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The helper is installed after super so the base context is already attached.
        super.attachBaseContext(base);

        ContextHelper.install(this);
    }

    public static MyPhotoApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Masking keeps only the size bits, so a layout whose size part equals SCREENLAYOUT_SIZE_SMALL
     * returns true and normal, large or xlarge return false.
     */
    public static boolean isSmallScreen() {
        int screenLayout = appContext.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

                    return screenLayout== Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activityParam) {
        activity = activityParam;
    }

    /**
     * A secondary process is named like "package:suffix", which does not equal the package name,
     * so this is true only in the default process.
     */
    public boolean isMainProcess() {
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    public static boolean isSmallScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenLayout== Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /**
     * Returns "" when no running process matches this pid; if several match, the last one in the
     * list wins.
     */
    private String getCurrentProcessName() {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
