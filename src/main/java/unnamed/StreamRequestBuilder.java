package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Drawable builder whose load provider reads the model through an InputStream loader, a
 * ParcelFileDescriptor loader, or both.
 */
public class StreamRequestBuilder<ModelType> extends DrawableRequestBuilder<ModelType> {

    private final DataModelLoader<ModelType, InputStream> streamLoader;
    private final DataModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final LoadRequestManager.OptionsApplier diskCacheProvider;
    /**
     * Static because it runs inside the super(...) call, before any field of this builder exists.
     * Returns null when both loaders are null, and either one alone is enough.
     */
    private static <A, Z, R> FixedRequestLoadProvider<A, ImageVideoData, Z, R> buildLoadProvider(ImageLoader glide,
                                                               DataModelLoader<A, InputStream> streamLoader,
                                                               DataModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader, Class<Z> resourceClass,
                                                               Class<R> transcodedClass, ResultTranscoder<Z, R> transcoder) {
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        }

        // When no transcoder is given, the loader's transcoder from resourceClass to
        // transcodedClass is used. The constructor always passes null, so this lookup always runs.
        if (transcoder == null) {
            transcoder = glide.getTranscoder(resourceClass, transcodedClass);
        }

        DecodeProvider<ImageVideoData, Z> fromDataProvider = glide.getDecodeProvider(ImageVideoData.class, resourceClass);
        // Wraps both loaders, either of which may be null.
        CombinedModelLoader<A> fixedLoaderProvider = new CombinedModelLoader<>(streamLoader, fileDescriptorLoader);
        return new FixedRequestLoadProvider<>(fixedLoaderProvider, transcoder, fromDataProvider);
    }
    StreamRequestBuilder(Class<ModelType> modelClass, DataModelLoader<ModelType, InputStream> streamLoader,
                         DataModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context, ImageLoader glide,
                         LoadRequestTracker requestTracker, LoadLifecycle lifecycle, LoadRequestManager.OptionsApplier diskCacheProvider) {
        super(context, modelClass,
                buildLoadProvider(glide, streamLoader, fileDescriptorLoader, GifBitmapResource.class, LoadedDrawable.class,
                        null), glide, requestTracker, lifecycle);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        this.diskCacheProvider = diskCacheProvider;
    }
}
