/*
 * Feeds decoded video frames from a MediaPlayer into an external OES texture through a
 * SurfaceTexture. The constructor prepares the player synchronously, but the texture and surface
 * are made only on the first updateFrame. That call also hands the player its surface, so no frame
 * reaches the texture before it. onFrameAvailable runs on the SurfaceTexture's callback thread and
 * sets a flag under this object's lock; updateFrame clears the flag and latches the frame, so each
 * signal is latched once. Each completion rewinds and restarts the player and adds one to a
 * counter that callers read and reset.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

/**
 * Plays a sticker video into a GL texture through MediaPlayer and a SurfaceTexture. The video is
 * opened at construction and stays still until play; once playing it starts over after each
 * completed play, which it counts, until stop. updateFrame and getTextureId belong on the GL
 * thread; the texture is made on the first updateFrame.
 */
public class VideoDecoder implements MediaPlayer.OnCompletionListener, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "VideoDecoder";

    /**
     * Created eagerly so the completion listener can be attached before any data source is set.
     */
    private final MediaPlayer player = new MediaPlayer();

    /**
     * True only if both setDataSource and prepare succeeded; play and stop check it, so an
     * unopened player is never started or paused.
     */
    private boolean prepared = false;

    private SurfaceTexture surfaceTexture;

    /**
     * 0 means not created yet: glGenTextures never hands out 0 as a texture name, so updateFrame
     * can use it as the first-call test.
     */
    private int textureId = 0;

    /**
     * Written on the callback thread and read on the GL thread, always under this object's
     * monitor.
     */
    private boolean frameAvailable = false;

    /**
     * 0 means unset, and createTexture then leaves the SurfaceTexture's default buffer size alone.
     */
    private int outputWidth = 0;

    private int outputHeight = 0;

    /**
     * Counts completed loops, not starts: only onCompletion increments it.
     */
    private int curPlayTimes = 0;

    public VideoDecoder(String videoPath) {
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(videoPath);
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            // An unreadable video leaves a decoder that never plays; its texture stays empty.
            Log.e(TAG, "cannot open " + videoPath, e);
        }
    }

    /**
     * The size of the frames the texture receives.
     */
    public void setOutputSize(int width, int height) {
        if (width == outputWidth && height == outputHeight) {
            return;
        }
        outputWidth = width;
        outputHeight = height;
        // Before the first updateFrame there is no SurfaceTexture yet; createTexture applies the
        // stored size when it makes one.
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    /**
     * Latches the newest decoded frame into the texture, creating the texture on the first call.
     */
    public void updateFrame() {
        if (textureId == 0) {
            createTexture();
        }
        // Checking and clearing under the same lock as onFrameAvailable means a signal from the
        // callback thread is seen and consumed exactly once.
        synchronized (this) {
            if (!frameAvailable) {
                return;
            }
            frameAvailable = false;
        }
        // Must run on the thread whose GL context owns textureId, which is why latching happens
        // here rather than in onFrameAvailable.
        surfaceTexture.updateTexImage();
    }

    private void createTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        surfaceTexture = new SurfaceTexture(textureId);
        // A size given to setOutputSize before the texture existed is applied here.
        if (outputWidth > 0 && outputHeight > 0) {
            surfaceTexture.setDefaultBufferSize(outputWidth, outputHeight);
        }
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        // Only from this point does the player have somewhere to render.
        player.setSurface(surface);
        // The player holds its own reference to the surface's buffer queue.
        surface.release();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture texture) {
        frameAvailable = true;
    }

    /**
     * An external OES texture; 0 until the first updateFrame.
     */
    public int getTextureId() {
        return textureId;
    }

    /**
     * Starts playing, from the start after stop; does nothing while already playing.
     */
    public void play() {
        // isPlaying is false both before the first start and after stop's pause, so this one check
        // covers starting and resuming.
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Stops playing and rewinds; the play count is kept until setCurPlayTimes.
     */
    public void stop() {
        if (prepared && player.isPlaying()) {
            // pause plus seekTo(0), rather than MediaPlayer.stop, keeps the player prepared; after
            // stop it would need a new prepare before start.
            player.pause();
            player.seekTo(0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Counted before restarting, so after N full plays the count is N while play N+1 runs.
        curPlayTimes++;
        mp.seekTo(0);
        mp.start();
    }

    /**
     * Completed plays since the count was last set.
     */
    public int getCurPlayTimes() {
        return curPlayTimes;
    }

    public void setCurPlayTimes(int playTimes) {
        curPlayTimes = playTimes;
    }
}
