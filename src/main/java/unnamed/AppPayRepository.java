/*
 * A process-wide singleton that passes the filter groups through and keeps one chosen group in
 * memory.
 */
package unnamed;

import android.content.Context;

import com.brinedor.paymodel.AppPayGroup;
import com.norvobex.paintlab.LocalFilterManager;

import java.util.ArrayList;

/**
 * The shop's view of the filter groups. The groups themselves live in LocalFilterManager and are
 * handed on as they are; this only remembers the group the user chose last, which the editor reads
 * to preselect it.
 */
public class AppPayRepository {

    private static AppPayRepository instance;

    /**
     * Held only in this object, so the choice is lost when the process ends.
     */
    private AppPayGroup selectedGroup;

    public static synchronized AppPayRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppPayRepository();
        }
        return instance;
    }

    private AppPayRepository() {
    }

    public ArrayList<AppPayGroup> getGroups() {
        // The cast returns the manager's own list object, so changes made to it show in
        // LocalFilterManager. The list must really be an ArrayList, or the cast throws
        // ClassCastException.
        return (ArrayList<AppPayGroup>) LocalFilterManager.getInstance().getGroups();
    }

    public void setSelectedGroup(AppPayGroup group) {
        selectedGroup = group;
    }

    /** The group set by setSelectedGroup, or null if none was chosen yet. */
    public AppPayGroup getSelectedGroup() {
        return selectedGroup;
    }
}
