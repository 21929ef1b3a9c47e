/*
 * Ties a request to an ImageView through the view's tag: begin claims the view, getCurrent finds
 * the claim again, onLoadStarted shows the placeholder, and onResourceReady shows the result
 * directly or through a cross-fade.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The ImageView a request loads into. The view's tag holds its current target, so a new request
 * for the view (a recycled list row) can clear the one still running.
 */
public class LoadTarget<R extends Drawable> {

    private final ImageView view;

    LoadTarget(ImageView view) {
        this.view = view;
    }

    static LoadTarget<?> getCurrent(ImageView view) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, gives null, so views tagged for other uses are left
        // alone.
        return tag instanceof LoadTarget ? (LoadTarget<?>) tag : null;
    }

    void begin() {
        view.setTag(this);
    }

    void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    void onResourceReady(R resource, CrossFadeFactory animation, boolean fromMemoryCache) {
        if (animation == null) {
            view.setImageDrawable(resource);
        } else {
            // fromMemoryCache is passed on so the animation can tell apart a result that came from
            // the memory cache.
            animation.animate(view, resource, fromMemoryCache);
        }
    }
}
