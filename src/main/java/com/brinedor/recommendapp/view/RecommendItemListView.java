/*
 * setItems rebuilds the strip: one inflated item per function entry, then one per app entry, each
 * carrying its name, its icon URL as the view tag and a click handler that reports the entry.
 * startImageLoaders later walks the children and asks ImageLoader to load each tag into that
 * item's icon.
 */
package com.brinedor.recommendapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;

import unnamed.ImageLoader;
import unnamed.RecommendFuncListener;

/**
 * The horizontal item strip of a recommend row. Each item view keeps its icon URL as its tag; the
 * icons are loaded only by startImageLoaders, which the home screen calls once the list is idle.
 */
public class RecommendItemListView extends LinearLayout {

    public RecommendItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(RecommendListInfo info, final RecommendFuncListener listener) {
        // Recycled rows call this again, so the old items are dropped first.
        removeAllViews();
        for (final RecommendFuncInfo func : info.funcList) {
            addItem(func.name, func.iconUrl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener leaves the item inert.
                    if (listener != null) {
                        listener.onFuncItemClicked(func);
                    }
                }
            });
        }
        for (final RecommendAppInfo app : info.appList) {
            addItem(app.name, app.iconUrl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAppItemClicked(app);
                    }
                }
            });
        }
    }

    private View addItem(String name, String iconUrl) {
        // Inflated with this as parent for its layout params but not attached; addView below
        // attaches it.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_item, this, false);
        ((TextView) item.findViewById(R.id.recommend_name)).setText(name);
        item.setTag(iconUrl);
        addView(item);
        return item;
    }

    public void startImageLoaders() {
        // Covers every child, including items scrolled out of sight.
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            ImageView icon = (ImageView) item.findViewById(R.id.recommend_icon);
            // Relies on every child having been added by addItem, so the tag is a String URL and
            // the icon view exists.
            ImageLoader.getInstance().load(getContext(), (String) item.getTag(), icon, false);
        }
    }
}
