/*
 * Builds image load requests whose result is a LoadedDrawable, decoded from ImageVideoData into a
 * GifBitmapResource, with a cross-fade animation applied in the constructor. The typed fluent
 * setters forward to the base class's apply methods with super and return this. The overridden
 * apply methods go the other way and call the typed setters, so either entry point records the
 * same option. Copies come from the base duplicate and are cast back to this builder type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Request builder that loads models as drawables and cross-fades them by default.
 */
public class DrawableRequestBuilder<ModelType>
        extends BaseRequestBuilder<ModelType, ImageVideoData, GifBitmapResource, LoadedDrawable> {

    /**
     * These overrides route through the typed setters below, and those call the base versions
     * through super, so a call never loops back into these overrides.
     */
    @Override
    public BaseRequestBuilder applyPlaceholder(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public BaseRequestBuilder applySize(int width, int height) {
        return override(width, height);
    }

    @Override
    public BaseRequestBuilder applyPlaceholder(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public BaseRequestBuilder applyCacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestBuilder applySourceEncoder(SourceEncoder encoder) {
        return sourceEncoder(encoder);
    }

    @Override
    public BaseRequestBuilder applyEncoder(ResultEncoder encoder) {
        return encoder(encoder);
    }

    @Override
    public BaseRequestBuilder applyDecoder(DataDecoder decoder) {
        return decoder(decoder);
    }

    /**
     * The cast is unchecked, so a model of another type is not rejected at this point.
     */
    @Override
    public BaseRequestBuilder applyModel(Object o) {
        return load((ModelType) o);
    }

    @Override
    public BaseRequestBuilder applySkipMemoryCache(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public BaseRequestBuilder applyTransforms(ResourceTransformation[] transformations) {
        return transform(transformations);
    }

    /**
     * Both clone and duplicate return copyBuilder's copy instead of calling Object.clone.
     */
    @Override
    public Object clone() {
        return copyBuilder();
    }

    @Override
    public BaseRequestBuilder duplicate() {
        return copyBuilder();
    }

    DrawableRequestBuilder(Context context, Class<ModelType> modelClass,
                           RequestLoadProvider<ModelType, ImageVideoData, GifBitmapResource, LoadedDrawable> loadProvider,
                           ImageLoader imageLoader,
                           LoadRequestTracker requestTracker, LoadLifecycle lifecycle) {
        // The transcoded class is fixed to LoadedDrawable here, matching the builder's result
        // type.
        super(context, modelClass, loadProvider, LoadedDrawable.class, imageLoader, requestTracker, lifecycle);
        // Default to animating.
        crossFade();
    }

    @SuppressWarnings({"unchecked"})
    public DrawableRequestBuilder<ModelType> decoder(DataDecoder<ImageVideoData, GifBitmapResource> decoder) {
        super.applyDecoder(decoder);
        return this;
    }

    /**
     * centerCrop and fitCenter take their transformation from the ImageLoader, and
     * applyCenterCropDefault and applyFitCenterDefault below reuse them as the builder's defaults.
     */
    public DrawableRequestBuilder<ModelType> centerCrop() {
        return transform(imageLoader.getCenterCropTransformation());
    }

    public DrawableRequestBuilder<ModelType> fitCenter() {
        return transform(imageLoader.getFitCenterTransformation());
    }

    @SuppressWarnings({"unchecked"})
    public DrawableRequestBuilder<ModelType> transform(ResourceTransformation<GifBitmapResource>... transformation) {
        super.applyTransforms(transformation);
        return this;
    }

    @Override
    void applyFitCenterDefault() {
        fitCenter();
    }

    @Override
    void applyCenterCropDefault() {
        centerCrop();
    }

    /**
     * final, so a subclass override cannot change what the constructor's call does.
     */
    public final DrawableRequestBuilder<ModelType> crossFade() {
        super.applyAnimation(new CrossFadeFactory());
        return this;
    }

    public DrawableRequestBuilder<ModelType> placeholder(int resourceId) {
        super.applyPlaceholder(resourceId);
        return this;
    }

    public DrawableRequestBuilder<ModelType> placeholder(Drawable drawable) {
        super.applyPlaceholder(drawable);
        return this;
    }

    public DrawableRequestBuilder<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        super.applyCacheStrategy(strategy);
        return this;
    }

    public DrawableRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
        super.applySkipMemoryCache(skip);
        return this;
    }

    public DrawableRequestBuilder<ModelType> override(int width, int height) {
        super.applySize(width, height);
        return this;
    }

    public DrawableRequestBuilder<ModelType> sourceEncoder(SourceEncoder<ImageVideoData> sourceEncoder) {
        super.applySourceEncoder(sourceEncoder);
        return this;
    }

    public DrawableRequestBuilder<ModelType> encoder(ResultEncoder encoder) {
        super.applyEncoder(encoder);
        return this;
    }

    public DrawableRequestBuilder<ModelType> load(ModelType model) {
        super.applyModel(model);
        return this;
    }

    /**
     * Returns a copy of this request builder.
     *
     * @return A copy of this builder.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public DrawableRequestBuilder<ModelType> copyBuilder() {
        // The cast relies on the base duplicate returning an object whose runtime class is this
        // builder's.
        return (DrawableRequestBuilder<ModelType>)  super.duplicate();
    }

    @Override
    public LoadTarget<LoadedDrawable> into(ImageView view) {
        return super.into(view);
    }
}
