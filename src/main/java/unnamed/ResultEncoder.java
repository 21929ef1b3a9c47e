/*
 * Stores resources that have been decoded and transformed, so cached results can skip that work.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a decoded and transformed resource to the disk cache.
 */
public interface ResultEncoder<Z> {

    void encode(Z resource, OutputStream out) throws IOException;
}
