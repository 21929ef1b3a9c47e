/*
 * Holds the drawable ids the application sets for the home screens and posts the first load of the
 * recommend rows.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * App-wide start-up work for the home screens. The drawables the application sets here are the
 * home header's background and the splash logo.
 */
public class AppInitializer {

    /**
     * Plain static fields that stay 0 until the application assigns them.
     */
    public static int backgroundResId;
    public static int splashLogoResId;

    private final Context context;

    private AppInitializer(Context context) {
        // Keeping the application context means the posted load does not hold on to the calling
        // screen.
        this.context = context.getApplicationContext();
    }

    /** It holds nothing but the application context, so each caller may get its own. */
    public static AppInitializer getInstance(Context context) {
        return new AppInitializer(context);
    }

    /**
     * Loads the recommend rows. It is posted to the main thread, so it runs after the calling
     * screen's onCreate has registered the receiver for the rows' broadcast.
     */
    public void initialize() {
        // Each call posts another load; nothing here stops a second call from loading again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RecommendDataManager.getInstance().load(context);
            }
        });
    }
}
