/*
 * Bundles four codecs so a request can read and write both fresh data and cache files for one pair
 * of types.
 */
package unnamed;

import java.io.File;

/**
 * The decoders and encoders for one kind of data and resource: the source decoder reads opened
 * data, the cache decoder reads a disk cache file, and the encoders write those files.
 */
public interface DecodeProvider<T, Z> {

    DataDecoder<File, Z> getCacheDecoder();

    DataDecoder<T, Z> getSourceDecoder();

    SourceEncoder<T> getSourceEncoder();

    ResultEncoder<Z> getEncoder();
}
