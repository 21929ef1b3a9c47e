// Stand-in for the analytics service that records redeemed exchange codes: logs to logcat only.
package unnamed;

import android.util.Log;

public class ExchangeCodeTracker {

    private static final String TAG = "ExchangeCodeTracker";

    public static void recordCode(String code) {
        Log.i(TAG, "exchange code used: " + code);
    }
}
