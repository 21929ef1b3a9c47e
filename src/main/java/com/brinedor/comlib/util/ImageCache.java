/*
 * Static helpers over platform storage calls, plus the process-wide format used when cached
 * bitmaps are compressed.
 */
package com.brinedor.comlib.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * Disk helpers of the image cache: the format cached bitmaps are written in and the state of
 * the storage they are written to.
 */
public class ImageCache {

    /** Shared by every cache write in the process. */
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /** True when the external storage is a card that can be taken out. */
    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /** Bytes free for this app on the volume holding path. */
    public static long getUsableSpace(File path) {
        // Returns 0 when the path names no existing volume, so a missing cache directory reads as
        // having no space.
        return path.getUsableSpace();
    }
}
