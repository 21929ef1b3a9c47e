/*
 * Java handle for a native video sticker element that stores the native pointer and whether this
 * object owns it. Each property setter forwards its value to the native engine together with this
 * object. The public constructor creates a new native element and owns it, while the protected one
 * wraps an existing pointer with the ownership the caller gives. delete, called directly or from
 * finalize, releases the native element at most once and only when owned, then zeroes the handle.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

public class VideoStickerElement {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected VideoStickerElement(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Lets other wrappers pass an element to native calls, with a null element mapped to handle 0;
     * VideoStickerImp.drawVideoStickerWithFace uses this.
     */
    protected static long getHandle(VideoStickerElement element) {
        return (element == null) ? 0 : element.nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    /**
     * owned is cleared before the native delete and the handle is zeroed afterwards, so repeated
     * calls, including the later one from finalize, do nothing. Setters should only be used before
     * delete, since each passes the handle unchanged.
     */
    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_VideoStickerElement(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

    /**
     * A null argument to this or any enum setter throws NullPointerException from getValue before
     * any native call.
     */
    public void setPosition(AnchorType value) { fotobeautyengineJNI.VideoStickerElement_position_set(nativeHandle, this, value.getValue()); }

    public void setFaceType(FaceType value) { fotobeautyengineJNI.VideoStickerElement_faceType_set(nativeHandle, this, value.getValue()); }

    public FaceType getFaceType() { return FaceType.fromValue(fotobeautyengineJNI.VideoStickerElement_faceType_get(nativeHandle, this)); }

    public void setFaceAlign(AlignType value) { fotobeautyengineJNI.VideoStickerElement_faceAlign_set(nativeHandle, this, value.getValue()); }

    public void setMargin( float value) { fotobeautyengineJNI.VideoStickerElement_margin_set(nativeHandle, this, value); }

    public void setSrcRatio( float value) { fotobeautyengineJNI.VideoStickerElement_srcRatio_set(nativeHandle, this, value); }

    /**
     * Passes both the point's native handle and the Java object itself, as the other wrapper-typed
     * arguments in this code are passed.
     */
    public void setStartPoint(FacePoint value) { fotobeautyengineJNI.VideoStickerElement_startPoint_set(nativeHandle, this, FacePoint.getHandle(value), value); }

    public void setEndPoint(FacePoint value) { fotobeautyengineJNI.VideoStickerElement_endPoint_set(nativeHandle, this, FacePoint.getHandle(value), value); }

    public void setMaterialStartX( float value) { fotobeautyengineJNI.VideoStickerElement_materialStartX_set(nativeHandle, this, value); }

    public void setMaterialEndX( float value) { fotobeautyengineJNI.VideoStickerElement_materialEndX_set(nativeHandle, this, value); }

    public void setTotalWidth( float value) { fotobeautyengineJNI.VideoStickerElement_totalWidth_set(nativeHandle, this, value); }

    public void setTotalHeight( float value) { fotobeautyengineJNI.VideoStickerElement_totalHeight_set(nativeHandle, this, value); }

    public void setNeedTouch( boolean value) { fotobeautyengineJNI.VideoStickerElement_needTouch_set(nativeHandle, this, value); }

    public void setTouchAction(StickerTouchAction value) { fotobeautyengineJNI.VideoStickerElement_touchAction_set(nativeHandle, this, value.getValue()); }

    public VideoStickerElement() { this(fotobeautyengineJNI.new_VideoStickerElement(), true); }

}
