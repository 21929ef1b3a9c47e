/*
 * A BitmapDrawable with no behaviour of its own; it only gives transcoded images their own type.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable a request hands to its view, transcoded from a decoded image.
 */
public class LoadedDrawable extends BitmapDrawable {

    /**
     * The Resources are handed to BitmapDrawable so it can scale the bitmap for the screen
     * density.
     */
    public LoadedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
