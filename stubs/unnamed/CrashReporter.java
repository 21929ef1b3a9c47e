// Stand-in for the crash reporting service set-up (Fabric.with and its kits). Crashes are not
// sent anywhere; the kits only log what they are given.
package unnamed;

import android.content.Context;
import android.util.Log;

public class CrashReporter {

    /**
     * Kits are only counted, unlike Fabric.with, which starts them.
     */
    public static void with(Context context, Object... kits) {
        Log.d("CrashReporter", kits.length + " crash kits, reporting to logcat only");
    }
}
