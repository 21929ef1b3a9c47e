// Stand-in for the maker's analytics logger: pages, screens and events go to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public class EventLogger {

    private static EventLogger instance;

    public static EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logPage(Context context, String page) {
        Log.d("EventLogger", "page " + page);
    }

    public void logScreen(Context context, String screen) {
        Log.d("EventLogger", "screen " + screen);
    }

    public void logEvent(Context context, String category, String action, String label) {
        Log.d("EventLogger", category + " " + action + " " + label);
    }
}
