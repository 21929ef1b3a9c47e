// Stand-in for the maker's ad service state helper (resume ads when the app comes back from the
// background). No ad is ever shown; the foreground check and the ads-removed answer (from the
// billing stand-in, always unpaid unless a test set it) are done for real.
package com.brinedor.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.brinedor.paycommon.AppPayFurtherHelpr;

import java.util.List;

public class ApplicationState {

    /** True for the Play Store build: store links then target the Play Store app directly. */
    public static boolean _isGoogleApk = false;

    private static String splashName;
    // When the app last went to the background, 0 while it is in front.
    private static long exitTime = 0;

    public static void init(Context context, boolean isGoogleApk, String splashActivity, String mainActivity) {
        _isGoogleApk = isGoogleApk;
        splashName = splashActivity;
    }

    public static void clearExistTime() {
        exitTime = 0;
    }

    public static void checkAppStateAfterOnStop(Activity activity) {
        if (!isAppOnForeground(activity)) {
            exitTime = System.currentTimeMillis();
        }
    }

    /**
     * Back from the background, the real service would show a resume ad on any screen but the
     * splash. There is never an ad to show, so this only logs it.
     */
    public static void checkAppStateAfterOnStart(Activity activity, boolean showAd) {
        if (exitTime > 0 && showAd && !activity.getClass().getSimpleName().equals(splashName)) {
            Log.d("ApplicationState", "no resume ad available for " + activity.getClass().getSimpleName());
        }
        exitTime = 0;
    }

    /** True if this app's process is the foreground process. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** Ads are removed once the remove-ads product is paid, which the billing stand-in never is. */
    public static boolean isAdRemoved() {
        return AppPayFurtherHelpr.isPaid("a_water_ad_remove");
    }
}
