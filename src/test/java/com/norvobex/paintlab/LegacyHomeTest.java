/*
 * Checks the older home activity, PrismaMainActivity. Its buttons start the gallery selector, the
 * camera, the shop list and settings, with permissions granted up front. Its remove-ads button
 * buys directly and answers with the unpaid toast. Its ad view switches between a collapsed strip
 * and full expansion on each click. assertStarted pops each started intent in order.
 */
package com.norvobex.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.art.photo.cartoon.camera.R;
import com.brinedor.ad.ApplicationState;
import com.brinedor.setting.SettingActivity;
import com.norvobex.camera.PrismaCameraActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    /** The buttons reach their screens; the remove-ads purchase answers unpaid. */
    @Test
    public void buttonsAndUnpaidPurchase() {
        PrismaMainActivity activity = Robolectric.buildActivity(PrismaMainActivity.class).setup().get();
        // Granting before the clicks lets gallery and camera start directly, with no permission
        // request to pop first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.btn_main_gallery).performClick();
        assertStarted(activity, PrismaSinglePhotoSelectorActivity.class);
        activity.findViewById(R.id.btn_main_camera).performClick();
        assertStarted(activity, PrismaCameraActivity.class);
        activity.findViewById(R.id.btn_main_material).performClick();
        assertEquals("list", assertStarted(activity, AppPayMainActivity.class).getStringExtra("INTENT_SHOW_FLAG"));
        activity.findViewById(R.id.btn_setting).performClick();
        assertStarted(activity, SettingActivity.class);

        // Here the button buys directly, with no dialog as on the newer home.
        activity.findViewById(R.id.btn_buy_ad).performClick();
        assertEquals(activity.getString(R.string.shop_purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(ApplicationState.isAdRemoved());
    }

    /** The ad view starts collapsed to a strip; its link icon expands it over the container and collapses it again. */
    @Test
    public void adViewExpandsAndCollapses() {
        PrismaMainActivity activity = Robolectric.buildActivity(PrismaMainActivity.class).setup().get();
        View adView = activity.findViewById(R.id.monkeyadview);
        View container = activity.findViewById(R.id.container);
        // The collapse offset is 202/300 of the screen width, truncated to an int; a 360 px wide
        // screen gives 242.4, so 242.
        int offset = (int) (DisplayUtil.getScreenWidth(activity) * 202f / 300f);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        // Collapsed, the view is pulled up by the offset and made taller by the same amount, so 50
        // dp of it stays below its top edge.
        assertEquals(-offset, lp.topMargin);
        assertEquals(DisplayUtil.dip2px(activity, 50f) + offset, lp.height);

        // The first click expands it to top margin 0 and hides the container behind it.
        adView.performClick();
        assertEquals(0, lp.topMargin);
        assertEquals(View.INVISIBLE, container.getVisibility());

        // The second click restores the same numbers; lp is read once, but the view changes this
        // same params object, so the assertions see the new values.
        adView.performClick();
        assertEquals(-offset, lp.topMargin);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    /**
     * Consumes the next started intent and checks its target class, as in HomeScreenTest.
     */
    private static Intent assertStarted(PrismaMainActivity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
