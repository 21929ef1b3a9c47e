package unnamed;

import android.content.Context;

/**
 * Set up from Application.attachBaseContext, before any other code runs. The app runs from a
 * single class path, so there is no extra code to load; it only keeps the application context
 * for code that runs before onCreate has set MyPhotoApplication.appContext.
 */
public class ContextHelper {

    public static Context appContext;

    public static void install(Context application) {
        appContext = application;
    }
}
