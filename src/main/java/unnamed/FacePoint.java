/*
 * Mirrors one native point through a handle and an ownership flag, with the same delete and
 * finalize pattern as FaceData; setters write x and y straight into the native object.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

/**
 * Wraps a native point on the picture, in pixels. When owned is true, this wrapper frees the
 * native object once.
 */
public class FacePoint {
    private transient long nativeHandle;
    protected transient boolean owned;

    /**
     * Adopts an existing native point; with owned false, delete drops the handle without freeing
     * it.
     */
    protected FacePoint(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    protected static long getHandle(FacePoint value) {
        return (value == null) ? 0 : value.nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_FacePoint(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

    /**
     * Nothing is kept on the Java side; each coordinate is written to the native point at once.
     */
    public void setX(float value) { fotobeautyengineJNI.FacePoint_x_set(nativeHandle, this, value); }

    public void setY(float value) { fotobeautyengineJNI.FacePoint_y_set(nativeHandle, this, value); }

    public FacePoint() { this(fotobeautyengineJNI.new_FacePoint(), true); }

}
