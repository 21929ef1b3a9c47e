/*
 * Gives the photo screens one folder path: the app's external Pictures folder, or a Pictures
 * folder under its internal files folder when there is no external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the photo screens keep their files: the app's own pictures folder on external storage,
 * or its internal files folder when no external storage is mounted.
 */
public class StorageUtil {

    public static String getStorageDir(Context context) {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result of mkdirs is not checked; an existing folder is simply kept.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
