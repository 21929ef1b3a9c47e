/*
 * Second home pager page. It sends taps on the previous-page control to the HomeItemClickListener
 * as "prev_page" and registers three ad buttons with the shared TAdButtonGroup under slots 1, 2
 * and 3. It consumes touches that reach it, and on screens not reported as small it scales itself
 * by window width over a 320 dp design width.
 */
package com.brinedor.mainviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.art.photo.cartoon.camera.R;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.norvobex.paintlab.MyPhotoApplication;

import unnamed.DisplayUtil;
import unnamed.HomeItemClickListener;
import unnamed.ScreenUtil;

public class ViewMainPage2 extends FrameLayout implements TAdButton.TAdButtonLisener{

    HomeItemClickListener clickerListener;
	

	TAdButton item_adC02 ;
	TAdButton item_adC03 ;
	TAdButton item_adC04 ;
	
	View layout_prev_page;
	ViewGroup layout_area;
	
    public ViewMainPage2(Context context, AttributeSet attrs) {
        super(context,attrs);
        
		LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.view_main_page_inland2, this,true);
		layout_area = (ViewGroup) findViewById(R.id.layout_area);

        initView();

    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returning true claims every touch that no child handles, so the touch does not fall
    	// through to views behind the page.
    	return true;
    }


    public void initView(){
	
		layout_prev_page = findViewById(R.id.layout_prev_page);
		layout_prev_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickerListener != null){
                    clickerListener.onItemClick(v, "prev_page");
                }
			}
		});
    	
 		item_adC02 = (TAdButton) findViewById(R.id.item_adC02);
 		// Slot 1 is also registered by item_adC02 in ViewMainPage1.
 		item_adC02.setAdButtonLisener(1, this);
 		TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(item_adC02, 1);

 		item_adC03 = (TAdButton) findViewById(R.id.item_adC03);
 		item_adC03.setAdButtonLisener(2, this);
        TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(item_adC03, 2);
        
        item_adC04 = (TAdButton) findViewById(R.id.item_adC04);
        item_adC04.setAdButtonLisener(3, this);
        TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(item_adC04, 3);

		if(!MyPhotoApplication.isSmallScreen(MyPhotoApplication.appContext)) {
			resize();
		}
    }
    
	/**
	 * Overloads View.setOnClickListener with a different parameter type, so it does not replace
	 * the framework click listener.
	 */
	public void setOnClickListener(HomeItemClickListener clickerListener) {
		this.clickerListener = clickerListener;
	}
	
	
    @Override
    public void onAdButtonDisplay(int index, TAdItem adItem) {

    }
    
	/**
	 * Design size in dp; only the width feeds the scale in resize.
	 */
	int srcWidthDp = 320;
	int srcHeightDp = 243;
	
	public void resize(){
		int hegihtOrig	= DisplayUtil.getWindowHeight(getContext()) ;
		int widthOrig	= DisplayUtil.getWindowWidth(getContext()) ;
		float scaleHeight = (float)hegihtOrig/srcHeightDp;
		float scaleWidth = (float)widthOrig/srcWidthDp;
		// For a 720 px wide window the factor is 720 / 320 = 2.25.
		ScreenUtil.scaleView(this, scaleWidth);
        requestLayout();
	}
	
}
