/*
 * Mirrors one face into a native object owned by the engine so the engine can answer the face
 * action queries. The Java side keeps only the native handle and an ownership flag. The numbered
 * setters forward a slot index and a value through the JNI bridge. The query methods read back
 * what the engine decides from the slots set so far. An owned wrapper frees its native object
 * through delete, which also runs from finalize if no one calls it first.
 */
package unnamed;

import com.brinedor.fotobeautyengine.fotobeautyengineJNI;

/**
 * Wraps one detected face for the native engine: landmark points 0-13, rectangles 0-5, values
 * 0-6 and attribute flags 0-9, as FaceInfo carries them. The engine answers the action queries
 * from the attributes set on this face: attribute0 isMouthOpen, attribute1 isLeftEyeBlinking,
 * attribute2 isRightEyeBlinking, attribute3 isHeadShakingLeft, attribute4 isHeadShakingRight,
 * attribute5 isBrowRaised, attribute6 isNodding; a face with none set answers false to all.
 */
public class FaceData {
    /**
     * Address of the native face, or 0 once delete has run; every setter and query passes it
     * unchanged to the bridge.
     */
    private transient long nativeHandle;
    /**
     * True only for wrappers that created their native object. It is cleared before the native
     * free so that a second delete cannot free the same object again.
     */
    protected transient boolean owned;

    /**
     * Wraps an existing native face; with owned false, delete forgets the handle but never frees
     * it.
     */
    protected FaceData(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Lets sibling wrappers pass a possibly null FaceData to native calls as handle 0.
     */
    protected static long getHandle(FaceData value) {
        return (value == null) ? 0 : value.nativeHandle;
    }

    /**
     * Backs up an explicit delete; because delete clears the handle, a wrapper already deleted
     * does nothing here.
     */
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that a delete from code and one from the finalizer cannot both see a
     * non-zero handle and free it twice.
     */
    public synchronized void delete() {
        if (nativeHandle != 0) {
            // Non-owned wrappers skip the native free and only drop their handle.
            if (owned) {
                owned = false;
                fotobeautyengineJNI.delete_FaceData(nativeHandle);
            }

            // Cleared for owned and non-owned wrappers alike, so every later call on this wrapper
            // passes handle 0.
            nativeHandle = 0;
        }
    }

    /**
     * The engine copies the point or rectangle, so the caller's wrapper may be freed afterwards.
     */
    public void setPoint0(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 0, FacePoint.getHandle(value), value); }

    /**
     * Points 1 to 13 pass their own index in the same way as point 0. Both this wrapper and the
     * argument go along with their handles, which keeps both Java objects reachable for the length
     * of the native call.
     */
    public void setPoint1(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 1, FacePoint.getHandle(value), value); }

    public void setPoint2(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 2, FacePoint.getHandle(value), value); }

    public void setPoint3(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 3, FacePoint.getHandle(value), value); }

    public void setPoint4(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 4, FacePoint.getHandle(value), value); }

    public void setPoint5(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 5, FacePoint.getHandle(value), value); }

    public void setPoint6(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 6, FacePoint.getHandle(value), value); }

    public void setPoint7(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 7, FacePoint.getHandle(value), value); }

    public void setPoint8(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 8, FacePoint.getHandle(value), value); }

    public void setPoint9(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 9, FacePoint.getHandle(value), value); }

    public void setPoint10(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 10, FacePoint.getHandle(value), value); }

    public void setPoint11(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 11, FacePoint.getHandle(value), value); }

    public void setPoint12(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 12, FacePoint.getHandle(value), value); }

    public void setPoint13(FacePoint value) { fotobeautyengineJNI.FaceData_point_set(nativeHandle, this, 13, FacePoint.getHandle(value), value); }

    /**
     * Rectangles use slots 0 to 5 through the same pattern as the points. A null rectangle goes
     * across as handle 0.
     */
    public void setRect0(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 0, FaceRect.getHandle(value), value); }

    public void setRect1(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 1, FaceRect.getHandle(value), value); }

    public void setRect2(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 2, FaceRect.getHandle(value), value); }

    public void setRect3(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 3, FaceRect.getHandle(value), value); }

    public void setRect4(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 4, FaceRect.getHandle(value), value); }

    public void setRect5(FaceRect value) { fotobeautyengineJNI.FaceData_rect_set(nativeHandle, this, 5, FaceRect.getHandle(value), value); }

    /**
     * Values fill float slots 0 to 6 by index and need no wrapper object.
     */
    public void setValue0(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 0, value); }

    public void setValue1(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 1, value); }

    public void setValue2(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 2, value); }

    public void setValue3(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 3, value); }

    public void setValue4(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 4, value); }

    public void setValue5(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 5, value); }

    public void setValue6(float value) { fotobeautyengineJNI.FaceData_value_set(nativeHandle, this, 6, value); }

    /**
     * Attribute flags fill boolean slots 0 to 9. Flags 7 to 9 are stored but feed none of the
     * query methods below.
     */
    public void setAttribute0(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 0, value); }

    public void setAttribute1(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 1, value); }

    public void setAttribute2(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 2, value); }

    public void setAttribute3(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 3, value); }

    public void setAttribute4(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 4, value); }

    public void setAttribute5(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 5, value); }

    public void setAttribute6(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 6, value); }

    public void setAttribute7(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 7, value); }

    public void setAttribute8(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 8, value); }

    public void setAttribute9(boolean value) { fotobeautyengineJNI.FaceData_attribute_set(nativeHandle, this, 9, value); }

    /**
     * Each query calls the engine at the moment it is made, so it reflects the attributes set
     * before the call, not any later ones.
     */
    public boolean isMouthOpen() { return fotobeautyengineJNI.FaceData_isMouthOpen(nativeHandle, this); }

    public boolean isLeftEyeBlinking() { return fotobeautyengineJNI.FaceData_isLeftEyeBlinking(nativeHandle, this); }

    public boolean isRightEyeBlinking() { return fotobeautyengineJNI.FaceData_isRightEyeBlinking(nativeHandle, this); }

    public boolean isHeadShakingLeft() { return fotobeautyengineJNI.FaceData_isHeadShakingLeft(nativeHandle, this); }

    public boolean isHeadShakingRight() { return fotobeautyengineJNI.FaceData_isHeadShakingRight(nativeHandle, this); }

    public boolean isBrowRaised() { return fotobeautyengineJNI.FaceData_isBrowRaised(nativeHandle, this); }

    public boolean isNodding() { return fotobeautyengineJNI.FaceData_isNodding(nativeHandle, this); }

    /**
     * Creates a fresh native face and owns it, so this wrapper is responsible for freeing it
     * through delete or finalize.
     */
    public FaceData() { this(fotobeautyengineJNI.new_FaceData(), true); }

}
