/*
 * Robolectric tests for AppPayMainActivity, which lists filter groups and shows one group's detail
 * with apply and buy. The INTENT_SHOW_FLAG extra picks list or detail mode, and the FromGoUse
 * extra decides what apply does. CAMERA, or any unknown value, starts the camera; EDIT and FINISH
 * return the group id as the result and finish. Tests open the screen either from the home
 * screen's tiles, so the intent the home builds is tested, or from intents made by listIntent and
 * detailIntent. The selected group in AppPayRepository and the payment state are shared beyond one
 * activity, and payment is reset in a finally block.
 */
package com.norvobex.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.encourage.FEncourageCoinsTipView;
import com.brinedor.pay.activity.FilterDetailBuyFragment;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.norvobex.camera.PrismaCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.AppPayRepository;

@RunWith(RobolectricTestRunner.class)
public class AppPayMainActivityTest {

    /** The home's material tile shows the four groups; a tap opens the group's detail. */
    @Test
    public void listShowsGroupsAndOpensDetail() {
        // Opening through the home tile tests the intent the home screen actually builds.
        PrismaMainActivity2 home = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        home.findViewById(R.id.item_material).performClick();
        AppPayMainActivity activity = start(shadowOf(home).getNextStartedActivity());
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.apppay_groups);
        // One row per group; row 2 is the group named Dream.
        assertEquals(4, rows.getChildCount());
        assertEquals("Dream", ((TextView) rows.getChildAt(2).findViewById(R.id.group_name)).getText().toString());

        rows.getChildAt(2).performClick();
        // The detail is shown by a fragment transaction run on the main looper, hence the idle
        // before reading it.
        idle();
        assertEquals("Dream", ((TextView) activity.findViewById(R.id.detail_name)).getText().toString());

        // opened from the list with FromGoUse CAMERA: apply goes to the camera with the group selected
        activity.findViewById(R.id.detail_apply).performClick();
        // Here the camera is started for a result and the activity stays open, unlike the
        // standalone detail below, which finishes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrismaCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3012, started.requestCode);
        // Apply stores the chosen group in the repository singleton before starting the camera.
        assertEquals("Dream", AppPayRepository.getInstance(activity).getSelectedGroup().groupName);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromDetailShowsListThenCloses() {
        AppPayMainActivity activity = start(listIntent());
        ((ViewGroup) activity.findViewById(R.id.apppay_groups)).getChildAt(1).performClick();
        idle();
        FilterDetailBuyFragment detail = findDetail(activity);
        assertFalse(detail.isHidden());

        // The detail's own back hides the fragment and returns to the list without finishing.
        activity.findViewById(R.id.detail_back).performClick();
        idle();
        assertTrue(detail.isHidden());
        assertFalse(activity.isFinishing());

        // With the list showing, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** An empty code does nothing; each confirmed code adds exchangeCoins to the kept total. */
    @Test
    public void redeemCodeAddsCoins() {
        AppPayMainActivity activity = start(listIntent());
        EditText code = (EditText) activity.findViewById(R.id.apppay_code);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        // Baseline count: a tip view is added to this container and removed again when dismissed.
        int children = container.getChildCount();

        // With the code field empty, no tip is added.
        activity.findViewById(R.id.apppay_redeem).performClick();
        assertEquals(children, container.getChildCount());

        code.setText("CODE100");
        activity.findViewById(R.id.apppay_redeem).performClick();
        // The tip is appended as the last child.
        View tip = container.getChildAt(container.getChildCount() - 1);
        assertTrue(tip instanceof FEncourageCoinsTipView);

        // Confirming removes the tip and adds the code's coins: 0 + 100 = 100, shown in both the
        // toast and the counter.
        tip.findViewById(R.id.coins_tip_exchange).performClick();
        assertNull(tip.getParent());
        assertEquals("You got 100 coins. You have 100 coins now.", ShadowToast.getTextOfLatestToast());
        assertEquals("Coins: 100", ((TextView) activity.findViewById(R.id.apppay_coins)).getText().toString());

        // closing the tip adds nothing
        activity.findViewById(R.id.apppay_redeem).performClick();
        // A new tip is the last child again; its close control removes it.
        container.getChildAt(container.getChildCount() - 1).findViewById(R.id.coins_tip_close).performClick();
        assertEquals(children, container.getChildCount());
        assertEquals("Coins: 100", ((TextView) activity.findViewById(R.id.apppay_coins)).getText().toString());
    }

    /** The detail from the home recommend list (802) applies into the camera and closes. */
    @Test
    public void detailAppliesIntoCamera() {
        PrismaMainActivity2 home = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        // Lets the home screen's list finish loading before row 2 is read.
        idle();
        ListView list = (ListView) home.findViewById(R.id.scrollgridview);
        ((RecommendRootListItemView) list.getAdapter().getView(2, null, list)).getItemsView().getChildAt(1).performClick();
        AppPayMainActivity activity = start(shadowOf(home).getNextStartedActivity());
        activity.findViewById(R.id.detail_apply).performClick();

        // A plain start here, not for a result as when the detail is opened from the list.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrismaCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("Dream", AppPayRepository.getInstance(activity).getSelectedGroup().groupName);
        // Finishes because it was opened as a standalone detail.
        assertTrue(activity.isFinishing());
    }

    /** EDIT and FINISH return the group id; an unknown FromGoUse falls back to CAMERA. */
    @Test
    public void applyFollowsFromGoUse() {
        // Both states return RESULT_OK with the group id and finish instead of starting anything.
        for (String state : new String[]{"EDIT", "FINISH"}) {
            AppPayMainActivity activity = start(detailIntent(group(7, false), state));
            activity.findViewById(R.id.detail_apply).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // A default of -1 makes a missing extra fail the check.
            assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("SelectedGroupId", -1));
            assertTrue(activity.isFinishing());
        }
        // An unrecognised state is handled like CAMERA: start the camera and stay open.
        AppPayMainActivity activity = start(detailIntent(group(7, false), "bogus"));
        activity.findViewById(R.id.detail_apply).performClick();
        assertEquals(PrismaCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    /** A group to buy gets billing's unpaid answer and nothing is applied, until billing says paid. */
    @Test
    public void groupToBuyIsNotAppliedUnpaid() {
        AppPayMainActivity activity = start(detailIntent(group(9, true), "FINISH"));
        // A group to buy shows the price of its SKU, a_all_unlock.
        assertEquals("$4.99", ((TextView) activity.findViewById(R.id.detail_price)).getText().toString());

        // Unpaid: billing's answer is shown as a toast, nothing starts and no result is set.
        activity.findViewById(R.id.detail_apply).performClick();
        assertEquals("Purchase not completed. The filters stay locked.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Marks the SKU paid, so the same click now applies under FINISH and returns id 9.
        AppPayFurtherHelpr.setPaidForTest("a_all_unlock", true);
        try {
            activity.findViewById(R.id.detail_apply).performClick();
            assertEquals(9, shadowOf(activity).getResultIntent().getIntExtra("SelectedGroupId", -1));
            assertTrue(activity.isFinishing());
        } finally {
            // Reset in finally, so a failed assertion cannot leave the SKU paid for other tests.
            AppPayFurtherHelpr.setPaidForTest("a_all_unlock", false);
        }
    }

    private static Intent listIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPayMainActivity.class);
        intent.putExtra("INTENT_SHOW_FLAG", "list");
        // The same CAMERA state the first test reaches through the home tile.
        intent.putExtra("FromGoUse", FilterUseGoState.CAMERA.toString());
        return intent;
    }

    private static Intent detailIntent(AppPayGroup group, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPayMainActivity.class);
        intent.putExtra("INTENT_SHOW_FLAG", "detail");
        // putExtra accepts the group only because AppPayGroup is Parcelable or Serializable.
        intent.putExtra("INTENT_DETAIL", group);
        intent.putExtra("FromGoUse", state);
        return intent;
    }

    private static AppPayGroup group(int id, boolean needBuy) {
        AppPayGroup group = new AppPayGroup();
        group.groupId = id;
        group.groupName = "Test";
        group.needBuy = needBuy;
        group.skuId = "a_all_unlock";
        // Borrows the first real group's filters, copied into a new list so the shared group's
        // list is not changed.
        group.filterInfos = new ArrayList<>(LocalFilterManager.getInstance().getGroups().get(0).filterInfos);
        return group;
    }

    private static AppPayMainActivity start(Intent intent) {
        AppPayMainActivity activity = Robolectric.buildActivity(AppPayMainActivity.class, intent).setup().get();
        // Runs the posts and fragment transactions queued during creation, so views are in place
        // when the test reads them.
        idle();
        return activity;
    }

    private static FilterDetailBuyFragment findDetail(AppPayMainActivity activity) {
        // Scans the attached fragments and returns null if no detail was ever added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterDetailBuyFragment) {
                return (FilterDetailBuyFragment) fragment;
            }
        }
        return null;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
