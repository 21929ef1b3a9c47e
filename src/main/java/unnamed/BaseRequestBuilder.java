/*
 * Gathers options through chained apply methods and runs them in into. into picks a default
 * transformation from the view's scale type and clears the view's earlier request. It then shows
 * the placeholder alone, serves a memory-cache hit at once, or hands a copy of the builder to the
 * request tracker. The copy's loadResource reads the disk cache or the model's data, decodes and
 * transforms it, and posts the result to the main thread, where it is cached in memory and shown
 * only if the tracker still accepts it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Collects the options of one image request and runs it into an ImageView: the placeholder
 * shows first, the model's data is read and decoded off the UI thread, transformed, transcoded
 * and faded in. Decoded images are kept in ImageLoader's memory cache unless skipMemoryCache is
 * set, and in the disk cache as the DiskCacheStrategy says: the source data through the source
 * encoder, the transformed result through the encoder.
 */
public abstract class BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType extends Drawable>
        implements Cloneable {

    private static final String TAG = "ImageRequest";

    protected final Context context;
    protected final ImageLoader imageLoader;
    private final RequestLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider;
    private final LoadRequestTracker requestTracker;
    private final LoadLifecycle lifecycle;

    private ModelType model;
    private int placeholderId;
    private Drawable placeholderDrawable;
    /**
     * -1 means no override; into uses these only when positive, so applySize(0, 0) also falls back
     * to the view's own size.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * With this default only the transformed result is kept on disk, not the source data.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    private boolean skipMemoryCache;
    private DataDecoder<DataType, ResourceType> decoder;
    private SourceEncoder<DataType> sourceEncoder;
    private ResultEncoder<ResourceType> encoder;
    /**
     * Null until applyTransforms, and while null into may pick a default from the scale type. An
     * empty array is not null, so applyTransforms() with no arguments turns the default off.
     */
    private ResourceTransformation<ResourceType>[] transformations;
    private CrossFadeFactory animation;

    BaseRequestBuilder(Context context, Class<ModelType> modelClass,
                       RequestLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider,
                       Class<TranscodeType> transcodeClass, ImageLoader imageLoader,
                       LoadRequestTracker requestTracker, LoadLifecycle lifecycle) {
        this.context = context;
        this.loadProvider = loadProvider;
        this.imageLoader = imageLoader;
        this.requestTracker = requestTracker;
        this.lifecycle = lifecycle;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyModel(ModelType model) {
        this.model = model;
        return this;
    }

    /**
     * The resource id and the drawable exclude each other: setting one clears the other, so the
     * last call wins.
     */
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyPlaceholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyPlaceholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applySize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applySkipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyDecoder(DataDecoder<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applySourceEncoder(SourceEncoder<DataType> encoder) {
        sourceEncoder = encoder;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyEncoder(ResultEncoder<ResourceType> encoder) {
        this.encoder = encoder;
        return this;
    }

    /**
     * Replaces the transformations; they run in the order given.
     */
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyTransforms(
            ResourceTransformation<ResourceType>... transformations) {
        // The array is kept as given, and its ids enter the cache key in this order.
        this.transformations = transformations;
        return this;
    }

    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> applyAnimation(CrossFadeFactory animation) {
        this.animation = animation;
        return this;
    }

    /**
     * A copy with the same options; changing either one afterwards leaves the other as it was.
     */
    @SuppressWarnings("unchecked")
    public BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> duplicate() {
        try {
            // clone copies field references, so the transformations array and the decoder, encoder
            // and provider objects are shared between the copies. The apply methods only replace
            // references, which is what keeps a copy apart from later changes.
            return (BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; the catch is needed
            // only because clone declares the checked exception.
            throw new RuntimeException(e);
        }
    }

    /** Default transformation for views that fit the image inside (FIT_CENTER, FIT_START, FIT_END). */
    abstract void applyFitCenterDefault();

    /** Default transformation for CENTER_CROP views. */
    abstract void applyCenterCropDefault();

    public LoadTarget<TranscodeType> into(ImageView view) {
        // A default applies only when no transformations were set; scale types such as CENTER or
        // FIT_XY get none.
        if (transformations == null && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    applyCenterCropDefault();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    applyFitCenterDefault();
                    break;
                default:
                    break;
            }
        }
        // Any request still bound to this view is cleared through the tracker before a new target
        // takes the view.
        LoadTarget<?> previous = LoadTarget.getCurrent(view);
        if (previous != null) {
            requestTracker.clearRequest(previous);
        }
        final LoadTarget<TranscodeType> target = new LoadTarget<>(view);
        target.begin();
        // This branch is also taken when the lifecycle is already destroyed, so no job starts for
        // a finished screen.
        if (loadProvider == null || model == null || lifecycle.isDestroyed()) {
            // Nothing to load from: the placeholder stays.
            target.onLoadStarted(getPlaceholder());
            return target;
        }
        // Example: applySize(300, 0) gives a width of 300 and a height that targetSize measures
        // from the view.
        final int width = overrideWidth > 0 ? overrideWidth : targetSize(view, true);
        final int height = overrideHeight > 0 ? overrideHeight : targetSize(view, false);
        final String key = resultKey(width, height);
        // The memory cache holds untranscoded resources under the same key. A hit is transcoded
        // here on the calling thread and shown with fromMemoryCache true, without the placeholder.
        if (!skipMemoryCache) {
            @SuppressWarnings("unchecked")
            ResourceType cached = (ResourceType) imageLoader.getMemoryCache().get(key);
            if (cached != null) {
                target.onResourceReady(loadProvider.getTranscoder().transcode(cached), animation, true);
                return target;
            }
        }
        target.onLoadStarted(getPlaceholder());
        // The job works on a copy, so changing this builder afterwards does not change the request.
        final BaseRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> request = duplicate();
        // Bound to the main looper, so results reach the views on the UI thread whichever thread
        // runs the job.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        requestTracker.runRequest(target, new Runnable() {
            @Override
            public void run() {
                ResourceType resource = null;
                TranscodeType drawable = null;
                try {
                    // Any exception while loading or transcoding leaves drawable null. It is
                    // logged, and the posted step returns early, so the placeholder stays.
                    resource = request.loadResource(key, width, height);
                    drawable = request.loadProvider.getTranscoder().transcode(resource);
                } catch (Exception e) {
                    Log.w(TAG, "Load failed for " + request.model, e);
                }
                final ResourceType result = resource;
                final TranscodeType shown = drawable;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // completeRequest is evaluated first, so it runs for every finished job.
                        // The result is used only if the tracker accepts it, a drawable exists and
                        // the lifecycle is not destroyed.
                        if (!requestTracker.completeRequest(target) || shown == null || lifecycle.isDestroyed()) {
                            return;
                        }
                        if (!request.skipMemoryCache) {
                            // The copy's setting decides, so the cache write follows the options
                            // as they stood when into ran.
                            imageLoader.getMemoryCache().put(key, result);
                        }
                        target.onResourceReady(shown, request.animation, false);
                    }
                });
            }
        });
        return target;
    }

    private Drawable getPlaceholder() {
        // A nonzero resource id is resolved anew on each call; otherwise the stored drawable is
        // returned, which may be null.
        return placeholderId != 0 ? ContextCompat.getDrawable(context, placeholderId) : placeholderDrawable;
    }

    /**
     * The view's size once laid out, else its fixed layout size, else the screen's.
     */
    private static int targetSize(ImageView view, boolean horizontal) {
        int size = horizontal ? view.getWidth() : view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet laid out reports 0. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not sizes
        // either, so such a view falls through to the display, e.g. 1080 wide, while a fixed 150px
        // width gives 150.
        if (size <= 0 && params != null) {
            size = horizontal ? params.width : params.height;
        }
        if (size <= 0) {
            size = horizontal ? view.getResources().getDisplayMetrics().widthPixels
                    : view.getResources().getDisplayMetrics().heightPixels;
        }
        return size;
    }

    private String resultKey(int width, int height) {
        // Model text, size and transformation ids are joined by '|'. For example, model "cat.png"
        // at 300x200 with one transformation of id "round" gives "cat.png|300x200|round". The same
        // model at another size or with other transformations is a separate entry.
        StringBuilder key = new StringBuilder(String.valueOf(model)).append('|').append(width).append('x').append(height);
        if (transformations != null) {
            for (ResourceTransformation<ResourceType> transformation : transformations) {
                key.append('|').append(transformation.getId());
            }
        }
        return key.toString();
    }

    /**
     * Runs off the UI thread: the result file if cached, else the source (from its cache file
     * when the strategy keeps sources), decoded and transformed, then cached as the strategy says.
     */
    private ResourceType loadResource(String key, int width, int height) throws IOException {
        File cacheDir = imageLoader.getCacheDir(context);
        File resultFile = new File(cacheDir, cacheName(key));
        if (diskCacheStrategy.cacheResult() && resultFile.exists()) {
            // A result file already holds the transformed image, so it is returned without running
            // the transformations or writing it again.
            return loadProvider.getCacheDecoder().decode(resultFile, width, height);
        }
        ResourceType resource;
        if (diskCacheStrategy.cacheSource()) {
            // The source file is named from the model alone, so every size and transformation of
            // one model shares one source copy.
            File sourceFile = new File(cacheDir, cacheName(String.valueOf(model)));
            if (!sourceFile.exists()) {
                DataType data = loadProvider.getModelLoader().open(model);
                try {
                    File temp = tempFile(sourceFile);
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        (sourceEncoder != null ? sourceEncoder : loadProvider.getSourceEncoder()).encode(data, out);
                        // The stream is closed before the rename so the file is complete. The
                        // second close in finally does nothing on an already closed
                        // FileOutputStream, and the delete only removes the temp file when the
                        // rename did not move it.
                        out.close();
                        temp.renameTo(sourceFile);
                    } finally {
                        out.close();
                        temp.delete();
                    }
                } finally {
                    close(data);
                }
            }
            // Even on the first load the resource is decoded from the written file with the cache
            // decoder. So a decoder set by applyDecoder is used only when sources are not cached.
            resource = loadProvider.getCacheDecoder().decode(sourceFile, width, height);
        } else {
            DataType data = loadProvider.getModelLoader().open(model);
            try {
                resource = (decoder != null ? decoder : loadProvider.getSourceDecoder()).decode(data, width, height);
            } finally {
                close(data);
            }
        }
        if (transformations != null) {
            for (ResourceTransformation<ResourceType> transformation : transformations) {
                resource = transformation.transform(resource, width, height);
            }
        }
        // The transformed resource is written, not the source, and that is what the result-file
        // check above reads back.
        if (diskCacheStrategy.cacheResult()) {
            File temp = tempFile(resultFile);
            OutputStream out = new FileOutputStream(temp);
            try {
                (encoder != null ? encoder : loadProvider.getEncoder()).encode(resource, out);
                out.close();
                temp.renameTo(resultFile);
            } finally {
                out.close();
                temp.delete();
            }
        }
        return resource;
    }

    static String cacheName(String key) {
        // nameUUIDFromBytes builds a name-based UUID from an MD5 hash of the bytes, so one key
        // always maps to the same 36-character file name. getBytes uses the platform's default
        // charset.
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();
    }

    /**
     * Cache files are written under a temporary name and renamed once complete, so a failed or
     * concurrent write never leaves a half file under the real name.
     */
    private static File tempFile(File file) throws IOException {
        // mkdirs creates the cache directory on first use. createTempFile needs a prefix of at
        // least three characters, which the 36-character cache name meets.
        file.getParentFile().mkdirs();
        return File.createTempFile(file.getName(), ".tmp", file.getParentFile());
    }

    private static void close(Object data) {
        // Only data that implements Closeable is closed. An error while closing is ignored, so it
        // cannot replace the load's own result or exception.
        if (data instanceof Closeable) {
            try {
                ((Closeable) data).close();
            } catch (IOException ignored) {
            }
        }
    }
}
