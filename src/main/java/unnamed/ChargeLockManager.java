/*
 * Default charge-lock and face-count manager in which every query answers false or 0 and every
 * other method does nothing. AdManager.getChargeLockManager hands out a new instance of it when
 * the factory supplies none. Callers that receive it therefore see each charge, lock-screen and
 * skin feature reported as off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ChargeLockManager {
    public void checkChargeLock(Context context)
    {

    }
    public boolean needChargeLock()
    {
        return false;
    }

    // 是否需要显示充电锁屏
    public boolean isLockScreenShow(Context context)
    {
        return false;
    }

    // 设置锁屏
    public void setLockScreenShow(Context context, boolean show)
    {
    }

    // 判断充电设置开启
    public boolean isChargeSettingEnable(Context context) {
        return false;
    }

    // 记录是否开启充电锁屏
    public void recordWhetherOpenChargeLock(Context context) {
    }

    // 是否需要显示开启充电界面
    public boolean needShowOpenChargeActivity(Context context) {
        return false;
    }

    // 判断是否是新皮肤界面状态
    public boolean needShowNewSkinActivity(Context context) {
        return false;
    }

    public boolean needShowNewSkinNotNormal(Context context) {
        return false;
    }

    /**
     * Both popChargeTipsActivity overloads are empty here, so the delay argument of the second one
     * has no effect.
     */
    public void popChargeTipsActivity(Activity activity,int showtype){ }

    public boolean popSC3Activity(Activity activity)
    {
        return false;
    }

    public void popChargeTipsActivity(Activity activity, int showtype,int delayTime){

    }

    // 增加美颜界面时次数统计
    public void increaseFaceOccurTimes(Context context) {
    }

    // 美颜界面次数统计清零
    public void setBeautyFaceTimesZero(Context context){
    }

    /**
     * Returns 0 regardless of earlier increaseFaceOccurTimes calls, since neither method keeps any
     * state here.
     */
    public int getFaceOcurTimes(Context context){
        return  0 ;

    }
}
