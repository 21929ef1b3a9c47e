// Stand-in for the ad network variant that AdManager and VariantFactoryLoader load by the class
// name "ms". It answers as a network with no fill: views stay empty, loads report failure,
// interstitials are never ready and no ad is allowed. Analytics and the ad session go to logcat.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.brinedor.fotovariant.abstractor.IVariantFactory;
import com.brinedor.fotovariant.fotoads.FotoAdBanner;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;
import com.brinedor.fotovariant.nativeAds.FotoNativeIcon;

import java.util.ArrayList;
import java.util.UUID;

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

public class ms implements IVariantFactory {

    static final String TAG = "ms";

    @Override
    public NativeAdCard createAd(AdRequest adrequest) {
        return null;
    }

    @Override
    public FotoNativeBaseWall createNativeWall(Context context, FotoNativeBaseWall.WallListener adLoadListener, boolean preCache) {
        return createNativeWallSimple(context, adLoadListener);
    }

    @Override
    public FotoNativeBaseWall createNativeWallSimple(Context context, FotoNativeBaseWall.WallListener adLoadListener) {
        FotoNativeBaseWall wall = new FotoNativeBaseWall(context);
        if (adLoadListener != null) {
            adLoadListener.onWallFailed();
        }
        return wall;
    }

    @Override
    public FotoNativeBaseWall createNativeWallByMode(Context context, NativeMode mode) {
        return new FotoNativeBaseWall(context);
    }

    @Override
    public FotoAdBanner createBanner(Context context) {
        return new FotoAdBanner(context);
    }

    @Override
    public FotoAdBanner createPromoBanner(Context context) {
        return new FotoAdBanner(context);
    }

    @Override
    public FotoAdBanner createAltBanner(Context context) {
        return new FotoAdBanner(context);
    }

    @Override
    public FotoNativeIcon createNativeIcon(Context context) {
        return new FotoNativeIcon(context);
    }

    @Override
    public AdSdk createSdk(Context context) {
        return new AdSdk() {
            @Override
            public void initSDK(Context context, ArrayList<Class<? extends Activity>> freshAdClassname) {
            }

            @Override
            public boolean HandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
                return false;
            }
        };
    }

    @Override
    public InterstitialAd createInterstitial(Context context) {
        return new NoFillInterstitial();
    }

    @Override
    public InterstitialAd createAltInterstitial(Context context) {
        return new NoFillInterstitial();
    }

    @Override
    public AdNetworkConfig createAdConfig(Context context) {
        return new AdNetworkConfig();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker(Context context) {
        return new LogTracker();
    }

    @Override
    public AdLifecycle getLifecycle() {
        return new AdLifecycle() {
            @Override
            public void start(Context context) {
                Log.i(TAG, "ad session start");
            }

            @Override
            public void pause(Context context) {
                Log.i(TAG, "ad session pause");
            }

            @Override
            public void end(Context context) {
                Log.i(TAG, "ad session end");
            }
        };
    }

    @Override
    public void loadNativeAd(Context context, String adKey, NativeStyle style, FotoNativeBaseWall.WallListener listener) {
        listener.onWallFailed();
    }

    @Override
    public void loadAd(Context context, String adKey, AdListener adListener) {
        adListener.onAdFailed();
    }

    @Override
    public void setAdEnabled(Context context, boolean enabled) {
    }

    @Override
    public void initAds(Context context) {
    }

    @Override
    public void refreshAds(Context context) {
    }

    /**
     * The id is made once and kept in preferences for the life of the install.
     */
    @Override
    public void requestUniqueId(Context context, UniqueIdProvider.UniqueIdCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("ms_ads", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).apply();
        }
        callback.onSuccess(id);
    }

    @Override
    public AdCheckHandler getCheckHandler() {
        return new AdCheckHandler() {
            @Override
            public boolean checkAdAllowed(Context context, String adType, String entryName) {
                return false;
            }
        };
    }

    @Override
    public ChargeLockManager getChargeLockManager() {
        return null;
    }

    @Override
    public AdPlacement getPlacement(int index) {
        return new AdPlacement();
    }

    static class NoFillInterstitial extends InterstitialAd {
        @Override
        public void laodInterstitialAd(Context context, String placementid, boolean isUpdate, boolean loadCache) {
        }

        @Override
        public boolean displayInterstitialAd(Context context, boolean isforceLoad) {
            return false;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public void destoryInterstitialAd() {
        }
    }

    /**
     * Sends to logcat under the app's tracking id, the current table first; an app in neither
     * table is not tracked.
     */
    static class LogTracker extends AnalyticsTracker {
        @Override
        public void trackScreen(Context context, String categroy, String action) {
            send(context, "screen " + categroy + " " + action);
        }

        @Override
        public void trackEvent(Context context, String categroy, String action, String label) {
            send(context, "event " + categroy + " " + action + " " + label);
        }

        @Override
        public void trackEventWithLabel(Context context, String categroy, String action, String label) {
            send(context, "event " + categroy + " " + action + " " + label);
        }

        private void send(Context context, String hit) {
            String id = getTrackingId(context.getPackageName());
            if (id.isEmpty()) {
                id = getLegacyTrackingId(context.getPackageName());
            }
            if (!id.isEmpty()) {
                Log.i(TAG, id + " " + hit);
            }
        }
    }
}
