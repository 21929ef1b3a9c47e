/*
 * Exercises the two filter-selection widgets on a bare Activity. CameraFilterGroupTextListView is
 * the row of group names, moved by taps and swipes. FilterRoundRecyclerview is the filter list
 * that reports selections, reclicks and group changes. Both tests record callbacks as strings in
 * the shared events list and compare its printed form, so the order of callbacks is part of what
 * is checked. selectedGroup finds the highlighted group by its text colour, and idle drains the
 * main looper so posted layout and selection work has run.
 */
package com.norvobex.paintlab.coollistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;

import com.brinedor.paymodel.AppPayGroup;
import com.norvobex.paintlab.LocalFilterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.FilterGroupItem;
import unnamed.FilterItem;

@RunWith(RobolectricTestRunner.class)
public class FilterListControlsTest {

    /**
     * JUnit builds a new instance for each test, so the list always starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /** Group taps and swipes move one group at a time and stop at the padding entries. */
    @Test
    public void groupListSwipesAndTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from code with null attributes and set as the whole content view; updateData loads
        // the groups and idle lays out their children.
        CameraFilterGroupTextListView groups = new CameraFilterGroupTextListView(activity, null);
        activity.setContentView(groups);
        groups.updateData();
        idle();
        // 2 padding + Poetic, Mixed, Dream, rhyme + 2 padding
        assertEquals(8, groups.getChildCount());
        assertEquals("Poetic", selectedGroup(groups));

        groups.performItemClick(groups.getChildAt(4), 4, 4); // taps need a listener
        assertEquals("Poetic", selectedGroup(groups));
        groups.setListener(new CameraFilterGroupTextListView.GroupSelectionListener() {
            @Override
            public void onGroupSelected(FilterGroupItem group) {
                events.add(group.name);
            }
        });
        // A leftward swipe (negative dx) moves one group on, to Mixed; a rightward one moves back.
        swipe(groups, -100);
        assertEquals("Mixed", selectedGroup(groups));
        swipe(groups, 100);
        swipe(groups, 100); // padding on the left: stays
        assertEquals("Poetic", selectedGroup(groups));
        assertEquals("[Mixed, Poetic]", events.toString());

        // A tap on padding changes nothing and reports nothing, as the events below show.
        groups.performItemClick(groups.getChildAt(0), 0, 0); // padding
        // Child 5 is rhyme, the last real group, just before the right padding.
        groups.performItemClick(groups.getChildAt(5), 5, 5);
        assertEquals("rhyme", selectedGroup(groups));
        swipe(groups, -100); // padding on the right: stays
        assertEquals("rhyme", selectedGroup(groups));
        assertEquals("[Mixed, Poetic, rhyme]", events.toString());
    }

    /** The filter list maps group starts, scrolls to a late group, selects by id, steps over locked items and reports reclicks. */
    @Test
    public void filterListRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterRoundRecyclerview filters = new FilterRoundRecyclerview(activity);
        LinearLayout root = new LinearLayout(activity);
        // A fixed 600x100 px size lets only a known number of items fit, which the scroll-to-end
        // check below depends on.
        root.addView(filters, new LinearLayout.LayoutParams(600, 100));
        activity.setContentView(root);
        filters.updateData();
        filters.setItemSelectedById(100166); // before any listener: selects quietly
        filters.setCommonListener(new FilterRoundRecyclerview.ItemSelectionListener() {
            @Override
            public void onItemSelected(int index, FilterItem item, boolean reclick) {
                events.add(index + ":" + item.id + (reclick ? "again" : ""));
            }

            @Override
            public void onEmptyItemClicked() {
                events.add("empty");
            }
        });
        filters.setGroupChangeListener(new FilterRoundRecyclerview.GroupChangeListener() {
            @Override
            public void onGroupChanged(String groupName) {
                events.add(groupName);
            }
        });
        idle();

        // a group is entered when the item before its first (for the first group, item 0) is the first shown
        LinearLayoutManager layout = (LinearLayoutManager) filters.getLayoutManager();
        // Mixed spans 6-11, so 11 is the item before Dream's first (12). 8 and 5 both map to
        // Mixed, which is reported once, and 0 maps to Poetic: a change fires only when the mapped
        // group differs.
        for (int first : new int[]{11, 8, 5, 0}) {
            layout.scrollToPositionWithOffset(first, 0);
            idle();
        }
        assertEquals("[Dream, Mixed, Poetic]", events.toString());
        events.clear();
        // rhyme starts within one screen of the end: the list scrolls to its last item
        filters.selectItemByGroupName("rhyme");
        // Two seconds of clock let the smooth scroll finish; 23 is the last of the 24 items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(23, layout.findLastVisibleItemPosition());
        // Scrolling back to the top and clearing afterwards keeps the group changes from this
        // scroll out of the next check.
        layout.scrollToPositionWithOffset(0, 0);
        idle();
        events.clear();

        filters.setItemSelectedById(100166);
        assertEquals(2, filters.getCurrentSelectedPosition());
        // An id no item has moves the selection to 0 without a report, since only the 100166
        // selection appears in events.
        filters.setItemSelectedById(1);
        assertEquals(0, filters.getCurrentSelectedPosition());
        assertEquals("[2:100166]", events.toString());
        events.clear();

        // Selecting 2 again first makes the first click on item 1 a change; the second click on
        // the same item is reported as a reclick. Idling before each click lets the view holders
        // rebind after the previous selection.
        filters.setItemSelectedById(100166);
        for (int i = 0; i < 2; i++) {
            idle();
            filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        assertEquals("[2:100166, 1:100140, 1:100140again]", events.toString());
        events.clear();

        // Mixed (items 6-11) needs a purchase the billing stand-in never confirms
        AppPayGroup mixed = LocalFilterManager.getInstance().getGroups().get(1);
        mixed.needBuy = true;
        try {
            filters.setItemSelectedById(100128); // 5, the last of Poetic
            filters.nextOneSelected(true);
            assertEquals(8, filters.getCurrentSelectedPosition()); // 6 locked: three on; 8 itself is not checked
            // Stepping back from 8 passes 7 and 6, both in locked Mixed, and lands on 5.
            filters.nextOneSelected(false);
            assertEquals(5, filters.getCurrentSelectedPosition());
        } finally {
            mixed.needBuy = false;
        }
        filters.setItemSelectedById(100125); // 23, the last
        // Stepping forward from the last item, 23, wraps round to 0.
        filters.nextOneSelected(true);
        assertEquals(0, filters.getCurrentSelectedPosition());
        // 300 ms of clock let any posted callback run before the events are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With the listener set, every move here is reported, including those made by
        // setItemSelectedById and nextOneSelected.
        assertEquals("[5:100128, 23:100125, 8:100149, 5:100128, 0:100119]", events.toString());
    }

    /**
     * Scans all children for the selected text colour; the assertion fails if two groups are
     * highlighted, and null is returned if none is.
     */
    private static String selectedGroup(CameraFilterGroupTextListView groups) {
        idle();
        String name = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            CameraFilterGroupTextItemView item = (CameraFilterGroupTextItemView) groups.getChildAt(i);
            TextView text = (TextView) item.findViewById(R.id.group_item_text);
            if (text.getCurrentTextColor() == 0xFFFF5500) {
                assertTrue(name == null);
                name = item.getGroupName();
            }
        }
        return name;
    }

    /**
     * Sends only a down at x 300 and an up at 300 + dx 10 ms later, with no moves in between, so
     * the view must judge the swipe from these two points.
     */
    private static void swipe(CameraFilterGroupTextListView groups, int dx) {
        groups.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        groups.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300 + dx, 10, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
