/*
 * A single open call maps a model to the data it stands for.
 */
package unnamed;

import java.io.IOException;

/**
 * Opens the data of a model, for example the stream behind an image URL.
 */
public interface DataModelLoader<T, Y> {

    Y open(T model) throws IOException;
}
