// Stand-in for the maker's home-wall ad service: one loaded wall ad. Never handed out, since the
// wall never loads.
package unnamed;

public class HomeWallAd {
}
