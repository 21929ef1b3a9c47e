/*
 * Group kinds for filter list entries; kUNKNOWN marks the blank padding entries.
 */
package com.norvobex.paintlab.coollistview;

public enum CameraFilterGroup {
    kFIXED_SIZE_GROUP_BEGIN,
    kFIXED_SIZE_GROUP_END,
    kUNKNOWN,
}
