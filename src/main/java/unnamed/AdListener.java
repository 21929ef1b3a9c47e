/*
 * Callback for an ad request that reports a failure, a click, or completion with the ad objects
 * and their wall configuration.
 */
package unnamed;

import java.util.List;

public interface AdListener {

    void onAdFailed();

    void onAdClicked();

    void onAdFinished(List<Object> nativeAdRespones, WallConfig wallConfig);
}
