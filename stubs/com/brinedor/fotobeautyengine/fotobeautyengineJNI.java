// Stand-in for the native beauty/sticker engine (libfotobeautyengine), which is not available here.
// new_* hand out handles; each handle keeps the values set on it, so getters return them and a
// face's action queries are answered from its attributes (see FaceData); delete_* forget the
// handle, and a handle that is not live (freed twice, or used after delete) throws. Draw calls
// draw nothing: they log the values they would draw with.
package com.brinedor.fotobeautyengine;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import unnamed.FaceData;
import unnamed.FacePoint;
import unnamed.FaceRect;
import unnamed.RenderParams;
import unnamed.VideoStickerElement;
import unnamed.VideoStickerImp;
import unnamed.WaterMark;

public class fotobeautyengineJNI {

    private static final String TAG = "fotobeautyengine";

    private static final Map<Long, Map<String, Object>> values = new HashMap<>();

    private static long nextHandle = 1;

    private static synchronized long create() {
        long handle = nextHandle++;
        values.put(handle, new TreeMap<String, Object>());
        return handle;
    }

    private static synchronized void free(long handle) {
        if (values.remove(handle) == null) {
            throw new IllegalStateException("handle " + handle + " is not live");
        }
    }

    private static synchronized Map<String, Object> of(long handle) {
        Map<String, Object> map = values.get(handle);
        if (map == null) {
            throw new IllegalStateException("handle " + handle + " is not live");
        }
        return map;
    }

    private static synchronized void set(long handle, String name, Object value) {
        of(handle).put(name, value);
    }

    // A struct argument is copied, as the engine copies it, so the caller may free its own.
    private static synchronized void setCopy(long handle, String name, long valueHandle) {
        set(handle, name, valueHandle == 0 ? null : new TreeMap<>(of(valueHandle)));
    }

    private static synchronized boolean flag(long handle, String name) {
        return Boolean.TRUE.equals(of(handle).get(name));
    }

    private static synchronized String describe(long handle) {
        return handle == 0 ? "null" : of(handle).toString();
    }

    // WrapperBase

    public static void delete_WrapperBase(long handle) { free(handle); }

    // FacePoint

    public static long new_FacePoint() { return create(); }

    public static void delete_FacePoint(long handle) { free(handle); }

    public static void FacePoint_x_set(long handle, FacePoint self, float value) { set(handle, "x", value); }

    public static void FacePoint_y_set(long handle, FacePoint self, float value) { set(handle, "y", value); }

    // FaceRect

    public static long new_FaceRect() { return create(); }

    public static void delete_FaceRect(long handle) { free(handle); }

    public static void FaceRect_x_set(long handle, FaceRect self, float value) { set(handle, "x", value); }

    public static void FaceRect_y_set(long handle, FaceRect self, float value) { set(handle, "y", value); }

    public static void FaceRect_width_set(long handle, FaceRect self, float value) { set(handle, "width", value); }

    public static void FaceRect_height_set(long handle, FaceRect self, float value) { set(handle, "height", value); }

    // RenderParams

    public static long new_RenderParams() { return create(); }

    public static void delete_RenderParams(long handle) { free(handle); }

    // FaceData

    public static long new_FaceData() { return create(); }

    public static void delete_FaceData(long handle) { free(handle); }

    public static void FaceData_point_set(long handle, FaceData self, int index, long pointHandle, FacePoint point) { setCopy(handle, "point" + index, pointHandle); }

    public static void FaceData_rect_set(long handle, FaceData self, int index, long rectHandle, FaceRect rect) { setCopy(handle, "rect" + index, rectHandle); }

    public static void FaceData_value_set(long handle, FaceData self, int index, float value) { set(handle, "value" + index, value); }

    public static void FaceData_attribute_set(long handle, FaceData self, int index, boolean value) { set(handle, "attribute" + index, value); }

    public static boolean FaceData_isMouthOpen(long handle, FaceData self) { return flag(handle, "attribute0"); }

    public static boolean FaceData_isLeftEyeBlinking(long handle, FaceData self) { return flag(handle, "attribute1"); }

    public static boolean FaceData_isRightEyeBlinking(long handle, FaceData self) { return flag(handle, "attribute2"); }

    public static boolean FaceData_isHeadShakingLeft(long handle, FaceData self) { return flag(handle, "attribute3"); }

    public static boolean FaceData_isHeadShakingRight(long handle, FaceData self) { return flag(handle, "attribute4"); }

    public static boolean FaceData_isBrowRaised(long handle, FaceData self) { return flag(handle, "attribute5"); }

    public static boolean FaceData_isNodding(long handle, FaceData self) { return flag(handle, "attribute6"); }

    // VideoStickerElement

    public static long new_VideoStickerElement() { return create(); }

    public static void delete_VideoStickerElement(long handle) { free(handle); }

    public static void VideoStickerElement_position_set(long handle, VideoStickerElement self, int value) { set(handle, "position", value); }

    public static void VideoStickerElement_faceType_set(long handle, VideoStickerElement self, int value) { set(handle, "faceType", value); }

    public static synchronized int VideoStickerElement_faceType_get(long handle, VideoStickerElement self) {
        Object value = of(handle).get("faceType");
        return value == null ? 0 : (Integer) value;
    }

    public static void VideoStickerElement_faceAlign_set(long handle, VideoStickerElement self, int value) { set(handle, "faceAlign", value); }

    public static void VideoStickerElement_margin_set(long handle, VideoStickerElement self, float value) { set(handle, "margin", value); }

    public static void VideoStickerElement_srcRatio_set(long handle, VideoStickerElement self, float value) { set(handle, "srcRatio", value); }

    public static void VideoStickerElement_startPoint_set(long handle, VideoStickerElement self, long pointHandle, FacePoint point) { setCopy(handle, "startPoint", pointHandle); }

    public static void VideoStickerElement_endPoint_set(long handle, VideoStickerElement self, long pointHandle, FacePoint point) { setCopy(handle, "endPoint", pointHandle); }

    public static void VideoStickerElement_materialStartX_set(long handle, VideoStickerElement self, float value) { set(handle, "materialStartX", value); }

    public static void VideoStickerElement_materialEndX_set(long handle, VideoStickerElement self, float value) { set(handle, "materialEndX", value); }

    public static void VideoStickerElement_totalWidth_set(long handle, VideoStickerElement self, float value) { set(handle, "totalWidth", value); }

    public static void VideoStickerElement_totalHeight_set(long handle, VideoStickerElement self, float value) { set(handle, "totalHeight", value); }

    public static void VideoStickerElement_needTouch_set(long handle, VideoStickerElement self, boolean value) { set(handle, "needTouch", value); }

    public static void VideoStickerElement_touchAction_set(long handle, VideoStickerElement self, int value) { set(handle, "touchAction", value); }

    // VideoStickerImpNew, the sticker renderer

    public static long new_VideoStickerImpNew() { return create(); }

    public static void delete_VideoStickerImpNew(long handle) { free(handle); }

    public static void VideoStickerImpNew_setIsFrontFacing(long handle, VideoStickerImp self, boolean value) { set(handle, "frontFacing", value); }

    public static void VideoStickerImpNew_setPhoneOrientation(long handle, VideoStickerImp self, int value) { set(handle, "orientation", value); }

    public static void VideoStickerImpNew_setContainerWidth(long handle, VideoStickerImp self, float value) { set(handle, "containerWidth", value); }

    public static void VideoStickerImpNew_setContainerHeight(long handle, VideoStickerImp self, float value) { set(handle, "containerHeight", value); }

    public static void VideoStickerImpNew_setVideoImgWidth(long handle, VideoStickerImp self, float value) { set(handle, "videoImgWidth", value); }

    public static void VideoStickerImpNew_setVideoImgHeight(long handle, VideoStickerImp self, float value) { set(handle, "videoImgHeight", value); }

    public static void VideoStickerImpNew_drawVideoStickerWithFace(long handle, VideoStickerImp self, long texture,
            long elementHandle, VideoStickerElement element, long faceHandle, FaceData face, long paramsHandle, RenderParams params) {
        Log.d(TAG, "drawVideoStickerWithFace texture=" + texture + " renderer=" + describe(handle)
                + " element=" + describe(elementHandle) + " face=" + describe(faceHandle));
    }

    // WaterMarkImp

    public static long new_WaterMarkImp__SWIG_0() { return create(); }

    public static void delete_WaterMarkImp(long handle) { free(handle); }

    public static void WaterMarkImp_setTexInfo(long handle, WaterMark self, int textureId, int width, int height) {
        set(handle, "texture", textureId);
        set(handle, "texWidth", width);
        set(handle, "texHeight", height);
    }

    public static void WaterMarkImp_setVideoSize(long handle, WaterMark self, int width, int height) {
        set(handle, "videoWidth", width);
        set(handle, "videoHeight", height);
    }

    public static void WaterMarkImp_setPosition(long handle, WaterMark self, int position, boolean mirror) {
        set(handle, "position", position);
        set(handle, "mirror", mirror);
    }

    public static void WaterMarkImp_draw(long handle, WaterMark self) {
        Log.d(TAG, "WaterMark draw " + describe(handle));
    }
}
