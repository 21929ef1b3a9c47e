/*
 * Keeps one shared saver whose single-thread executor writes each queued photo in the order it was
 * queued. savePhoto checks its input and makes the folder on the caller's thread, then queues the
 * write itself.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes photo bytes to a file on one background thread, so saves never block the UI and never
 * overlap.
 */
public class PhotoSaver {

    private static final String TAG = "PhotoSaver";
    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static PhotoSaver instance;

    /**
     * With a single thread, two saves never write at the same time and each finishes before the
     * next one starts.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface SaveCallback {
        // Called on the saver's thread once the file is complete.
        void onSaved();
    }

    public static synchronized PhotoSaver getInstance(Context context) {
        if (instance == null) {
            // The context is not kept; every caller gets the same saver.
            instance = new PhotoSaver();
        }
        return instance;
    }

    private PhotoSaver() {
    }

    /**
     * Returns false without writing when there is nothing to write or the folder can't be made.
     * A write that fails later is logged and the callback is not called.
     */
    public boolean savePhoto(final byte[] data, final String path, final SaveCallback callback) {
        if (data == null || data.length == 0 || path == null) {
            return false;
        }
        // getParentFile is null for a bare name such as "photo.jpg", which has no folder, so that
        // path is refused.
        File parent = new File(path).getParentFile();
        // mkdirs runs on the caller's thread; a folder that already exists passes on isDirectory
        // alone.
        if (parent == null || !(parent.isDirectory() || parent.mkdirs())) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        out.write(data);
                    } finally {
                        // The finally closes the file even when write throws, and the IOException
                        // then goes to the catch below.
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "save failed: " + path, e);
                    return;
                }
                if (callback != null) {
                    callback.onSaved();
                }
            }
        });
        // True only means the write was queued; the callback reports when it is finished.
        return true;
    }
}
