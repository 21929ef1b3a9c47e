/*
 * First home pager page. It forwards taps on the gallery, camera, material and next-page controls
 * to a HomeItemClickListener as string keys. It also registers two ad buttons with the shared
 * TAdButtonGroup under slots 0 and 1. The next-page control is hidden while ads are removed, both
 * at construction and whenever nextPageButtonUpdate is called. On screens not reported as small,
 * the whole view is scaled by the window width over a 320 dp design width.
 */
package com.brinedor.mainviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.ad.ApplicationState;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.norvobex.paintlab.MyPhotoApplication;

import unnamed.DisplayUtil;
import unnamed.HomeItemClickListener;
import unnamed.ScreenUtil;

public class ViewMainPage1 extends FrameLayout implements TAdButton.TAdButtonLisener{

    /**
     * Null until setOnClickListener is called; each click handler checks it, so taps before then
     * are dropped.
     */
    HomeItemClickListener clickerListener;

	TAdButton item_adC01, item_adC02;
    FrameLayout item_camera, item_gallery,item_material;
    
    View layout_next_page;
    
    TextView new_update;

    public ViewMainPage1(Context context, AttributeSet attrs) {
        super(context,attrs);
        
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_main_page_inland1, this,true);
        
        item_gallery = (FrameLayout) findViewById(R.id.item_gallary);
        item_camera = (FrameLayout) findViewById(R.id.item_camera);
        item_material = (FrameLayout) findViewById(R.id.item_material);
        new_update = (TextView) findViewById(R.id.new_update);
        item_adC01 = (TAdButton) findViewById(R.id.item_adC01);
        item_adC02 = (TAdButton) findViewById(R.id.item_adC02);
        
        item_gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickerListener != null){
                    clickerListener.onItemClick(v, "item_gallery");
                }
            }
        });
        item_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "item_camera");
                }
            }
        });
        item_material.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickerListener != null) {
                    clickerListener.onItemClick(v, "item_material");
                }
            }
        });


        layout_next_page = this.findViewById(R.id.layout_next_page);
        layout_next_page.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(clickerListener != null){
                    clickerListener.onItemClick(v, "next_page");
                }
            }
        });

		// Each button gets the same index for its listener and its group registration.
		// ViewMainPage2 also registers a button under slot 1.
		item_adC01.setAdButtonLisener(0, this);
		TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(item_adC01, 0);

        item_adC02.setAdButtonLisener( 1, this);
        TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(item_adC02, 1);

        // Once hidden, the link is not shown again by this class.
        if(ApplicationState.isAdRemoved()){
            layout_next_page.setVisibility( View.GONE);
        }
        if(!MyPhotoApplication.isSmallScreen(MyPhotoApplication.appContext)) {
            resize();
        }

    }

	/**
	 * Call this after the ad-removed state changes. It only hides the link and never restores it.
	 */
	public void nextPageButtonUpdate(){
		if(ApplicationState.isAdRemoved()){
			layout_next_page.setVisibility( View.GONE);
		}

	}

	/**
	 * Overloads View.setOnClickListener with a different parameter type, so the framework click
	 * listener of this view is left unchanged.
	 */
	public void setOnClickListener(HomeItemClickListener clickerListener) {
		this.clickerListener = clickerListener;
	}

    public void setHasBeautyNew(boolean hasNew){

        if(hasNew) {
            new_update.setVisibility( VISIBLE );
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            new_update.setVisibility( INVISIBLE);
        }
    }

	@Override
	public void onAdButtonDisplay(int index, TAdItem adItem) {
		
	}

	/**
	 * Design size in dp; resize uses only the width.
	 */
	int srcWidthDp = 320;
	int srcHeightDp = 480;

	private void resize(){
		int hegihtOrig	= DisplayUtil.getWindowHeight(getContext()) ;
		int widthOrig	= DisplayUtil.getWindowWidth(getContext()) ;
		float scaleHeight = (float)hegihtOrig/srcHeightDp;
		float scaleWidth = (float)widthOrig/srcWidthDp;
		// For a 1080 px wide window the factor is 1080 / 320 = 3.375.
		ScreenUtil.scaleView(this, scaleWidth);
        requestLayout();
	}
	
	
}
