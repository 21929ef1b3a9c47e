/*
 * Adds the model loader and the transcoder to a decode provider, so one object covers the whole
 * path from model to the value a view shows.
 */
package unnamed;

/**
 * Everything a request needs to go from a model to what the view shows.
 */
public interface RequestLoadProvider<A, T, Z, R> extends DecodeProvider<T, Z> {

    DataModelLoader<A, T> getModelLoader();

    ResultTranscoder<Z, R> getTranscoder();
}
