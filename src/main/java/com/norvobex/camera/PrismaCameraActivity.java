/*
 * Opens the camera screen for a result with a facing flag. On creation it copies the ad-removal
 * state and a fixed config value into static fields of PrismaHandleActivity. It also extends the
 * base preview sizing so the preview spans the screen width and the toolbar takes whatever height
 * is left below it.
 */
package com.norvobex.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.brinedor.ad.ApplicationState;
import com.norvobex.prismalib.camera.PrismaHandleActivity;

import unnamed.DisplayUtil;

public class PrismaCameraActivity extends PrismaCameraNoGpuActivity {

    /**
     * The facing flag travels as the "prisma_camera_facing" extra, and the result comes back to
     * the caller's onActivityResult under requestCode.
     */
    public static void startCamera(Activity context, boolean facing, int requestCode) {
        Intent intent = new Intent(context, PrismaCameraActivity.class);
        intent.putExtra("prisma_camera_facing", facing);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrismaHandleActivity.adRemoved = ApplicationState.isAdRemoved();
        PrismaHandleActivity.cameraConfigValue = 155;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Fits the preview to the screen width and gives the remaining height to the toolbar.
    @Override
    protected void adjustPreviewLayout(Camera.Size size) {
        super.adjustPreviewLayout(size);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels - DisplayUtil.dip2px(this, 0.0F);
        // This is the preview height when scaled to the full screen width, with the camera size's
        // width and height swapped. The double division keeps the fraction: width 1080 and a
        // 1920x1080 size give 1920.
        int imageHeight = (int) ((double) dm.widthPixels / size.height * size.width);

        int toolBarHeight = DisplayUtil.dip2px(this, 70.0F);
        FrameLayout.LayoutParams previewInfo = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
        FrameLayout.LayoutParams toolBarInfo = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        previewInfo.topMargin = 0;
        // Example: with screenHeight 2160, imageHeight 1440 and a 210 px toolbar, 1440 < 1950, so
        // the toolbar grows to fill the 720 px gap. Otherwise the preview keeps its full height
        // and the toolbar stays at 70 dp.
        if (imageHeight < screenHeight - toolBarHeight) {
            previewInfo.bottomMargin = screenHeight - imageHeight;
            toolBarInfo.height = screenHeight - imageHeight;
        }else {
            previewInfo.height = imageHeight;
            toolBarInfo.height = toolBarHeight;
        }

        toolbar.setLayoutParams(toolBarInfo);
        previewContainer.setLayoutParams(previewInfo);
    }
}
