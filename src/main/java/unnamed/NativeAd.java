/*
 * Abstract native ad whose public fields hold one ad's display data plus an untyped payload in
 * nativeData. Subclasses bind it to a view, optionally limiting clicks to the listed views, and
 * unbind and destroy it. The nested listeners report either a single loaded ad, or a loaded wall,
 * an error and a shown event.
 */
package unnamed;

import android.view.View;

import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

import java.util.List;

public abstract class NativeAd {

    public String baiduPackageName;
    public int baiduScore = -1;
    public String imageUrl;
    public String content;
    public String title;
    public String action;
    public String detail;
    public String iconUrl;
    /**
     * rates starts at 4.5 and baiduScore at -1 until something assigns them.
     */
    public float rates = 4.5f;
    public String pkgName;    /*app的包名*/

    public Object nativeData;


    public interface NativeAdLoadListener {
        void onLoaded(NativeAd nativeAd);
    }

    public interface NativeAdListener {
        void onAdLoaded(FotoNativeBaseWall fotoNativeBaseWall);

        void onAdError();

        void onAdShown();
    }

    public abstract void registerViewForInteraction(View view);

    public abstract void registerViewForInteraction(View view, List<View> clickableViews);

    public abstract void unregisterView();

    public abstract void destoryAd();
}
