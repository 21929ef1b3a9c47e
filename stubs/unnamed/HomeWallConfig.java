// Stand-in for the maker's home-wall ad service: the wall's settings from the ad server. There is
// no server, so this is the default set.
package unnamed;

public class HomeWallConfig {

    public static HomeWallConfig getConfig() {
        return new HomeWallConfig();
    }
}
