/*
 * Says where applying a group leads; getStateWithStr maps a string extra to a constant.
 */
package com.norvobex.paintlab;

public enum FilterUseGoState {

    CAMERA,
    EDIT,
    FINISH,
    CAMERA_WITH_FILTER,;

    public static FilterUseGoState getStateWithStr(String str) {
        FilterUseGoState ret = CAMERA;
        try {
            // valueOf is case-sensitive and throws on null or unknown names; either way CAMERA is
            // returned.
            ret = FilterUseGoState.valueOf(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }
}
