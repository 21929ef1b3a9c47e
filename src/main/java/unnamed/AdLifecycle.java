package unnamed;

import android.content.Context;

/**
 * Session hooks driven by AdManager start, pause and end methods.
 */
public abstract class AdLifecycle {
    /**
     * 开始广告生命周期
     * @param context 上下文
     */
    public abstract void start(Context context);

    /**
     * 暂停广告生命周期
     * @param context 上下文
     */
    public abstract void pause(Context context);

    /**
     * 结束广告生命周期
     * @param context 上下文
     */
    public abstract void end(Context context);
}
