/*
 * Checks the tip view's swipe hint under Robolectric. Starting the swipe at a point moves the
 * container there through its layout margins. After the test sleeps and drains the main looper,
 * the hand carries a translate animation. The second test samples that animation at chosen times
 * to measure how far the hand has moved and whether it stays inside the container.
 */
package com.norvobex.prismalib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.art.photo.cartoon.camera.R;

@RunWith(RobolectricTestRunner.class)
public class PrismaNewFuncTipViewTest {

    @Test
    public void tipShowsTheHandSwipesAtThePointAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrismaNewFuncTipView tip = new PrismaNewFuncTipView(activity);
        activity.setContentView(tip);
        View container = tip.findViewById(R.id.swipeContainer);
        assertNotNull(tip.handImageview.getDrawable());

        // The point becomes the container's left and top margins, which are set at once, before
        // any looper work runs.
        tip.startSwipeViewAnim("new", new Point(40, 120));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(40, params.leftMargin);
        assertEquals(120, params.topMargin);
        // The test sleeps and then drains the main looper, so work the start posted can run before
        // the hand's animation is checked.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.handImageview.getAnimation() instanceof TranslateAnimation);

        // Cancelling and clearing leaves the hand with no animation, so the later null check sees
        // only what the second start installs.
        tip.cancelAnim();
        tip.handImageview.clearAnimation();
        // A null point is expected to keep the earlier 40 px left margin. Cancelling straight away
        // is expected to stop the hand from ever getting an animation, even after the wait.
        tip.startSwipeViewAnim("new", null);
        tip.cancelAnim();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tip.handImageview.getAnimation());
        assertEquals(40, params.leftMargin);
    }

    /** The swipe's hand stays inside its container, which clips it, on its way 60 dp left. */
    @Test
    public void swipedHandStaysInView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrismaNewFuncTipView tip = new PrismaNewFuncTipView(activity);
        activity.setContentView(tip);
        tip.startSwipeViewAnim("new", new Point(40, 120));
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        tip.cancelAnim();
        View container = tip.findViewById(R.id.swipeContainer);
        Animation swipe = tip.handImageview.getAnimation();
        // as the hand's first drawn frame does
        swipe.initialize(tip.handImageview.getWidth(), tip.handImageview.getHeight(), container.getWidth(), container.getHeight());
        // With the start time at 0, each time passed to getTransformation is measured from the
        // animation's start, including its 350 ms offset.
        swipe.setStartTime(0);
        // decelerating: 30 dp of 60 after 29% of the 1300 ms leg, which begins after 350 ms
        assertEquals(-30, handLeftInContainer(tip, swipe, 350 + 381) - tip.handImageview.getLeft(), 1);
        // At the end of the 1300 ms leg, the hand has moved the full 60 px left. The delta of 1
        // absorbs rounding.
        assertEquals(-60, handLeftInContainer(tip, swipe, 350 + 1300) - tip.handImageview.getLeft(), 1);
        // The hand's left edge must not go below the container's 0, or the clipping container
        // would cut it off.
        assertTrue(handLeftInContainer(tip, swipe, 350 + 1300) >= 0);
        assertTrue(container.getRight() <= tip.getWidth());
    }

    /**
     * Returns the hand's left edge, mapped through the animation matrix at the given time, in
     * container coordinates. For example, a left of 100 and a -30 px translation give 70.
     */
    private static float handLeftInContainer(PrismaNewFuncTipView tip, Animation swipe, long millis) {
        Transformation moved = new Transformation();
        swipe.getTransformation(millis, moved);
        float[] left = {tip.handImageview.getLeft(), 0};
        moved.getMatrix().mapPoints(left);
        return left[0];
    }
}
