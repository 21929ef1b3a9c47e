/*
 * A single-method callback through which the device's push token arrives as a string.
 */
package unnamed;

/**
 * Handed to AdManager.createAd and to the push service, which reports the device's push token
 * through it.
 */
public interface AdRequest {

    void onPushTokenReady(String token);
}
