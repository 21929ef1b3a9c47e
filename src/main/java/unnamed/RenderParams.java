/*
 * Owns a native handle through the generated JNI calls. delete frees the native object once, and
 * only when this wrapper owns it; finalize calls delete as a last resort when the wrapper is
 * garbage-collected.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

/**
 * Wraps the native per-draw options; the drawers pass a fresh default one. When owned is true,
 * this wrapper frees the native object once.
 */
public class RenderParams {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected RenderParams(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    protected static long getHandle(RenderParams value) {
        // A null wrapper passes handle 0 to native code.
        return (value == null) ? 0 : value.nativeHandle;
    }

    protected void finalize() {
        delete();
    }

    /**
     * synchronized so that an explicit delete and finalize can't both free the handle.
     */
    public synchronized void delete() {
        if (nativeHandle != 0) {
            if (owned) {
                // owned is cleared before the free, so a repeat call can't free the object twice.
                owned = false;
                fotobeautyengineJNI.delete_RenderParams(nativeHandle);
            }

            // The handle is zeroed even when this wrapper does not own the object, so later calls
            // do nothing.
            nativeHandle = 0;
        }
    }

    /**
     * A wrapper made here always owns its new native object.
     */
    public RenderParams() { this(fotobeautyengineJNI.new_RenderParams(), true); }

}
