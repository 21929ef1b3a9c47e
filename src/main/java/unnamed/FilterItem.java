/*
 * Pairs a filter's list data with its lock state, which is worked out on each call. It finds the
 * filter's group in the local filter manager and asks the pay helpers whether that group is paid
 * for.
 */
package unnamed;

import android.content.Context;

import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paycommon.AppPayMainFragmentNew;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;
import com.norvobex.paintlab.LocalFilterManager;

/**
 * One round filter icon of the filter list. The icon is an asset path.
 */
public class FilterItem {
    public int id;
    public String label;
    public String icon;
    public boolean selected;
    // Set for items that can't be used at the moment.
    public boolean unavailable;
    /**
     * Set only by markAsPlaceholder and never cleared.
     */
    private boolean placeholder;

    public FilterItem(int id, String label, String icon, ResType resType, AppPayType payType) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    /** The empty "no filter" entry some lists put first. */
    public void markAsPlaceholder() {
        placeholder = true;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /** True while the item's group needs a purchase that has not been paid. */
    public boolean isLocked() {
        // An id found in no group counts as unlocked.
        AppPayGroup group = findGroup(id);
        return group != null && AppPayMainFragmentNew.needsPurchase(group);
    }

    /** Like isLocked, but the all-filters purchase also unlocks the item. */
    public boolean isLockedFor(Context context) {
        // Performs the group lookup and, when the item is locked, the all-unlock purchase check on
        // every call.
        return isLocked() && !AppPayFurtherHelpr.isPaid(PriceHelper.getAllUnlockSku(context));
    }

    /** The group holding the filter with this id, or null. */
    public static AppPayGroup findGroup(int filterId) {
        // The first group that lists the id wins, so an id listed in two groups reports only the
        // earlier group. Groups with no filter list are skipped.
        for (AppPayGroup group : LocalFilterManager.getInstance().getGroups()) {
            if (group.filterInfos == null) continue;
            for (AppPayItemInfo info : group.filterInfos) {
                if (info.id == filterId) return group;
            }
        }
        return null;
    }
}
