/*
 * Home screen activity: onCreate builds a header view holding a ViewPager of home buttons, a
 * function area and an ad container, then shows it in one of two ways. If ads are not removed, the
 * header sits above a recommendation ListView; otherwise it goes straight into the home layout.
 * Button taps arrive in onItemClick and open the camera, gallery or material list behind runtime
 * permission checks, which continue in onRequestPermissionsResult. A gallery pick returns through
 * onActivityResult to openHandleActivity, which adds the group ids that openGroup stored in
 * hasPendingGroup, selectedId and selectedInfoId. onResume starts the ad buttons and home wall ad
 * and onPause stops them; purchases use a lazily built payHelper and a cached dialog.
 */
package com.norvobex.paintlab;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.art.photo.cartoon.camera.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoAdStrategy;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.HeartBeatAsyncTask;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.mainviewpager.MainViewPagerAdapter;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;
import com.brinedor.recommendapp.RootFuncAdapter;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.brinedor.savepagescrollview.SAutoBgFrameLayout;
import com.brinedor.setting.SettingActivity;
import com.norvobex.camera.PrismaCameraActivity;
import com.norvobex.prismalib.camera.PrismaHandleActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.norvobex.web.TWebBrowActivity;
import com.photo.cartoon.editor.adutils.APEBannerAdManager;
import com.photo.cartoon.editor.adutils.APESaveGLAdManager;
import com.photo.cartoon.editor.app.MyAgent;
import com.photo.cartoon.editor.cut.CutManager;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AlertDialogBuilder;
import unnamed.AppInitializer;
import unnamed.AppPayRepository;
import unnamed.DisplayUtil;
import unnamed.EventReporter;
import unnamed.HomeItemClickListener;
import unnamed.HomeWallAd;
import unnamed.PriceHelper;
import unnamed.PrefsHelper;
import unnamed.PushService;
import unnamed.RecommendDataManager;
import unnamed.RecommendFuncListener;
import unnamed.ScreenUtil;
import unnamed.SchemeLauncher;
import unnamed.SessionReporter;
import unnamed.WebLinkHelper;
import unnamed.EventLogger;
import unnamed.HomeWallConfig;

public class PrismaMainActivity2 extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener, HomeWallFactory.fotoHomeWalladListener, AdRequest, HomeItemClickListener {

	/**
	 * Taken from the header view in onCreate; onItemClick moves it between pages 0 and 1.
	 */
	private ViewPager pager;
	
	/**
	 * True for 2000 ms after the first back press; a second back press inside that window exits
	 * the activity.
	 */
	private boolean exitPending = false;
	private MainViewPagerAdapter pagerAdapter;
	/**
	 * Read from this activity's private preferences under "isFirstIn", defaulting to true when the
	 * key is absent, and written back as false on the first run.
	 */
	private Boolean isFirstLaunch = true;

	/**
	 * Static and replaced on every initView call; onCreate loads the banner ad into whatever
	 * container is current.
	 */
	public static RelativeLayout mBannerContainer;


	RelativeLayout homePageView;


	private FrameLayout adContainer;
	private FrameLayout functionLayout;
	private AppPayFurtherHelpr payHelper;

	private SAutoBgFrameLayout settingButton;
	
	static String logTag = "WantuActivity";
	private RecommendHeadView headView;
	private ListView listView;
	private RootFuncAdapter rootAdapter;
	/**
	 * Group id string stored by openGroup and parsed into "SelectedGroupId" when the picked image
	 * is passed on in openHandleActivity.
	 */
	private String selectedId;

	/**
	 * Set by the list's scroll listener: true while the list is moving, false once it is idle.
	 */
	boolean scrolling = false;

	/**
	 * Adds a banner container on top of the content from setContentView; addContentView applies
	 * params2, so the container ends up full width with wrap-content height, replacing the params
	 * set just before.
	 */
	private void initView() {
		mBannerContainer = null;
		mBannerContainer = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mBannerContainer.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.addContentView(mBannerContainer, params2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be in place before initView, because addContentView adds the banner
		// container next to it.
		setContentView(R.layout.notification_media_cancel_action);

		initView();
		MyAgent.initAppUtil(this);

		APEBannerAdManager.loadFbBannerAd(this,mBannerContainer);

		APESaveGLAdManager.loadArtAd(this);

        // Caught as Throwable so that a failing charge-lock check cannot abort the rest of
        // onCreate.
        try {
			ChargeScreenHelpr.shareInstance().getChargeHelpr().checkChargeLock(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Increments the stored open counter before any later code reads usage data.
		recordAppOpened();
		
		
		homePageView = (RelativeLayout) findViewById(com.art.photo.cartoon.camera.R.id.homepageview);
		// The pager, function layout, settings button and ad container are all looked up inside
		// this header view, not in the activity layout.
		headView = new RecommendHeadView(this);
		
		
		pagerAdapter = new MainViewPagerAdapter(this);
		pagerAdapter.setItemClickListener(this);
		pagerAdapter.setActivity(this);
		pager = (ViewPager) headView.findViewById(com.art.photo.cartoon.camera.R.id.pager);
		
	    pager.setAdapter(pagerAdapter);
	    pager.setCurrentItem(0);
	   
		// Only page selection matters: the new page index is forwarded to HomeWallFactory.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				HomeWallFactory.scrollToPage(page);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	    functionLayout = (FrameLayout) headView.findViewById(com.art.photo.cartoon.camera.R.id.layout_function);

		settingButton = (SAutoBgFrameLayout) headView.findViewById(com.art.photo.cartoon.camera.R.id.btn_setting);
		adContainer = headView.adContainerLayout;

		// flurry logs
		int opentimes = FDeviceInfos.getOpenTimes(this);
		// Groups open counts into buckets of five and caps them at "9": 12 opens gives "2", 47
		// gives "9", and 60 would give 12 but becomes "9".
		String openTimesBucket = (opentimes / 5) + "";
		if (opentimes >= 45) {
			openTimesBucket = 9 + "";
		}
		StaticFlurryEvent.logFabricEvent("UserActive", "opentimes", openTimesBucket);
		// The "onlineGCM" extra marks a launch from a push notification, which is logged both as a
		// plain event and as a unique event.
		if (this.getIntent().getBooleanExtra("onlineGCM", false)) {
			StaticFlurryEvent.logGCMEventWithKV("pushkey","PushMsgClickNotify");
			StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext,"pushkey_Unique", "PushMsgClickNotify_Unique");
		}
		AppInitializer.getInstance(this).initialize();
		FotoAdStrategy.clearLoadInfo(this);
		ImageCache.compressFormat = Bitmap.CompressFormat.PNG;
		// Warns when external storage is mounted (or not removable) but has less than 20971520
		// bytes (20 × 1024 × 1024) usable; both the check and the dialog are wrapped so that
		// storage errors are only logged.
		try {
			// 检查SD卡是否可换从和SD卡空间
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					|| !ImageCache.isExternalStorageRemovable()) {
				// 20 MB
				if (ImageCache.getUsableSpace(Environment.getExternalStorageDirectory()) < 20971520L) {
					// 如果SDCard可用但是空间小于20M则弹出提示框
					try {
						createLowDiskDialog(this).show();

					} catch (Exception ex) {
						Crashlytics.logException(ex);
					}
				}
			}
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}
		
		
		
		FotoAdStrategy.clearLoadInfo(this);
		TAdButtonGroup.instance(getApplication()).setAcitivity(this);
		// Push registration is deferred by 2000 ms, not run during onCreate.
		scheduleTokenRegistration();
		FotoAdMediationDB.UpdateMediaionDB(this);

		// Sizes the function area once here; onHomeWallReceived repeats this after an ad arrives.
		adjustFunctionLayout(0);

		int densityDpi = getResources().getDisplayMetrics().densityDpi;// 获得密度
		int screenHeight = getResources().getDisplayMetrics().heightPixels;// 获得屏幕高度
		int screenWidth = getResources().getDisplayMetrics().widthPixels;// 获得屏幕宽度

		settingButton.setOnClickListener(settingClickListener);
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		isFirstLaunch = preferences.getBoolean("isFirstIn", true);

		// The flag is written back straight away with commit, so only the first launch after
		// install passes true to the adapter.
		if (isFirstLaunch) {
			pagerAdapter.setFirstLaunch(true);
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}

		// Buy button in the header; both branches below hide it, and only the branch with ads not
		// removed gives it a click listener.
		final View view = headView.findViewById(com.art.photo.cartoon.camera.R.id.btn_buy_ad);
		if (DisplayUtil.getScreenWidth(this) < DisplayUtil.MIN_SCREEN_WIDTH) {
		}

		// True when ads are removed; this decides between the list layout and the plain header
		// layout.
		boolean cantOpen = ApplicationState.isAdRemoved();

		android.util.Log.d(logTag, "1-canntopen: " + cantOpen);

		if (!cantOpen) {
			try {
				// AbsListView params are needed because the header becomes a ListView child. Its
				// height is the screen height minus 40dp: at 1920 px and density 3 that is 1920 −
				// 120 = 1800 px.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				lp.height = screenHeight - DisplayUtil.dip2px(this, 40f);
				lp.width = screenWidth;
				headView.setLayoutParams(lp);
				
				// The list comes from the activity layout; the header is attached to it below.
				listView = (ListView) findViewById(com.art.photo.cartoon.camera.R.id.scrollgridview);
				listView.setHorizontalScrollBarEnabled(false);
				listView.setVerticalScrollBarEnabled(false);
		        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		        
				rootAdapter = new RootFuncAdapter();
				rootAdapter.setListener(new RecommendFuncListener(){

					@Override
					public void onFuncItemClicked(RecommendFuncInfo item) {	
							
						String sourceId = item.sourceId;
						String gruopId = item.gruopId;

						// 8011 opens the camera with a preselected item, 801 opens the gallery and
						// remembers the group, and 802 opens a pay group's detail screen; other
						// function types are ignored.
						switch (item.functype) {
							case 8011: {
								openCameraWithSelection(sourceId, gruopId);
								break;
							}

							case 801:{
								openGroup(gruopId);
								try {
									// If a parse fails, the earlier value stays (at first 100 and
									// 10000) and the error is only logged.
									selectedGroupId = Integer.valueOf(item.gruopId);
								} catch (Exception ex) {
									android.util.Log.d(logTag, ex.getMessage());
								}
								
								try {
									selectedInfoId = Integer.valueOf(item.sourceId);
								} catch (Exception ex) {
									android.util.Log.d(logTag, ex.getMessage());
								}
								break;
							}
							
							case 802:{
								//打开特定指定的付费组
								showAppPayDetail(gruopId);
								break;
							}
						}				
					}

					@Override
					public void onAppItemClicked(RecommendAppInfo item) {
						android.util.Log.e(logTag, "itemClickedWithAppInstalled");
						String adUrl = item.adUrl;
						String schemeUrl = item.schemeUrl;
						// A non-empty ad URL opens in the in-app browser; otherwise the scheme URL
						// is handed to SchemeLauncher.
						if (adUrl != null && adUrl.length() > 0) {
							Intent intent = new Intent(PrismaMainActivity2.this,TWebBrowActivity.class);
							intent.putExtra("webUriString",adUrl);
							PrismaMainActivity2.this.startActivity(intent);
						} else {
							SchemeLauncher.open(PrismaMainActivity2.this, schemeUrl,true);
						}						
					}
				});
								
				ArrayList<RecommendListInfo> dataList = RecommendDataManager.getInstance().recommendList;
							
				// addHeaderView is called before setAdapter, which older ListView versions
				// require.
				listView.addHeaderView(headView);
				listView.setAdapter(rootAdapter);

				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Image loaders run only once scrolling stops, so rows do not load images
						// while the list is moving.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							scrolling = false;
							startChildImageLoaders();
						} else {
							scrolling = true;
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAdRemoveDialog();
						reportClick("APPPAYITEM_CLICK", "HOME_BUY_ENTER");
					}
				});
				view.setVisibility((View.GONE));				
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			// With ads removed there is no list: the header fills the full screen height inside a
			// RelativeLayout and is added directly to the home page view.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			lp.height = screenHeight;
			lp.width = screenWidth;
			headView.setLayoutParams(lp);
			homePageView.addView(headView);
			view.setVisibility((View.GONE));
		}
		
		// Paired with unregisterReceiver in onDestroy.
		registerDownloadReceiver();
		
		ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this,com.art.photo.cartoon.camera.R.anim.fade);
	}

	/**
	 * Walks only the rows currently attached to the list, which are the visible ones, and starts
	 * image loading in each recommendation row view; the header and other views are skipped.
	 */
	private void startChildImageLoaders() {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (child instanceof RecommendRootListItemView) {
				RecommendRootListItemView groupView = (RecommendRootListItemView)child;
				groupView.getItemsView().startImageLoaders();
			}
		}
	}
	
	/**
	 * Does nothing when no matching group is found; otherwise it opens the detail screen for that
	 * group with request code 1025.
	 */
	private void showAppPayDetail(String groupIdStr) {
		AppPayGroup group = findPayGroup(groupIdStr);
		
		if (group != null) {
			try {

				Intent detailIntent = new Intent(this, AppPayMainActivity.class);
				detailIntent.putExtra("INTENT_SHOW_FLAG", "detail");
				detailIntent.putExtra("INTENT_DETAIL", group);
				detailIntent.putExtra("FromGoUse", FilterUseGoState.CAMERA_WITH_FILTER.toString());
				this.startActivityForResult(detailIntent, 1025);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * A non-numeric id becomes -1. Only groups of type Filter or Prisma are compared, and the
	 * first match is returned: "12" matches a Filter group with groupId 12, but an AD group with
	 * id 12 is skipped. Returns null when nothing matches.
	 */
	@Nullable private AppPayGroup findPayGroup(String groupIdStr) {
		int groupId;
		try {
			groupId = Integer.valueOf(groupIdStr);
		} catch (Exception ex) {
			groupId = -1;
		}

		AppPayRepository payRepo = AppPayRepository.getInstance(MyPhotoApplication.appContext);
		ArrayList<AppPayGroup> dataList = payRepo.getGroups();
		
		AppPayGroup group = null;
		for (AppPayGroup payGroup: dataList) {
			if (payGroup.filterType == AppPayType.Filter || payGroup.filterType == AppPayType.Prisma) {
				if (payGroup.groupId == groupId) {
					group = payGroup;
					break;
				}
			}
		}
		
		return group;
	}

	/**
	 * Both ids are parsed in one try, so if sourceId fails, groupId also stays -1; if only gruopId
	 * fails, the parsed infoId is kept. For example, ("5", "abc") sends sourceId "5" and
	 * SelectedGroupId -1. sourceId is sent as a string and the group id as an int.
	 */
	private void openCameraWithSelection(String sourceId, String gruopId) {
        int groupId = -1;
        int infoId = -1;
        try {
        	infoId = Integer.parseInt(sourceId);
        	groupId = Integer.parseInt(gruopId);
        } catch (Throwable ex) {
        	// if error, it's still ok
        }

        Intent intent = new Intent(this, PrismaCameraActivity.class);
        intent.putExtra("sourceId", String.valueOf(infoId));
        intent.putExtra("SelectedGroupId", groupId);
        startActivity(intent);
	}

	/**
	 * The pending flag and id are read when the picked image comes back through onActivityResult,
	 * which happens after this method returns, so setting them after the permission check still
	 * works.
	 */
	private void openGroup(String id) {
		checkGalleryPermission();
		hasPendingGroup = true;
		selectedId = id;
	}

	/**
	 * REQUEST_SELECT_IMAGE sends the picker's result to the image branch of onActivityResult.
	 */
	private void startGalleryPicker() {
		Intent photoIntent = new Intent(this,
				PrismaSinglePhotoSelectorActivity.class);
		startActivityForResult(photoIntent, REQUEST_SELECT_IMAGE);

		reportClick(HOME_ACTION, "GALLERY");
	}

	/**
	 * Each home click is sent to both the screen tracker and the event reporter with the same key
	 * and content.
	 */
	private void reportClick(String key, String content) {
		AdManager.trackScreen(MyPhotoApplication.appContext, key, content);
		EventReporter.logEvent(key, content);
	} 

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle extras = intent.getExtras();
		if (extras != null) {
			// A missing "type" reads as 0, and 0 matches neither branch. Type 702 opens the
			// gallery for a group, and type 701 opens the camera, where "selectedID" is passed as
			// the source id and "groupId" as the group.
			int type = extras.getInt("type");
			String groupId = extras.getString("groupId");
			String selectedId = extras.getString("selectedID");

			if (type == 702) {
				if (selectedId != null) {
					this.openGroup(selectedId);
				}
			} else if (type == 701) {
				if (groupId != null && selectedId != null) {
					openCameraWithSelection(selectedId, groupId);
				}
			}
		}
	}

	/**
	 * Pre-increments the stored count, so the first launch stores and reports 1.
	 */
	private void recordAppOpened() {
		int openedCount = PrefsHelper.getInt(this, "appOpenedTimes", 0);

		PrefsHelper.putInt(this, "appOpenedTimes", ++openedCount);

		FotoAdMediationDB.setUserRecord(this, openedCount);

	}

	/**
	 * Compares only the size bits of screenLayout against the small size class.
	 */
	public static boolean isSmallScreen(Context contextval) {
		return (contextval.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		CutManager.initIcon(this);
		headView.viewStoped();
		// Computed at every stop; when the whole app has left the foreground, the user record is
		// set to -1.
		inBackground = !ApplicationState.isAppOnForeground(this);
		if (inBackground)
			FotoAdMediationDB.setUserRecord(getApplicationContext(), -1);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, while the activity context is still
		// valid.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Each cleanup step has its own try, so a failure in the first step does not skip the second.
	 */
	private void clearAdButtons() {
		try {
			TAdButtonGroup.instance(getApplication()).removeAllAdButton();
		} catch (Exception e) {
		}
		try {
			HomeWallFactory.clearNativeView();

		} catch (Exception e) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores key repeats from holding the key down, so only separate
		// presses count toward the double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			if (!exitPending) {
				Toast.makeText(this, com.art.photo.cartoon.camera.R.string.exit_app, Toast.LENGTH_SHORT)
						.show();
				exitPending = true;

				// Resets the flag after 2000 ms, so a second press after that only shows the toast
				// again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						exitPending = false;
					}
				}, 2000);
			} else {

				clearAdButtons();
				EventLogger.getInstance().logPage(MyPhotoApplication.appContext, "正常退出页");
				finish();
			}
			// The back key is always consumed here; the activity finishes only through the
			// double-press path.
			return true;
		} 

		return super.onKeyDown(keyCode, event);
	}

	private Dialog createLowDiskDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(com.art.photo.cartoon.camera.R.drawable.icon);
		builder.setTitle(getResources().getString(com.art.photo.cartoon.camera.R.string.warning));
		builder.setMessage(getResources().getString(com.art.photo.cartoon.camera.R.string.low_disk_space));
		// A null listener means the button only closes the dialog.
		builder.setPositiveButton(
				getResources().getString(com.art.photo.cartoon.camera.R.string.i_know), null);

		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (cancelled) goes to the purchase helper if one exists, and super is
		// called only when the helper does not handle it.
		if (resultCode == 0) {
			if (payHelper != null) {
				if (!payHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		
		if (resultCode == RESULT_OK) {
			Log.v("resultCode", String.valueOf(resultCode));
			Log.v("requestCode", String.valueOf(requestCode));
			// For a gallery pick with a URI, the image handler is opened and break falls through
			// to the native ad check; a pick with no data returns early. Other request codes go
			// straight to the native ad check.
			switch (requestCode) {
			case REQUEST_SELECT_IMAGE:
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						String imageUri = selectedImage.toString();
						if (imageUri != null) {
							openHandleActivity(imageUri);
							break;
						}
					}
				}
				return;
			}
			
			// super.onActivityResult runs only when the native ad wrapper returns true.
			if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void openHandleActivity(String imageUri) {
		// The ad-removed state is copied into a static field of the target activity before it
		// starts.
		PrismaHandleActivity.adRemoved = ApplicationState.isAdRemoved();
		Intent intent = new Intent(this,
				PrismaHandleActivity.class);
		intent.putExtra(PrismaHandleActivity.EXTRA_TYPE, 0);
		intent.putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false);
		intent.putExtra(PrismaHandleActivity.EXTRA_FROM_SHARE, false);
		intent.putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, imageUri);
		// Group ids are added only for picks started by openGroup; the flag is then cleared so a
		// later plain gallery pick carries no ids.
		if (hasPendingGroup) {
			intent.putExtra("sourceId", selectedInfoId);
			try {
				intent.putExtra("SelectedGroupId", Integer.parseInt(selectedId));
			} catch (Exception ex) {
				android.util.Log.d(logTag, ex.getMessage());
			}
		}
		hasPendingGroup = false;
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// Wrapped so that a failing header animation cannot stop the rest of onResume.
			headView.animationMonkey();

		} catch (Throwable e) {
			e.printStackTrace();
		}

		AdManager.pauseAdSession(this);
		FlurryAgent.onPageView();
		TAdButtonGroup.instance(getApplication()).setAcitivity(this);
		// Ad button clicks are routed to openWebUrl, which ignores empty URLs.
		TAdButtonGroup.instance(getApplication()).setOnAdButtonClcikedLisener(
				new TAdButtonGroup.OnAdButtonClickedLisener() {

					@Override
					public void onAdButtonClicked(String url) {
						openWebUrl(url);
					}
				});

		TAdButtonGroup.instance(getApplication()).request();
		TAdButtonGroup.instance(getApplication()).resumeAllButtonShow();

		boolean cantOpen = ApplicationState.isAdRemoved();
		android.util.Log.d(logTag, "1-canntopen: " + cantOpen);
		if (!cantOpen) {
			try {
				HomeWallFactory.setHasLeft(false);
				// A home wall that is already loaded is recreated without config or load listener.
				// Otherwise a new one is requested only on screens that are not small and are
				// taller than 480 px.
				if (HomeWallFactory.IsHomawallLoaded) {
					HomeWallFactory.createHomeWallAdView(this, adContainer, 1,
							null, null, this, 8);
				} else {
					if (!isSmallScreen(this)
							&& getResources().getDisplayMetrics().heightPixels > 480) {
						HomeWallFactory.createHomeWallAdView(this, adContainer,
								1, HomeWallConfig.getConfig(), this, this, 8);
					}
				}
				HomeWallFactory.startCirclePlay();

			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		} 

		FotoCustomReport.StartReportDataInMainActivity(this);
		EventLogger.getInstance().logPage(MyPhotoApplication.appContext, "首页");
		EventLogger.getInstance().logEvent(MyPhotoApplication.appContext, "监听事件", "首页","onresume");
		SessionReporter.getInstance(MyPhotoApplication.appContext).report(
				MyPhotoApplication.appContext);

		if (listView != null) {
			// One-shot layout listener: after the next layout pass, image loading starts for the
			// rows on screen and the listener removes itself, using the method name that matches
			// the API level.
			listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					 
					startChildImageLoaders();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});	
		}
	}

	/**
	 * Null or empty URLs are ignored, and any failure to start the browser is swallowed.
	 */
	private void openWebUrl(String url) {
		try {
			if (url != null && url.length() > 0) {
				Intent intent = new Intent(this, TWebBrowActivity.class);
				intent.putExtra("webUriString", url);
				startActivity(intent);
			}
		} catch (Exception e) {

		} catch (Error e) {

		}
	}

	@Override
	public void onPause() {

		super.onPause();
		AdManager.endAdSession(this);

		try {

			TAdButtonGroup.instance(getApplication()).stopAllButtonShow();
			// The circle play is stopped under the same screen-size condition that onResume uses
			// to create a new home wall.
			if (!isSmallScreen(this)
					&& getResources().getDisplayMetrics().heightPixels > 480) {
				if (HomeWallFactory.IsHomawallLoaded) {
					HomeWallFactory.stopCirclePlay();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}

		// Marks the home wall as left; onResume sets it back to false.
		HomeWallFactory.setHasLeft(true);
		WebLinkHelper.pause(this);
		EventLogger.getInstance().logEvent(MyPhotoApplication.appContext, "监听事件", "首页","onpause");
		
	}

	@Override
	public void onHomeWallClicked(String url) {

		Intent intent = new Intent(this, TWebBrowActivity.class);
		intent.putExtra("webUriString", url);
		startActivity(intent);
	}

	/**
	 * Re-sizes the function area once a home wall ad arrives.
	 */
	@Override
	public void onHomeWallReceived(HomeWallAd ad) {
		adjustFunctionLayout(0);
	}

	@Override
	public void onHomeWallLoadfailed() {
	}

	/**
	 * Updated in onStop from the app's foreground state.
	 */
	private boolean inBackground = true;

	private WebLinkHelper.UrlCallback urlCallback = new WebLinkHelper.UrlCallback() {

		@Override
		public void onUrlFailed(String url) {
		}

		@Override
		public void onUrlResolved(String url) {
			if (url.startsWith("http://")
					|| !url.startsWith("https://")) {
				return;
			}

		}
	};

	/**
	 * Registered only for the "ACTION_RCOMMEND_ONLINE_COMPLETE" action, on which the list adapter
	 * is given the current recommendation list.
	 */
	BroadcastReceiver downloadReceiver;
	private void registerDownloadReceiver() {

		createDownloadReceiver();

		IntentFilter filter = new IntentFilter("ACTION_RCOMMEND_ONLINE_COMPLETE");

		registerReceiver(downloadReceiver, filter);
	}

	/**
	 * Creates the receiver only once and reuses it if it already exists.
	 */
	private void createDownloadReceiver() {
		if (downloadReceiver == null) {

			downloadReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
						long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

						if (PrismaMainActivity2.this.downloadId == downloadId) {
						}
					} else if (action.equalsIgnoreCase(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
					} else if (action.equalsIgnoreCase("ACTION_RCOMMEND_ONLINE_COMPLETE")) {
						if (rootAdapter != null) {
							rootAdapter.setDatalist(RecommendDataManager.getInstance().recommendList);
						}
					}
				}
			};
		}
	}

	long downloadId = -1;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Logs the push registration and starts a heartbeat only when GCM is available.
	 */
	@Override
	public void onPushTokenReady(String token) {
		if (PushService.isGcmAvailable()) {
			StaticFlurryEvent.logGCMEventWithKV("pushkey","push_registered_success");
			StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext,"pushkey_Unique", "push_registered_success_Unique");
			HeartBeatAsyncTask.beat(this, true);
		}
	}

	private View.OnClickListener settingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The settings screen is opened with SETTING_REQUEST_CODE, so its result passes
			// through onActivityResult.
			reportClick(HOME_ACTION, "SETTING");
			Intent settingIntent = new Intent(PrismaMainActivity2.this,
					SettingActivity.class);
			PrismaMainActivity2.this.startActivityForResult(settingIntent,
					SETTING_REQUEST_CODE);

		}
	};

	/**
	 * Set by openGroup and cleared by openHandleActivity; it marks whether the next gallery result
	 * belongs to a recommended group.
	 */
	private boolean hasPendingGroup = false;
	private int selectedGroupId = 100;
	/**
	 * Sent as "sourceId" for pending group picks; it keeps 10000 (or the last parsed value) when a
	 * 801 item's source id fails to parse or when openGroup is reached through onNewIntent.
	 */
	private int selectedInfoId = 10000;

	/**
	 * Runs registerPushToken on the main thread 2000 ms later.
	 */
	private void scheduleTokenRegistration() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				registerPushToken();
			}

		}, 2000);
	}

	/**
	 * After registering, the token is read and stored as the xg token or the Google token
	 * depending on GCM availability. The preference flag is set to true on both the success path
	 * and the exception path.
	 */
	protected void registerPushToken() {
		try {
			String regId = "";
			PushService.getInstance().register(this, this, "YOUR_GCM_SENDER_ID");

			if (!PushService.isGcmAvailable()) {
				regId = PushService
						.getInstance().getToken(getApplicationContext());
				FotoCustomReport.xgToken = regId;
			} else {

				StaticFlurryEvent.logGCMEventWithKV("pushkey","push_try_register");
				StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext,"pushkey_Unique", "push_try_register_Unique");
				regId = PushService.getInstance().getToken(getApplicationContext());
				FotoCustomReport.googleToken = regId;
			}

			SharedPreferences metaPrefs = getSharedPreferences(
					"com.wantu.android.WantuSetting", MODE_PRIVATE);
			SharedPreferences.Editor pre_editor = metaPrefs.edit();
			pre_editor.putBoolean("com.wantu.android.google.key",
					true);
			pre_editor.apply();

		} catch (Exception e) {

			SharedPreferences metaPrefs = getSharedPreferences(
					"com.wantu.android.WantuSetting", MODE_PRIVATE);
			SharedPreferences.Editor pre_editor = metaPrefs.edit();
			pre_editor.putBoolean("com.wantu.android.google.key",
					true);
			pre_editor.apply();
			Crashlytics.logException(e);
		}

		
	}

	@Override
	public void onItemClick(View v, String key) {
		EventReporter.logEventWithContext(MyPhotoApplication.appContext, "HOMEBUTTON_CLICK", key);
		// Keys are compared exactly; "next_page" and "prev_page" move the pager to page 1 and page
		// 0, and unknown keys are only logged.
		if (key.compareTo("item_gallery") == 0) {
			checkGalleryPermission();
		} else if (key.compareTo("item_camera") == 0) {
			openCamera();
		} else if (key.compareTo("item_material") == 0) {
			openMaterialList();
		} else if (key.compareTo("next_page") == 0) {
			pager.setCurrentItem(1);
		} else if (key.compareTo("prev_page") == 0) {
			pager.setCurrentItem(0);
		}
	}
	
	/**
	 * Below Android M, permissions are granted at install time; from M on, a missing camera
	 * permission is requested and the flow continues in onRequestPermissionsResult.
	 */
	private void openCamera() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			launchCamera();
		} else {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA },
						MY_PERMISSIONS_CAMERA);
			} else {
				launchCamera();
			}
		}
	}
	
	/**
	 * Returns true only when the picker was started right away; false means a permission request
	 * is pending and the picker opens later from onRequestPermissionsResult.
	 */
	private boolean checkGalleryPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			startGalleryPicker();
			return true;
		} else {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						MY_PERMISSIONS_GALLERY);
			} else {
				startGalleryPicker();
				return true;
			}
		}
		return false;
	}
	
	public enum CurCameraState {
		PRISMA,
		Filter, 
	}
	
	/**
	 * Only the PRISMA state launches a camera; any other state makes launchCamera do nothing.
	 */
	private CurCameraState cameraState = CurCameraState.PRISMA;
	private void launchCamera() {
		switch (cameraState) {
			case PRISMA: {
				PrismaCameraActivity.startCamera(this, true, REQUEST_PRISMA_CAMERA);
				reportClick(HOME_ACTION, "CAMERA");
				StaticFlurryEvent.logFabricEvent(HOME_ACTION);
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_GALLERY: {
				// An empty grantResults array is treated as a denial, just like a refused
				// permission.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startGalleryPicker();
				} else {
					Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case MY_PERMISSIONS_ENSTYLE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					reportClick(HOME_ACTION, "ENSTYLE");
					Intent intent = new Intent(PrismaMainActivity2.this,PrismaCameraActivity.class);
					startActivity(intent);
					overridePendingTransition(com.art.photo.cartoon.camera.R.anim.fade, com.art.photo.cartoon.camera.R.anim.hold);
				} else {
					Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case MY_PERMISSIONS_CAMERA: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchCamera();
				} else {
					Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case MY_PERMISSIONS_MATERIAL: {
				// A granted material permission takes no action; only a denial shows a toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * Request codes keep activity results apart, and codes 252 to 255 keep the four permission
	 * requests apart.
	 */
	private static final int REQUEST_PRISMA_CAMERA = 3012;
	private static final int REQUEST_SELECT_IMAGE = 3021;
	private static final int SETTING_REQUEST_CODE = 3050;
	private static final int MY_PERMISSIONS_MATERIAL = 252;
	private static final int MY_PERMISSIONS_GALLERY = 253;
	private static final int MY_PERMISSIONS_CAMERA = 254;
	private static final int MY_PERMISSIONS_ENSTYLE = 255;
	private static final String HOME_ACTION = "HOMEBUTTON_CLICK";


	private void adjustFunctionLayout(int bottomMarginDp) {
		if (functionLayout != null) {
			// The height scales with screen width at 195dp per 320dp: a 360dp-wide screen gives
			// 360 / 320 × 195 = 219.375dp, which is then converted to pixels.
			float contentHeight = (ScreenUtil.getScreenWidthDp(this) / 320f) * 195;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) functionLayout.getLayoutParams();
			params.height = ScreenUtil.dip2px(this, contentHeight);

			// bottomMarginDp is in dp. With 0, the bottom margin is removed.
			int bottomMargin = ScreenUtil.dip2px(this, bottomMarginDp);
			params.setMargins(0, 0, 0, bottomMargin);
			functionLayout.requestLayout();
		}
	}
	
	private void openMaterialList() {
		// A null or empty group list shows a "no material" toast and does not open the list.
		ArrayList<AppPayGroup> dataList = AppPayRepository.getInstance(MyPhotoApplication.appContext).getGroups();

		if (dataList != null && dataList.size() != 0) {
			try {
				Intent materialIntent = new Intent(this, AppPayMainActivity.class);
				materialIntent.putExtra("INTENT_SHOW_FLAG", "list");
				materialIntent.putExtra("FromGoUse", FilterUseGoState.CAMERA.toString());
				this.startActivity(materialIntent);

				reportClick(HOME_ACTION, "MATERIAL");

			} catch (Throwable e) {
			}

		} else {
			Toast.makeText(this,
					getString(com.art.photo.cartoon.camera.R.string.main_no_material_data),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Built once and reused; dismissAdDialog sets it to null so the next showing rebuilds it with
	 * current prices.
	 */
	private AlertDialogBuilder dialog;
	private void showAdRemoveDialog() {
		// The purchase helper has to exist before the dialog buttons can call payHelper.purchase.
		initPayHelper();
		if (dialog == null) {
			String addItemDesc = "Remove ADs for " + PriceHelper.getPrice(MyPhotoApplication.appContext,"a_water_ad_remove");
			String allItemDesc = PriceHelper.getAllUnlockPrice(MyPhotoApplication.appContext);

			dialog = new AlertDialogBuilder.Builder(this).setAdButton(addItemDesc, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					payHelper.purchase(PrismaMainActivity2.this, "a_water_ad_remove");
					dismissAdDialog();
					reportClick("APPPAYITEM_CLICK", "HOME_AD_BUY");
				}
			}).setAllButton("Unlock all for " + allItemDesc, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String productId = PriceHelper.getAllUnlockSku(MyPhotoApplication.appContext);
					payHelper.purchase(PrismaMainActivity2.this, productId);
					dismissAdDialog();
					reportClick("APPPAYITEM_CLICK", "HOME_ALL_BUY");
				}
			}).setDetailButton(getResources().getString(com.art.photo.cartoon.camera.R.string.paydetail), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openMaterialList();
					dismissAdDialog();
					reportClick("APPPAYITEM_CLICK", "HOME_DETAILS");
				}
			}).setCloseListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissAdDialog();
				}
			}).setImage("apppay/apppay_ad_buy.png").setPriceText(allItemDesc).setMessage(addItemDesc).setPriceColor(getResources().getColor(com.art.photo.cartoon.camera.R.color.apppay_dialog_price_text_color)).build();
		}

		dialog.show();
	}

	private void initPayHelper() {
		// Built only once, with two groups: the ad-removal SKU and the unlock-all SKU taken from
		// PriceHelper.
		if (payHelper == null) {
			ArrayList<AppPayGroup> payGroups = new ArrayList<>();

			AppPayGroup adPayGroup = new AppPayGroup();
			adPayGroup.skuId = "a_water_ad_remove";
			adPayGroup.filterType = AppPayType.AD;
			adPayGroup.flurryContent = "AppPay_Home_Buy_AD";
			payGroups.add(adPayGroup);

			AppPayGroup allPayGroup = new AppPayGroup();
			allPayGroup.skuId = PriceHelper.getAllUnlockSku(MyPhotoApplication.appContext);
			allPayGroup.filterType = AppPayType.ALLBUY;
			allPayGroup.flurryContent = "AppPay_Home_Buy_ALL";
			payGroups.add(allPayGroup);

			payHelper = new AppPayFurtherHelpr(MyPhotoApplication.appContext, payGroups);
		}
	}

    /**
     * Dismisses the dialog and drops the reference, so it is rebuilt the next time it is shown.
     */
    private void dismissAdDialog() {
        if (dialog != null)  {
            dialog.dismiss();
            dialog = null; 
        }
    }
}
