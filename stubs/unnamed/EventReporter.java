// Stand-in for the maker's analytics event reporter: events go to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public class EventReporter {

    public static void logEvent(String key, String value) {
        Log.d("EventReporter", key + "=" + value);
    }

    public static void logEventWithContext(Context context, String key, String value) {
        Log.d("EventReporter", key + "=" + value);
    }
}
