/*
 * Tests the image loader with real decoding under native graphics. Before each test, a 40×20 red
 * PNG is written, and it is served either by file URL through the singleton loader or by a model
 * loader in the test that counts opens. Requests are built with a StreamRequestBuilder bound to a
 * shared tracker on one worker thread and a lifecycle that never reports destroyed. Loading is
 * asynchronous, and a finished image shows up as a TransitionDrawable, so awaitLoaded sleeps and
 * drains the main looper until one appears. The tests cover placeholders, scale-type transforms,
 * memory and disk caching by strategy, and copying a builder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One worker thread, shared by all of a test's requests.
     */
    private final LoadRequestTracker tracker = new LoadRequestTracker(Executors.newSingleThreadExecutor());
    /**
     * Counts source opens, which shows whether a request decoded the source again or was served
     * from a cache.
     */
    private final AtomicInteger opens = new AtomicInteger();
    private File png;

    @Before
    public void writeImage() throws Exception {
        // At 40×20, fit-center into 10×10 gives 10×5, and a 40×20 view keeps the full size.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        png = new File(app.getFilesDir(), "red.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void loadShowsPlaceholderThenDecodedFileOrAsset() {
        ImageView fromFile = view(40, 20);
        // The placeholder, a ColorDrawable, is shown at once, before decoding finishes.
        ImageLoader.getInstance().load(app, "file://" + png.getPath(), fromFile, true);
        assertTrue(fromFile.getDrawable() instanceof ColorDrawable);
        Bitmap shown = awaitLoaded(fromFile);
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 10));

        ImageView fromAsset = view(297, 100);
        ImageLoader.getInstance().load(app, "file:///android_asset/games/banner_2.png", fromAsset, true);
        assertEquals(Color.rgb(60, 160, 70), awaitLoaded(fromAsset).getPixel(5, 5));

        ImageView missing = view(40, 20);
        ImageLoader.getInstance().load(app, "file:///no/such/image.png", missing, true);
        // After 30 rounds of about 10 ms each, a missing file still shows only the placeholder.
        idle(30);
        assertTrue(missing.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void noLoadersGiveNoProviderAndThePlaceholderStays() {
        ColorDrawable placeholder = new ColorDrawable(Color.BLUE);
        ImageView target = view(40, 20);
        // The loader is null, so there is no provider. into() shows the placeholder, and
        // completeRequest returns false.
        LoadTarget<LoadedDrawable> request = new StreamRequestBuilder<>(String.class, null, null, app,
                ImageLoader.getInstance(), tracker, NEVER_DESTROYED, null).placeholder(placeholder).load("x").into(target);
        assertSame(placeholder, target.getDrawable());
        assertFalse(tracker.completeRequest(request));
    }

    @Test
    public void scaleTypePicksTheTransformation() {
        ImageView crop = view(10, 10);
        // CENTER_CROP fills 10×10 from the 40×20 source. Without it, fit-center scales by 10/40 to
        // 10×5.
        crop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        builder().load("crop").into(crop);
        Bitmap cropped = awaitLoaded(crop);
        assertEquals(10, cropped.getWidth());
        assertEquals(10, cropped.getHeight());

        ImageView fit = view(10, 10);
        builder().load("fit").into(fit);
        Bitmap fitted = awaitLoaded(fit);
        assertEquals(10, fitted.getWidth());
        assertEquals(5, fitted.getHeight());
    }

    @Test
    public void memoryCacheServesAtOnceUnlessSkipped() {
        ImageView first = view(40, 20);
        // NONE turns off the disk cache, so a second load without decoding can only come from
        // memory.
        builder().diskCacheStrategy(DiskCacheStrategy.NONE).load("memory").into(first);
        awaitLoaded(first);
        assertEquals(1, opens.get());

        ImageView second = view(40, 20);
        builder().diskCacheStrategy(DiskCacheStrategy.NONE).load("memory").into(second);
        // The same model is served from memory: a LoadedDrawable appears at once with no
        // transition, and the count stays at 1.
        assertTrue(second.getDrawable() instanceof LoadedDrawable);
        assertEquals(1, opens.get());

        ImageView skipped = view(40, 20);
        // Skipping the memory cache forces a new decode, so the open count rises to 2.
        builder().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load("memory").into(skipped);
        assertNull(skipped.getDrawable()); // no placeholder set: empty until decoded again
        awaitLoaded(skipped);
        assertEquals(2, opens.get());
    }

    @Test
    public void diskCacheFollowsTheStrategy() {
        DiskCacheStrategy[] strategies = {DiskCacheStrategy.NONE, DiskCacheStrategy.SOURCE,
                DiskCacheStrategy.RESULT, DiskCacheStrategy.ALL};
        // Each row is {source file exists, result file exists} for NONE, SOURCE, RESULT and ALL in
        // turn.
        boolean[][] expected = {{false, false}, {true, false}, {false, true}, {true, true}};
        File dir = ImageLoader.getInstance().getCacheDir(app);
        for (int i = 0; i < strategies.length; i++) {
            String model = "disk-" + strategies[i];
            ImageView target = view(40, 20);
            // The memory cache is skipped so that every load goes through the disk cache strategy.
            builder().diskCacheStrategy(strategies[i]).skipMemoryCache(true).load(model).into(target);
            awaitLoaded(target);
            File source = new File(dir, BaseRequestBuilder.cacheName(model));
            // The result key is the model, the 40x20 target size and the FitCenter transform
            // joined by bars.
            File result = new File(dir, BaseRequestBuilder.cacheName(model + "|40x20|FitCenter"));
            assertEquals(model, expected[i][0], source.exists());
            assertEquals(model, expected[i][1], result.exists());
        }
        // A cached result is read back without opening the source again.
        int before = opens.get();
        ImageView again = view(40, 20);
        // This load reuses the model cached under RESULT, so its stored result is decoded without
        // opening the source.
        builder().skipMemoryCache(true).load("disk-" + DiskCacheStrategy.RESULT).into(again);
        awaitLoaded(again);
        assertEquals(before, opens.get());
    }

    @Test
    public void duplicateIsIndependent() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        ColorDrawable blue = new ColorDrawable(Color.BLUE);
        DrawableRequestBuilder<String> original = builder().placeholder(red);
        // After copyBuilder, giving the copy a different placeholder must leave the original's
        // unchanged.
        DrawableRequestBuilder<String> copy = original.copyBuilder();
        copy.placeholder(blue);

        ImageView a = view(40, 20);
        ImageView b = view(40, 20);
        original.into(a);
        copy.into(b);
        assertSame(red, a.getDrawable());
        assertSame(blue, b.getDrawable());
    }

    private DrawableRequestBuilder<String> builder() {
        DataModelLoader<String, InputStream> loader = new DataModelLoader<String, InputStream>() {
            @Override
            public InputStream open(String model) throws IOException {
                opens.incrementAndGet();
                return new FileInputStream(png);
            }
        };
        return new StreamRequestBuilder<>(String.class, loader, null, app, ImageLoader.getInstance(), tracker,
                NEVER_DESTROYED, null);
    }

    private static final LoadLifecycle NEVER_DESTROYED = new LoadLifecycle() {
        @Override
        public boolean isDestroyed() {
            return false;
        }
    };

    private ImageView view(int width, int height) {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    private static Bitmap awaitLoaded(ImageView view) {
        // Waits up to 300 rounds, about 3 s. If no transition appears, the cast below fails the
        // test. Layer 1 is the newly loaded image.
        for (int i = 0; i < 300 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
            idle(1);
        }
        Drawable loaded = ((TransitionDrawable) view.getDrawable()).getDrawable(1);
        return ((LoadedDrawable) loaded).getBitmap();
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            try {
                // Sleeping gives the worker thread time to finish before the main looper is
                // drained.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
