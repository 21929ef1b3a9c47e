// Stand-in for the ad service's network configuration, which AdManager.createAdConfig returns.
// No caller reads any of it.
package unnamed;

public class AdNetworkConfig {
}
