/*
 * Abstract SDK setup in which subclasses must implement initSDK and HandleResult, while
 * cleatCacheData does nothing unless overridden.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public abstract class AdSdk {
	public void cleatCacheData(){}

	public abstract void initSDK(Context context, ArrayList<Class<? extends Activity>> freshAdClassname);

	/** 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param activity
	 * @return 如果处理了startActivityForResult的返回结果,返回为true
	 */
	public abstract boolean HandleResult(int requestCode, int resultCode, Intent data, Activity activity);

}
