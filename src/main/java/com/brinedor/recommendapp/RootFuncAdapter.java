/*
 * Holds the list given to setDatalist by reference and binds each row to a reused or new
 * RecommendRootListItemView, passing the current listener.
 */
package com.brinedor.recommendapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.recommendapp.view.RecommendRootListItemView;

import java.util.ArrayList;

import unnamed.RecommendFuncListener;

/**
 * The rows of the home recommend list, one RecommendRootListItemView per RecommendListInfo. It
 * is empty until setDatalist hands it the rows.
 */
public class RootFuncAdapter extends BaseAdapter {

    private ArrayList<RecommendListInfo> dataList = new ArrayList<>();
    private RecommendFuncListener listener;

    public void setListener(RecommendFuncListener listener) {
        this.listener = listener;
    }

    public void setDatalist(ArrayList<RecommendListInfo> dataList) {
        this.dataList = dataList;
        // Without this the list keeps its old count and views.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RecommendListInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter has one view type, so any recycled view is a RecommendRootListItemView.
        RecommendRootListItemView row = (RecommendRootListItemView) convertView;
        if (row == null) {
            row = new RecommendRootListItemView(parent.getContext());
        }
        // Rebinding every time replaces a recycled row's title, items and listener; a listener set
        // later reaches a row only when it is bound again.
        row.setData(getItem(position), listener);
        return row;
    }
}
