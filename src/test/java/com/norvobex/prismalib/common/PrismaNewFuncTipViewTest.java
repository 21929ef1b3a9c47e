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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PrismaNewFuncTipViewTest {

    @Test
    public void tipShowsTheHandSwipesAtThePointAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrismaNewFuncTipView tip = new PrismaNewFuncTipView(activity);
        activity.setContentView(tip);
        View container = tip.findViewById(R.id.swipeContainer);
        assertNotNull(tip.handImageview.getDrawable());

        tip.startSwipeViewAnim("new", new Point(40, 120));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(40, params.leftMargin);
        assertEquals(120, params.topMargin);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.handImageview.getAnimation() instanceof TranslateAnimation);

        tip.cancelAnim();
        tip.handImageview.clearAnimation();
        tip.startSwipeViewAnim("new", null);
        tip.cancelAnim();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tip.handImageview.getAnimation());
        assertEquals(40, params.leftMargin);
    }
}
