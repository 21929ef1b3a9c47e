/*
 * Robolectric tests for PrismaCameraActivity on shadow cameras. One test walks the whole capture
 * flow; the other checks that a camera whose setup fails after opening is released. Cameras exist
 * only through ShadowCamera.addCameraInfo, so each test registers or clears them first. Pictures
 * are delivered by calling the JPEG callback the activity passed to takePicture, read from the
 * camera's field. Saving happens on another thread, so waitForStart polls the main looper until
 * the editor intent appears.
 */
package com.norvobex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.art.photo.cartoon.camera.R;
import com.norvobex.prismalib.camera.PrismaHandleActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrismaCameraTest {

    /** Preview, flash off/on/auto, switch, capture into the editor, library, volume shutter. */
    @Test
    public void cameraFlow() throws Exception {
        // Id 0 faces back and id 1 faces front; the activity opens the back camera first.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Intent start = new Intent().putExtra("sourceId", "100140");
        ActivityController<PrismaCameraActivity> controller = Robolectric.buildActivity(PrismaCameraActivity.class, start).setup();
        PrismaCameraActivity activity = controller.get();
        // Lets the library pick later in this test go ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // One preview view is added, and the opened camera is previewing.
        assertEquals(1, activity.previewContainer.getChildCount());
        assertTrue(shadowOf(activity.camera).isPreviewing());

        // Starting from off, each click advances the flash: on, then auto, then off again.
        String[] cycle = {Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF};
        for (String mode : cycle) {
            activity.findViewById(R.id.img_flash_camera).performClick();
            assertEquals(mode, activity.camera.getParameters().getFlashMode());
        }

        // Kept so the test can check that the switch released it.
        Camera back = activity.camera;
        activity.findViewById(R.id.img_switch_camera).performClick();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching opens id 1 and records it as the current index.
        assertEquals(1, activity.cameraIndex);

        // the sensor hands the JPEG to the callback the activity gave takePicture
        activity.findViewById(R.id.button_capture).performClick();
        // Capture must be clicked first, or there would be no callback to read.
        deliverPicture(activity.camera);
        Intent editor = waitForStart(activity);
        assertEquals(PrismaHandleActivity.class.getName(), editor.getComponent().getClassName());
        // Only the file name is checked, since the directory it sits in can vary.
        assertTrue(editor.getStringExtra(PrismaHandleActivity.EXTRA_PHOTO_URI).endsWith("/camphoto.bat"));
        assertTrue(editor.getBooleanExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false));
        // True because the switch left the front camera open.
        assertTrue(editor.getBooleanExtra(PrismaHandleActivity.EXTRA_FRONT_CAMERA, false));
        assertEquals(6, editor.getIntExtra(PrismaHandleActivity.EXTRA_ORIENTATION, 0));
        // The string sourceId from the start intent is forwarded as an int.
        assertEquals(100140, editor.getIntExtra("sourceId", 0));

        activity.findViewById(R.id.button_from_library).performClick();
        // The library is started for a result, so it is taken from the for-result queue, not from
        // getNextStartedActivity.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrismaSinglePhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A picked URI goes to the editor as is, with no save on another thread, so no polling is
        // needed here.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://media/external/images/media/3", editor.getStringExtra(PrismaHandleActivity.EXTRA_PHOTO_URI));

        // Pausing and resuming reopens the camera, so activity.camera is read fresh below.
        controller.pause().resume();
        // Volume down works as a shutter: onKeyDown consumes it and a picture is taken.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        deliverPicture(activity.camera);
        assertNotNull(waitForStart(activity));
    }

    /** A camera that opens but can't be set up is released, and the dialog shows. */
    @Test
    @Config(shadows = OpenedCamera.class)
    public void cameraThatFailsSetupIsReleased() {
        // no camera info: looking up the opened camera's facing fails
        ShadowCamera.clearCameraInfo();
        // Setup opens camera 0, fails to look up its facing, and must release the camera, leave
        // the field null and show a dialog.
        PrismaCameraActivity activity = Robolectric.buildActivity(PrismaCameraActivity.class).setup().get();
        assertNull(activity.camera);
        // OpenedCamera.last holds the instance open returned, since the activity no longer keeps
        // it.
        assertTrue(shadowOf(OpenedCamera.last).isReleased());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps ShadowCamera.open only to remember the camera it returns; otherwise behaves the same.
     */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Static and never reset, so it holds the camera from the most recent open in any test
         * using this shadow.
         */
        static Camera last;

        @Implementation
        protected static Camera open(int cameraId) {
            last = ShadowCamera.open(cameraId);
            return last;
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // The back sensor is registered at 90 degrees and the front at 270.
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void deliverPicture(Camera camera) {
        // mJpegCallback is the framework's private field for the callback given to takePicture.
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        // A few bytes are enough, since the test only checks that the editor starts with a file
        // path.
        jpeg.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}, camera);
    }

    /** The photo is written on the saver's thread, then the editor starts on the main thread. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        // Up to about 3 s: idle first to run any posted start, then check, then sleep to give the
        // saver thread time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }
}
