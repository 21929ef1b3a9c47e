/*
 * Drives the home activity PrismaMainActivity2 under Robolectric, one fresh activity per test,
 * through clicks, key events, permission answers and delivered intents. Every test reads what the
 * home started from the shadow's queue of started intents. assertStarted pops the next intent and
 * checks its target class, so each started screen must be consumed in the order it was started, or
 * later checks see the wrong intent. pickPhoto chains the picker's result into the editor start.
 * idle drains the main looper so posted work has run before anything is asserted.
 */
package com.norvobex.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.ad.ApplicationState;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.brinedor.setting.SettingActivity;
import com.norvobex.camera.PrismaCameraActivity;
import com.norvobex.prismalib.camera.PrismaHandleActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.norvobex.web.TWebBrowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Pages switch, tiles reach their screens (after the permission), settings opens, opens are counted. */
    @Test
    public void homePagesTilesAndSettings() {
        // setup() runs create, start and resume; idling afterwards lets work the activity posted
        // on the main looper finish before the open count is read.
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        idle();
        // Robolectric gives each test fresh preferences, so this first build counts as open number
        // 1.
        assertEquals(1, PrefsHelper.getInt(activity, "appOpenedTimes", 0));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Each button moves the pager by one page: 0 to 1, then back to 0.
        activity.findViewById(R.id.layout_next_page).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.layout_prev_page).performClick();
        assertEquals(0, pager.getCurrentItem());

        // gallery asks for storage first, then opens the picker once granted
        activity.findViewById(R.id.item_gallary).performClick();
        // With no storage permission the click requests it with code 253 instead of starting the
        // picker. Robolectric also records the request as a started activity with the
        // request-permissions action, and that intent must be popped before assertStarted can
        // reach the picker.
        assertEquals(253, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Only a grant answered under the same code 253 starts the picker; the home tells its two
        // requests apart by code, 253 for storage and 254 for the camera.
        activity.onRequestPermissionsResult(253, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertStarted(activity, PrismaSinglePhotoSelectorActivity.class);

        activity.findViewById(R.id.item_camera).performClick();
        assertEquals(254, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(254, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Granting on the application shadow makes the next click pass the permission check and
        // start the camera directly, without a second request.
        grant(activity);
        activity.findViewById(R.id.item_camera).performClick();
        assertStarted(activity, PrismaCameraActivity.class);

        activity.findViewById(R.id.item_material).performClick();
        // The material tile opens the shop with show flag "list"; the recommend rows below open it
        // with "detail".
        assertEquals("list", assertStarted(activity, AppPayMainActivity.class).getStringExtra("INTENT_SHOW_FLAG"));

        activity.findViewById(R.id.btn_setting).performClick();
        assertStarted(activity, SettingActivity.class);

        // A second build in the same test is another app open; the counter lives in shared
        // preferences, so the first activity's context reads 2.
        Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        assertEquals(2, PrefsHelper.getInt(activity, "appOpenedTimes", 0));
    }

    /** Back once shows the toast, again within two seconds finishes; after two seconds it starts over. */
    @Test
    public void doubleBackExits() {
        // The first back press only arms the exit and shows the toast.
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        back(activity);
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // idleFor moves Robolectric's clock 2100 ms, past the two-second window, so the next press
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(activity);
        assertFalse(activity.isFinishing());
        // No time passes between these two presses, so the second falls inside the window and
        // finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** Under 20 MB free on the storage, the home screen warns at start; with room, it doesn't. */
    @Test
    public void lowDiskDialog() {
        // The default storage has room, so no dialog appears at start.
        Robolectric.buildActivity(PrismaMainActivity2.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A storage path on no volume has no usable space.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no-such-volume"));
        // The space check runs during setup, so a new activity has to be built after the storage
        // path changes.
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        // getLatestAlertDialog is process-wide, so it returns the dialog this second activity
        // showed.
        assertEquals(activity.getString(R.string.low_disk_space),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The shipped rows show, and each kind of item opens its target. */
    @Test
    public void recommendRowsOpenTheirTargets() {
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        // Permissions are granted first so item clicks reach their targets without permission
        // requests in between.
        grant(activity);
        idle();
        ListView list = (ListView) activity.findViewById(R.id.scrollgridview);
        // The adapter holds one entry more than the three shipped rows; click uses adapter
        // positions, so rows 1 to 3 are the shipped ones.
        assertEquals(1 + 3, list.getAdapter().getCount());

        // A camera item passes its filter id to the camera as a string extra, here "100119".
        click(list, 1, 0);
        Intent camera = assertStarted(activity, PrismaCameraActivity.class);
        assertEquals("100119", camera.getStringExtra("sourceId"));

        // 801: the filter it names, or with none, its group (Dream, not the first), reaches the editor
        click(list, 2, 0);
        // The editor gets the filter id as an int extra, while the camera above got a string.
        assertEquals(100140, pickPhoto(activity).getIntExtra("sourceId", -1));
        // Item 2 names no filter, so the home falls back to its group, sent as SelectedGroupId 3.
        click(list, 2, 2);
        Intent edit = pickPhoto(activity);
        assertEquals(3, edit.getIntExtra("SelectedGroupId", -1));
        PrismaHandleActivity editor = Robolectric.buildActivity(PrismaHandleActivity.class, edit).setup().get();
        // Two seconds of clock let the editor's delayed group selection run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup groups = (ViewGroup) editor.findViewById(R.id.handle_group_list);
        // Children 0 and 1 of the group list are padding, so child 4 is the third group, Dream;
        // 0xFFFF5500 is the text colour the tests read as selected.
        assertEquals(0xFFFF5500, ((TextView) groups.getChildAt(4).findViewById(R.id.group_item_text)).getCurrentTextColor());

        // A group item opens the shop with show flag "detail" and the whole group serialized in
        // the intent.
        click(list, 2, 1);
        Intent detail = assertStarted(activity, AppPayMainActivity.class);
        assertEquals("detail", detail.getStringExtra("INTENT_SHOW_FLAG"));
        assertEquals("Dream", ((AppPayGroup) detail.getSerializableExtra("INTENT_DETAIL")).groupName);

        // A web item opens the in-app browser and passes the store address as webUriString.
        click(list, 3, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.art.photo.cartoon.camera",
                assertStarted(activity, TWebBrowActivity.class).getStringExtra("webUriString"));

        click(list, 3, 1);
        // A scheme item starts an implicit ACTION_VIEW intent with no component, so assertStarted
        // cannot check it; the action and data are read directly instead.
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals("market://details?id=com.art.photo.cartoon.camera", scheme.getDataString());
    }

    /** Push deep links reach the running home: 701 opens the camera with the filter, 702 the gallery for the group; other types do nothing. */
    @Test
    public void pushDeepLinks() throws Exception {
        // The controller is kept so that newIntent can deliver pushes to this same running
        // activity.
        ActivityController<PrismaMainActivity2> controller = Robolectric.buildActivity(PrismaMainActivity2.class).setup();
        PrismaMainActivity2 activity = controller.get();
        grant(activity);
        // singleTask launch mode is what routes a push into the running home through onNewIntent;
        // checking the manifest shows that the newIntent calls below match real delivery.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, PrismaMainActivity2.class), 0).launchMode);

        // Ids arrive as strings; groupId "2" reaches the camera as the int 2, and selectedID is
        // passed on unchanged as sourceId.
        controller.newIntent(new Intent().putExtra("type", 701).putExtra("groupId", "2").putExtra("selectedID", "100141"));
        Intent camera = assertStarted(activity, PrismaCameraActivity.class);
        assertEquals("100141", camera.getStringExtra("sourceId"));
        assertEquals(2, camera.getIntExtra("SelectedGroupId", -1));

        // For 702, selectedID is the group id, here 4, and it reaches the editor through the
        // gallery picker.
        controller.newIntent(new Intent().putExtra("type", 702).putExtra("selectedID", "4"));
        assertEquals(4, pickPhoto(activity).getIntExtra("SelectedGroupId", -1));

        // A 701 push without groupId starts nothing, and neither does the unknown type 703, so one
        // null check covers both.
        controller.newIntent(new Intent().putExtra("type", 701).putExtra("selectedID", "100141"));
        controller.newIntent(new Intent().putExtra("type", 703).putExtra("groupId", "0").putExtra("selectedID", "1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** With ads removed (a test's own purchase) the header fills the screen with no list rows, and page two is hidden. */
    @Test
    public void adsRemovedShowsHeaderOnly() {
        // The paid flag is static, so the finally block resets it and later tests see an unpaid
        // app.
        AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", true);
        try {
            PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
            idle();
            ViewGroup home = (ViewGroup) activity.findViewById(R.id.homepageview);
            // Child 1 of the home page view is the header filling the screen.
            assertTrue(home.getChildAt(1) instanceof RecommendHeadView);
            // With ads removed the list gets no adapter at all, not an empty one.
            assertNull(((ListView) activity.findViewById(R.id.scrollgridview)).getAdapter());
            // The next-page button is gone, so page two can't be reached.
            assertEquals(View.GONE, activity.findViewById(R.id.layout_next_page).getVisibility());
        } finally {
            AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", false);
        }
    }

    /** The remove-ads dialog: buying answers unpaid and closes it; details opens the shop list. */
    @Test
    public void removeAdsDialog() {
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        // On this home the remove-ads button opens a dialog first, rather than buying directly as
        // the older home does.
        activity.findViewById(R.id.btn_buy_ad).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The purchase never confirms, so the dialog answers with the unpaid toast and closes
        // itself.
        dialog.findViewById(R.id.dialog_btn_ad).performClick();
        assertEquals(activity.getString(R.string.shop_purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(ApplicationState.isAdRemoved());

        activity.findViewById(R.id.btn_buy_ad).performClick();
        // Each press builds a new dialog, and getLatestDialog returns the newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_detail).performClick();
        assertStarted(activity, AppPayMainActivity.class);
    }

    /**
     * Builds a fresh row view from the adapter rather than finding one on screen, so any row can
     * be clicked; item is the child index inside the row's items view. The row is never attached
     * to the window, so the click works only through the item's click listener.
     */
    private static void click(ListView list, int row, int item) {
        ListAdapter adapter = list.getAdapter();
        RecommendRootListItemView view = (RecommendRootListItemView) adapter.getView(row, null, list);
        view.getItemsView().getChildAt(item).performClick();
    }

    /** Answers the gallery picker the home started with a photo; returns the editor's intent. */
    private static Intent pickPhoto(PrismaMainActivity2 activity) {
        // Popping the picker intent here also yields the exact intent that receiveResult needs to
        // route the answer.
        Intent picker = assertStarted(activity, PrismaSinglePhotoSelectorActivity.class);
        // An 8x8 bitmap written to the cache directory as PNG gives the editor a file URI it can
        // read.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "picked.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Rethrowing as AssertionError keeps the helper free of a throws clause and fails the
            // test with the cause attached.
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return assertStarted(activity, PrismaHandleActivity.class);
    }

    /**
     * Consumes the next started intent; if nothing was started, intent is null and the call fails
     * at getComponent.
     */
    private static Intent assertStarted(PrismaMainActivity2 activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Grants both permissions on the application shadow, so later checks pass without any request
     * being made.
     */
    private static void grant(PrismaMainActivity2 activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Calls onKeyDown directly instead of dispatching the event, so only the activity's own key
     * handling runs.
     */
    private static void back(PrismaMainActivity2 activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Runs everything that is due now on the main looper without moving the clock; delayed work
     * needs idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
