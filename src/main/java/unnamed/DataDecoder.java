/*
 * Implemented per pair of data and resource types; decode throws IOException when the source
 * cannot be read.
 */
package unnamed;

import java.io.IOException;

/**
 * Decodes data into a resource no smaller than width x height where the source allows.
 */
public interface DataDecoder<T, Z> {

    Z decode(T source, int width, int height) throws IOException;
}
