/*
 * Puts a drawable on an ImageView, either directly or through a 300 ms cross-fade from the view's
 * current drawable.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Fades a loaded drawable in over what the view showed (its placeholder). Images from the memory
 * cache are ready at once and are set without a fade.
 */
public class CrossFadeFactory {

    static final int DURATION = 300;

    public void animate(ImageView view, Drawable next, boolean fromMemoryCache) {
        if (fromMemoryCache) {
            view.setImageDrawable(next);
            return;
        }
        Drawable previous = view.getDrawable();
        if (previous == null) {
            // TransitionDrawable needs a first layer, so an empty view fades in from transparent.
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{previous, next});
        // With cross-fade on, the old layer fades out as the new one fades in, instead of staying
        // drawn beneath it.
        transition.setCrossFadeEnabled(true);
        view.setImageDrawable(transition);
        transition.startTransition(DURATION);
    }
}
