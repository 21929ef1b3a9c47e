/*
 * Follows a photo from the gallery selector through the editor PrismaHandleActivity to the saved
 * file and the share screen, and also covers the editor's failure path and its orientation rule.
 * Photos are made in code by png, a red-to-green gradient, so filtered output can be compared
 * pixel by pixel; NATIVE graphics mode gives bitmaps real pixels. Filters render off the main
 * thread, so waitForNewPhoto polls until a new bitmap shows with the progress view hidden. The
 * helpers read the selected group by text colour and the shown photo from the editor's image view.
 */
package com.norvobex.prismalib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.setting.SettingActivity;
import com.brinedor.share.NewPhotoShareActivity;
import com.norvobex.paintlab.LocalFilterManager;
import com.norvobex.paintlab.PrismaMainActivity2;
import com.norvobex.paintlab.coollistview.library.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import unnamed.AppPayRepository;
import unnamed.FilterItem;
import unnamed.FilterItemAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /** The home gallery tile opens the selector; the picked image opens the editor with it. */
    @Test
    public void galleryPickOpensEditor() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "a.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into MediaStore gives the content URI that the selector lists as its only
        // image.
        final Uri picked = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        final byte[] png = png(40, 20);
        // The supplier returns a new stream on each call, so the URI can be opened more than once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(png);
            }
        });

        PrismaMainActivity2 home = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.item_gallary).performClick();
        // The home waits for the selector's answer, so the for-result record is taken; its intent
        // routes receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();

        PrismaSinglePhotoSelectorActivity selector = Robolectric.buildActivity(PrismaSinglePhotoSelectorActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.selector_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector returns the picked content URI unchanged as the result data.
        assertEquals(picked, shadowOf(selector).getResultIntent().getData());

        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The home passes the URI on to the editor as a string extra.
        assertEquals(picked.toString(), edit.getStringExtra(PrismaHandleActivity.EXTRA_IMAGE_URI));
        // the group chosen in the shop is preselected; a picked photo is not turned, though the camera
        // sends its orientation with one too
        AppPayRepository.getInstance(context).setSelectedGroup(LocalFilterManager.getInstance().getGroups().get(2));
        edit.putExtra(PrismaHandleActivity.EXTRA_ORIENTATION, 6);
        PrismaHandleActivity editor = Robolectric.buildActivity(PrismaHandleActivity.class, edit).setup().get();
        // 40 is the unturned width; a 90 degree turn would give 20.
        assertEquals(40, shown(editor).getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Children 0 and 1 are padding, so child 4 is the group at index 2.
        assertTrue(isSelectedGroup((ViewGroup) editor.findViewById(R.id.handle_group_list), 4));

        // back out of the selector: cancelled, no data
        PrismaSinglePhotoSelectorActivity cancelled = Robolectric.buildActivity(PrismaSinglePhotoSelectorActivity.class).setup().get();
        cancelled.findViewById(R.id.selector_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** The camera's photo shows turned, its filter applied; another filter changes it; save -> share chooser. */
    @Test
    public void editorAppliesSavesAndShares() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File input = new File(context.getCacheDir(), "camphoto.bat");
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write(png(40, 20));
        }
        // The photo is marked as from the camera with orientation 6, so it is turned, and sourceId
        // 100140 preselects that filter.
        Intent intent = new Intent(context, PrismaHandleActivity.class)
                .putExtra(PrismaHandleActivity.EXTRA_PHOTO_URI, Uri.fromFile(input).toString())
                .putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, true)
                .putExtra(PrismaHandleActivity.EXTRA_ORIENTATION, 6)
                .putExtra("sourceId", 100140);
        PrismaHandleActivity editor = Robolectric.buildActivity(PrismaHandleActivity.class, intent).setup().get();
        RecyclerView filters = (RecyclerView) editor.findViewById(R.id.handle_filter_list);
        assertEquals(24, filters.getAdapter().getItemCount());

        // With null as before, the first shown bitmap counts once the progress view is hidden.
        Bitmap first = waitForNewPhoto(editor, null);
        // Orientation 6 turns 40x20 into 20x40.
        assertEquals(20, first.getWidth());
        // the turned photo's top right is the input's top left, painted by the preselected filter
        assertNotEquals(Color.rgb(255, 0, 60), first.getPixel(19, 0));

        idle();
        // Idling first binds the view holder before position 3 is clicked.
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        Bitmap second = waitForNewPhoto(editor, first);
        assertNotEquals(first.getPixel(19, 0), second.getPixel(19, 0));

        // a filter of a group that needs buying is not applied on a tap
        AppPayGroup locked = FilterItem.findGroup(((FilterItemAdapter) filters.getAdapter()).getItem(4).id);
        locked.needBuy = true;
        try {
            filters.findViewHolderForAdapterPosition(4).itemView.performClick();
            // No render starts: the progress view stays hidden and the very same bitmap object is
            // still shown.
            assertEquals(android.view.View.GONE, editor.findViewById(R.id.handle_progress).getVisibility());
            assertSame(second, shown(editor));
        } finally {
            locked.needBuy = false;
        }

        // the lists follow each other: filters scrolled into Dream select it; a tap on rhyme scrolls there
        ViewGroup groups = (ViewGroup) editor.findViewById(R.id.handle_group_list);
        ((LinearLayoutManager) filters.getLayoutManager()).scrollToPositionWithOffset(11, 0);
        // Position 11 is the item before Dream's first, which selects Dream, child 4.
        idle();
        assertTrue(isSelectedGroup(groups, 4));
        ((HListView) groups).performItemClick(groups.getChildAt(5), 5, 5);
        // Two seconds of clock let the scroll to rhyme settle before the last visible position is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((LinearLayoutManager) filters.getLayoutManager()).findLastVisibleItemPosition() >= 18);

        // the shop opened for a group returns its id; that group is selected
        editor.findViewById(R.id.handle_shop).performClick();
        Intent shop = shadowOf(editor).getNextStartedActivity();
        // "EDIT" marks the shop as opened from the editor; the editor then reads the group id from
        // the shop's result.
        assertEquals("EDIT", shop.getStringExtra("FromGoUse"));
        // Group id 3 is the third group, shown as child 4 after the two padding entries.
        shadowOf(editor).receiveResult(shop, Activity.RESULT_OK, new Intent().putExtra("SelectedGroupId", 3));
        idle();
        assertTrue(isSelectedGroup(groups, 4));

        editor.findViewById(R.id.handle_save).performClick();
        // Saving finishes off the main thread, so the share intent is waited for rather than
        // popped right away.
        Intent share = com.norvobex.camera.PrismaCameraTest.waitForStart(editor);
        File saved = new File(share.getStringExtra(NewPhotoShareActivity.EXTRA_PHOTO_PATH));
        try (FileInputStream in = new FileInputStream(saved)) {
            // FF D8 is the JPEG start-of-image marker, so the editor saved a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertMarked(saved.getPath(), shown(editor), true);

        NewPhotoShareActivity shareScreen = Robolectric.buildActivity(NewPhotoShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        // The share intent wraps an ACTION_SEND in a chooser; the stream goes out as a content
        // URI, not a file path.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // ads removed and the watermark switched off in settings: the editor opened from home saves no mark
        AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", true);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            ListView common = (ListView) settings.findViewById(R.id.listViewCommon);
            // Clicking item 0 of the common list switches the watermark off.
            common.performItemClick(common.getAdapter().getView(0, null, common), 0, 0);
            PrismaMainActivity2 home = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            home.findViewById(R.id.item_gallary).performClick();
            // Storage is granted, so the next started intent is the picker itself; the answer
            // hands back the earlier input file.
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(input)));
            PrismaHandleActivity plain = Robolectric.buildActivity(PrismaHandleActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            plain.findViewById(R.id.handle_save).performClick();
            String plainPath = com.norvobex.camera.PrismaCameraTest.waitForStart(plain).getStringExtra(NewPhotoShareActivity.EXTRA_PHOTO_PATH);
            assertMarked(plainPath, shown(plain), false);
        } finally {
            AppPayFurtherHelpr.setPaidForTest("a_water_ad_remove", false);
            // The editor's static adRemoved flag is reset too; without that it would outlast this
            // test.
            PrismaHandleActivity.adRemoved = false;
        }
    }

    /**
     * Weighted brightness from 0 to 255; white gives 255.
     */
    private static double luma(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }

    /** The saved photo's brightness matches the shown one within JPEG error, but for the white mark in the bottom-right corner. */
    private static void assertMarked(String path, Bitmap shown, boolean marked) throws Exception {
        byte[] jpeg = Files.readAllBytes(Paths.get(path));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int w = shown.getWidth();
        int h = shown.getHeight();
        assertEquals(w, saved.getWidth());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The mark is the right quarter of the width and a bottom band w/8 high. For a
                // 20x40 photo that is x 15 and over, and y 38 and over, since 20/8 = 2.
                boolean inMark = marked && x >= w - w / 4 && y >= h - w / 8;
                int expected = inMark ? Color.WHITE : shown.getPixel(x, y);
                int got = saved.getPixel(x, y);
                // JPEG keeps brightness per pixel, but blurs colour
                assertEquals(x + "," + y, luma(expected), luma(got), 32);
            }
        }
    }

    /** A URI that can't be read gives a message and closes the editor. */
    @Test
    public void unreadablePhotoFinishes() {
        // A file URI for a path that does not exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrismaHandleActivity.class)
                .putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, "file:///no/such/photo.jpg");
        PrismaHandleActivity editor = Robolectric.buildActivity(PrismaHandleActivity.class, intent).setup().get();
        // The editor gives up during setup, so it is already finishing when setup returns.
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.photo_load_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Codes 6/3/8 turn 90/180/270 degrees clockwise, 1 keeps it; the front camera turns the other way and mirrors. */
    @Test
    public void orientationTurn() {
        // 3x2, red top-left corner
        Bitmap src = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        src.setPixel(0, 0, Color.RED);

        // Code 1 returns the same instance, not a copy, which the == comparison checks.
        assertTrue(src == PrismaHandleActivity.turnPhoto(src, 1, false));
        // Code 6 turns 3x2 into 2x3, and the red corner moves from (0,0) to the top right, (1,0);
        // 180 degrees puts it at (2,1), and 270 at the bottom left, (0,2).
        assertCorner(PrismaHandleActivity.turnPhoto(src, 6, false), 2, 3, 1, 0);
        assertCorner(PrismaHandleActivity.turnPhoto(src, 3, false), 3, 2, 2, 1);
        assertCorner(PrismaHandleActivity.turnPhoto(src, 8, false), 2, 3, 0, 2);
        // front, held up: turned 270 (corner to bottom left), then mirrored to bottom right
        assertCorner(PrismaHandleActivity.turnPhoto(src, 6, true), 2, 3, 1, 2);
        // Front camera with code 1: no turn, only the mirror, so the corner moves to (2,0).
        assertCorner(PrismaHandleActivity.turnPhoto(src, 1, true), 3, 2, 2, 0);
    }

    /**
     * Checks the turned size and the pixel where the red corner is expected to land.
     */
    private static void assertCorner(Bitmap turned, int width, int height, int x, int y) {
        assertEquals(width, turned.getWidth());
        assertEquals(height, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(x, y));
    }

    /** A left-to-right red to green photo. */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // x * 6 stays within 0 to 255 for the widths used: x 39 gives red 21 and green
                // 234.
                bitmap.setPixel(x, y, Color.rgb(255 - x * 6, x * 6, 60));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 0xFFFF5500 is the text colour the tests read as selected.
     */
    private static boolean isSelectedGroup(ViewGroup groups, int index) {
        return ((TextView) groups.getChildAt(index).findViewById(R.id.group_item_text)).getCurrentTextColor() == 0xFFFF5500;
    }

    /**
     * Reads the bitmap behind the editor's image view; this assumes the view holds a
     * BitmapDrawable.
     */
    private static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.handle_photo)).getDrawable()).getBitmap();
    }

    /** The filter is rendered on the editor's thread; waits until a photo other than before shows. */
    private static Bitmap waitForNewPhoto(Activity editor, Bitmap before) throws InterruptedException {
        // Up to 300 tries about 10 ms apart, so roughly three seconds. A render counts only once
        // it shows a new bitmap object and the progress view has gone.
        for (int i = 0; i < 300; i++) {
            idle();
            Bitmap now = shown(editor);
            if (now != before && editor.findViewById(R.id.handle_progress).getVisibility() != android.view.View.VISIBLE) {
                return now;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no filter result");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
