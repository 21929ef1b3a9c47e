/*
 * Reads a file path from EXTRA_PHOTO_PATH and decodes a preview no longer than 1280 pixels on its
 * longest side. If the path is missing or the image can't be decoded, it shows a toast and closes.
 * Otherwise the share button wraps the file in a FileProvider content URI and offers it to other
 * apps through the chooser.
 */
package com.brinedor.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.art.photo.cartoon.camera.R;
import com.norvobex.prismalib.camera.FullscreenActivity;
import com.norvobex.prismalib.camera.PrismaHandleActivity;

import java.io.File;

/**
 * Shows the photo the editor saved and hands it to other apps through the share chooser.
 */
public class NewPhotoShareActivity extends FullscreenActivity implements View.OnClickListener {

    /**
     * Holds a plain file path, not a URI; onCreate turns it into a File.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";
    // Matches the FileProvider in the manifest.
    static final String FILE_AUTHORITY = "com.art.photo.cartoon.camera.fileprovider";
    private static final int MAX_PREVIEW_SIDE = 1280;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        // photoFile is only null on the failure path, which finishes before any click listener is
        // set, so onClick never sees null.
        photoFile = path == null ? null : new File(path);
        Bitmap bitmap = photoFile == null ? null
                : PrismaHandleActivity.decodePhoto(this, Uri.fromFile(photoFile), MAX_PREVIEW_SIDE);
        if (bitmap == null) {
            Toast.makeText(this, R.string.photo_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_share);
        ((ImageView) findViewById(R.id.share_photo)).setImageBitmap(bitmap);
        findViewById(R.id.share_back).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_back) {
            finish();
        } else if (v.getId() == R.id.share_button) {
            Uri uri = FileProvider.getUriForFile(this, FILE_AUTHORITY, photoFile);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app chosen in the chooser read this one content URI without the file itself
            // having to be readable to it.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.photo_share_title)));
        }
    }
}
