/*
 * Serves as a RequestLoadProvider built from three fixed parts. The model loader and transcoder
 * are handed back as they are. The four decode and encode accessors pass through to the single
 * decode provider.
 */
package unnamed;

import java.io.File;

/**
 * A load provider made of one model loader, one transcoder and one decode provider.
 */
public class FixedRequestLoadProvider<A, T, Z, R> implements RequestLoadProvider<A, T, Z, R> {

    private final DataModelLoader<A, T> modelLoader;
    private final ResultTranscoder<Z, R> transcoder;
    private final DecodeProvider<T, Z> decodeProvider;

    public FixedRequestLoadProvider(DataModelLoader<A, T> modelLoader, ResultTranscoder<Z, R> transcoder,
                                    DecodeProvider<T, Z> decodeProvider) {
        this.modelLoader = modelLoader;
        this.transcoder = transcoder;
        this.decodeProvider = decodeProvider;
    }

    @Override
    public DataModelLoader<A, T> getModelLoader() {
        return modelLoader;
    }

    @Override
    public ResultTranscoder<Z, R> getTranscoder() {
        return transcoder;
    }

    /**
     * Asks the decode provider on every call rather than keeping the result, so each call gets
     * whatever the provider returns at that moment.
     */
    @Override
    public DataDecoder<File, Z> getCacheDecoder() {
        return decodeProvider.getCacheDecoder();
    }

    @Override
    public DataDecoder<T, Z> getSourceDecoder() {
        return decodeProvider.getSourceDecoder();
    }

    @Override
    public SourceEncoder<T> getSourceEncoder() {
        return decodeProvider.getSourceEncoder();
    }

    @Override
    public ResultEncoder<Z> getEncoder() {
        return decodeProvider.getEncoder();
    }
}
