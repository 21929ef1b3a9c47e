/*
 * Inflates the home header layout into itself and keeps the ad container public so an ad can be
 * placed in it from outside. animationMonkey starts the mascot's bob and viewStoped clears it.
 */
package com.norvobex.paintlab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.art.photo.cartoon.camera.R;

import unnamed.AppInitializer;
import unnamed.DisplayUtil;

/**
 * The home screen's header: the page pager with the tiles, the settings and remove-ads buttons,
 * the home-wall ad container and a small bobbing mascot.
 */
public class RecommendHeadView extends FrameLayout {

    public FrameLayout adContainerLayout;
    private View monkeyView;

    public RecommendHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_head, this, true);
        adContainerLayout = (FrameLayout) findViewById(R.id.layout_ad_container);
        monkeyView = findViewById(R.id.img_monkey);
        setBackgroundResource(AppInitializer.backgroundResId);
    }

    /** Starts the mascot's up-and-down bob; called each time the home screen resumes. */
    public void animationMonkey() {
        // Negative y moves the mascot up by 6 dp converted to pixels. With REVERSE and 600 ms per
        // leg, one full up-and-down bob takes 1200 ms. A repeat call replaces the running
        // animation.
        Animation bob = new TranslateAnimation(0, 0, 0, -DisplayUtil.dip2px(getContext(), 6f));
        bob.setDuration(600);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setRepeatCount(Animation.INFINITE);
        monkeyView.startAnimation(bob);
    }

    public void viewStoped() {
        monkeyView.clearAnimation();
    }
}
