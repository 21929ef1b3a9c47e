/*
 * Only a holder for the OptionsApplier interface; it can't be instantiated.
 */
package unnamed;

/**
 * Holds the hook that gives new request builders the app's default options.
 */
public final class LoadRequestManager {

    private LoadRequestManager() {
    }

    /**
     * apply takes and returns the same builder type B, so a caller keeps the concrete builder type
     * and can go on chaining its calls after the defaults are set.
     */
    public interface OptionsApplier {
        <B extends BaseRequestBuilder<?, ?, ?, ?>> B apply(B builder);
    }
}
