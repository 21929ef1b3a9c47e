/*
 * transform gets the target size so the change can fit it, and getId keys the cached result.
 */
package unnamed;

/**
 * Changes a decoded resource for a target of width x height. The id goes into the cache keys.
 */
public interface ResourceTransformation<Z> {

    Z transform(Z resource, int width, int height);

    String getId();
}
