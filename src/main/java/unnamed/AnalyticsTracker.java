/*
 * Abstract base for analytics reporting: subclasses supply screen and event tracking, and may use
 * two protected helpers to pick a tracking ID string for an app package. Each helper is a fixed
 * chain of exact string comparisons that stops at the first match.
 */
package unnamed;

import android.content.Context;

public abstract class AnalyticsTracker {
    /**
     * 统计屏幕内容
     * @param context 上下文对象
     * @param categroy 事件类别
     * @param action 事件动作
     */
    public abstract void trackScreen(Context  context, String categroy,String action);

    /**
     * 统计事件
     * @param context 上下文对象
     * @param categroy 事件类别
     * @param action 事件动作
     * @param label 事件标签
     */
    public abstract void trackEvent(Context context,String categroy,String action,String label);
    /**
     * Takes the same parameters as trackEvent and is the method that AdManager.trackEventWithLabel
     * calls.
     */
    public abstract void trackEventWithLabel(Context context,String categroy,String action,String label);


    /**
     * 根据包名返回 Google Analytics 跟踪 ID，未匹配时返回空字符串
     * @param packageName 应用包名
     * @return 跟踪 ID
     */
    protected String getTrackingId(String packageName) {
        // packageName must not be null, since the first comparison calls equals on it and would
        // throw NullPointerException. Matching is exact and case-sensitive, so a package name with
        // an added suffix such as ".debug" falls through every branch and keeps the initial value.
        String googleId = "";
        if (packageName.equals("com.pipcamera.activity")) {
            googleId="UA-76000000-5";
        }
        else if (packageName.equals("com.wantu.activity")) {
            googleId="UA-76000000-1";
        }
        else if (packageName.equals("com.instamag.activity")) {
            googleId="UA-76000000-6";
        }
        else if (packageName.equals("com.brinedor.fotobeauty")) {
            googleId="UA-76000000-4";
        }
        else if (packageName.equals("com.brinedor.photocollage")) {
            googleId="UA-76000000-7";
        }
        else if (packageName.equals("com.norvobex.paintlab"))
        {
            googleId="UA-76000000-17";
        }
        else if (packageName.equals("com.brinedor.cat")) {
            googleId="UA-76000000-16";
        }
        else if (packageName.equals("com.brinedor.live.wallpaper")) {
            googleId="UA-76000000-11";
        }
        else if (packageName.equals("com.brinedor.moon.wallpaper")) {
            googleId="UA-76000000-12";
        }
        else if (packageName.equals("com.brinedor.snow")) {
            googleId="UA-76000000-14";
        }
        else if (packageName.equals("com.brinedor.waterfall.wallpaper")){
            googleId="UA-76000000-15";
        }
        else if (packageName.equals("com.brinedor.hd.wallpaper")){
            googleId="UA-76000000-13";
        }
        else if (packageName.equals("com.brinedor.flower.wallpaper")) {
            googleId="UA-76000000-10";
        }
        else if (packageName.equals("com.brinedor.wallpaper"))
        {
            googleId="UA-76000000-8";
        }
        else if (packageName.equals("com.brinedor.faceswap.c403")) {
            googleId="UA-76000000-18";
        }
        else if (packageName.equals("com.brinedor.snapfilters")) {
            googleId="UA-76000000-19";
        }

        return googleId;
    }
    /**
     * Uses the same exact, non-null matching as getTrackingId, but over a different list. It adds
     * four packages absent from the first method and lacks one that the first method has. For the
     * first four packages both lists share it returns a different ID, while every shared package
     * from the paintlab entry onward gets the same ID from both methods.
     */
    protected String getLegacyTrackingId(String packageName) {
        String googleId = "";
        if (packageName.equals("com.pipcamera.activity")) {
            googleId="UA-62000000-8";
        }
        else if (packageName.equals("com.wantu.activity")) {
            googleId="UA-62000000-6";
        }
        else if (packageName.equals("com.instamag.activity")) {
            googleId="UA-62000000-7";
        }
        else if (packageName.equals("com.brinedor.helpr")) {
            googleId="UA-62000000-10";
        }
        else if (packageName.equals("com.brinedor.fotobeauty")) {
            googleId="UA-62000000-9";
        }
        else if (packageName.equals("com.exmaple.starcamera"))
        {
            googleId="UA-62000000-11";
        }
        else if (packageName.equals("com.brinedor.selfieplus")) {
            googleId="UA-76000000-2";
        }
        else if (packageName.equals("com.brinedor.makeup")) {
            googleId="UA-76000000-3";
        }
        else if (packageName.equals("com.norvobex.paintlab"))
        {
            googleId="UA-76000000-17";
        }
        else if (packageName.equals("com.brinedor.cat")) {
            googleId="UA-76000000-16";
        }
        else if (packageName.equals("com.brinedor.live.wallpaper")) {
            googleId="UA-76000000-11";
        }
        else if (packageName.equals("com.brinedor.moon.wallpaper")) {
            googleId="UA-76000000-12";
        }
        else if (packageName.equals("com.brinedor.snow")) {
            googleId="UA-76000000-14";
        }
        else if (packageName.equals("com.brinedor.waterfall.wallpaper")){
            googleId="UA-76000000-15";
        }
        else if (packageName.equals("com.brinedor.hd.wallpaper")){
            googleId="UA-76000000-13";
        }
        else if (packageName.equals("com.brinedor.flower.wallpaper")) {
            googleId="UA-76000000-10";
        }
        else if (packageName.equals("com.brinedor.wallpaper"))
        {
            googleId="UA-76000000-8";
        }
        else if (packageName.equals("com.brinedor.faceswap.c403")) {
            googleId="UA-76000000-18";
        }
        else if (packageName.equals("com.brinedor.snapfilters")) {
            googleId="UA-76000000-19";
        }
        return googleId;
    }

}
