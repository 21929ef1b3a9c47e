/*
 * A FrameLayout overlay that inflates a tip layout and repeatedly plays a swipe gesture on its
 * hand image. startSwipeViewAnim shows and places the swipe container, then starts a timer. The
 * timer posts swipeAnim to the UI thread after 500 ms and then every 3300 ms. Each swipeAnim moves
 * the hand 60 dp left and then back. cancelAnim stops the timer, and the view must be hosted by an
 * Activity context because the timer task casts getContext() to Activity.
 */
package com.norvobex.prismalib.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.DisplayUtil;
import com.art.photo.cartoon.camera.R;

public class PrismaNewFuncTipView extends FrameLayout {

	public ImageView handImageview;

	/**
	 * Moved by startSwipeViewAnim through its margins, so its layout params must be
	 * FrameLayout.LayoutParams.
	 */
	private FrameLayout swipeContainer;

	private Rect holeRect = new Rect();
    public PrismaNewFuncTipView(Context context) {
        super(context);
        init();
    }

    public PrismaNewFuncTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrismaNewFuncTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; the layout is attached to this view (attachToRoot true),
     * so the findViewById lookups below find its children.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_prisma_tip_newfunc, this, true); 
        handImageview = (ImageView) findViewById(R.id.image_hand);
        swipeContainer = (FrameLayout)findViewById(R.id.swipeContainer);
        setClickable(false);
    }
    
    /**
     * The point gives left and top margins in pixels, and null keeps the current position.
     * Exceptions and Errors are printed and swallowed.
     */
    public void startSwipeViewAnim(String text, Point point) {

    	try {
    		swipeContainer.setVisibility(VISIBLE);
	    	if (point != null) {
	    		FrameLayout.LayoutParams params = (LayoutParams) swipeContainer.getLayoutParams();
	    		params.leftMargin = point.x;
	    		params.topMargin = point.y;
	    		swipeContainer.setLayoutParams(params);
	    	}
	    	
	    	// Cancelling and replacing any earlier timer keeps repeated calls from running two
	    	// swipe schedules at once.
	    	if (timer != null) {
	    		timer.cancel();
	    		timer = null;
	    	}
	    	
	    	// The timer fires on a background thread, so the task switches to the UI thread before
	    	// starting view animations.
	    	timer = new Timer(false);
			TimerTask task = new TimerTask() {
			    @Override
				public void run() {
			    	((Activity) getContext()).runOnUiThread(new Runnable() {
			    		@Override
						public void run() {	    		
			    			swipeAnim();  
			    		}		
					});
				}				
			};
			// The first swipe comes after 500 ms, then one every 3300 ms, which equals a full
			// cycle: (350 + 1300) out plus (350 + 1300) back.
			timer.scheduleAtFixedRate(task, 500, 3300);
    	}catch(Exception e){
    		e.printStackTrace();
    	} catch (Error e) {
    		e.printStackTrace();
    	}

    }

    /**
     * Null whenever no swipe schedule is running; startSwipeViewAnim and cancelAnim both set and
     * clear it.
     */
    Timer timer;
    
    /**
     * 动画停止
     */
    public void cancelAnim(){
    	// Only future swipes are stopped; a leg already running on the hand is not cleared here.
    	if (timer != null) {
    		timer.cancel();
    		timer = null;
    	}    	
    }
    
    
    private Bitmap getCanvasBmp(int width, int height) {

		Bitmap barBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(barBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(width/2 , height/2 , width/2 , paint);	

		return barBitmap;
	}

    
    public void swipeAnim() {

        // Dropping any leg still running lets a new cycle start from the hand's layout position.
        handImageview.clearAnimation();

        // First leg: x goes from 0 to -60 dp (leftward), starting after a 350 ms delay and easing
        // out over 1300 ms.
        TranslateAnimation handAnim = new TranslateAnimation(0, -DisplayUtil.dpToPx(getContext(), 60), 0, 0);
        handAnim.setInterpolator(new DecelerateInterpolator());
        handAnim.setDuration(1300);
        handAnim.setStartOffset(350);
        handAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Return leg from -60 dp back to 0 with the same delay and duration; it starts
				// only when the first leg ends.
				TranslateAnimation handAnim = new TranslateAnimation(-DisplayUtil.dpToPx(getContext(), 60), 0, 0, 0);
		        handAnim.setInterpolator(new DecelerateInterpolator());
		        handAnim.setDuration(1300);
		        handAnim.setStartOffset(350);
		        handImageview.startAnimation(handAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

        handImageview.startAnimation(handAnim);

    }
}
