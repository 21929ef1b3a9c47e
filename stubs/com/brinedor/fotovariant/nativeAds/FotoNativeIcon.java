// Stand-in for the ad service's native icon ad view. No ad ever fills it.
package com.brinedor.fotovariant.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class FotoNativeIcon extends FrameLayout {

    public FotoNativeIcon(Context context) {
        super(context);
    }
}
