/*
 * Holds one decoded bitmap as the resource type that image requests decode, cache and transcode.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded image. Only still images are decoded; a GIF gives its first frame.
 */
public class GifBitmapResource {

    private final Bitmap bitmap;

    public GifBitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
