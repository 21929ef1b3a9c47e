/*
 * Inflates a title and a RecommendItemListView into a vertical layout and rebinds both on each
 * setData, so the adapter can reuse one instance for any row.
 */
package com.brinedor.recommendapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.recommendapp.RecommendListInfo;

import unnamed.RecommendFuncListener;

/**
 * A row of the home recommend list: its title over a horizontal strip of items.
 */
public class RecommendRootListItemView extends LinearLayout {

    private TextView titleView;
    private RecommendItemListView itemsView;

    public RecommendRootListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attached to this layout, so the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_recommend_row, this, true);
        titleView = (TextView) findViewById(R.id.recommend_title);
        itemsView = (RecommendItemListView) findViewById(R.id.recommend_items);
    }

    public void setData(RecommendListInfo info, RecommendFuncListener listener) {
        titleView.setText(info.title);
        itemsView.setItems(info, listener);
    }

    /**
     * Exposed so the home screen can call startImageLoaders on a row's strip.
     */
    public RecommendItemListView getItemsView() {
        return itemsView;
    }
}
