/*
 * Creates a drawable request builder whose load provider combines a stream loader and a
 * file-descriptor loader for the same model type. It decodes to GifBitmapResource and transcodes
 * to LoadedDrawable. The loaders and the options applier are also kept on the instance.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamRequestBuilder<ModelType> extends DrawableRequestBuilder<ModelType> {

    private final DataModelLoader<ModelType, InputStream> streamLoader;
    private final DataModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final LoadRequestManager.OptionsApplier optionsApplier;
    private static <A, Z, R> FixedRequestLoadProvider<A, ImageVideoData, Z, R> buildLoadProvider(ImageLoader imageLoader,
                                                               DataModelLoader<A, InputStream> streamLoader,
                                                               DataModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader, Class<Z> resourceClass,
                                                               Class<R> transcodedClass, ResultTranscoder<Z, R> transcoder) {
        // With neither loader there is no data source, so the provider is null and the builder is
        // created without one.
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        }

        // The constructor always passes null here, so the transcoder comes from the ImageLoader
        // for the GifBitmapResource to LoadedDrawable pair.
        if (transcoder == null) {
            transcoder = imageLoader.getTranscoder(resourceClass, transcodedClass);
        }

        DecodeProvider<ImageVideoData, Z> decodeProvider = imageLoader.getDecodeProvider(ImageVideoData.class, resourceClass);
        CombinedModelLoader<A> modelLoader = new CombinedModelLoader<>(streamLoader, fileDescriptorLoader);
        return new FixedRequestLoadProvider<>(modelLoader, transcoder, decodeProvider);
    }
    StreamRequestBuilder(Class<ModelType> modelClass, DataModelLoader<ModelType, InputStream> streamLoader,
                         DataModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context, ImageLoader imageLoader,
                         LoadRequestTracker requestTracker, LoadLifecycle lifecycle, LoadRequestManager.OptionsApplier optionsApplier) {
        // buildLoadProvider is static because it runs inside the super call, before the instance
        // fields are assigned.
        super(context, modelClass,
                buildLoadProvider(imageLoader, streamLoader, fileDescriptorLoader, GifBitmapResource.class, LoadedDrawable.class,
                        null), imageLoader, requestTracker, lifecycle);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        this.optionsApplier = optionsApplier;
    }
}
