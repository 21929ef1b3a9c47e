package unnamed;

import android.view.View;

/**
 * Read-only view of one native ad, with an impression hook and a click hook. The two
 * registerImpression overloads differ only in whether a view is given.
 */
public abstract class NativeAdInfo {
    /**
     * 获取广告标题
     * @return 广告标题
     */
    public abstract String getAdTitle();

    /**
     * 获取广告描述
     * @return 广告描述
     */
    public abstract String getAdDescription();

    /**
     * 获取广告按钮文本
     * @return 广告按钮文本
     */
    public abstract String getAdButtonText();

    /**
     * 获取广告 URL
     * @return 广告 URL
     */
    public abstract String getAdUrl();

    /**
     * 获取广告图片 URL
     * @return 广告图片 URL
     */
    public abstract String getAdImageUrl();

    /**
     * 获取大图广告图片 URL
     * @return 大图广告图片 URL
     */
    public abstract String getBigAdImageUrl();

    /**
     * 注册广告展示
     */
    public abstract void registerImpression();

    /**
     * 注册广告点击事件
     * @param view 广告视图
     */
    public abstract void adClicked(View view);

    /**
     * 取消注册广告视图
     */
    public abstract void unregisterView();

    /**
     * 注册广告展示事件
     * @param view 广告视图
     */
    public abstract void registerImpression(View view);

    /**
     * 是否需要注册
     */
    public boolean needRegist = true;
}
