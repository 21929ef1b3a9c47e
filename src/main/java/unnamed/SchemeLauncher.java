/*
 * Sends a VIEW intent for a scheme URL, and logs instead of crashing when no app can open it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens an app link (a scheme URL such as market:// or another app's own scheme) with
 * ACTION_VIEW.
 */
public class SchemeLauncher {

    /**
     * newTask starts the target in its own task; a context that is not an activity always does.
     * An empty URL, or one no installed app handles, opens nothing.
     */
    public static void open(Context context, String url, boolean newTask) {
        if (url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application context, so the flag is added in that case
        // even when newTask is false.
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A URL that parses but has no handler only logs a warning; the caller is not told.
            Log.w("SchemeLauncher", "no app for " + url);
        }
    }
}
