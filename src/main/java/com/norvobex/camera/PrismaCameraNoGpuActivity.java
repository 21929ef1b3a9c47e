/*
 * Runs a full-screen photo screen on the legacy android.hardware.Camera API: it shows a live
 * preview, takes a photo or lets the user pick one from the gallery, and opens
 * PrismaHandleActivity with the photo's URI. onCreate picks the starting camera by the facing
 * asked for in the intent and wires the buttons. onResume registers the sensors, adds a fresh
 * PreviewView and opens the camera; PreviewView.setCamera sets sizes, flash and focus and starts
 * the preview. onPause releases the camera and removes that view. A capture runs onCaptureClicked,
 * requestCapture (guarded by captureInProgress), takePicture, savePicture, then
 * openHandleActivity, which also passes the device orientation that the accelerometer and
 * magnetometer listeners keep updating.
 */
package com.norvobex.camera;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.art.photo.cartoon.camera.R;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.FotoAdFactory;
import com.norvobex.prismalib.camera.FullscreenActivity;
import com.norvobex.prismalib.camera.PrismaHandleActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.PictureSizes;
import unnamed.PhotoSaver;
import unnamed.StorageUtil;
import unnamed.SessionReporter;

public class PrismaCameraNoGpuActivity extends FullscreenActivity implements View.OnClickListener {
    /**
     * Intent extra key read into soundOn in onCreate, with default true; soundOn picks the shutter
     * callback in getShutterCallback.
     */
    public static String soundOnOffKey = "SOUND_ON_OFF";
    /**
     * Intent extra key read into useFillLight, with default true; configureCamera uses it to
     * choose between chooseSize and PictureSizes for the picture size.
     */
    public static String captureInfoKey = "IsOneCaptureInfoB";
    Camera camera;
    protected FrameLayout previewContainer;
    private ImageButton captureButton;
    int cameraCount;
    private ImageView flashButton;
    protected RelativeLayout toolbar;
    protected ImageView libraryButton;
    /**
     * Index passed to Camera.open. onCreate sets it from the camera's facing, and switchCamera
     * advances it modulo cameraCount.
     */
    int cameraIndex = 0;
    private ImageView focusView;
    private ImageView backButton;
    private ImageView waitView;
    private android.view.View switchButton;
    SensorEventListener lightListener;
    private View fillLightView;
    /**
     * When true, takePicture shows fillLightView before the shot; onCreate sets it false.
     */
    private boolean fillLightOn;
    private float lightLevel;
    private PreviewView preview;

    int sourceId = -1;
    private FrameLayout noTouchContainer;
    /**
     * Set by the facing search in onCreate and toggled by switchCamera; sent as EXTRA_FRONT_CAMERA
     * for photos taken here.
     */
    private boolean frontFacing=false;

    private boolean soundOn = true;

    private android.app.AlertDialog permissionDialog;
    private SensorManager sensorManager;
    private Sensor lightSensor;

    private boolean useFillLight;

    private static String TAG = "PrismaCameraNoGpuActivity";
    /**
     * flashModes and flashIcons are parallel arrays indexed by flashIndex, in the order off, on,
     * auto; PreviewView keeps the same order so its flashState maps to the same mode.
     */
    private String[] flashModes = new String[]{Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
    private int[] flashIcons = new int[]{R.drawable.btn_prisma_flash_off, R.drawable.btn_prisma_flash_on, R.drawable.btn_prisma_flash_auto};
    int flashIndex = 0;

    /**
     * A final int with a constant initializer, so it can serve as the case label in
     * onActivityResult; it matches the gallery selector started by openPhotoSelector.
     */
    public final int photoRequestCode = 1243;

    private int pendingFlag = 0;

    /**
     * The library button goes through the storage permission check, which either opens the
     * selector now or asks for permission first.
     */
    private View.OnClickListener libraryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkStoragePermission();
        }
    };

    /**
     * The body does nothing, but the listener makes noTouchContainer clickable, so while it is
     * visible during a capture it takes the taps instead of the controls beneath it.
     */
    private View.OnClickListener noTouchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * On ACTION_DOWN, and only while continuous focus has not set focusSet, moves focusView to the
     * touch point as an offset from the container's centre. Example: container 1080x1440,
     * focusView 135 tall, touch at (700, 900): x = 700 - 540 = 160 and y = 900 - 720 - 67 = 113,
     * then the top margin is lowered by half of 45dp.
     */
    private View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX() - previewContainer.getWidth() / 2;
            int y = (int) event.getY() - previewContainer.getHeight() / 2 - focusView.getHeight() / 2;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!focusSet) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) focusView.getLayoutParams();
                        params.leftMargin = x;
                        params.topMargin = y - DisplayUtil.dpToPx(PrismaCameraNoGpuActivity.this, 45) / 2;
                        focusView.setLayoutParams(params);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the container's own touch handling
            // still runs.
            return false;
        }
    };

    /**
     * Degrees from getDisplayOrientation, applied to the camera with setDisplayOrientation.
     */
    int displayOrientation = 0;
    /**
     * Lets only one takePicture run at a time; resetCaptureState clears it after a failed save or
     * in onResume.
     */
    private boolean captureInProgress = false;
    private boolean unusedFlag = false;
    private volatile boolean volatileFlag = false;
    MediaPlayer mediaPlayer = null;
    /**
     * Set by enableContinuousFocus once continuous-picture focus is applied; after that, taps no
     * longer move focusView.
     */
    private boolean focusSet = false;
    private boolean continuousFocus = true;


    @Override
    public void onBackPressed() {
        // The base call runs first, and then the window's brightness override is cleared.
        super.onBackPressed();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands screen brightness back to the system setting.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AdManager", "Lcom/norvobex/camera/PrismaCameraNoGpuActivity;--->onCreate(Landroid/os/Bundle;)V");
        super.onCreate(savedInstanceState);
        resumeAdEnabled = false;
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_prisma_nogpu);
        String sourceIdStr = getIntent().getStringExtra("sourceId");

        // sourceId stays -1 when the extra is missing or empty; a non-numeric value makes parseInt
        // throw out of onCreate.
        if (!"".equals(sourceIdStr) && sourceIdStr != null) {
            sourceId = Integer.parseInt(sourceIdStr);
        }

        soundOn = getIntent().getBooleanExtra(soundOnOffKey, true);

        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        boolean isFrontFacingFirst = getIntent().getBooleanExtra("prisma_camera_facing", false);
        // Takes the first camera whose facing matches the request and stops there. If none
        // matches, cameraIndex stays 0 and frontFacing keeps the value set by the last camera
        // checked. Example with [back, front] and a front request: i=0 sets frontFacing false,
        // then i=1 sets cameraIndex 1 and frontFacing true.
        for (int i = 0; i < cameraCount; i++) {
            try {
                Camera.getCameraInfo(i, camInfo);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                Log.d("AdManager", "Lcom/norvobex/prismalib/camera/PrismaCameraNoGpuActivity;-->e()V----0000");
                // A failed getCameraInfo shows the dialog, which is built only once, and the loop
                // goes on with camInfo as it was.
                showPermissionDialog();
            }
            if (!isFrontFacingFirst) {
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraIndex = i;
                    frontFacing = false;
                    break;
                } else {
                    frontFacing =true;
                }
            } else {
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraIndex = i;
                    frontFacing = true;
                    break;
                } else {
                    frontFacing = false;
                }
            }
        }
        fillLightOn = false;
        waitView = (ImageView) findViewById(R.id.img_wait_take_photo);

        toolbar = (RelativeLayout) findViewById(R.id.capturePhoto_toolbar);
        focusView = (ImageView) findViewById(R.id.img_touch_focus);
        libraryButton = (ImageView) findViewById(R.id.button_from_library);
        fillLightView = findViewById(R.id.view_filllight_use);
        fillLightView.setVisibility(View.INVISIBLE);
        flashButton = (ImageView) findViewById(R.id.img_flash_camera);
        flashButton.setOnClickListener(this);

        switchButton = findViewById(R.id.img_switch_camera);
        switchButton.setOnClickListener(this);
        captureButton = (ImageButton) findViewById(R.id.button_capture);
        captureButton.setOnClickListener(this);
        previewContainer = (FrameLayout) findViewById(R.id.surfaceViewcontainer);
        previewContainer.setOnTouchListener(focusTouchListener);

        // With fewer than two cameras, switching is impossible, so the switch button is removed
        // and the flash button is anchored to the right with a 10dp margin.
        if (cameraCount < 2) {
            switchButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dpToPx(this, 10);
            params.gravity = Gravity.RIGHT;
            flashButton.setLayoutParams(params);
        }
        useFillLight = getIntent().getBooleanExtra(captureInfoKey, true);

        backButton = (ImageView) findViewById(R.id.img_back_camera);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Kept hidden until onCaptureClicked shows it; resetCaptureState hides it again.
        noTouchContainer = (FrameLayout) findViewById(R.id.no_touch_container);
        noTouchContainer.setVisibility(View.GONE);
        noTouchContainer.setOnClickListener(noTouchClickListener);
        libraryButton.setOnClickListener(libraryClickListener);

        SessionReporter.getInstance(getApplicationContext()).report(getApplicationContext());
    }

    /**
     * The picked image returns through onActivityResult under photoRequestCode.
     */
    private void openPhotoSelector() {
        startActivityForResult(new Intent(this, PrismaSinglePhotoSelectorActivity.class), photoRequestCode);
    }

    /**
     * Before API 23 there are no runtime permissions, so the selector opens directly. Returns
     * false only when a request was issued; onRequestPermissionsResult then opens the selector if
     * the user grants it.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openPhotoSelector();
        } else {
            int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                // Request code 253 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 253);
                hasPermission = false;
            } else {
                openPhotoSelector();
            }
        }
        return hasPermission;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 253: {
                // An empty result array, for example from an interrupted request, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoSelector();

                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not consulted here; a result opens the edit screen only when its intent
        // carries a data URI, as a non-camera photo with frontCamera false.
        switch (requestCode) {
            case photoRequestCode:

                if (null != data) {
                    Uri uri = data.getData();

                    if (null != uri) {
                        String photoUriString = uri.toString();

                        if (photoUriString != null) {
                            openHandleActivity(photoUriString, false,false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the dialog only while permissionDialog is null, so repeated failures show
     * one dialog. Its button clears the field, opens this app's details page in system settings
     * and finishes the activity. A cancel by outside touch leaves the field set, so later calls
     * show nothing.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new android.app.AlertDialog.Builder(this).create();
            permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            permissionDialog.setCanceledOnTouchOutside(true);
            permissionDialog.setCancelable(true);
            permissionDialog.show();
            LinearLayout customDialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hint_dialog_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The content view is set after show() because an AlertDialog builds its own layout
            // when first shown, which would replace a view set earlier.
            permissionDialog.setContentView(customDialogView, params);
            Button button = (Button) customDialogView.findViewById(R.id.surebutton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensors are registered here and unregistered in onPause, so they run only while the
        // screen is in front.
        registerSensors();
        // Clears any capture lock left from before, such as one from a photo that was handed to
        // the edit screen.
        resetCaptureState();
        // A new preview view is added on every resume because onPause removes the old one once it
        // has released the camera.
        preview = new PreviewView(this);
        previewContainer.addView(preview);
        try {
            // Camera.open throws when the camera is in use or access is denied. Every such failure
            // lands in the catch, which shows the permission dialog, releases a camera already
            // opened and leaves camera null.
            camera = Camera.open(cameraIndex);
            boolean isfront = isFrontCamera(cameraIndex);
            // setCamera configures parameters and starts the preview before the display
            // orientation is set below.
            preview.setCamera(camera);
            if (isfront) {
                displayOrientation = getDisplayOrientation(cameraIndex);
            } else {
                displayOrientation = getDisplayOrientation(cameraIndex);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    camera.setDisplayOrientation(displayOrientation);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } else {
                // On releases before API 14 the preview is stopped around setDisplayOrientation
                // and started again after it.
                camera.stopPreview();
                try {
                    camera.setDisplayOrientation(displayOrientation);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                camera.startPreview();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("AdManagerError----", String.valueOf(e.getMessage()));
            Log.d("AdManager", "Lcom/norvobex/prismalib/camera/PrismaCameraNoGpuActivity;-->e()V----0000");
            showPermissionDialog();
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static flag is true from onStart until onStop, while this activity is visible.
        FotoAdFactory.entercamera = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        FotoAdFactory.entercamera = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterSensors();


        // Releasing in onPause frees the camera for other apps; the finally block repeats the
        // clearing so that a throw part way still leaves camera and preview null for the next
        // onResume.
        if (camera != null) {
            try {
                preview.setCamera(null);
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                previewContainer.removeView(preview);
                preview = null;

            } catch (Exception exc) {

                Crashlytics.logException(exc);
            } finally {
                camera = null;
                previewContainer.removeView(preview);
                preview = null;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each tap advances the flash index, for example 2 -> (2 + 1) % 3 = 0 (off), updates the
        // icon and camera mode, and mirrors the index into the preview so configureCamera applies
        // the same mode after a resume or a switch.
        if (v.getId() == R.id.img_flash_camera) {
            FlurryAgent.logEvent("camera_flash_click");
            if (camera != null) {
                try {
                    Camera.Parameters params = camera.getParameters();
                    flashIndex = (flashIndex + 1) % 3;
                    flashButton.setImageResource(flashIcons[flashIndex]);
                    params.setFlashMode(flashModes[flashIndex]);
                    camera.setParameters(params);
                    preview.setFlashState(flashIndex);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    Crashlytics.logException(exc);
                }
            }
        } else if (v.getId() == R.id.button_capture) {
            FlurryAgent.logEvent("camera_capture_click");
            onCaptureClicked();
        } else if (v.getId() == R.id.img_switch_camera) {
            FlurryAgent.logEvent("camera_switch_click");
           // A failure to open the next camera while switching is treated like a denied camera and
           // shows the permission dialog.
           try{
            switchCamera();}catch (Exception e){
               Crashlytics.logException(e);
               e.printStackTrace();
               Log.d("AdManager", "Lcom/norvobex/prismalib/camera/PrismaCameraNoGpuActivity;-->e()V----0000");
               showPermissionDialog();
           }
        }
    }

    /**
     * The held camera is stopped, detached and released before the next one is opened, since the
     * legacy API generally refuses a second open while one is held. cameraIndex is advanced only
     * after Camera.open succeeds, so a failed open leaves the index unchanged and camera null.
     * Example with two cameras: index 1 becomes (1 + 1) % 2 = 0.
     */
    private void switchCamera() {
        if (camera != null) {
            camera.stopPreview();
            preview.setCamera(null);
            camera.release();
            camera = null;
        }
        camera = Camera.open((cameraIndex + 1) % cameraCount);
        // frontFacing is flipped, not read back from the camera; with one back and one front
        // camera the two agree.
        frontFacing = !frontFacing;
        cameraIndex = (cameraIndex + 1) % cameraCount;
        boolean isfront = isFrontCamera(cameraIndex);
        if (isfront) {
            displayOrientation = getDisplayOrientation(cameraIndex);
        } else {
            displayOrientation = getDisplayOrientation(cameraIndex);
        }
        // Passes the new camera through setCamera, which reconfigures it and restarts the preview.
        preview.switchCamera(camera);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                camera.setDisplayOrientation(displayOrientation);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else {
            camera.stopPreview();
            try {
                camera.setDisplayOrientation(displayOrientation);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            camera.startPreview();
        }

    }


    /**
     * Sizes the preview container and toolbar for a portrait screen. The camera size is landscape,
     * so its width becomes the on-screen height. Example taking 3 px per dp on 1080x1920 with size
     * 800x600: displayHeight = 1920 - 132 = 1788 and previewHeight = 1080 / 600 * 800 = 1440.
     * Since 1440 < 1788 - 210, the preview gets a 348 bottom margin and the toolbar a height of
     * 348.
     */
    protected void adjustPreviewLayout(Camera.Size previewSize) {
        DisplayMetrics dms = getResources().getDisplayMetrics();
        int displayHeight = dms.heightPixels - DisplayUtil.dpToPx(this, 44);

        int previewHeight = (int) ((double) dms.widthPixels / previewSize.height * previewSize.width);
        int toolbarHeight = DisplayUtil.dpToPx(this, 70);
        FrameLayout.LayoutParams previewLayout = (android.widget.FrameLayout.LayoutParams) previewContainer.getLayoutParams();
        FrameLayout.LayoutParams toolbarLayout = (android.widget.FrameLayout.LayoutParams) toolbar.getLayoutParams();
        if (previewHeight < displayHeight - toolbarHeight) {
            previewLayout.bottomMargin = displayHeight - previewHeight;
            toolbarLayout.height = displayHeight - previewHeight;
        } else {
            previewLayout.height = previewHeight;
            toolbarLayout.height = toolbarHeight;
        }


        toolbar.setLayoutParams(toolbarLayout);
        previewContainer.setLayoutParams(previewLayout);

        // Centres the 45dp library button within the left quarter of the screen. Example: (540 -
        // 240) / 2 = 150 px from the left edge at 3 px per dp.
        int margin = (dms.widthPixels / 2 - DisplayUtil.dpToPx(this, 80)) / 2;
        RelativeLayout.LayoutParams libraryLayout = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(this, 45), DisplayUtil.dpToPx(this, 45));
        libraryLayout.leftMargin = margin;
        libraryLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        libraryLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        libraryButton.setLayoutParams(libraryLayout);
    }


    private void requestCapture() {
        // A tap while a capture is in flight, or with no camera open, does nothing here;
        // noTouchContainer, already shown by onCaptureClicked, stays up until resetCaptureState
        // runs.
        if (camera != null && !captureInProgress) {
            captureInProgress = true;
            takePicture();
        }
    }

    private void onCaptureClicked() {
        noTouchContainer.setVisibility(View.VISIBLE);
        requestCapture();
    }

    /**
     * Volume keys act as a shutter when the capture button is clickable, and they are consumed
     * either way, so the volume does not change on this screen; all other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (captureButton.isClickable()) {

                onCaptureClicked();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void takePicture() {
        if (fillLightOn) {

            fillLightView.setVisibility(View.VISIBLE);
        }

        try {
            // The wait animation starts before the shot, and onPictureTaken hides it again on the
            // UI thread.
            System.gc();
            showWaitAnimation();

            camera.setPreviewCallback(null);
            // takePicture needs a running preview, so the preview is started again in case it was
            // stopped.
            camera.startPreview();
            // Only the JPEG callback (the fourth argument) is set; the raw and postview callbacks
            // are null.
            camera.takePicture(getShutterCallback(), null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideWaitAnimation();
                                    }
                                });

                                savePicture(data);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                // takePicture leaves the preview stopped, so a failed save
                                // restarts it and unlocks capture.
                                PrismaCameraNoGpuActivity.this.camera.startPreview();
                                resetCaptureState();
                            }
                        }
                    }
            );
        } catch (Exception exc) {
            // If the capture cannot even be started, the activity finishes.
            exc.printStackTrace();
            Crashlytics.logException(exc);
            finish();
        }
    }

    /**
     * soundOn chooses between an empty shutter callback and none at all; the callback itself does
     * nothing.
     */
    private Camera.ShutterCallback getShutterCallback() {
        if (soundOn) {
            return new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            };
        } else {
            return null;
        }

    }

    /**
     * Writes each capture to the same file name in the storage directory, so a new photo replaces
     * the previous one. With no storage directory it shows a toast and unlocks. If savePhoto
     * returns false, the preview restarts and capture unlocks. The success callback opens the edit
     * screen on the UI thread, and capture stays locked until the next onResume.
     */
    public void savePicture(byte data[]) {
        String path = StorageUtil.getStorageDir(this);
        String photoFilePath = path + "/camphoto.bat";
        if (path == null) {
            Toast.makeText(this, "no sdcard!", Toast.LENGTH_SHORT).show();
            camera.startPreview();
            resetCaptureState();
        } else {
            final String photoUri = Uri.fromFile(new File(photoFilePath)).toString();
            if (!PhotoSaver.getInstance(this).savePhoto(data, photoFilePath, new PhotoSaver.SaveCallback() {
                @Override
                public void onSaved() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            openHandleActivity(photoUri, true,frontFacing);

                        }
                    });
                }
            }))

            {
                camera.startPreview();
                resetCaptureState();
            }
        }
    }

    private void resetCaptureState() {
        captureInProgress = false;
        noTouchContainer.setVisibility(View.GONE);
    }


    /**
     * deviceOrientation is read at call time, so the edit screen gets the sensors' latest
     * estimate; sourceId goes on as an int.
     */
    protected void openHandleActivity(String photoUri, boolean isFromCamera,boolean frontCamera) {

        Intent handleActivityIntent = new Intent(this, PrismaHandleActivity.class);
        handleActivityIntent.putExtra(PrismaHandleActivity.EXTRA_ORIENTATION, deviceOrientation);
        handleActivityIntent.putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, isFromCamera);
        handleActivityIntent.putExtra(PrismaHandleActivity.EXTRA_FRONT_CAMERA,frontCamera);
        handleActivityIntent.putExtra(PrismaHandleActivity.EXTRA_PHOTO_URI, photoUri);
        handleActivityIntent.putExtra("sourceId", sourceId);
        startActivity(handleActivityIntent);
    }

    /**
     * getCameraInfo throws for an index outside 0..cameraCount-1.
     */
    public static boolean isFrontCamera(int cameraIndex) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Turns the screen rotation and the sensor's mounting angle into a preview rotation, with
     * front cameras mirrored. Examples: back camera at 90 with ROTATION_0 gives (90 - 0 + 360) %
     * 360 = 90; front camera at 270 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90; back
     * camera at 90 with ROTATION_90 gives 0.
     */
    public int getDisplayOrientation(int cameraIndex) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((cameraInfo.orientation - degrees) + 360) % 360;
        }
        return result;
    }

    /**
     * Changes only the passed parameters; the caller must still call setParameters.
     * Continuous-picture focus is used only from API 14 and only when the camera lists it.
     */
    public void enableContinuousFocus(Camera.Parameters params) {
        try {
            if (continuousFocus) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (params.getSupportedFocusModes() != null) {
                        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            focusSet = true;
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


    /**
     * The orientation listener fills these from the accelerometer and magnetometer and turns them
     * into deviceOrientation.
     */
    SensorEventListener orientationListener;
    private Sensor accelSensor;
    private Sensor magnetSensor;
    float[] accelValues;
    float[] magnetValues;
    float[] rotationMatrix = new float[9];
    float[] inclinationMatrix = new float[9];
    float[] orientationAngles = new float[3];

    /**
     * With a window of 1, smoothAngle returns only the rounded latest angle; a larger window
     * averages the last readings.
     */
    int smoothWindow = 1;
    private float[] pitchHistory = new float[smoothWindow];
    private float[] rollHistory = new float[smoothWindow];
    /**
     * Orientation codes passed to the edit screen through EXTRA_ORIENTATION; deviceOrientation
     * starts at orientationUp.
     */
    private final int orientationUp = 6;
    private final int orientationLeft = 3;
    private final int orientationRight = 1;
    private final int orientationDown = 8;
    protected int deviceOrientation = orientationUp;
    private float pitchAngle = 0;
    private float rollAngle = 0;


    /**
     * Rounds the angle to whole degrees, shifts the history left by one, appends the new value and
     * returns the mean. Example with window 3 and history [10, 20, 30], new 40: history becomes
     * [20, 30, 40] and the result is (20 + 30 + 40) / 3 = 30.
     */
    private float smoothAngle(float angle, float[] history) {
        float result = Math.round(Math.toDegrees(angle));
        float sum = 0;
        for (int i = 1; i < smoothWindow; i++) {
            history[i - 1] = history[i];
            sum += history[i];
        }
        history[smoothWindow - 1] = result;
        result = (sum + result) / smoothWindow;
        return result;
    }

    /**
     * While the state is up or down and roll stays inside ±30°, only the pitch sign decides, which
     * holds portrait against small tilts. Otherwise a pitch of 30° or more picks up or down, and
     * the roll sign picks left or right. Example: state up, pitch -10, roll 45 gives
     * orientationLeft, and it stays left while pitch is within ±30.
     */
    private int computeOrientation() {
        if ((deviceOrientation == orientationUp || deviceOrientation == orientationDown) && rollAngle > -30 && rollAngle < 30) {
            if (pitchAngle > 0)
                return orientationDown;
            else
                return orientationUp;
        }
        if (Math.abs(pitchAngle) >= 30) {
            if (pitchAngle > 0)
                return orientationDown;
            else
                return orientationUp;
        } else {
            if (rollAngle > 0)
                return orientationLeft;
            else
                return orientationRight;
        }
    }

    //在Activity.onResume() 中进行注册。在Activity.onPause()中注销监听器
    private void registerSensors() {
        // Every listener is registered only when a light sensor exists; without one,
        // deviceOrientation keeps its start value. New listeners are built on each resume, and
        // onPause unregisters them.
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (lightSensor != null) {
                float max = lightSensor.getMaximumRange();
                Log.e(TAG, "light sensor maximum = " + max);

                lightListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        lightLevel = event.values[0];
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        Log.e(TAG, "accuracy = " + accuracy);
                    }
                };

                orientationListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                            accelValues = event.values;
                        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
                            magnetValues = event.values;
                        // A rotation matrix needs both readings, so events are ignored until each
                        // sensor has reported once.
                        if (accelValues == null || magnetValues == null) return;
                        // getRotationMatrix returns false when the readings cannot give a matrix,
                        // and that sample is skipped. Index 1 of the result is pitch and index 2
                        // is roll, in radians.
                        boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magnetValues);
                        if (success) {
                            SensorManager.getOrientation(rotationMatrix, orientationAngles);
                            pitchAngle = smoothAngle(orientationAngles[1], pitchHistory);
                            rollAngle = smoothAngle(orientationAngles[2], rollHistory);
                            deviceOrientation = computeOrientation();
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        Log.e(TAG, "accuracy = " + accuracy);
                    }
                };


                sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(orientationListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(orientationListener, magnetSensor, SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    /**
     * Each unregister call is guarded because registration may have stopped early or never run.
     */
    private void unregisterSensors() {
        if (sensorManager != null) {
            // 记得在Activity进入后台后取消监听器，节省电力
            if (lightListener != null) {
                if (lightSensor != null)
                    sensorManager.unregisterListener(lightListener, lightSensor);
            }
            if (orientationListener != null) {
                if (accelSensor != null)
                    sensorManager.unregisterListener(orientationListener, accelSensor);
                if (magnetSensor != null)
                    sensorManager.unregisterListener(orientationListener, magnetSensor);
            }
        }
    }

    public void hideFocusView() {
        focusView.setVisibility(View.INVISIBLE);
        focusView.clearAnimation();
    }

    /**
     * Makes the wait icon blink between full alpha and 0.3 every 100 ms, forever, until
     * hideWaitAnimation clears it.
     */
    private void showWaitAnimation() {
        hideFocusView();
        waitView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1, 0.3f);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        waitView.startAnimation(animation);
    }

    private void hideWaitAnimation() {
        waitView.setVisibility(View.INVISIBLE);
        waitView.clearAnimation();
    }

    /**
     * Holds the SurfaceView that shows the preview. It keeps its own reference to the camera, set
     * through setCamera, and on setup it reads the activity's flash button, layout and focus
     * helpers.
     */
    class PreviewView extends ViewGroup implements SurfaceHolder.Callback {
        private final String tag = "Preview";
        SurfaceView surfaceView;
        SurfaceHolder surfaceHolder;
        List<Camera.Size> supportedSizes;
        Camera.Size previewSize;
        Camera camera;
        private boolean previewRunning = false;
        int flashIndex = 0;
        private String[] flashModes = new String[]{Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};

        PreviewView(Context context) {
            super(context);
            surfaceView = new SurfaceView(context);
            addView(surfaceView);

            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // PUSH_BUFFERS is needed for camera preview before API 11, and later releases ignore
            // it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Each new view starts at index 0, the off mode; setFlashState changes it.
            flashState = 0;
        }

        /**
         * Null only drops the reference. A camera is configured, attached to the surface and
         * started; if the surface is not created yet, surfaceCreated attaches it again.
         */
        public void setCamera(Camera camera) {
            this.camera = camera;
            if (this.camera != null) {
                supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
                configureCamera();
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    Log.e(tag, "IOException caused by setPreviewDisplay()", e);
                }
                this.camera.startPreview();
                previewRunning = true;
            }
        }

        public void switchCamera(Camera camera) {
            setCamera(camera);
        }

        /**
         * Takes whatever size the parent allows, or the suggested minimum if the parent leaves it
         * open.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        /**
         * Centres the surface and scales it to fit the view at the preview's aspect ratio, with
         * width and height swapped for portrait. Example: view 1080x1200 with previewSize 800x600
         * gives 600x800; since 1080*800 > 1200*600, the width is 600*1200/800 = 900 and the
         * surface spans x 90..990. With previewSize null, the surface fills the view.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (changed && getChildCount() > 0) {
                final View child = getChildAt(0);

                final int width = r - l;
                final int height = b - t;

                int previewWidth = width;
                int previewHeight = height;
                if (previewSize != null) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                }

                if (width * previewHeight > height * previewWidth) {
                    final int scaleHeight = height;
                    final int scaleWidth = previewWidth * height / previewHeight;
                    child.layout((width - scaleWidth) / 2, 0, (width + scaleWidth) / 2, scaleHeight);
                } else {
                    final int scaleWidth = width;
                    final int scaleHeight = previewHeight * width / previewWidth;
                    child.layout(0, (height - scaleHeight) / 2, scaleWidth, (height + scaleHeight) / 2);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            System.out.println("camera_surface,created!");
            try {
                if (camera != null)
                    camera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                Crashlytics.logException(exception);
                Log.e(tag, "IOException caused by setPreviewDisplay()", exception);
            }
        }

        /**
         * Stops the preview once the surface is gone; setCamera sets previewRunning again.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            System.out.println("camera_surface,destroyed!");
            if (previewRunning) {
                if (camera != null)
                    camera.stopPreview();
                previewRunning = false;
            }
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            System.out.println("camera_surface,changed!");
        }

        /**
         * First pass: from the sizes within 0.05 of the target ratio, picks the height nearest the
         * target, and the earlier one wins ties. Example with target 800x600: 1920x1080 is
         * skipped, then 640x480 and 960x720 tie at 120, so 640x480 is kept. Returns null for a
         * null list.
         */
        public Camera.Size chooseSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
            final double ASPECT_TOLERANCE = 0.05;
            double targetRatio = (double) targetWidth / targetHeight;
            if (sizes == null)
                return null;

            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                    continue;
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }

            // No size within the aspect tolerance: take the closest ratio wider than square
            if (optimalSize == null) {
                // Fallback example with target 4:3 and only 1920x1080 and 1280x720: both are 0.444
                // off in ratio, so the nearer height wins and 1280x720 is chosen. Square and
                // portrait sizes are never picked.
                minDiff = Double.MAX_VALUE;
                double minRatioDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizes) {
                    double ratio = (double) size.width / size.height;
                    if (Math.abs(ratio - targetRatio) > minRatioDiff)
                        continue;
                    if (ratio <= 1) continue;
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size;
                        minRatioDiff = Math.abs(ratio - targetRatio);
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }
            return optimalSize;
        }

        public Camera.Size chosenPreviewSize = null;
        public Camera.Size pictureSize = null;
        public ArrayList<Camera.Size> savedSizes = new ArrayList<Camera.Size>();
        private Camera.Size lastPictureSize = null;

        /**
         * Flash is applied only when off, on and auto are all supported; otherwise the flash
         * button is hidden. The preview aims at 800x600 and resizes the activity's layout when a
         * size is found. Every change is applied in one setParameters call at the end, and a throw
         * from it reaches the caller of setCamera.
         */
        private void configureCamera() {

            Camera.Parameters parameters = camera.getParameters();
            if (supportsFlash(parameters)) {
                parameters.setFlashMode(flashModes[getFlashState()]);
                flashButton.setVisibility(View.VISIBLE);
            } else {
                flashButton.setVisibility(View.INVISIBLE);
            }

            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            int width = 800;
            int height = 600;
            chosenPreviewSize = chooseSize(supportedPreviewSizes, width, height);
            if (chosenPreviewSize != null) {
                parameters.setPreviewSize(chosenPreviewSize.width, chosenPreviewSize.height);
                adjustPreviewLayout(chosenPreviewSize);
            }

            // Picture size grows with the device's total memory
            float memoryGb = getMemoryGb();
            // Examples: 1.2 GB targets 1600x1200; 3 GB targets 2400x1800, which is 4.32M pixels
            // and so is capped to 2000x1500. At or below 0.7 GB, exactly 1.7, or -1 when unknown,
            // the target stays 800x600.
            if (memoryGb > 0.7f && memoryGb < 1.7f) {
                width = 1600;
                height = 1200;
            } else if (memoryGb > 1.7f) {
                width = 2400;
                height = 1800;
            }

            if (width * height > 3000000) {
                width = 2000;
                height = 1500;
            }

            if (useFillLight) {
                pictureSize = chooseSize(parameters.getSupportedPictureSizes(), width, height);
            } else {
                // Without fill light the picture target is 800x600, or 1200x900 from 1.5 GB up.
                if (memoryGb < 1.5) {
                    pictureSize = PictureSizes.choosePictureSize(parameters.getSupportedPictureSizes(), 800, 600);
                } else {
                    pictureSize = PictureSizes.choosePictureSize(parameters.getSupportedPictureSizes(), (int) (800 * 1.5), (int) (600 * 1.5));
                }
            }
            if (pictureSize != null) {
                Log.e(tag, "takePictureSize:" + pictureSize.width + "," + pictureSize.height + ",previewSize:" + chosenPreviewSize.width
                        + "," + chosenPreviewSize.height);

                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                // The chosen size is saved to shared preferences. savedSizes gains an entry only
                // the first time, or when both the width and the height differ from the first
                // size.
                saveSize(pictureSize, PrismaCameraNoGpuActivity.this);
                if (lastPictureSize == null) {
                    lastPictureSize = pictureSize;
                    savedSizes.add(lastPictureSize);
                } else {
                    if (lastPictureSize.height != pictureSize.height && lastPictureSize.width != pictureSize.width) {
                        savedSizes.add(pictureSize);
                    }
                }
            }
            enableContinuousFocus(parameters);
            camera.setParameters(parameters);
        }

        /**
         * From API 16 it divides total RAM in bytes by 2^30. Before that it reads the first line
         * of /proc/meminfo, whose second field is in kB: "MemTotal: 1945000 kB" gives 1945000 /
         * 1048576 ≈ 1.85. Returns -1 when the file cannot be read.
         */
        public float getMemoryGb() {
            float memoryGb = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(outInfo);
                long memSize = outInfo.totalMem;
                memoryGb = memSize / (1024.0f * 1024.0f * 1024.0f);
            } else {
                try {
                    FileReader fr = new FileReader("/proc/meminfo");
                    BufferedReader br = new BufferedReader(fr, 8192);
                    String text = br.readLine();
                    String[] fields = text.split("\\s+");
                    for (String num : fields) {
                        Log.i(text, num + "\t");
                    }
                    memoryGb = Integer.valueOf(fields[1]) / (1024.0f * 1024.0f);
                    br.close();
                } catch (IOException e) {
                    memoryGb = -1;
                }
            }
            return memoryGb;
        }

        /**
         * Stores width and height as floats in the "camera_size" preferences in two separate
         * applied edits; errors are only printed.
         */
        public void saveSize(Camera.Size size, Context context) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("camera_size", Context.MODE_APPEND);
                prefs.edit().putFloat("size_width", size.width).apply();
                prefs.edit().putFloat("size_height", size.height).apply();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        /**
         * Counts flash as supported only when all three cycled modes are listed, so any index in
         * flashState is valid.
         */
        private boolean supportsFlash(Camera.Parameters parameters) {
            boolean supported = false;
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)
                    && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON)
                    && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO))
                supported = true;
            System.out.println("flashstate:" + supported);
            return supported;
        }

        /**
         * Index into flashModes; the activity's flash button sets it, and configureCamera reads
         * it.
         */
        private int flashState;

        public void setFlashState(int state) {
            flashState = state;
        }

        public int getFlashState() {
            return flashState;
        }
    }
}
