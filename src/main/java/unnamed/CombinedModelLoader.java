/*
 * Combines two loaders into one that yields an ImageVideoData holding a stream, a file descriptor
 * or both.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a model through a stream loader and a file descriptor loader, either of which may be
 * null. One that opens is enough; when none does, the last error is thrown.
 */
public class CombinedModelLoader<A> implements DataModelLoader<A, ImageVideoData> {

    private final DataModelLoader<A, InputStream> streamLoader;
    private final DataModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader;

    public CombinedModelLoader(DataModelLoader<A, InputStream> streamLoader,
                               DataModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader) {
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
    }

    @Override
    public ImageVideoData open(A model) throws IOException {
        IOException error = null;
        InputStream stream = null;
        ParcelFileDescriptor fileDescriptor = null;
        // Both loaders are asked even when the first one succeeded, so the result may hold both
        // handles. A stream is still returned when the descriptor loader failed.
        if (streamLoader != null) {
            try {
                stream = streamLoader.open(model);
            } catch (IOException e) {
                error = e;
            }
        }
        if (fileDescriptorLoader != null) {
            try {
                fileDescriptor = fileDescriptorLoader.open(model);
            } catch (IOException e) {
                // A later failure overwrites an earlier one, so when both loaders fail the file
                // descriptor loader's error is the one thrown.
                error = e;
            }
        }
        if (stream == null && fileDescriptor == null) {
            // With both loaders null no error was recorded, so a new IOException naming the model
            // is thrown.
            throw error != null ? error : new IOException("No data for " + model);
        }
        return new ImageVideoData(stream, fileDescriptor);
    }
}
