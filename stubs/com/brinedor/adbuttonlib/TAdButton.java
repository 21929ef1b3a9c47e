// Stand-in for the maker's ad button library: a slot on the home pages for a promoted app. No ad
// ever fills it, so it stays an empty, invisible frame that keeps its place in the layout.
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TAdButton extends FrameLayout {

    public interface TAdButtonLisener {
        void onAdButtonDisplay(int index, TAdItem adItem);
    }

    public TAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setAdButtonLisener(int index, TAdButtonLisener lisener) {
    }
}
