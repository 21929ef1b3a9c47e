// Stand-in for the ad service's banner view. No ad ever fills it, so it stays an empty frame of
// the size its host asks for.
package com.brinedor.fotovariant.fotoads;

import android.content.Context;
import android.widget.FrameLayout;

public class FotoAdBanner extends FrameLayout {

    public FotoAdBanner(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    /**
     * Asks the network for a new banner; it has none.
     */
    public void refreshBanner() {
    }
}
