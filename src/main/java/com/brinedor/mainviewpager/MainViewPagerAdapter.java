/*
 * Supplies two pages to a ViewPager and caches each after building it, so later instantiateItem
 * calls re-add the same view. The listener and badge setters store the value and also push it to
 * any page already built, so they may run before or after the pages exist.
 */
package com.brinedor.mainviewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HomeItemClickListener;

/**
 * The two home pages: ViewMainPage1 with the tiles and ViewMainPage2 with the ad buttons. The
 * pages are built on first use, with the activity as their context once it is set, and get the
 * click listener and the first-launch badge then.
 */
public class MainViewPagerAdapter extends PagerAdapter {

    private Context context;
    private HomeItemClickListener itemClickListener;
    private boolean firstLaunch;
    private ViewMainPage1 page1;
    private ViewMainPage2 page2;

    public MainViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(HomeItemClickListener listener) {
        itemClickListener = listener;
        if (page1 != null) {
            page1.setOnClickListener(listener);
        }
        if (page2 != null) {
            page2.setOnClickListener(listener);
        }
    }

    /**
     * Only affects pages not yet built; a cached page keeps the context it was created with.
     */
    public void setActivity(Activity activity) {
        context = activity;
    }

    /** On the first launch the gallery/camera page shows its "new" badge. */
    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
        if (page1 != null) {
            page1.setHasBeautyNew(firstLaunch);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == 0) {
            if (page1 == null) {
                // Created with the context current at this moment and a null AttributeSet, then
                // given the stored listener and badge state.
                page1 = new ViewMainPage1(context, null);
                page1.setOnClickListener(itemClickListener);
                page1.setHasBeautyNew(firstLaunch);
            }
            page = page1;
        } else {
            if (page2 == null) {
                page2 = new ViewMainPage2(context, null);
                page2.setOnClickListener(itemClickListener);
            }
            page = page2;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cached field keeps it for the next instantiateItem.
        container.removeView((View) object);
    }
}
