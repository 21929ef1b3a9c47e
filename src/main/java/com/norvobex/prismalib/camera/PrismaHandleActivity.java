/*
 * Decodes the incoming image, turns a camera capture upright and shows it, then links the group
 * list and the filter list to each other. Picking an unlocked filter renders the original photo in
 * that style on a single background thread. applyRequest numbers each request so that only the
 * newest result reaches the screen. Saving compresses the shown bitmap, watermarked unless the
 * user turned the watermark off, hands the bytes to PhotoSaver and opens the share screen once
 * they are saved. decodePhoto is also used by the other screens for sampled decoding.
 */
package com.norvobex.prismalib.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.art.photo.cartoon.camera.R;
import com.brinedor.artstyle.ArtStyleRenderer;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.share.NewPhotoShareActivity;
import com.norvobex.paintlab.AppPayMainActivity;
import com.norvobex.paintlab.FilterUseGoState;
import com.norvobex.paintlab.LocalFilterManager;
import com.norvobex.paintlab.coollistview.CameraFilterGroupTextListView;
import com.norvobex.paintlab.coollistview.FilterRoundRecyclerview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppPayRepository;
import unnamed.FilterGroupItem;
import unnamed.FilterItem;
import unnamed.PhotoSaver;
import unnamed.PrefsHelper;
import unnamed.StorageUtil;

/**
 * The editor: shows the photo, the filter groups and their filters, paints the photo in the
 * picked filter's style, and saves the result for the share screen.
 */
public class PrismaHandleActivity extends FullscreenActivity implements View.OnClickListener {

    private static final String TAG = "PrismaHandleActivity";

    // The home screens send the image as EXTRA_IMAGE_URI, the camera as EXTRA_PHOTO_URI: one key.
    public static final String EXTRA_IMAGE_URI = "image_uri";
    public static final String EXTRA_PHOTO_URI = EXTRA_IMAGE_URI;
    public static final String EXTRA_TYPE = "input_type";
    public static final String EXTRA_INPUT_TYPE = EXTRA_TYPE;
    public static final String EXTRA_FROM_CAMERA = "from_camera";
    public static final String EXTRA_FROM_SHARE = "from_share";
    public static final String EXTRA_SHOW_BACK_EFFECTS = "show_back_effects";
    public static final String EXTRA_PREFER_LAYOUT_ALL = "prefer_layout_all";
    // One of the camera's codes 6, 3, 1, 8 (held up, left, right, down).
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_FRONT_CAMERA = "front_camera";

    // Set by the screens that open the editor.
    public static boolean adRemoved = false;
    public static int cameraConfigValue = 0;

    /**
     * Request code that tells the shop's answer apart in onActivityResult.
     */
    static final int REQUEST_SHOP = 3013;
    // Longest side the photo is decoded to.
    private static final int MAX_PHOTO_SIDE = 1280;

    private ImageView photoView;
    private View progressView;
    private CameraFilterGroupTextListView groupList;
    private FilterRoundRecyclerview filterList;

    /**
     * photo is the decoded original that every filter renders from; shownPhoto is what the screen
     * shows and what savePhoto writes.
     */
    private Bitmap photo;
    private Bitmap shownPhoto;
    // Only the newest filter request may show its result.
    private int applyRequest = 0;
    /**
     * One thread, so renders run one at a time in the order they were picked.
     */
    private final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uriString = intent.getStringExtra(EXTRA_IMAGE_URI);
        // Decoded to at most 1280 px on the longest side. A missing extra or an unreadable image
        // closes the screen before any layout is set.
        photo = uriString == null ? null : decodePhoto(this, Uri.parse(uriString), MAX_PHOTO_SIDE);
        if (photo == null) {
            Toast.makeText(this, R.string.photo_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The camera sends its orientation with a picked photo too; only its own capture is turned.
        if (intent.getBooleanExtra(EXTRA_FROM_CAMERA, false)) {
            // The orientation defaults to 1, which turnPhoto leaves unturned, though a
            // front-camera photo is still mirrored.
            photo = turnPhoto(photo, intent.getIntExtra(EXTRA_ORIENTATION, 1),
                    intent.getBooleanExtra(EXTRA_FRONT_CAMERA, false));
        }

        setContentView(R.layout.activity_prisma_handle);
        photoView = (ImageView) findViewById(R.id.handle_photo);
        progressView = findViewById(R.id.handle_progress);
        groupList = (CameraFilterGroupTextListView) findViewById(R.id.handle_group_list);
        filterList = (FilterRoundRecyclerview) findViewById(R.id.handle_filter_list);
        findViewById(R.id.handle_back).setOnClickListener(this);
        findViewById(R.id.handle_shop).setOnClickListener(this);
        findViewById(R.id.handle_save).setOnClickListener(this);
        showPhoto(photo);

        groupList.updateData();
        filterList.updateData();
        // A group picked in the group list moves the filter list to that group, and a group change
        // reported by the filter list is highlighted in the group list.
        groupList.setListener(new CameraFilterGroupTextListView.GroupSelectionListener() {
            @Override
            public void onGroupSelected(FilterGroupItem group) {
                filterList.selectItemByGroupName(group.name);
            }
        });
        filterList.setGroupChangeListener(new FilterRoundRecyclerview.GroupChangeListener() {
            @Override
            public void onGroupChanged(String groupName) {
                groupList.setGroupSelected(groupName);
            }
        });
        filterList.setCommonListener(new FilterRoundRecyclerview.ItemSelectionListener() {
            @Override
            public void onItemSelected(int index, FilterItem item, boolean reclick) {
                // A locked filter is not applied; its group is bought in the shop.
                if (!reclick && !item.isLockedFor(PrismaHandleActivity.this)) {
                    // reclick is true when the current filter is tapped again, which leaves the
                    // shown result as it is.
                    applyFilter(item.id);
                }
            }

            @Override
            public void onEmptyItemClicked() {
                // Bumping applyRequest makes any render still running drop its result, so the
                // original stays on screen.
                applyRequest++;
                showPhoto(photo);
            }
        });

        // A filter chosen before (the camera's "sourceId") wins over the home's "SelectedGroupId",
        // and that over a group chosen in the shop.
        int sourceId = intent.getIntExtra("sourceId", -1);
        int groupId = intent.getIntExtra("SelectedGroupId", -1);
        AppPayGroup sourceGroup = FilterItem.findGroup(sourceId);
        AppPayRepository repository = AppPayRepository.getInstance(this);
        AppPayGroup shopGroup = repository.getSelectedGroup();
        // The shop's choice is cleared as soon as it is read, so it applies to this one opening
        // only.
        repository.setSelectedGroup(null);
        // An id from the intent replaces the shop's choice even when no group has that id; in that
        // case startGroup is null.
        AppPayGroup startGroup = groupId != -1 ? findGroupById(groupId) : shopGroup;
        if (sourceGroup != null) {
            groupList.setGroupSelected(sourceGroup.groupName);
            filterList.setItemSelectedById(sourceId);
            filterList.scrolltoCurrentItem();
        } else if (startGroup != null) {
            // The filters scroll to the group from where they are shown, so only once laid out.
            final String groupName = startGroup.groupName;
            filterList.post(new Runnable() {
                @Override
                public void run() {
                    selectGroup(groupName);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running render and discards queued ones. A result already
        // posted to the UI thread is still checked against isFinishing.
        renderExecutor.shutdownNow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.handle_back) {
            finish();
        } else if (id == R.id.handle_save) {
            savePhoto();
        } else if (id == R.id.handle_shop) {
            Intent shopIntent = new Intent(this, AppPayMainActivity.class);
            // Opens the shop on its list page in EDIT mode, the mode in which it answers with a
            // group to apply.
            shopIntent.putExtra("INTENT_SHOW_FLAG", "list");
            shopIntent.putExtra("FromGoUse", FilterUseGoState.EDIT.toString());
            startActivityForResult(shopIntent, REQUEST_SHOP);
        }
    }

    /** The shop answers a group applied in EDIT mode with its "SelectedGroupId". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the shop without RESULT_OK or without data changes nothing, and so does
        // an id that matches no known group.
        if (requestCode == REQUEST_SHOP && resultCode == RESULT_OK && data != null) {
            AppPayGroup group = findGroupById(data.getIntExtra("SelectedGroupId", -1));
            if (group != null) {
                selectGroup(group.groupName);
            }
        }
    }

    /**
     * Linear search over LocalFilterManager's groups; returns the first group with the id, or null
     * when none matches.
     */
    private static AppPayGroup findGroupById(int groupId) {
        for (AppPayGroup group : LocalFilterManager.getInstance().getGroups()) {
            if (group.groupId == groupId) return group;
        }
        return null;
    }

    private void selectGroup(String groupName) {
        groupList.setGroupSelected(groupName);
        filterList.selectItemByGroupName(groupName);
    }

    /**
     * Every result shown on screen passes through here, so shownPhoto always matches the screen
     * and the progress view is hidden whenever a picture arrives.
     */
    private void showPhoto(Bitmap bitmap) {
        shownPhoto = bitmap;
        photoView.setImageBitmap(bitmap);
        progressView.setVisibility(View.GONE);
    }

    /** Renders the filter's model off the UI thread; a newer pick drops an older result. */
    private void applyFilter(int filterId) {
        // An id with no group, or with no matching filter in its group, is ignored without showing
        // progress.
        final AppPayItemInfo info = findFilter(filterId);
        if (info == null) {
            return;
        }
        // Example: picking A then B gives requests 1 and 2. If A finishes after B was picked, 1 !=
        // 2 and A's bitmap is dropped.
        final int request = ++applyRequest;
        progressView.setVisibility(View.VISIBLE);
        // Renders always start from the unfiltered original, so filters replace one another
        // instead of stacking.
        final Bitmap source = photo;
        renderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = ArtStyleRenderer.render(source, info.model);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isFinishing keeps a late result off a screen that is closing.
                        if (request == applyRequest && !isFinishing()) {
                            showPhoto(result);
                        }
                    }
                });
            }
        });
    }

    private void savePhoto() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Marked unless ads are removed and the settings' watermark switch is off.
        boolean marked = !adRemoved || PrefsHelper.getBoolean(this, "NEEDSHOWWATERMARK", true);
        (marked ? addWatermark(shownPhoto) : shownPhoto).compress(Bitmap.CompressFormat.JPEG, 95, out);
        // The file name comes from the current time in milliseconds, so separate saves get
        // separate files.
        final String path = StorageUtil.getStorageDir(this) + "/prisma_" + System.currentTimeMillis() + ".jpg";
        // savePhoto reports whether the write started. The callback's work is moved onto the UI
        // thread before the share screen is started.
        boolean started = PhotoSaver.getInstance(this).savePhoto(out.toByteArray(), path, new PhotoSaver.SaveCallback() {
            @Override
            public void onSaved() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent shareIntent = new Intent(PrismaHandleActivity.this, NewPhotoShareActivity.class);
                        shareIntent.putExtra(NewPhotoShareActivity.EXTRA_PHOTO_PATH, path);
                        startActivity(shareIntent);
                    }
                });
            }
        });
        // Only a save that could not be started is reported here.
        if (!started) {
            Toast.makeText(this, R.string.photo_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** A copy of the photo with the watermark a quarter of its width wide at the bottom right. */
    private Bitmap addWatermark(Bitmap src) {
        // Draws on a mutable ARGB_8888 copy, so the shown photo itself is not drawn on.
        Bitmap marked = src.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mark = BitmapFactory.decodeResource(getResources(), R.drawable.photo_watermark);
        int w = marked.getWidth();
        int h = marked.getHeight();
        // Keeps the mark's aspect ratio at a quarter of the photo's width, using integer math. A
        // 1000 px wide photo and a 200x50 mark give 250 * 50 / 200 = 62 px, drawn into (750,
        // h-62)-(1000, h).
        int markH = w / 4 * mark.getHeight() / mark.getWidth();
        new Canvas(marked).drawBitmap(mark, null, new Rect(w - w / 4, h - markH, w, h), null);
        return marked;
    }

    /**
     * Finds the filter's group by the filter id, then the filter inside that group by id; returns
     * null when either is missing.
     */
    private static AppPayItemInfo findFilter(int filterId) {
        AppPayGroup group = FilterItem.findGroup(filterId);
        if (group != null) {
            for (AppPayItemInfo info : group.filterInfos) {
                if (info.id == filterId) return info;
            }
        }
        return null;
    }

    /**
     * Decodes the image behind uri, halved until its longest side is at most maxSide. Null when
     * it can't be read.
     */
    public static Bitmap decodePhoto(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass only reads the size into outWidth and outHeight; no pixels are
            // allocated.
            decode(context, uri, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. With 4000x3000 and a maxSide of
            // 1280, the longest side goes 4000, 2000, then 1000 at sample 4, giving a 1000x750
            // bitmap.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (Exception e) {
            Log.w(TAG, "can't read " + uri, e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Opens a new stream on each call, because each of decodePhoto's two passes reads one
        // stream to the end.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Turns a camera photo upright. The camera's codes are EXIF orientations: 6 (held up) turns
     * 90° clockwise, 3 (left) 180°, 8 (down) 270°, 1 (right) not at all. The front camera's
     * sensor faces the other way, so its quarter turns go the other way round, and its picture is
     * mirrored like the preview the user saw. Other codes count as 1.
     */
    static Bitmap turnPhoto(Bitmap src, int orientation, boolean frontCamera) {
        // Example: code 6 gives one quarter turn, and from the front camera that becomes three.
        int quarters = orientation == 6 ? 1 : orientation == 3 ? 2 : orientation == 8 ? 3 : 0;
        if (frontCamera && quarters % 2 == 1) {
            quarters = 4 - quarters;
        }
        // Only an unturned back-camera photo is returned as it is; a front-camera photo is always
        // copied so that it can be mirrored.
        if (quarters == 0 && !frontCamera) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        // An odd number of quarter turns swaps width and height: a 400x300 photo turned once
        // becomes 300x400.
        int outW = quarters % 2 == 0 ? w : h;
        int outH = quarters % 2 == 0 ? h : w;
        // The turned picture has the same pixel count as the source, only laid out outW wide.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx, ny;
                if (quarters == 1) {
                    // One clockwise turn sends source (x, y) to column h-1-y, row x, so the
                    // top-left pixel lands top-right.
                    nx = h - 1 - y; ny = x;
                } else if (quarters == 2) {
                    nx = w - 1 - x; ny = h - 1 - y;
                } else if (quarters == 3) {
                    nx = y; ny = w - 1 - x;
                } else {
                    nx = x; ny = y;
                }
                if (frontCamera) {
                    // Mirroring after the turn flips each row of the turned picture left to right.
                    nx = outW - 1 - nx;
                }
                out[ny * outW + nx] = in[y * w + x];
            }
        }
        Bitmap turned = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        turned.setPixels(out, 0, outW, 0, 0, outW, outH);
        return turned;
    }
}
