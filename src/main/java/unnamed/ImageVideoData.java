/*
 * Bundles the two handles a model's loaders can open so they travel together and are released by
 * one close call, which closes whichever of them is present.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * What a model's loaders opened: a stream, a file descriptor, or both. Either may be null.
 */
public class ImageVideoData implements Closeable {

    /**
     * Null when the loaders gave no stream; close skips it then.
     */
    private final InputStream stream;
    /**
     * Null when the loaders gave no descriptor; close skips it then.
     */
    private final ParcelFileDescriptor fileDescriptor;

    public ImageVideoData(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }

    public InputStream getStream() {
        return stream;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    @Override
    public void close() throws IOException {
        // Each handle is checked on its own, so data holding only one of them closes cleanly.
        if (stream != null) {
            stream.close();
        }
        if (fileDescriptor != null) {
            fileDescriptor.close();
        }
    }
}
