// Stand-in for the maker's collapsible ad view (an ad panel with a small link icon that expands
// and collapses it). No ad ever fills it: the view is a plain frame, and a click on it counts as
// a click on the link icon.
package com.brinedor.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MonkeyAdView extends FrameLayout {

    public interface AdViewTouchLisener {
        void onAdTouch(View view);

        void onAdLinIconClick();

        void onAdClick();

        void showAd(boolean isAdShow);
    }

    private AdViewTouchLisener touchLisener;

    public MonkeyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchLisener != null) {
                    touchLisener.onAdLinIconClick();
                }
            }
        });
    }

    public void setAdViewTouchLisener(AdViewTouchLisener lisener) {
        touchLisener = lisener;
    }

    /** No fill: the listener hears that there is no ad to show. */
    public void requestAd() {
        if (touchLisener != null) {
            touchLisener.showAd(false);
        }
    }

    public void showBtnBack(boolean show) {
    }

    public void addGifView() {
    }

    public void removeGifView() {
    }
}
