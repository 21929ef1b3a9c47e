/*
 * Chooses a camera picture size in two passes: first among sizes whose aspect ratio matches the
 * wanted one, then, if none match, among all sizes, each time keeping the size whose pixel count
 * is nearest the wanted count.
 */
package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera picture size for a wanted size.
 */
public class PictureSizes {

    private static final double ASPECT_TOLERANCE = 0.05;

    /**
     * Among the sizes with the wanted width/height ratio (within 0.05), the one whose pixel count
     * is nearest the wanted one; if no size has that ratio, the nearest pixel count of all. Null
     * for a null or empty list.
     */
    public static Camera.Size choosePictureSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // For example, 1280 x 720 gives about 1.778; a 1920 x 1080 size (also about 1.778) passes
        // the ratio check, while 1024 x 768 (about 1.333) does not.
        double ratio = (double) width / height;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - ratio) <= ASPECT_TOLERANCE
                    && (best == null || areaDiff(size, width, height) < areaDiff(best, width, height))) {
                best = size;
            }
        }
        // Reached only when no size is within the ratio tolerance.
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (best == null || areaDiff(size, width, height) < areaDiff(best, width, height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static long areaDiff(Camera.Size size, int width, int height) {
        // The widths and heights are multiplied as longs, so large sizes cannot overflow int. For
        // example, 1920 x 1080 against 1280 x 720 gives 2073600 − 921600 = 1152000.
        return Math.abs((long) size.width * size.height - (long) width * height);
    }
}
