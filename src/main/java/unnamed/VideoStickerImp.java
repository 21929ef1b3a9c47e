/*
 * Java handle for a native sticker renderer that follows the same ownership and release rules as
 * VideoStickerElement. Its setters forward camera facing, phone orientation, container size and
 * video image size to the native object. drawVideoStickerWithFace passes a raw sticker-data
 * address plus the handles and objects of an element, face data and render parameters.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

public class VideoStickerImp {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected VideoStickerImp(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Releases the renderer once and only when owned, using its own native destructor, then zeroes
     * the handle so later calls do nothing.
     */
    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_VideoStickerImpNew(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

    /**
     * The sticker data arrives as a plain address, while each wrapper argument is passed twice, as
     * its native handle and as the Java object. A null element becomes handle 0 through
     * VideoStickerElement.getHandle.
     */
    public void drawVideoStickerWithFace(long videoStickerDataNativeAddr, VideoStickerElement element, FaceData faceData, RenderParams params) { fotobeautyengineJNI.VideoStickerImpNew_drawVideoStickerWithFace(nativeHandle, this, videoStickerDataNativeAddr, VideoStickerElement.getHandle(element), element, FaceData.getHandle(faceData), faceData, RenderParams.getHandle(params), params); }

    public void setIsFrontFacing( boolean isFrontFacing) { fotobeautyengineJNI.VideoStickerImpNew_setIsFrontFacing(nativeHandle, this, isFrontFacing); }

    public void setPhoneOrientation( int orientation) { fotobeautyengineJNI.VideoStickerImpNew_setPhoneOrientation(nativeHandle, this, orientation); }

    public void setContainerWidth( float width) { fotobeautyengineJNI.VideoStickerImpNew_setContainerWidth(nativeHandle, this, width); }

    public void setContainerHeight( float height) { fotobeautyengineJNI.VideoStickerImpNew_setContainerHeight(nativeHandle, this, height); }

    public void setVideoImgWidth(float width) { fotobeautyengineJNI.VideoStickerImpNew_setVideoImgWidth(nativeHandle, this, width); }

    public void setVideoImgHeight(float height) { fotobeautyengineJNI.VideoStickerImpNew_setVideoImgHeight(nativeHandle, this, height); }

    public VideoStickerImp() { this(fotobeautyengineJNI.new_VideoStickerImpNew(), true); }

}
