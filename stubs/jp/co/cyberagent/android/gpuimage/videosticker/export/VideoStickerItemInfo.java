// Stand-in for the maker's fork of GPUImage (video sticker export), which is not served: one item of a
// sticker video, with the fields and enums the sticker renderers read.
package jp.co.cyberagent.android.gpuimage.videosticker.export;

public class VideoStickerItemInfo {

    /** Where a general sticker sits on the picture. */
    public enum STICKERPOSITION { CENTER, TOP, BOTTOM, LEFT, RIGHT }

    /** GENERAL stickers belong to the picture; FACE stickers follow a detected face. */
    public enum STICKERFACETYPE { GENERAL, FACE }

    /** The face feature whose two points the sticker's start and end points are laid on. */
    public enum STICKERALIGN { EYES, NOSE, MOUTH }

    /** The face action that starts a sticker, in StickerTouchAction's order. */
    public enum STICKERTOUCHTYPE { FACE_TOUCH_OPENMOUSE, FACE_TOUCH_BLINK, FACE_TOUCH_RAISEBROW, FACE_TOUCH_SHAKEHEAD, FACE_TOUCH_NOD }

    /** item id; its sound player is keyed by it */
    public int a;
    /** position */
    public STICKERPOSITION b = STICKERPOSITION.CENTER;
    /** face type */
    public STICKERFACETYPE c = STICKERFACETYPE.GENERAL;
    /** face align */
    public STICKERALIGN d = STICKERALIGN.EYES;
    /** margin */
    public float e;
    /** source ratio */
    public float f = 1.0f;
    /** start point x, y */
    public float g;
    public float h;
    /** end point x, y */
    public float i;
    public float j;
    /** material start x, end x */
    public float k;
    public float l;
    /** needs a touch action to show */
    public boolean m;
    /** the touch action */
    public STICKERTOUCHTYPE n = STICKERTOUCHTYPE.FACE_TOUCH_OPENMOUSE;
    /** play times once touched; below 0 no limit */
    public int o = -1;
    /** 1-based index of the face the item is bound to */
    public int p = 1;
    /** touched */
    public boolean q;
    /** plays since touched */
    public int r;
    /** decoder play count when touched */
    public int s;
}
