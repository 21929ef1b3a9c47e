/*
 * Final step of a load, from a decoded resource Z to the value R a target shows.
 */
package unnamed;

/**
 * Turns a decoded resource into what the view shows.
 */
public interface ResultTranscoder<Z, R> {

    R transcode(Z resource);
}
