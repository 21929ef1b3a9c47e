/*
 * Runs the app's start path in one Robolectric test and saves a picture of each screen. launch
 * takes the launcher intent and moves the clock 800 ms so the splash hands off, then passes the
 * intent it started to show. show builds an activity from any intent, idles the main looper, draws
 * the decor view into a bitmap and writes it as a PNG. NATIVE graphics mode makes that bitmap hold
 * real pixels.
 */
package com.norvobex.paintlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's host: starts it from its launcher as Android would (the application, the launcher
 * activity, the 800 ms hand-off to the home screen) and writes a PNG of each screen it reaches to
 * target/screens/. Run with the start command in the README; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Started " + context.getClass().getName());
        // The launch intent comes from the manifest's launcher activity; without one it would be
        // null and show would fail.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = show(intent, "1-splash");
        // Moving the clock 800 ms runs the splash's delayed hand-off; the intent it started is
        // then popped from the shadow.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("Splash finished: " + screen.isFinishing());
        show(next, "2-home");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // The class is loaded by name from the intent's component, so show works for whatever
        // screen the splash starts.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the screen set by the class's qualifiers, so every PNG has
        // the same dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // mkdirs creates target/screens relative to the working directory on the first run and
        // does nothing later.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + type.getSimpleName() + ", screen written to " + file);
        return activity;
    }
}
