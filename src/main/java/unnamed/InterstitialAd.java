/*
 * Abstract interstitial ad with public load-state fields and a static helper that packs two ad IDs
 * and a native flag into one JSON string. Subclasses implement loading, display, validity and
 * destruction. The three key strings are public static but not final, so reassigning one changes
 * the key that every later getInterstitialAdJson call writes.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class InterstitialAd {
    public static String KInterstitialFBAd = "FBID";
    public static String KInterstitialAdMobAd = "ADMOBID";
    public static String KInterstitialIsNative = "FBIsNativeTag";

    public boolean isLoading = false;
    public long requestSpaceTime = 60 * 10 * 1000;
    public boolean displayNoDelay = false;

    public void setDisplayNoDelay(boolean displayNoDelay) {
        this.displayNoDelay = displayNoDelay;
    }

    public int type;

    public void setType(int type) {
        this.type = type;
    }

    abstract public void laodInterstitialAd(Context context, String placementid, final boolean isUpdate, boolean loadCache);
    //显示
    abstract public boolean displayInterstitialAd(Context context, final boolean isforceLoad);
    //判断是否有缓存数据
    abstract public boolean isValid();
    //销毁
    abstract public void destoryInterstitialAd();

    /**
     * Null IDs are stored as empty strings. For example, ("a", null, true) yields an object that
     * maps KInterstitialFBAd to "a", KInterstitialAdMobAd to an empty string and
     * KInterstitialIsNative to true. If building the object throws, the stack trace is printed and
     * the initial empty result is returned.
     */
    public static String getInterstitialAdJson(String fbId, String admobId, boolean isNative){
        String AdJson = "";
        try{
            JSONObject object = new JSONObject();
            if (fbId == null){
                fbId = "";
            }

            object.put(KInterstitialFBAd, fbId);

            if (admobId == null){
                admobId = "";
            }

            object.put(KInterstitialAdMobAd, admobId);
            object.put(KInterstitialIsNative, isNative);
            AdJson = object.toString();

        }catch (Throwable e){
            e.printStackTrace();
        }

        return AdJson;

    }
    public void delayShowInterstitialAd(Context context, boolean onprepare, long delaytime) {
    }
}
