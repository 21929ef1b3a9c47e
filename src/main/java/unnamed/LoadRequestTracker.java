/*
 * Keeps one future per target in a plain map that is not synchronized, which is why every call
 * must come from the UI thread. runRequest submits, clearRequest cancels and forgets, and
 * completeRequest forgets on success and tells the caller whether the result may still be shown.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs load requests on background threads and keeps the running ones by target, so a target
 * that gets a new request drops the old one. Used from the UI thread only.
 */
public class LoadRequestTracker {

    private final ExecutorService executor;
    /**
     * LoadTarget does not override equals or hashCode, so targets are keyed by identity.
     */
    private final Map<LoadTarget<?>, Future<?>> running = new HashMap<>();

    public LoadRequestTracker(ExecutorService executor) {
        this.executor = executor;
    }

    void runRequest(LoadTarget<?> target, Runnable job) {
        // put replaces any earlier future for the same target without cancelling it, so a caller
        // must clear the old request first if it should stop.
        running.put(target, executor.submit(job));
    }

    void clearRequest(LoadTarget<?> target) {
        Future<?> request = running.remove(target);
        if (request != null) {
            // cancel(false) does not interrupt a job that is already running; that job still
            // finishes, but its completeRequest then finds no entry and returns false.
            request.cancel(false);
        }
    }

    /**
     * Ends a request whose result has come back; false when it was cleared meanwhile and its
     * result must not be shown.
     */
    boolean completeRequest(LoadTarget<?> target) {
        // A removed entry means the request was still current; a second call for the same target
        // returns false.
        return running.remove(target) != null;
    }
}
