/*
 * Java handle for a native watermark drawer. It owns the native object when built with the public
 * no-argument constructor and releases it once through delete or finalize. Its texture, video-size
 * and position setters and its draw call each forward to the native object with this wrapper's
 * handle.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

public class WaterMark {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected WaterMark(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_WaterMarkImp(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

    public void draw() {
        fotobeautyengineJNI.WaterMarkImp_draw(nativeHandle, this);
    }

    public void setTexInfo(int textureID, int texW, int texH) {
        fotobeautyengineJNI.WaterMarkImp_setTexInfo(nativeHandle, this,textureID, texW, texH);
    }

    public void setVideoSize(int width, int height) {
        fotobeautyengineJNI.WaterMarkImp_setVideoSize(nativeHandle, this,width, height);
    }

    /**
     * The position reaches native code as WatermarkPosition's integer, from 0 for CENTER to 4 for
     * RIGHT_BOTTOM; a null pos throws NullPointerException before the native call.
     */
    public void setPosition(WatermarkPosition pos, boolean mirror) {
        fotobeautyengineJNI.WaterMarkImp_setPosition(nativeHandle, this,pos.getValue(), mirror);
    }

    public WaterMark() {
        this(fotobeautyengineJNI.new_WaterMarkImp__SWIG_0(), true);
    }

}
