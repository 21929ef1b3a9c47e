/*
 * Holds the shared state of a touch-gesture detector. onTouchEvent masks the action and routes
 * each event to the subclass's start or update handler, depending on inGesture. Subclasses keep
 * copies of the gesture's first and latest events through saveEvents, which also derives the
 * elapsed time and both pressures. reset releases those copies.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {

    protected final Context context;

    protected boolean inGesture;

    protected MotionEvent startEvent;

    protected MotionEvent currentEvent;

    protected float currentPressure;

    protected float startPressure;

    protected long eventTimeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inGesture) {
            onGestureStart(action, event);
        } else {
            onGestureUpdate(action, event);
        }
        return true;
    }

    /**
     * Copies are taken with obtain because a MotionEvent passed to a touch handler may be reused
     * by the system afterwards. startEvent is kept once set, so only currentEvent is replaced, and
     * its old copy is recycled first.
     */
    protected void saveEvents(MotionEvent event) {
        if (event == null) return;

        if (startEvent == null) {
            startEvent = MotionEvent.obtain(event);
        }
        MotionEvent start = startEvent;

        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        currentEvent = MotionEvent.obtain(event);

        eventTimeDelta = event.getEventTime() - start.getEventTime();

        currentPressure = event.getPressure(event.getActionIndex());
        startPressure = start.getPressure(start.getActionIndex());
    }

    protected void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        inGesture = false;
    }

    protected abstract void onGestureStart(int action, MotionEvent event);
    protected abstract void onGestureUpdate(int action, MotionEvent event);
}
