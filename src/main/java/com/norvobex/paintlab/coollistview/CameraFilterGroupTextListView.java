/*
 * A horizontally scrolling list of filter group names, built from LocalFilterManager's groups of
 * type Filter or Prisma, with two blank padding entries at each end. The selection lives in the
 * selected flags of the adapter's shared item list. Taps, horizontal swipes and setGroupSelected
 * all rewrite those flags, refresh the adapter and scroll the selected row to the middle of the
 * view. Taps and swipes also report the new group to the registered GroupSelectionListener. The
 * list stays empty until updateData is called.
 */
package com.norvobex.paintlab.coollistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.norvobex.paintlab.LocalFilterManager;
import com.norvobex.paintlab.coollistview.library.widget.AdapterView;
import com.norvobex.paintlab.coollistview.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterGroupItem;

public class CameraFilterGroupTextListView extends HListView {
    private String TAG = "CameraFilterGroupTextListView";

    /**
     * Guards layoutChildren so the selected row is centred only on the first layout pass.
     */
    private boolean mFirstTimeLayoutCenterItem = false;

    private GroupListAdapter groupListAdapter;
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the position and returns true, which consumes the long press.
            Log.e(TAG, "position:" + position);

            return true;
        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Log.e(TAG, "position:" + position);

            FilterGroupItem item = groupListAdapter.items.get(position);

            // Padding entries built by initFilterGroup carry type kUNKNOWN and an empty name.
            boolean isPadding = item.type == CameraFilterGroup.kUNKNOWN;


            // Taps on padding or battle entries do nothing.
            if(!isPadding && !item.battle)
            {
                // A tap changes the selection only when a listener is registered.
                if(mListener != null)
                {
                    groupItemSelected(item.name);

                    if(mListener != null)
                    {
                        mListener.onGroupSelected(item);
                    }
                }
            }
        }
    };



    // define interface methods
    public interface GroupSelectionListener {
        void onGroupSelected(FilterGroupItem group);
    }

    public CameraFilterGroupTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

        groupListAdapter = new GroupListAdapter();
        setAdapter(groupListAdapter);
        setChoiceMode(ListView.CHOICE_MODE_NONE);
        this.setOnItemClickListener(mItemClickListener);


    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Runs only once per view instance; if updateData has not filled the adapter by the first
        // layout, no centring happens here and the flag is still set.
        if (!mFirstTimeLayoutCenterItem) {
            initSelectedFilterGroupPositionOneTime();
            mFirstTimeLayoutCenterItem = true;
        }
    }


    public void initSelectedFilterGroupPositionOneTime() {
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            if (groupListAdapter.items.get(i).selected) {
                setSelectedPositionInt(i);
                CameraFilterGroupTextItemView itemView = (CameraFilterGroupTextItemView) getSelectedView();
                if (itemView != null) {
                    int left = itemView.getLeft();
                    int right = itemView.getRight();
                    int hListViewWidth = getWidth();
                    // Offset from the view's centre to the row's centre, e.g. row left 400, right
                    // 600, view width 720 gives 500 - 360 = 140. A positive value means the row
                    // sits right of centre; it is passed to smoothScrollBy with 300.
                    int filterListViewCenterOffset = (right + left) / 2 - hListViewWidth / 2;

                    smoothScrollBy(filterListViewCenterOffset, 300);
                }

                break;
            }
        }

    }

    public void centerSelectedFilterGroupPosition() {
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            if (groupListAdapter.items.get(i).selected) {
                // Stops at the first flagged item; if none is flagged, the list's selection is
                // left unchanged.
                setSelectionInt(i);
                break;
            }
        }

        CameraFilterGroupTextItemView itemView = (CameraFilterGroupTextItemView) getSelectedView();
        if (itemView != null) {
            int left = itemView.getLeft();
            int right = itemView.getRight();
            int hListViewWidth = getWidth();
            int filterListViewCenterOffset = (right + left) / 2 - hListViewWidth / 2;

            smoothScrollBy(filterListViewCenterOffset, 300);
        } else {
            // the selected view is not laid out yet, lay out and try again
            layoutChildren();
            CameraFilterGroupTextItemView itemView1 = (CameraFilterGroupTextItemView) getSelectedView();
            if (itemView1 != null) {
                int left = itemView1.getLeft();
                int right = itemView1.getRight();
                int hListViewWidth = getWidth();
                int filterListViewCenterOffset = (right + left) / 2 - hListViewWidth / 2;

                smoothScrollBy(filterListViewCenterOffset, 300);
            }
        }

    }

    GroupSelectionListener mListener;

    public void setListener(GroupSelectionListener listener) {
        this.mListener = listener;
    }


    public void setGroupSelected(String groupName) {
        groupItemSelected(groupName);
    }

    /**
     * Static, so the touch-down position is shared by every instance of this view.
     */
    static float historicX = Float.NaN, historicY = Float.NaN;
    /**
     * Minimum horizontal drag in pixels that counts as a swipe, e.g. down at x 300 and up at x 270
     * gives -30, which is below -20, so it triggers scrollToLeft.
     */
    static final int TRIGGER_DELTA = 20;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                historicX = event.getX();
                historicY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (event.getX() - historicX < -TRIGGER_DELTA) {
                    scrollToLeft();

                } else if (event.getX() - historicX > TRIGGER_DELTA) {
                    scrollToRight();
                }

            default:
                break;
        }

        // Every event still reaches the base list, so normal scrolling and item clicks keep
        // working alongside the swipe handling.
        return super.onTouchEvent(event);
    }


    class GroupListAdapter extends BaseAdapter {
        /**
         * Shared directly with the outer class, which reads and mutates its elements' selected
         * flags.
         */
        public ArrayList<FilterGroupItem> items = new ArrayList<FilterGroupItem>();

        public void setItems(ArrayList<FilterGroupItem> items) {
            // Copies the element references into this adapter's own list, so the caller's
            // ArrayList object is not kept.
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty list; otherwise an out-of-range position throws from get.
            if (items.size() <= 0) return null;

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterGroupItem group = items.get(position);
            // Assumes any recycled view came from this adapter.
            CameraFilterGroupTextItemView groupView = (CameraFilterGroupTextItemView) convertView;
            if (groupView == null) {
                groupView = new CameraFilterGroupTextItemView(getContext(), null);
            }
            // Each bind resets the name, battle visibility and highlight, so recycled rows carry
            // no state from their previous position.
            groupView.setGroupName(group.name);
            groupView.setIsBattle(group.battle);
            groupView.setIsSelected(group.selected);
            groupView.setTag(position);
            return groupView;
        }
    }

    private void scrollToLeft() {
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            FilterGroupItem groupItem = groupListAdapter.items.get(i);
            if (!groupItem.selected) continue;

            // Moves the selection to the entry one index higher. When the selected entry is a real
            // group, the trailing padding keeps i + 1 inside the list.
            FilterGroupItem leftItem = groupListAdapter.items.get(i + 1);
            // At the last real group the selection stays and is only re-centred.
            if (leftItem.type == CameraFilterGroup.kUNKNOWN) {
                setGroupSelected(groupItem.name);
                return;
            }
            if (leftItem == null || leftItem.type == CameraFilterGroup.kUNKNOWN) return;


            groupItem.selected = false;
            leftItem.selected = true;
            // Refreshes the rows so the highlight colours follow the new flags.
            groupListAdapter.notifyDataSetChanged();

            if (mListener != null)
            {
                mListener.onGroupSelected(leftItem);
            }

            // Re-applies the selection by name and centres the new row; this happens after the
            // listener has already been told.
            setGroupSelected(leftItem.name);


            break;
        }
    }

    private void scrollToRight() {
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            FilterGroupItem groupItem = groupListAdapter.items.get(i);
            if (!groupItem.selected) continue;

            // Mirror of scrollToLeft: moves the selection one index lower. The leading padding
            // keeps i - 1 in range for a real group, and the first real group only re-centres.
            FilterGroupItem rightItem = groupListAdapter.items.get(i - 1);
            if (rightItem.type == CameraFilterGroup.kUNKNOWN) {
                setGroupSelected(groupItem.name);
                return;
            }

            if (rightItem == null || rightItem.type == CameraFilterGroup.kUNKNOWN) return;

            groupItem.selected = false;
            rightItem.selected = true;
            groupListAdapter.notifyDataSetChanged();

            if (mListener != null) {
                mListener.onGroupSelected(rightItem);
            }

            setGroupSelected(rightItem.name);
            break;
        }
    }

    /**
     * Clears every flag, then sets it on the first entry whose name matches ignoring case. With no
     * match, every item ends up unselected, and the refresh and centring still run.
     */
    private void groupItemSelected(String groupName) {
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            groupListAdapter.items.get(i).selected = false;
        }
        for (int i = 0; i < groupListAdapter.items.size(); i++) {
            if (groupListAdapter.items.get(i).name.equalsIgnoreCase(groupName)) {
                groupListAdapter.items.get(i).selected = true;
                break;
            }
        }
        groupListAdapter.notifyDataSetChanged();
        // Centring reads the flags just written, so the flags must be updated before this call.
        this.centerSelectedFilterGroupPosition();
    }

    public void updateData() {
        ArrayList<FilterGroupItem> groups = new ArrayList<FilterGroupItem>();
        // Rebuilds from LocalFilterManager on every call, discarding any earlier selection.
        groups.addAll(initFilterGroup());
        groupListAdapter.setItems(groups);
    }

    private ArrayList<FilterGroupItem> initFilterGroup() {
        ArrayList<FilterGroupItem> groups = new ArrayList<FilterGroupItem>();

        // Two blank kUNKNOWN entries at each end let the first and last real groups scroll to the
        // centre. The swipe and tap code also uses them to detect the ends.
        FilterGroupItem jumpItem = new FilterGroupItem();
        jumpItem.name = "";
        jumpItem.battle = false;
        jumpItem.selected = false;
        jumpItem.type = CameraFilterGroup.kUNKNOWN;
        groups.add(jumpItem);


        FilterGroupItem jumpItem2 = new FilterGroupItem();
        jumpItem2.name = "";
        jumpItem2.battle = false;
        jumpItem2.selected = false;
        jumpItem2.type = CameraFilterGroup.kUNKNOWN;
        groups.add(jumpItem2);

        List<AppPayGroup> filterGroups = LocalFilterManager.getInstance().getGroups();

        for (int i = 0; i < filterGroups.size(); i++) {
            AppPayGroup templateGroup = filterGroups.get(i);

            // Groups of any other type are skipped.
            if(templateGroup.filterType == AppPayType.Filter || templateGroup.filterType == AppPayType.Prisma)
            {
                FilterGroupItem groupItem = new FilterGroupItem();
                // Only name and selected are set; type and battle keep whatever FilterGroupItem
                // gives them by default.
                groupItem.name = templateGroup.groupName;

                groupItem.selected = false;
                // Selects a group only when it is the first source group. If that group is skipped
                // by the type filter, nothing starts selected; for example, a source list of a
                // Sticker group then a Filter group gives no selection.
                if (i == 0) groupItem.selected = true;

                groups.add(groupItem);
            }




        }


        FilterGroupItem jumpItem3 = new FilterGroupItem();
        jumpItem3.name = "";
        jumpItem3.battle = false;
        jumpItem3.selected = false;
        jumpItem3.type = CameraFilterGroup.kUNKNOWN;
        groups.add(jumpItem3);

        FilterGroupItem jumpItem4 = new FilterGroupItem();
        jumpItem4.name = "";
        jumpItem4.battle = false;
        jumpItem4.selected = false;
        jumpItem4.type = CameraFilterGroup.kUNKNOWN;
        groups.add(jumpItem4);

        return groups;
    }


}
