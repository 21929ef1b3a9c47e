/*
 * Dims a clickable frame, children included, to 60% opacity while pressed and back to full opacity
 * on release, which gives press feedback without a selector background.
 */
package com.brinedor.savepagescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A clickable FrameLayout that dims itself while pressed, so any tile shows its pressed state
 * without a selector background.
 */
public class SAutoBgFrameLayout extends FrameLayout {

    public SAutoBgFrameLayout(Context context) {
        this(context, null);
    }

    public SAutoBgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View touch handling only sets the pressed state on clickable views, so without this
        // setPressed would not be reached by touches.
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
