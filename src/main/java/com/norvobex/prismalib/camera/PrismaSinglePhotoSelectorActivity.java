/*
 * Queries the media store once, at creation, for every image id, newest added first, and stores
 * each as a content URI in photos; a grid position indexes that list. Grid cells show thumbnails
 * decoded on one background thread and kept in an LRU cache. A tag on each cell ties a finished
 * decode to the URI the cell shows at that moment.
 */
package com.norvobex.prismalib.camera;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.art.photo.cartoon.camera.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DisplayUtil;

/**
 * Lets the user pick one image of the device's gallery, newest first. Returns its content URI as
 * the result data with RESULT_OK; back returns RESULT_CANCELED.
 */
public class PrismaSinglePhotoSelectorActivity extends FullscreenActivity {

    /**
     * Cell height in dp. Converted to pixels, it is also the longest side that thumbnail decoding
     * aims for.
     */
    private static final int THUMB_DP = 120;

    private final ArrayList<Uri> photos = new ArrayList<>();
    /**
     * Holds at most 60 thumbnails, counted as entries because sizeOf is not overridden; the least
     * recently used one is dropped first.
     */
    private final LruCache<Uri, Bitmap> thumbs = new LruCache<>(60);
    private final ExecutorService thumbExecutor = Executors.newSingleThreadExecutor();
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so that leaving by back, or by any finish without a pick, reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_photo_selector);
        thumbSize = DisplayUtil.dpToPx(this, THUMB_DP);
        loadPhotos();

        GridView grid = (GridView) findViewById(R.id.selector_grid);
        grid.setEmptyView(findViewById(R.id.selector_empty));
        grid.setAdapter(new ThumbAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes photos directly, because the adapter mirrors that list.
                setResult(RESULT_OK, new Intent().setData(photos.get(position)));
                finish();
            }
        });
        findViewById(R.id.selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thumbnail thread and discards queued decodes.
        thumbExecutor.shutdownNow();
    }

    private void loadPhotos() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is read; sorting by DATE_ADDED descending puts the newest image first.
        Cursor cursor = getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows its empty view.
        if (cursor == null) {
            return;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                // Appending each id to the images collection URI gives that image's own content
                // URI.
                photos.add(ContentUris.withAppendedId(images, cursor.getLong(idColumn)));
            }
        } finally {
            cursor.close();
        }
    }

    class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Thumbnails are decoded off the UI thread; a recycled cell ignores a late one. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(PrismaSinglePhotoSelectorActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final Uri uri = photos.get(position);
            final ImageView target = cell;
            // The tag records which URI the cell stands for now; a later getView for another
            // position overwrites it.
            target.setTag(uri);
            Bitmap thumb = thumbs.get(uri);
            // On a cache miss this sets null, which clears a recycled cell's old thumbnail until
            // the new one arrives.
            target.setImageBitmap(thumb);
            if (thumb == null) {
                thumbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode returns null and is not cached, so the cell stays empty
                        // and the next getView tries again.
                        final Bitmap bitmap = PrismaHandleActivity.decodePhoto(PrismaSinglePhotoSelectorActivity.this, uri, thumbSize);
                        if (bitmap == null) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cached on the UI thread even when the cell has moved on, so
                                // scrolling back shows the thumbnail at once.
                                thumbs.put(uri, bitmap);
                                if (uri.equals(target.getTag())) {
                                    target.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                });
            }
            return target;
        }
    }
}
