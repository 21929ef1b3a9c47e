package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion from the context's display metrics.
 */
public class DisplayUtil {

    /** Narrowest screen width, in pixels, the home layout is designed for. */
    public static final int MIN_SCREEN_WIDTH = 480;

    /**
     * Read from the resources' metrics, while the window sizes below come from the WindowManager's
     * default display.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Context context) {
        return getWindowMetrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return getWindowMetrics(context).heightPixels;
    }

    private static DisplayMetrics getWindowMetrics(Context context) {
        // A fresh DisplayMetrics is filled on each call, so the values follow the display as it is
        // at the time of the call.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /** Rounded to the nearest pixel, e.g. 45dp at density 1.5 gives 68. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Gives the same result as dpToPx.
        return dpToPx(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        // Not rounded: 68 px at density 1.5 gives about 45.33 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; all that matters is whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
