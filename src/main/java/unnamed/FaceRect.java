/*
 * Mirrors one native rectangle through a handle and an ownership flag, with the same once-only
 * delete as FacePoint; four setters write its fields natively.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

/**
 * Wraps a native rectangle on the picture, in pixels. When owned is true, this wrapper frees the
 * native object once.
 */
public class FaceRect {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected FaceRect(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    protected static long getHandle(FaceRect value) {
        return (value == null) ? 0 : value.nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_FaceRect(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

    /**
     * Writes straight into the native rectangle; nothing is cached in Java.
     */
    public void setX(float value) { fotobeautyengineJNI.FaceRect_x_set(nativeHandle, this, value); }

    public void setY(float value) { fotobeautyengineJNI.FaceRect_y_set(nativeHandle, this, value); }

    /**
     * Takes a size rather than a second corner, so an android RectF needs converting first, for
     * example left 10 and right 110 give a width of 100.
     */
    public void setWidth(float value) { fotobeautyengineJNI.FaceRect_width_set(nativeHandle, this, value); }

    public void setHeight(float value) { fotobeautyengineJNI.FaceRect_height_set(nativeHandle, this, value); }

    public FaceRect() { this(fotobeautyengineJNI.new_FaceRect(), true); }

}
