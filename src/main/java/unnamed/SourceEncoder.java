/*
 * Stores the data a model opened before it is decoded, so a later load can read it from the cache.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a model's original data to the disk cache.
 */
public interface SourceEncoder<T> {

    void encode(T data, OutputStream out) throws IOException;
}
