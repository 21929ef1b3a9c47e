// Stand-in for the push service (Google Cloud Messaging and the XG push server). There is no
// server, so registration never gives a token and the callback is never called.
package unnamed;

import android.content.Context;
import android.util.Log;

public class PushService {

    private static PushService instance;

    public static PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    public static boolean isGcmAvailable() {
        return false;
    }

    public void register(Context context, AdRequest callback, String senderId) {
        Log.d("PushService", "no push server, not registered");
    }

    /** No server token: always empty. */
    public String getToken(Context context) {
        return "";
    }
}
