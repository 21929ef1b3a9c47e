/*
 * Placement holding a key and a wall configuration, whose methods all do nothing here;
 * AdManager.getPlacement obtains instances from the factory at index 0.
 */
package unnamed;

import android.content.Context;

public class AdPlacement {
    public String poskey = null;
    public WallConfig wallConfig = null;

    public void setLisenter(AdListener listener) {
    }

    public void loadAd(Context context, AdListener listener, String poskey, boolean show) {
    }

    public void loadApiData(Object apiDataCallBack, boolean force) {
    }

    public void loadAd(Context context, String poskey, int basePosition, AdListener listener) {

    }

    public void setFabricEvent(String key) {
    }
}
