// Stand-in for the ad service's native ad card, which AdManager.createAd returns. The stand-in
// network has no fill and hands out none.
package unnamed;

public class NativeAdCard {
}
