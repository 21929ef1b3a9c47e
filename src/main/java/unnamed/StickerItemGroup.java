/*
 * Plain data for one video-backed group of sticker items, including the settings for touch and
 * repeat and the playback state that changes at run time.
 */
package unnamed;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.videosticker.export.VideoStickerItemInfo;

/**
 * Items that share one video. A group that needs a touch stays hidden until the face action
 * touchType starts it, then plays playTimes times (below 0: no limit) unless it loops.
 */
public class StickerItemGroup {

    /** Its decoder is keyed by this id in decimal. */
    public int id;

    public ArrayList<VideoStickerItemInfo> items = new ArrayList<>();

    /**
     * When false, the group shows without waiting for a face action.
     */
    public boolean needTouch;

    /**
     * The default action opens playback when the mouth opens.
     */
    public VideoStickerItemInfo.STICKERTOUCHTYPE touchType = VideoStickerItemInfo.STICKERTOUCHTYPE.FACE_TOUCH_OPENMOUSE;

    /**
     * Starts at −1, so a group plays without a count limit unless the data sets one.
     */
    public int playTimes = -1;

    public boolean loop;

    /** Size of the video frame the items' points refer to. */
    public int width;

    /**
     * Paired with width; together they give the frame size the item points refer to.
     */
    public int height;

    /** Set while started by the touch action. */
    public boolean touched;

    /** Plays counted since the touch. */
    public int hasPlayTimes;
}
