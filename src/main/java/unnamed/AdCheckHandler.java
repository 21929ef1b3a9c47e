package unnamed;

import android.content.Context;

/**
 * AdManager.getCheckHandler returns null when no handler can be obtained.
 */
public abstract class AdCheckHandler {
    /**
     * 检查是否允许展示广告
     * @param adType 广告类型
     * @param entryName 入口名称
     * @return true 则允许展示广告，false 则不允许
     */
    public abstract boolean checkAdAllowed(Context context,String adType, String entryName);

}
