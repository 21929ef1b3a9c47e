/*
 * Extends the base detector with the vector from the first pointer to the second. That vector is
 * kept both for the start event and for the current event. The class also tests whether pointers
 * lie within the system edge slop of the screen.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 *  Base class for gesture detectors that use two-fingers
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector{

    protected float startVectorX;

    protected float startVectorY;

    protected float currentVectorX;

    protected float currentVectorY;

    private final float edgeSlop;

    private float maxX;

    private float maxY;

    private float lastX;

    private float lastY;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected void saveEvents(MotionEvent event) {
        // Pointer indexes 0 and 1 are read from both events, so each event must hold at least two
        // pointers. The start vector comes from startEvent, which the base call keeps from the
        // first save.
        super.saveEvents(event);
        final MotionEvent start = startEvent;
        lastX = -1;
        lastY = -1;

        final float startX = start.getX(0);
        final float startY = start.getY(0);
        final float stopX = start.getX(1);
        final float stopY = start.getY(1);
        startVectorX = stopX - startX;
        startVectorY = stopY - startY;

        final float currentX = event.getX(0);
        final float currentY = event.getY(0);
        final float currentStopX = event.getX(1);
        final float currentStopY = event.getY(1);
        currentVectorX = currentStopX - currentX;
        currentVectorY = currentStopY - currentY;
    }


    /**
     * getRawX and getRawY give the screen position of the first pointer only. Their offset from
     * that pointer's view coordinates is added to the indexed pointer's view coordinate to
     * estimate its screen position. An index past the pointer count gives 0.
     */
    protected static float getPointerX(MotionEvent event, int index) {
        float screenOffset = event.getRawX() - event.getX();
        return (index < event.getPointerCount()) ? screenOffset + event.getX(index) : 0f;
    }

    protected static float getPointerY(MotionEvent event, int index) {
        float screenOffset = event.getRawY() - event.getY();
        return (index < event.getPointerCount()) ? screenOffset + event.getY(index) : 0f;
    }

    protected boolean isNearEdge(MotionEvent event) {
        // determine screen size
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        // get all coordinates
        final float minX = edgeSlop;
        final float minY = edgeSlop;
        final float x0 = event.getRawX();
        final float y0 = event.getRawY();
        final float x1 = getPointerX(event, 1);
        final float y1 = getPointerY(event, 1);

        // check first touch point
        boolean x0OutOfRange = (x0 < minX) || (y0 < minY) || (x0 > maxX) || (y0 > maxY);

        boolean x1OutOfRange = (x1 < minX) || (y1 < minY) || (x1 > maxX) || (y1 > maxY);

        // Returns false only when both pointers lie inside the slop margin on every side. It
        // returns true if either one is near an edge, and also when a missing second pointer reads
        // as 0.
        boolean needFilterEvent = true;
        if (!x0OutOfRange && !x1OutOfRange) {
            needFilterEvent = false;
        } else if (x0OutOfRange && x1OutOfRange) {
            needFilterEvent = true;
        }
        return needFilterEvent;
    }

}
