/*
 * install accepts the application context and returns at once, keeping and changing nothing.
 */
package unnamed;

import android.content.Context;

/**
 * Set up from Application.attachBaseContext, before any other code runs. The app runs from a
 * single class path, so there is no extra code to load and nothing to set up.
 */
public class ContextHelper {

    public static void install(Context application) {
    }
}
