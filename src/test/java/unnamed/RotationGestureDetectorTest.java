/*
 * Drives RotationGestureDetector with hand-built multi-touch MotionEvents and checks the order of
 * its listener callbacks. Each callback appends a word to calls, and a rotation also appends its
 * angle rounded to whole degrees. Every test then compares calls.toString() with the expected
 * sequence. JUnit makes a new instance for each test, so calls and detector start empty every
 * time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotationGestureDetectorTest {

    /**
     * Pointer index 1 shifted into the action's index bits (1 << 8 = 0x100); OR-ed with
     * ACTION_POINTER_DOWN or ACTION_POINTER_UP, it names the second finger as the one going down
     * or up.
     */
    private static final int SECOND_POINTER = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /**
     * A quarter turn clockwise on screen is expected here as "rotate -90".
     */
    private final List<String> calls = new ArrayList<>();

    private final RotationGestureDetector detector = new RotationGestureDetector(RuntimeEnvironment.getApplication(),
            new RotationGestureDetector.RotationListener() {
                @Override
                public boolean onRotate(RotationGestureDetector d) {
                    calls.add("rotate " + Math.round(d.getRotation()));
                    return true;
                }

                @Override
                public boolean onRotateBegin(RotationGestureDetector d) {
                    calls.add("begin");
                    return true;
                }

                @Override
                public void onRotateEnd(RotationGestureDetector d) {
                    calls.add("end");
                }
            });

    /**
     * Pointer i gets id i and coordinates xy[2i], xy[2i+1]; an odd last value is dropped by the
     * integer division.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerTurnReportsItsAngleAndEndsOnPointerUp() {
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 200));
        // Finger 0 at (100, 200) and finger 1 at (200, 200) give the vector (100, 0) between them.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | SECOND_POINTER, 100, 200, 200, 200));
        // a quarter turn clockwise on screen: vector (100, 0) becomes (0, 100)
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 150, 150, 250));
        // each accepted step is measured from the last one
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 150, 150, 250));
        // Lifting the second finger ends the gesture, and the one-finger move after it must add
        // nothing.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | SECOND_POINTER, 150, 150, 150, 250));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 150));
        assertEquals("[begin, rotate -90, rotate 0, end]", calls.toString());
    }

    @Test
    public void gestureBeginsOnlyOnceBothFingersLeaveTheEdge() {
        // The gesture opens with a pointer-down and no ACTION_DOWN, with finger 0 at x = 2, and
        // nothing may be reported yet.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | SECOND_POINTER, 2, 200, 200, 200));
        assertEquals("[]", calls.toString());
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 200, 200));
        // Whichever move starts the gesture, the angle before this one is 0, from (198, 0) or
        // (100, 0). The move to (100, 100) is 45 degrees clockwise, so -45.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 200, 300));
        assertEquals("[begin, rotate -45]", calls.toString());
    }

    /** In a view 300 px down, the second finger is placed on screen by the view's offset. */
    @Test
    public void turnBeginsInAViewBelowTheTopOfTheScreen() {
        MotionEvent down = event(MotionEvent.ACTION_POINTER_DOWN | SECOND_POINTER, 100, 400, 200, 400);
        MotionEvent move = event(MotionEvent.ACTION_MOVE, 150, 350, 150, 450);
        // offsetLocation shifts only the local coordinates, so the detector sees y 100, 50 and 150
        // while getRawY still gives 400. The turn is again (100, 0) to (0, 100), so -90.
        down.offsetLocation(0, -300);
        move.offsetLocation(0, -300);
        assertEquals(400f, down.getRawY(), 0f);
        detector.onTouchEvent(down);
        detector.onTouchEvent(move);
        assertEquals("[begin, rotate -90]", calls.toString());
    }
}
