package unnamed;

import android.content.Context;

/**
 * Asynchronous id lookup; a callback reports either success with an id or failure.
 */
public abstract class UniqueIdProvider {
    /**
     * 请求 UniqueID 的接口
     * @param context 上下文
     * @param callback 请求结果回调
     */
    public abstract void getUniqueId(Context context, UniqueIdCallback callback);

    public interface UniqueIdCallback{
        public void onSuccess(String uniuqID);
        public void onFailure();

    }
}
