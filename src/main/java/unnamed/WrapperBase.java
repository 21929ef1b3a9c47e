/*
 * Minimal native-handle wrapper holding only a pointer and an ownership flag. delete, also run
 * from finalize, frees the native object once when owned and then zeroes the handle so repeated
 * calls do nothing.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

public class WrapperBase {
    private transient long nativeHandle;
    protected transient boolean owned;

    protected WrapperBase(long nativeHandle, boolean owned) {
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
                fotobeautyengineJNI.delete_WrapperBase(nativeHandle);
            }

            nativeHandle = 0;
        }
    }

}
