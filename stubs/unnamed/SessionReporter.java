// Stand-in for the maker's analytics session reporter: the report goes to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public class SessionReporter {

    private static SessionReporter instance;

    public static SessionReporter getInstance(Context context) {
        if (instance == null) {
            instance = new SessionReporter();
        }
        return instance;
    }

    public void report(Context context) {
        Log.d("SessionReporter", "session");
    }
}
