// Stand-in for the ad service's native ad wall view. No ad ever fills it.
package com.brinedor.fotovariant.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class FotoNativeBaseWall extends FrameLayout {

    public FotoNativeBaseWall(Context context) {
        super(context);
    }

    /**
     * The network never fills, so failure is the only report a wall load gives.
     */
    public interface WallListener {
        void onWallFailed();
    }
}
