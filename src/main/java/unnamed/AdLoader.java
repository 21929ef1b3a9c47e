/*
 * Base loader that only stores a listener in mLisenter for subclasses to use; loadAd does nothing
 * here, and the nested listener interface declares no methods.
 */
package unnamed;

import android.content.Context;

public class AdLoader {

    protected AdLoadListener mLisenter=null;

    public void setLisenter(AdLoadListener listener) {
        this.mLisenter = listener;
    }

    public void loadAd(Context context, int num) {

    }

    public interface AdLoadListener {
    }
}
