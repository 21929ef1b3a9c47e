/*
 * Robolectric tests for SettingActivity's three lists. The paid state of a_water_ad_remove decides
 * whether the common list shows a watermark row ahead of the remove-ads row. The after-method
 * resets that state, so a paid test does not carry over into the next one. Rows are read by
 * inflating them fresh from the adapter, so each read reflects the current state.
 */
package com.brinedor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.ad.ApplicationState;
import com.brinedor.paycommon.AppPayFurtherHelpr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void unpay() {
        // Payment state lives outside the activity and would otherwise survive from one test to
        // the next.
        AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", false);
    }

    private static View row(ListView list, int i) {
        // Passing no convertView inflates a new row each time, so no stale view is read.
        return list.getAdapter().getView(i, null, list);
    }

    /** Unpaid: only the remove-ads row; tapping it gets an unpaid answer; version and links. */
    @Test
    public void rowsRemoveAdsVersionAndLinks() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView common = (ListView) activity.findViewById(R.id.listViewCommon);
        // Unpaid, so there is no watermark row.
        assertEquals(1, common.getAdapter().getCount());
        assertEquals(activity.getString(R.string.ad_remove_ads),
                ((TextView) row(common, 0).findViewById(R.id.setting_item_title)).getText().toString());

        // With billing unpaid, the tap produces the unpaid toast and ads stay on.
        common.performItemClick(row(common, 0), 0, 0);
        assertEquals(activity.getString(R.string.shop_purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(ApplicationState.isAdRemoved());

        ListView version = (ListView) activity.findViewById(R.id.listViewVersion);
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("1.0", versionName);
        // The version row must show the package's versionName unchanged.
        assertEquals(versionName, ((TextView) row(version, 0).findViewById(R.id.itemVerContentTxt)).getText().toString());

        ListView links = (ListView) activity.findViewById(R.id.listViewUpdate);
        String[] urls = {"market://details?id=com.art.photo.cartoon.camera",
                "https://m.facebook.com/ads/ad_choices", "http://www.brinedor.com/privacy.html"};
        assertTrue(((TextView) row(links, 1).findViewById(R.id.itemVerHeadTxt)).getText().toString().contains("ad choices"));
        // Each link opens through a chooser wrapping a VIEW intent for the matching address, in
        // row order.
        for (int i = 0; i < urls.length; i++) {
            // getNextStartedActivity consumes one start per pass, pairing each click with its own
            // intent.
            links.performItemClick(row(links, i), i, i);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }

        activity.findViewById(R.id.setting_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Ads removed: the watermark row comes first; its row tap and its switch both write the flag. */
    @Test
    public void watermarkRowOnlyWhenAdsRemoved() {
        // Set before building, because the rows are chosen when the activity is created.
        AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView common = (ListView) activity.findViewById(R.id.listViewCommon);
        assertEquals(2, common.getAdapter().getCount());
        CompoundButton toggle = (CompoundButton) row(common, 0).findViewById(R.id.setting_item_switch);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // On a fresh preference store the switch starts checked.
        assertTrue(toggle.isChecked());
        // Only the watermark row shows a switch; on the remove-ads row it is hidden.
        assertEquals(View.GONE, row(common, 1).findViewById(R.id.setting_item_switch).getVisibility());

        common.performItemClick(row(common, 0), 0, 0);
        // Read with default true, so this passes only if the tap actually wrote false.
        assertFalse(PrefsHelper.getBoolean(activity, activity.watermarkKey, true));
        // Re-inflated so the switch reflects the newly written flag.
        toggle = (CompoundButton) row(common, 0).findViewById(R.id.setting_item_switch);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // Read with default false here, so true must have come from the switch click.
        assertTrue(PrefsHelper.getBoolean(activity, activity.watermarkKey, false));
    }
}
