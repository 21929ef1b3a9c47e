/*
 * Plain mutable holder of a key, a type and a count, handed to AdListener.onAdFinished and kept in
 * AdPlacement.
 */
package unnamed;

public class WallConfig {
    public String key;
    public int type;
    public int count;
}
