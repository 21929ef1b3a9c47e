/*
 * Keeps a billing result's message; the response code passed in is not stored.
 */
package unnamed;

/**
 * The outcome of a billing operation, of which IabException only reads the message.
 */
public class IabResult {

    String mMessage;

    public IabResult(int response, String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
