/*
 * Plain data for one row of the filter group list, with no behaviour.
 */
package unnamed;

import com.norvobex.paintlab.coollistview.CameraFilterGroup;

/**
 * One entry of the filter group list: a group's name, or an empty padding entry (type kUNKNOWN).
 */
public class FilterGroupItem {
    public String name;
    // Battle groups are hidden and can't be picked.
    public boolean battle;
    public boolean selected;
    /**
     * kUNKNOWN here marks a padding row rather than a real group.
     */
    public CameraFilterGroup type;
}
