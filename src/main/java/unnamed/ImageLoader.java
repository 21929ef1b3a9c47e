/*
 * Runs image loading for the whole app through one lazily created instance. load builds a
 * StreamRequestBuilder over a URL stream loader and the shared state, then applies the grey
 * placeholder and starts the request into the view. The request machinery calls back into the
 * package-private getters for the memory cache, disk folder, transcoder, decode provider and the
 * two transformations. The transcoder and decode provider each support only one type pair.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

/**
 * The app's image loading: loads image URLs into ImageViews through StreamRequestBuilder, and
 * holds what its requests share: the memory cache, the disk cache folder, the decoders,
 * encoders, transcoder and the centre-crop and fit-centre transformations.
 */
public class ImageLoader {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int PLACEHOLDER_COLOR = Color.LTGRAY;

    private static ImageLoader instance;

    private final LruCache<String, Object> memoryCache;
    /**
     * A fixed pool, so at most two loads run at once across all requests.
     */
    private final LoadRequestTracker requestTracker = new LoadRequestTracker(Executors.newFixedThreadPool(2));
    /**
     * Always reports not destroyed; every request from load uses it, whatever screen the view is
     * on.
     */
    private final LoadLifecycle applicationLifecycle = new LoadLifecycle() {
        @Override
        public boolean isDestroyed() {
            return false;
        }
    };
    private final LoadRequestManager.OptionsApplier defaultOptions = new LoadRequestManager.OptionsApplier() {
        @Override
        public <B extends BaseRequestBuilder<?, ?, ?, ?>> B apply(B builder) {
            builder.applyPlaceholder(new ColorDrawable(PLACEHOLDER_COLOR));
            return builder;
        }
    };

    /**
     * Synchronized so that two threads calling first cannot each create an instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {
        // An eighth of the heap, counted in bitmap bytes.
        memoryCache = new LruCache<String, Object>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Object value) {
                // Decoded images count by their bitmap's byte count. Any other cached object
                // counts as 1, so the budget limits mainly bitmap memory.
                return value instanceof GifBitmapResource ? ((GifBitmapResource) value).getBitmap().getByteCount() : 1;
            }
        };
    }

    /**
     * Loads an http(s), file, content or asset (file:///android_asset/...) URL into the view.
     * A grey placeholder shows until the image is ready; if it cannot be loaded the
     * placeholder stays.
     */
    public void load(Context context, String url, ImageView view, boolean skipMemoryCache) {
        Context appContext = context.getApplicationContext();
        StreamRequestBuilder<String> builder = new StreamRequestBuilder<>(String.class, new UrlStreamLoader(appContext),
                null, appContext, this, requestTracker, applicationLifecycle, defaultOptions);
        // skipMemoryCache passes to the builder for each call; the disk cache folder is shared by
        // all requests.
        defaultOptions.apply(builder).load(url).skipMemoryCache(skipMemoryCache).into(view);
    }

    LruCache<String, Object> getMemoryCache() {
        return memoryCache;
    }

    File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_cache");
    }

    @SuppressWarnings("unchecked")
    <Z, R> ResultTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodedClass) {
        // Only GifBitmapResource to LoadedDrawable is supported; any other pair throws instead of
        // returning null.
        if (resourceClass != GifBitmapResource.class || transcodedClass != LoadedDrawable.class) {
            throw new IllegalArgumentException("No transcoder from " + resourceClass + " to " + transcodedClass);
        }
        return (ResultTranscoder<Z, R>) new ResultTranscoder<GifBitmapResource, LoadedDrawable>() {
            @Override
            public LoadedDrawable transcode(GifBitmapResource resource) {
                // Uses the system resources rather than the app's, so the drawable's density comes
                // from the system resources, not the app's.
                return new LoadedDrawable(Resources.getSystem(), resource.getBitmap());
            }
        };
    }

    @SuppressWarnings("unchecked")
    <T, Z> DecodeProvider<T, Z> getDecodeProvider(Class<T> dataClass, Class<Z> resourceClass) {
        // Only opened ImageVideoData to GifBitmapResource is supported; other pairs throw.
        if (dataClass != ImageVideoData.class || resourceClass != GifBitmapResource.class) {
            throw new IllegalArgumentException("No decoder from " + dataClass + " to " + resourceClass);
        }
        return (DecodeProvider<T, Z>) new BitmapDecodeProvider();
    }

    ResourceTransformation<GifBitmapResource> getCenterCropTransformation() {
        return new ResourceTransformation<GifBitmapResource>() {
            @Override
            public GifBitmapResource transform(GifBitmapResource resource, int width, int height) {
                Bitmap source = resource.getBitmap();
                int w = source.getWidth();
                int h = source.getHeight();
                // A source already at the target size is returned unchanged, with no copy.
                if (w == width && h == height) {
                    return resource;
                }
                // The centred part of the source with the target's aspect ratio, scaled to fill it.
                int cropWidth = (long) w * height > (long) h * width ? (int) ((long) h * width / height) : w;
                int cropHeight = cropWidth == w ? (int) ((long) w * height / width) : h;
                Bitmap cropped = Bitmap.createBitmap(source, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
                return new GifBitmapResource(Bitmap.createScaledBitmap(cropped, width, height, true));
            }

            @Override
            public String getId() {
                return "CenterCrop";
            }
        };
    }

    ResourceTransformation<GifBitmapResource> getFitCenterTransformation() {
        return new ResourceTransformation<GifBitmapResource>() {
            @Override
            public GifBitmapResource transform(GifBitmapResource resource, int width, int height) {
                Bitmap source = resource.getBitmap();
                // The smaller scale makes the whole image fit inside the target. For example,
                // 400x300 into 100x100 scales by 0.25 to 100x75, leaving a band of space instead
                // of cropping.
                float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
                // Rounding can give 0 for very thin images, so each side is kept at least 1 pixel,
                // which createScaledBitmap requires.
                int w = Math.max(1, Math.round(source.getWidth() * scale));
                int h = Math.max(1, Math.round(source.getHeight() * scale));
                if (w == source.getWidth() && h == source.getHeight()) {
                    return resource;
                }
                return new GifBitmapResource(Bitmap.createScaledBitmap(source, w, h, true));
            }

            @Override
            public String getId() {
                return "FitCenter";
            }
        };
    }

    /**
     * Decodes opened data and cache files into bitmaps, sampled down by powers of two while they
     * stay at least the requested size; caches sources as their bytes and results as PNG.
     */
    private static class BitmapDecodeProvider implements DecodeProvider<ImageVideoData, GifBitmapResource> {

        @Override
        public DataDecoder<File, GifBitmapResource> getCacheDecoder() {
            return new DataDecoder<File, GifBitmapResource>() {
                @Override
                public GifBitmapResource decode(File source, int width, int height) throws IOException {
                    // Cache files hold either the source's original bytes or a PNG of the result,
                    // so one decode path serves both.
                    return decodeBytes(readAll(new FileInputStream(source)), width, height);
                }
            };
        }

        @Override
        public DataDecoder<ImageVideoData, GifBitmapResource> getSourceDecoder() {
            return new DataDecoder<ImageVideoData, GifBitmapResource>() {
                @Override
                public GifBitmapResource decode(ImageVideoData source, int width, int height) throws IOException {
                    return decodeBytes(readAll(open(source)), width, height);
                }
            };
        }

        @Override
        public SourceEncoder<ImageVideoData> getSourceEncoder() {
            return new SourceEncoder<ImageVideoData>() {
                @Override
                public void encode(ImageVideoData data, OutputStream out) throws IOException {
                    // Copies the source's bytes to the disk cache unchanged; readAll closes the
                    // source stream afterwards.
                    out.write(readAll(open(data)));
                }
            };
        }

        @Override
        public ResultEncoder<GifBitmapResource> getEncoder() {
            return new ResultEncoder<GifBitmapResource>() {
                @Override
                public void encode(GifBitmapResource resource, OutputStream out) throws IOException {
                    // compress reports failure as false, and this is turned into an exception so a
                    // broken cache write surfaces as an error.
                    if (!resource.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Bitmap not encoded");
                    }
                }
            };
        }

        private static InputStream open(ImageVideoData data) {
            // Prefers the stream and otherwise reads through the file descriptor.
            return data.getStream() != null ? data.getStream()
                    : new FileInputStream(data.getFileDescriptor().getFileDescriptor());
        }

        private static GifBitmapResource decodeBytes(byte[] bytes, int width, int height) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the size. If the bytes are not an image, the size stays
            // negative, the loop below does not run, and the second decode gives null.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample while halving once more still covers the request. For example,
            // 4000x3000 asked at 1000x700 goes to 2 and then 4, giving about 1000x750; 8 would
            // make it 500 wide.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new IOException("Not an image");
            }
            return new GifBitmapResource(bitmap);
        }
    }

    /**
     * Opens the stream behind an image URL.
     */
    private static class UrlStreamLoader implements DataModelLoader<String, InputStream> {

        private final Context context;

        UrlStreamLoader(Context context) {
            this.context = context;
        }

        @Override
        public InputStream open(String url) throws IOException {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // getResponseCode sends the request; anything outside 200 to 299 is an error rather
            // than a body to decode.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and each read time out after 15 seconds, so a stalled server fails
                // the load instead of holding a pool thread.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                return connection.getInputStream();
            }
            // Checked before the file case because asset URLs also use the file scheme and would
            // otherwise be opened as a real path.
            if (url.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(url.substring(ASSET_PREFIX.length()));
            }
            // A URL with no scheme is treated as a plain file path.
            if (scheme == null || "file".equals(scheme)) {
                return new FileInputStream(uri.getPath());
            }
            return context.getContentResolver().openInputStream(uri);
        }
    }

    /** Decodes an image in assets; null when it can't be read. */
    public static Bitmap decodeAsset(Context context, String path) {
        try {
            byte[] bytes = readAll(context.getAssets().open(path));
            // decodeByteArray returns null for bytes that are not an image, so callers get null
            // for a missing asset and for an unreadable one alike.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.w("ImageLoader", "no asset image " + path);
            return null;
        }
    }

    /** Reads a stream to its end and closes it. */
    static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed in finally, so it is released even when a read throws partway.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
