/*
 * Shows a horizontal strip of filter items built from the Filter and Prisma groups that
 * LocalFilterManager returns, and keeps one selected item. initData flattens those groups into
 * mDataList and records group boundary indexes in two maps: onScrollChanged reads the
 * index-to-name map to report group changes, and selectItemByGroupName reads the name-to-index map
 * to scroll. Selection lives both in each FilterItem's selected flag and in
 * currentSelectedPos/lastSelectedPos. The selection methods update both, refresh the adapter and
 * then call ItemSelectionListener. The selection methods read mAdapter without a null check, so
 * updateData (or setAdapter) must run before them.
 */
package com.norvobex.paintlab.coollistview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;
import com.norvobex.paintlab.LocalFilterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.FilterItem;
import unnamed.FilterItemAdapter;

public class FilterRoundRecyclerview extends RecyclerView{

    private FilterItemAdapter mAdapter;
    private final String TAG = "FilterListView";
    private LinearLayoutManager mLayoutManager;
    private List<Integer> mIndexList;
    // group name -> index of the item just before the group's first item
    private Map<String, Integer> mGroupIndexByName;
    // reverse of mGroupIndexByName
    private Map<Integer, String> mGroupNameByIndex;
    /**
     * Name of the group last reported to GroupChangeListener; compared case-insensitively so only
     * real changes are reported.
     */
    private String mCurGroupName = "";

    /**
     * Read only by setArrayList, which then puts a placeholder item at position 0.
     */
    private boolean firstItemEmpty = false;

    private ItemSelectionListener mListener;
    private ArrayList<FilterItem> mDataList;
    private int currentSelectedPos = -1;
    /**
     * Position used on click to tell a tap on the already-selected item (a reclick) from a new
     * choice; -1 means no item.
     */
    private int lastSelectedPos = -1;

    public interface ItemSelectionListener{
        /**
         * reclick is true only when the tapped position equals lastSelectedPos, a listener is set
         * and the adapter does not allow reselection.
         */
        void onItemSelected(int index, FilterItem item, boolean reclick);
        void onEmptyItemClicked();
    }

    public interface GroupChangeListener{
        void onGroupChanged(String groupName);
    }

    private GroupChangeListener mGroupChangeListener;

    public FilterRoundRecyclerview(Context context){
        super(context, null);
        initView();
    }

    public FilterRoundRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(mLayoutManager != null){
            int firstIdx = mLayoutManager.findFirstVisibleItemPosition();
            String groupName = findGroupByIndex(firstIdx);
            if(groupName != null){
                if(mCurGroupName.equalsIgnoreCase(groupName) == false){
                    mCurGroupName = groupName;
                    if(mGroupChangeListener != null){
                        mGroupChangeListener.onGroupChanged(mCurGroupName);
                    }
                }
                Log.d(TAG, "firstItem:" + firstIdx+ ", groupName:" + groupName);
            }
        }
    }

    /**
     * Returns null for negative indexes, such as the -1 (NO_POSITION) a layout manager gives when
     * nothing is visible, and for any index that is not a boundary.
     */
    private String findGroupByIndex(int index){
        String retName = null;
        if(index >= 0 && mGroupNameByIndex != null && mGroupNameByIndex.containsKey(index)){
            retName = mGroupNameByIndex.get(index);
        }
        return retName;
    }

    public void setCommonListener(ItemSelectionListener listener){
        mListener = listener;
    }

    private void initView(){
        setBackgroundColor(Color.TRANSPARENT);
        mLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal layout is what makes first/last visible positions in the other methods mean
        // left/right edges.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);
        setHorizontalScrollBarEnabled(false);
    }

    public void updateData(){
        initData();
    }

    /**
     * The maps and mIndexList are reset before the early return, so an empty group list clears all
     * group lookups but keeps the previous mDataList and adapter.
     */
    private void initData(){
        mGroupIndexByName = new HashMap<String, Integer>();
        mGroupNameByIndex = new HashMap<Integer, String>();
        mIndexList = new ArrayList<>();
        List<AppPayGroup> groupList = LocalFilterManager.getInstance().getGroups();
        if(groupList == null || groupList.isEmpty()){
            return;
        }
        mDataList = new ArrayList<>();
        FilterItem filterItem = null;
        AppPayItemInfo info = null;
        String preGroupName = "";
        int groupSize = groupList.size();
        for(int i = 0;i < groupSize;i++){
            AppPayGroup group = groupList.get(i);
            if(group.filterType != AppPayType.Filter && group.filterType != AppPayType.Prisma){
                continue;
            }
            ArrayList<AppPayItemInfo> infoList = group.filterInfos;
            if(infoList == null || infoList.size() == 0){
                continue;
            }
            int itemSize = infoList.size();
            for(int j = 0;j < itemSize;j++){
                info = infoList.get(j);
                // A boundary is recorded while adding a group's item once the list is non-empty.
                // Example: groups A (3 items) and B (2 items) give A→0, recorded while adding A's
                // second item, and B→2, the index of A's last item. A first group with one item is
                // never recorded, and a repeated name overwrites the name map's earlier entry.
                if(group.groupName.equalsIgnoreCase(preGroupName) == false && mDataList.size() > 0){
                    mGroupIndexByName.put(group.groupName, mDataList.size() - 1);
                    mGroupNameByIndex.put(mDataList.size() - 1, group.groupName);
                    mIndexList.add(mDataList.size() - 1);
                    preGroupName = group.groupName;
                }
                filterItem = new FilterItem(info.id, "", info.smallIcon, info.resType, group.filterType);
                mDataList.add(filterItem);
            }
        }
        FilterItemAdapter adapter = new FilterItemAdapter(getContext(), mDataList);
        setAdapter(adapter);

        // Taken from the first group in the list even if that group was skipped above for its
        // type.
        mCurGroupName = groupList.get(0).groupName;
    }

    /**
     * Overload that takes FilterItemAdapter directly; a null adapter is ignored. Every adapter set
     * here gets this view's click listener and shows no selection of its own.
     */
    public void setAdapter(FilterItemAdapter adapter) {
        if(adapter != null){
            mAdapter = adapter;
            mAdapter.setShowSelection(false);
            super.setAdapter(mAdapter);
            mAdapter.setItemClickListener(mItemClickListener);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setFirstItemEmpty(boolean enableEmptyItem){
        this.firstItemEmpty = enableEmptyItem;
    }

    /**
     * Inserts the placeholder into the caller's own list, and does nothing at all until an adapter
     * has been set.
     */
    public void setArrayList(ArrayList<FilterItem> arrayList){
        if(mAdapter != null){
            if(firstItemEmpty){
                FilterItem itemEmpty = new FilterItem(0, "", "", ResType.ASSET, AppPayType.Filter);
                itemEmpty.markAsPlaceholder();
                arrayList.add(0, itemEmpty);
            }
            mAdapter.setItems(arrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks the name up with exact case, unlike the case-insensitive checks elsewhere.
     */
    public void selectItemByGroupName(String groupName){
        if(TextUtils.isEmpty(groupName) == true || mGroupIndexByName == null || mGroupIndexByName.size() == 0){
            return;
        }
        Integer idxValue = mGroupIndexByName.get(groupName);
        int idx = idxValue != null ? idxValue : -1;
        if(idx != -1){
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            int lastVisiblePosition = llm.findLastVisibleItemPosition();
            int firstVisiblePosition = llm.findFirstVisibleItemPosition();
            int visibleWidth = lastVisiblePosition - firstVisiblePosition;
            // Targets beyond the right edge are pushed a visible width further so the group start
            // scrolls well into view. Example: first 5, last 9 (width 4): idx 12 gives 16, idx 3
            // gives 3, idx 7 inside the window gives 11, and idx 0 gives 0.
            int selPosition = lastVisiblePosition -firstVisiblePosition + idx;
            if(idx != 0){
                if(idx <= firstVisiblePosition){
                    selPosition = idx;
                }else if(idx >= lastVisiblePosition){
                    selPosition = idx + visibleWidth;
                }
            }else{
                if(idx == 0){
                    selPosition = idx;
                }
            }
            // Targets beyond the list scroll to its last item.
            if(selPosition >= 0){
                smoothScrollToPosition(Math.min(selPosition, mDataList.size() - 1));
            }
            Log.d(TAG, "firstVisiblePosition:" + firstVisiblePosition + ", lastVisiblePosition:" + lastVisiblePosition + ", selPosition:" + selPosition);
            if(mDataList != null && mDataList.size() > 0){
                FilterItem item = mDataList.get(idx);
                if(item != null){
                }
            }
        }
    }

    /**
     * Every item whose id matches is marked selected and all others are cleared; index ends at the
     * last match. With no match everything is deselected, both positions become -1 and the
     * listener is not called.
     */
    public void setItemSelectedById(int id){
        int len = mAdapter.getItemCount();
        int index = -1;
        FilterItem item = null;
        for(int i = 0;i < len;i++){
            FilterItem tempItem = mAdapter.getItem(i);
            if(tempItem.id == id){
                tempItem.selected = true;
                item = tempItem;
                index = i;
                continue;
            }else{
                tempItem.selected = false;
            }
        }
        if(item != null && mListener != null){
            mListener.onItemSelected(index, item, false);
        }
        currentSelectedPos = index;
        lastSelectedPos = currentSelectedPos;
        mAdapter.notifyDataSetChanged();
    }

    public void setRandomSelected(){
        // Random.nextInt throws IllegalArgumentException when the adapter is empty.
        int len = mAdapter.getItemCount();
        int index = new Random().nextInt(len);
        // Clears only the first selected item found, which matches the single-selection state the
        // other methods keep.
        for(int i = 0;i < len;i++){
            FilterItem item1 = mAdapter.getItem(i);
            if(item1.selected){
                item1.selected = false;
                break;
            }
        }
        FilterItem item2 = mAdapter.getItem(index);
        Log.v(TAG, "item:" + item2.label);
        // Keeps drawing random indexes until it finds an item that is not locked for this context.
        while(item2.isLockedFor(getContext())){
            index = new Random().nextInt(len);
            item2 = mAdapter.getItem(index);
            Log.v(TAG, "item:" + item2.label);
        }
        item2.selected = true;
        currentSelectedPos = index;
        lastSelectedPos = currentSelectedPos;
        mAdapter.notifyDataSetChanged();
        if(mListener != null){
            mListener.onItemSelected(index, item2, false);
        }
        scrolltoCurrentItem();
    }

    public void nextOneSelected(boolean forward){
        int len = mAdapter.getItemCount();
        // With nothing selected the start is 0, so forward selects position 1 and backward selects
        // the last item.
        int index = 0;
        for(int i = 0;i < len;i++){
            FilterItem item1 = mAdapter.getItem(i);
            if(item1.selected){
                lastSelectedPos = i;
                item1.selected = false;
                index = lastSelectedPos;
                break;
            }
        }
        if(len > 0){
            if(forward){
                index++;
            }else{
                index--;
            }
            // Wraps around both ends: with 5 items, stepping back from 0 gives -1, then (-1 + 5) %
            // 5 = 4.
            index = (index + len) % len;
            final FilterItem item2 = mAdapter.getItem(index);
            if(item2.unavailable || item2.isLocked()){
                // jump two further when the neighbour cannot be selected
                if(forward){
                    // The item reached this way is selected without checking it. Example: 5 items,
                    // forward from 2, blocked 3, gives 5 % 5 = 0.
                    index += 2;
                }else{
                    index -= 2;
                }
                index = (index + len) % len;
                final FilterItem item3 = mAdapter.getItem(index);
                item3.selected = true;
                currentSelectedPos = index;
                lastSelectedPos = index;
                mAdapter.notifyDataSetChanged();
                final int selIndex = index;
                // Flags and adapter change at once, but the listener is called 300 ms later on the
                // looper of the thread that made the Handler. This method does not scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener != null){
                            mListener.onItemSelected(selIndex, item3, false);
                        }
                    }
                }, 300);
            }else{
                item2.selected = true;
                currentSelectedPos = index;
                lastSelectedPos = index;
                mAdapter.notifyDataSetChanged();
                final int selIndex = index;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener != null){
                            mListener.onItemSelected(selIndex, item2, false);
                        }
                    }
                }, 300);
            }
        }
    }

    private FilterItemAdapter.ItemClickListener mItemClickListener = new FilterItemAdapter.ItemClickListener() {
        @Override
        public void onItemClick(FilterItem item, int position) {
            try{
                // A placeholder only fires onEmptyItemClicked and never changes selection state.
                if(item.isPlaceholder()){
                    if(mListener != null) {
                        mListener.onEmptyItemClicked();
                    }
                }else{
                    if ((mAdapter != null && mAdapter.isReselectAllowed())
                            || lastSelectedPos != position
                            || mListener == null) {
                        currentSelectedPos = position;
                        if(position >= 0 && position < mAdapter.getItemCount()){
                            FilterItem tempItem = mAdapter.getItem(position);
                            tempItem.selected = true;
                        }
                        // The previous item is cleared only if its position is still inside the
                        // adapter's current range.
                        if (lastSelectedPos != currentSelectedPos
                                && lastSelectedPos >= 0
                                && lastSelectedPos < mAdapter.getItemCount()) {
                            FilterItem lastItem = mAdapter.getItem(lastSelectedPos);
                            lastItem.selected = false;
                        }
                        lastSelectedPos = currentSelectedPos;
                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onItemSelected(position, item, false);
                        }

                    } else {
                        // Same position tapped again without reselect allowed: selection flags
                        // stay unchanged and the listener is told it was a reclick.
                        mListener.onItemSelected(position, item, true);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    /**
     * Returns the first selected position, and 0 when nothing is selected or there is no adapter,
     * so a 0 result does not prove item 0 is selected.
     */
    public int getCurrentSelectedPosition(){
        try{
            if(mAdapter != null) {
                int selIndex = 0;
                int count = mAdapter.getItemCount();
                for(int i = 0;i < count;i++){
                    FilterItem tempItem = mAdapter.getItem(i);
                    if(tempItem.selected){
                        selIndex = i;
                        break;
                    }
                }
                return selIndex;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void scrolltoCurrentItem(){
        try{
            if(mAdapter != null) {
                currentSelectedPos = getCurrentSelectedPosition();
                // Jumps without animation, unlike the smooth scroll used for group selection.
                scrollToPosition(currentSelectedPos);
                // With nothing selected, no position counts as the last selected one.
                lastSelectedPos = mAdapter.getItemCount() > 0 && mAdapter.getItem(currentSelectedPos).selected ? currentSelectedPos : -1;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called by onScrollChanged each time the group of the first visible boundary changes.
     */
    public void setGroupChangeListener(GroupChangeListener listener){
        mGroupChangeListener = listener;
    }

}
