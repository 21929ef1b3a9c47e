/*
 * Reports a two-finger rotation to a RotationListener: onRotateBegin when a further pointer goes
 * down away from the screen edges, onRotate on moves, and onRotateEnd when a pointer lifts or the
 * gesture is cancelled. The angle comes from the vectors between the two pointers that the parent
 * class saves on each event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 *  A detector for rotation gesture on the phone touch panel.
 */
public class RotationGestureDetector extends TwoFingerGestureDetector {

    private final RotationListener listener;

    private boolean nearEdge;

    public RotationGestureDetector(Context context, RotationListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * nearEdge is true while a pointer is within the edge slop. The gesture begins only once both
     * pointers are clear of the edge, and inGesture takes the listener's answer from
     * onRotateBegin.
     */
    @Override
    protected void onGestureStart(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // reset recycles any earlier copies. startEvent is then set to this event, so
                // saveEvents keeps it as the reference, and eventTimeDelta starts at zero.
                reset();

                startEvent = MotionEvent.obtain(event);
                eventTimeDelta = 0;

                saveEvents(event);

                nearEdge = isNearEdge(event);
                if (!nearEdge) {
                    inGesture = listener.onRotateBegin(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (nearEdge) {
                    nearEdge = isNearEdge(event);
                    if (!nearEdge) {
                        inGesture = listener.onRotateBegin(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (!nearEdge) {
                }
                break;
        }
    }

    @Override
    protected void onGestureUpdate(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                saveEvents(event);

                // A move is reported only while the pressure stays above two thirds of the
                // starting pressure. Once the listener accepts an update by returning true, the
                // start event is replaced, so the next getRotation measures from this event.
                float pressureRatio = currentPressure / startPressure;

                if (pressureRatio > 0.67F && listener.onRotate(this)) {
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!nearEdge) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                saveEvents(event);

                if (!nearEdge) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        nearEdge = false;
    }


    /**
     * Degrees from the start vector to the current one, computed as the start angle minus the
     * current angle. Example: a start vector (1, 0) at 0 degrees and a current vector (0, 1) at 90
     * degrees give -90.
     */
    public float getRotation() {
        return (float)((Math.atan2(startVectorY, startVectorX) - Math.atan2(currentVectorY, currentVectorX))
                * 180f / Math.PI);
    }

    public interface RotationListener {
        public boolean onRotate(RotationGestureDetector detector);

        boolean onRotateBegin(RotationGestureDetector detector);

        void onRotateEnd(RotationGestureDetector detector);
    }
}
