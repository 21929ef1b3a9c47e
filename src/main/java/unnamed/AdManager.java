/*
 * Static entry point for ad creation, analytics and ad-session calls; each builds a factory by
 * reflection and then delegates to it. No factory is cached: every call creates a new instance, so
 * nothing a factory holds carries over from one call to the next. When no factory can be built,
 * the creation methods return null and the void methods do nothing. Tracking, session and
 * check-handler calls also swallow any Throwable, while the other methods let exceptions thrown by
 * the factory reach the caller.
 */
package unnamed;

import android.content.Context;

import com.brinedor.fotovariant.abstractor.IVariantFactory;
import com.brinedor.fotovariant.fotoads.FotoAdBanner;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;
import com.brinedor.fotovariant.nativeAds.FotoNativeIcon;

public class AdManager {

    /**
     * Only Exception subclasses are caught. A missing class, a failing constructor or a failed
     * cast prints a stack trace and returns null, while an Error, such as one from a failing
     * static initializer, propagates to the caller.
     */
    private static IVariantFactory createFactory() {
        IVariantFactory factory = null;
        try {
            factory = (IVariantFactory) Class.forName("ms")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return factory;
    }


    /**
     * Returns null when no factory is available. Otherwise any exception from the factory's
     * createAd reaches the caller, and every create method in this class follows the same pattern.
     */
    public static NativeAdCard createAd(AdRequest adrequest) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createAd(adrequest);
    }


    public static FotoNativeBaseWall createNativeWall(Context context, FotoNativeBaseWall.WallListener adLoadListener, boolean preCache) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeWall(context, adLoadListener, preCache);
    }


    public static FotoAdBanner createBanner(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createBanner(context);
    }


    public static FotoAdBanner createPromoBanner(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createPromoBanner(context);
    }


    public static FotoAdBanner createAltBanner(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createAltBanner(context);
    }


    public static FotoNativeIcon createNativeIcon(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeIcon(context);
    }

    public static AdSdk createSdk(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createSdk(context);
    }


    public static InterstitialAd createInterstitial(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createInterstitial(context);
    }

    public static InterstitialAd createAltInterstitial(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createAltInterstitial(context);
    }

    public static AdNetworkConfig createAdConfig(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createAdConfig(context);
    }


    public static FotoNativeBaseWall createNativeWallSimple(Context context, FotoNativeBaseWall.WallListener adLoadListener) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeWallSimple(context, adLoadListener);
    }


    /**
     * Catches Throwable, so a null tracker from the factory or any failure inside it never reaches
     * the caller. The screen name and app name are passed into the tracker's category and action
     * parameters.
     */
    public static void trackScreen(Context context, String screenName, String appName) {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                factory.getAnalyticsTracker(context).trackScreen(context, screenName, appName);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses the same silent handling as trackScreen, and the arguments pass straight through to the
     * tracker's trackEventWithLabel rather than trackEvent.
     */
    public static void trackEventWithLabel(Context context, String category, String action, String label) {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                factory.getAnalyticsTracker(context).trackEventWithLabel(context, category, action, label);
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * A null lifecycle from the factory is skipped rather than treated as a failure. Because each
     * session call builds a new factory, start, pause and end reach the same lifecycle object only
     * if the factory hands out a shared one.
     */
    public static void startAdSession(Context context) {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                AdLifecycle lifecycle = factory.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.start(context);
                }
            }
        } catch (Throwable ignored) {
        }
    }


    public static void pauseAdSession(Context context) {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                AdLifecycle lifecycle = factory.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.pause(context);
                }
            }
        } catch (Throwable ignored) {
        }
    }


    public static void endAdSession(Context context) {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                AdLifecycle lifecycle = factory.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.end(context);
                }
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * Shortcut for createNativeWallByMode with NATIVE_MODE3; createPrismaWall and createBaseWall
     * do the same with their own fixed modes.
     */
    public static FotoNativeBaseWall createNativeMode3Wall(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeWallByMode(context, IVariantFactory.NativeMode.NATIVE_MODE3);
    }


    public static FotoNativeBaseWall createPrismaWall(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeWallByMode(context, IVariantFactory.NativeMode.PRISMA_MODE);
    }


    public static FotoNativeBaseWall createNativeWallByMode(Context context, IVariantFactory.NativeMode mode) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.createNativeWallByMode(context, mode);
    }


    /**
     * When no factory exists, the void loaders such as this one return without doing anything, so
     * the listener is never called back in that case.
     */
    public static void loadNativeAd(Context context, String adKey, IVariantFactory.NativeStyle style, FotoNativeBaseWall.WallListener listener) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.loadNativeAd(context, adKey, style, listener);
        }
    }


    public static void loadAd(Context context, String adKey, AdListener adListener) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.loadAd(context, adKey, adListener);
        }
    }


    public static void setAdEnabled(Context context, boolean enabled) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.setAdEnabled(context, enabled);
        }
    }


    public static void initAds(Context context) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.initAds(context);
        }
    }


    public static void refreshAds(Context context) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.refreshAds(context);
        }
    }


    public static void requestUniqueId(Context context, UniqueIdProvider.UniqueIdCallback callback) {
        IVariantFactory factory = createFactory();
        if (factory != null) {
            factory.requestUniqueId(context, callback);
        }
    }


    /**
     * Unlike the create methods, every failure here, including one thrown by the factory, ends in
     * a null result, so callers must handle null.
     */
    public static AdCheckHandler getCheckHandler() {
        try {
            IVariantFactory factory = createFactory();
            if (factory != null) {
                return factory.getCheckHandler();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }


    /**
     * The two null cases differ. No factory gives null, while a factory that returns null gives a
     * new ChargeLockManager, whose queries all answer false.
     */
    public static ChargeLockManager getChargeLockManager() {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        ChargeLockManager manager = factory.getChargeLockManager();
        return manager != null ? manager : new ChargeLockManager();
    }


    /**
     * Always asks the factory for placement index 0, so no other index can be reached through this
     * class.
     */
    public static AdPlacement getPlacement() {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        return factory.getPlacement(0);
    }

    public static FotoNativeBaseWall createBaseWall(Context context) {
        IVariantFactory factory = createFactory();
        if (factory == null) {
            return null;
        }
        // 返回 BaseWall 实例
        return factory.createNativeWallByMode(context, IVariantFactory.NativeMode.BASEWALL_MODE);
    }

}
