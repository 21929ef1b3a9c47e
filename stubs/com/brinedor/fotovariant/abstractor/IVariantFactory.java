// Stand-in for the maker's ad service: the factory interface its build variants implement.
package com.brinedor.fotovariant.abstractor;

import android.content.Context;

import com.brinedor.fotovariant.fotoads.FotoAdBanner;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;
import com.brinedor.fotovariant.nativeAds.FotoNativeIcon;

import unnamed.AdCheckHandler;
import unnamed.AdLifecycle;
import unnamed.AdListener;
import unnamed.AdNetworkConfig;
import unnamed.AdPlacement;
import unnamed.AdRequest;
import unnamed.AdSdk;
import unnamed.AnalyticsTracker;
import unnamed.ChargeLockManager;
import unnamed.InterstitialAd;
import unnamed.NativeAdCard;
import unnamed.UniqueIdProvider;

/**
 * Everything AdManager asks of an ad network variant.
 */
public interface IVariantFactory {

    enum NativeMode {
        NATIVE_MODE3, PRISMA_MODE, BASEWALL_MODE
    }

    /**
     * Layout styles of native ads; no caller names one.
     */
    enum NativeStyle {
    }

    NativeAdCard createAd(AdRequest adrequest);

    FotoNativeBaseWall createNativeWall(Context context, FotoNativeBaseWall.WallListener adLoadListener, boolean preCache);

    FotoNativeBaseWall createNativeWallSimple(Context context, FotoNativeBaseWall.WallListener adLoadListener);

    FotoNativeBaseWall createNativeWallByMode(Context context, NativeMode mode);

    FotoAdBanner createBanner(Context context);

    FotoAdBanner createPromoBanner(Context context);

    FotoAdBanner createAltBanner(Context context);

    FotoNativeIcon createNativeIcon(Context context);

    AdSdk createSdk(Context context);

    InterstitialAd createInterstitial(Context context);

    InterstitialAd createAltInterstitial(Context context);

    AdNetworkConfig createAdConfig(Context context);

    AnalyticsTracker getAnalyticsTracker(Context context);

    AdLifecycle getLifecycle();

    void loadNativeAd(Context context, String adKey, NativeStyle style, FotoNativeBaseWall.WallListener listener);

    void loadAd(Context context, String adKey, AdListener adListener);

    void setAdEnabled(Context context, boolean enabled);

    void initAds(Context context);

    void refreshAds(Context context);

    void requestUniqueId(Context context, UniqueIdProvider.UniqueIdCallback callback);

    AdCheckHandler getCheckHandler();

    ChargeLockManager getChargeLockManager();

    AdPlacement getPlacement(int index);
}
