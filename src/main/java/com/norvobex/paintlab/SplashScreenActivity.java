/*
 * Shows the splash layout, marks a first-run user through a flag in the signOfIcon preferences,
 * and starts the initializer. After an 800 ms delay on a handler owned by the activity, it opens
 * PrismaMainActivity2 and finishes itself. onStart and onResume set up analytics and the
 * charge-lock helper.
 */
package com.norvobex.paintlab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.art.photo.cartoon.camera.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.autowakeup.PushUtility;

import unnamed.AppInitializer;
import unnamed.PrefsHelper;
import unnamed.WebLinkHelper;

public class SplashScreenActivity extends FullscreenActivity
{
	private String pendingTarget = null;
	/**
	 * One final handler instance, so onDestroy removes exactly the callbacks posted in onCreate.
	 */
	private final Handler handler = new Handler();
	
	@Override
	protected void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		ChargeScreenHelpr.shareInstance().getChargeHelpr().checkChargeLock(this.getApplicationContext());
		ChargeScreenHelpr.shareInstance().getChargeHelpr().recordWhetherOpenChargeLock(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// a splash left before the delay opens nothing
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.setCaptureUncaughtExceptions(false);
		FlurryAgent.setReportLocation(false);
		// Sets 90000 ms (90 seconds) as the time a Flurry session continues after the app leaves
		// the screen.
		FlurryAgent.setContinueSessionMillis(90000L);
	}

	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showAdOnStart = false;
		ApplicationState.clearExistTime();
		setContentView(R.layout.splash_screen);

		SharedPreferences preference = getSharedPreferences("signOfIcon", MODE_PRIVATE);
		// The flag is absent on the first launch, so it defaults to false. The flag is then stored
		// and appnewuser is set once; later launches skip this block.
		if (!preference.getBoolean("isCreatedIcon", false)) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putBoolean("isCreatedIcon", true);
			editor.apply();
			PrefsHelper.putBoolean(this.getApplicationContext(), "appnewuser", true);
		}


		// Only obtains the instance; PrismaMainActivity is the one that calls initialize().
		AppInitializer.getInstance(this.getApplicationContext());

		handler.postDelayed(new Runnable(){

            @Override
            public void run() {

            	openMainActivity();
            }
		     
		   }, 800);
		WebLinkHelper.init(MyPhotoApplication.appContext);
		try {
			PushUtility.updateTimestampAfterAppUsed(MyPhotoApplication.appContext);
		}catch (Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * finish() after startActivity removes the splash from the back stack, so back from the main
	 * screen does not return here.
	 */
	public void openMainActivity() {

		Intent intent = new Intent(this, PrismaMainActivity2.class);

		startActivity(intent);
		MyPhotoApplication.flagTwo = false;
		finish();
	}

	private void createShortcut() {
		try {

			Intent shortcutintent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);
			// 是否允许重复创建
			shortcutintent.putExtra("duplicate", false);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
					.getString(R.string.app_name));
			// 发送广播来安装桌面快捷图标
			Intent intent = new Intent();
			intent.setClass(this, SplashScreenActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcutintent);
		} catch (Exception ex) {
		}
	}
}
