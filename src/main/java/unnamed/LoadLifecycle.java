/*
 * Lets a request ask whether its owner has ended, so it neither starts nor shows its result after
 * that.
 */
package unnamed;

/**
 * The lifetime requests belong to; nothing is started or shown once it is destroyed.
 * ImageLoader's requests belong to the application, which is never destroyed.
 */
public interface LoadLifecycle {

    boolean isDestroyed();
}
