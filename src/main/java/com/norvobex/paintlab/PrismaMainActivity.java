/*
 * Serves as the app's home screen: onCreate binds the camera, gallery, material, settings and buy
 * buttons, sizes a collapsed ad view, runs start-up checks (charge lock, low storage, open
 * counters) and schedules push registration two seconds later. Camera and gallery taps go through
 * runtime permission checks, whose results come back in onRequestPermissionsResult. A picked
 * gallery image returns through onActivityResult and opens PrismaHandleActivity. onResume and
 * onPause pair up to start and stop the ad button group, the home-wall rotation and the ad
 * session, and onPause also collapses the ad view if it was expanded. The back key needs two
 * presses within two seconds to finish.
 */
package com.norvobex.paintlab;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.brinedor.ad.MonkeyAdView;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.savepagescrollview.SAutoBgFrameLayout;
import com.brinedor.setting.SettingActivity;
import com.norvobex.camera.PrismaCameraActivity;
import com.norvobex.prismalib.camera.PrismaHandleActivity;
import com.norvobex.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.norvobex.web.TWebBrowActivity;

import unnamed.AdRequest;
import unnamed.AppInitializer;
import unnamed.DisplayUtil;
import unnamed.EventLogger;
import unnamed.EventReporter;
import unnamed.HomeWallAd;
import unnamed.HomeWallConfig;
import unnamed.AdManager;
import unnamed.PrefsHelper;
import unnamed.PushService;
import unnamed.SessionReporter;
import unnamed.WebLinkHelper;

/**
 * Home screen with camera, gallery, material and settings buttons, an ad button, a collapsible ad
 * view and a home-wall container. It listens for home-wall clicks and loads, ad-button display and
 * push registration through onPushTokenReady.
 */
public class PrismaMainActivity extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener,
        HomeWallFactory.fotoHomeWalladListener,TAdButton.TAdButtonLisener,AdRequest
{
    static String logTag = "WantuActivity";


    private SAutoBgFrameLayout galleryButton,cameraButton,materialButton;
    private ImageView settingButton;
    private TAdButton adButton;
    private FrameLayout container;

    private MonkeyAdView monkeyAdView;
    /**
     * Number of pixels of the ad view kept above the top edge while it is collapsed (negative top
     * margin); adContainerHeight is this plus a 50dp strip, so only that strip shows when
     * collapsed.
     */
    private int adViewTopOffset;
    private int adContainerHeight;

    /**
     * Created on the first buy-button tap only; onActivityResult consults it only once it is
     * non-null.
     */
    private AppPayFurtherHelpr payHelper;
    /**
     * Set by the first back press and cleared by a delayed runnable two seconds later; a second
     * press while it is set exits.
     */
    private boolean backPressedOnce = false;
    /**
     * onDestroy unregisters it only when it is non-null.
     */
    BroadcastReceiver receiver;
    /**
     * launchCamera switches on this, so a new constant needs its own case there or the camera
     * button does nothing for it.
     */
    public enum CurCameraState{
        PRISMA
    }


    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(PrismaMainActivity.this, SettingActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Routed through onCameraClicked so the camera permission is checked before the camera starts.
     */
    private View.OnClickListener cameraClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            onCameraClicked();
        }
    };
    /**
     * The boolean that checkStoragePermission returns is ignored here; the gallery opens either at
     * once or from the permission result.
     */
    private View.OnClickListener galleryClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            checkStoragePermission();
        }
    };
    /**
     * Opens the purchase screen with INTENT_SHOW_FLAG set to "list".
     */
    private View.OnClickListener materialClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(PrismaMainActivity.this, AppPayMainActivity.class);
            intent.putExtra("INTENT_SHOW_FLAG", "list");
            startActivity(intent);
        }
    };

    private WebLinkHelper.UrlCallback networkListener = new WebLinkHelper.UrlCallback() {
        @Override
        public void onUrlResolved(final String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {

            } else {

            }
        }

        @Override
        public void onUrlFailed(final String url) {

        }
    };

    /**
     * Recomputed in onStop from the real foreground state, so its initial true value matters only
     * before the first stop.
     */
    boolean appInBackground = true;

    long lastEventTime = -1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private CurCameraState cameraState = CurCameraState.PRISMA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which all look up views in this layout.
        setContentView(R.layout.notification_media_action);
        // A failing charge-lock check is printed and ignored so that the home screen still builds.
        try {
            ChargeScreenHelpr.shareInstance().getChargeHelpr().checkChargeLock(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        galleryButton = (SAutoBgFrameLayout) findViewById(com.art.photo.cartoon.camera.R.id.btn_main_gallery);
        cameraButton = (SAutoBgFrameLayout) findViewById(com.art.photo.cartoon.camera.R.id.btn_main_camera);
        materialButton = (SAutoBgFrameLayout) findViewById(com.art.photo.cartoon.camera.R.id.btn_main_material);
        settingButton = (ImageView) findViewById(com.art.photo.cartoon.camera.R.id.btn_setting);
        adButton = (TAdButton) findViewById(com.art.photo.cartoon.camera.R.id.item_ad2);

        // Index 1 matches the index used when the button is registered with TAdButtonGroup further
        // down.
        adButton.setAdButtonLisener(1, this);

        monkeyAdView = (MonkeyAdView) findViewById(com.art.photo.cartoon.camera.R.id.monkeyadview);

        // The collapsed offset is 202/300 of the screen width: on a 1080-pixel-wide screen that is
        // (int)(1080 * 202 / 300) = 727 pixels, and if dip2px gives 150 pixels for 50dp the view
        // is 877 pixels tall with 150 pixels visible.
        adViewTopOffset = (int) (DisplayUtil.getScreenWidth(PrismaMainActivity.this) * 202f / 300f);
        adContainerHeight = DisplayUtil.dip2px(PrismaMainActivity.this, 50f) + adViewTopOffset;

        // onAdLinIconClick uses the top margin as the expanded/collapsed state: 0 means expanded,
        // anything else collapsed.
        monkeyAdView.setAdViewTouchLisener(new MonkeyAdView.AdViewTouchLisener() {
            @Override
            public void onAdTouch(View view) {

            }

            @Override
            public void onAdLinIconClick() {

                try {
                    RelativeLayout.LayoutParams _layoutParameter = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
                    // Collapsing hides the back button and shows the home-wall container again.
                    // Expanding sets the margin to 0 first, then plays a slide from the collapsed
                    // offset down to 0, asks for a new ad and hides the container behind the view.
                    if (_layoutParameter.topMargin == 0) {
                        //隐藏广告
                        _layoutParameter.topMargin = -adViewTopOffset;
                        monkeyAdView.requestLayout();
                        monkeyAdView.showBtnBack(false);
                        container.setVisibility(View.VISIBLE);
                    } else {
                        //显示广告
                        _layoutParameter.topMargin = 0;
                        monkeyAdView.requestLayout();
                        animateView(monkeyAdView, 0 - adViewTopOffset, 0, 300, true);
                        monkeyAdView.requestAd();
                        monkeyAdView.showBtnBack(true);
                        container.setVisibility(View.INVISIBLE);
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void showAd(boolean isAdShow) {

            }
        });
        // The view starts GONE and collapsed; animateView skips any view that is not VISIBLE, so
        // no slide plays while it stays GONE.
        monkeyAdView.setVisibility(View.GONE);
        // The cast requires the view's parent to be a RelativeLayout; with any other parent this
        // throws ClassCastException.
        RelativeLayout.LayoutParams _layoutParameter = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
        // Update the height and margin, applied by requestLayout below
        _layoutParameter.height = adContainerHeight;
        _layoutParameter.topMargin = -adViewTopOffset;
        monkeyAdView.requestLayout();

        // Assigned after the ad listener is installed; that listener reads container only when it
        // is clicked, by which time it is set.
        container = (FrameLayout) findViewById(com.art.photo.cartoon.camera.R.id.container);

        int openTimes = FDeviceInfos.getOpenTimes(PrismaMainActivity.this);
        // Open counts are bucketed by fives and capped: 0–4 is reported as "0", 23 as "4", 44 as
        // "8", and 45 or more as "9".
        StaticFlurryEvent.logFabricEvent("UserActive", "opentimes", openTimes >= 45 ? "9" : (openTimes / 5) + "");
        // The onlineGCM extra marks a launch from a push notification, which is counted as a
        // notification click.
        if (getIntent().getBooleanExtra("onlineGCM", false)) {
            StaticFlurryEvent.logGCMEventWithKV("pushkey", "PushMsgClickNotify");
            StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext, "pushkey_Unique", "PushMsgClickNotify_Unique");
        }

        AppInitializer.getInstance(PrismaMainActivity.this).initialize();
        FotoAdStrategy.clearLoadInfo(this);


        // compressFormat is a static field, so PNG applies to every ImageCache use in the process,
        // not just this screen.
        ImageCache.compressFormat = Bitmap.CompressFormat.PNG;

        try {
            // Storage counts as usable when it is mounted or not removable. Only then is free
            // space compared with 20971520 bytes (20 MiB) and the low-disk dialog shown.
            boolean externalStorageUnavailable = true;

            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state) || !ImageCache.isExternalStorageRemovable()) {
                externalStorageUnavailable = false;
            }

            if (!externalStorageUnavailable && ImageCache.getUsableSpace(Environment.getExternalStorageDirectory()) < 20971520) {
                try {
                    // A failure to show the dialog is reported and ignored so that start-up goes
                    // on.
                    createLowDiskDialog(PrismaMainActivity.this).show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        HomeWallFactory.clearView();
        FotoAdStrategy.clearLoadInfo(this);

        // The button group is application-scoped, so it has to be pointed at this activity;
        // onResume does this again after other screens.
        TAdButtonGroup.instance(this.getApplication()).setAcitivity(this);
        // Registration runs 2000 ms later on the main thread, not inside onCreate.
        schedulePushRegistration();

        FotoAdMediationDB.UpdateMediaionDB(this);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        int h = getResources().getDisplayMetrics().heightPixels;
        int w = getResources().getDisplayMetrics().widthPixels;


        // Raises the persisted open counter by one on each creation of this activity.
        recordAppOpened();

        cameraButton.setOnClickListener(cameraClickListener);
        galleryButton.setOnClickListener(galleryClickListener);
        materialButton.setOnClickListener(materialClickListener);
        settingButton.setOnClickListener(settingClickListener);


        // Registered with index 1, which is the same index set on the button's listener above.
        TAdButtonGroup.instance(MyPhotoApplication.getInstance()).registerAdButton(adButton, 1);

        if (ChargeScreenHelpr.shareInstance().getChargeHelpr().needShowOpenChargeActivity(this)) {
            ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this, com.art.photo.cartoon.camera.R.anim.fade);
        }

        // The helper is built once with the product id; later taps reuse it, and the purchase
        // result is offered to it in onActivityResult.
        findViewById(com.art.photo.cartoon.camera.R.id.btn_buy_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payHelper == null)
                    payHelper = new AppPayFurtherHelpr(MyPhotoApplication.appContext, "a_water_ad_remove");
                payHelper.purchase(PrismaMainActivity.this, "a_water_ad_remove");
            }
        });


    }

    /**
     * Slides the view vertically from `from` to `to` pixels over `duration` ms with a decelerating
     * curve. When the slide ends the view is set VISIBLE if show is true, otherwise INVISIBLE. A
     * null or non-VISIBLE view is left alone, and any exception is swallowed.
     */
    private void animateView(final View view, int from, int to, long duration, final boolean show) {
        try {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            // TranslateAnimation only moves the drawing; the caller must already have set the
            // final layout position (here the top margin) so that the view stays put when the
            // animation ends.
            Animation a = new TranslateAnimation(0, 0, from, to);
            a.setDuration(duration);
            a.setInterpolator(new DecelerateInterpolator());
            a.setAnimationListener(new Animation.AnimationListener() {


                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    if (show && view != null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });

            view.startAnimation(a);
        } catch (Exception e) {
        }
    }

    /**
     * Request code 3021 is the case that onActivityResult matches to read the chosen image URI.
     */
    private void openGallery() {
        Intent intent = new Intent(this, PrismaSinglePhotoSelectorActivity.class);
        startActivityForResult(intent, 3021);
        trackEvent("HOMEBUTTON_CLICK", "GALLERY");
    }

    /**
     * Sends the same key/value pair to both the screen tracker and the event reporter.
     */
    private void trackEvent(String key, String value) {
        AdManager.trackScreen(MyPhotoApplication.appContext, key, value);
        EventReporter.logEvent(key, value);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Reads, increments and writes the counter, so the first run stores 1. The new count also goes
     * to FotoAdMediationDB, which onStop overwrites with -1 when the whole app leaves the
     * foreground.
     */
    private void recordAppOpened() {
        int appOpenedTimes = PrefsHelper.getInt(this, "appOpenedTimes", 0);
        appOpenedTimes += 1;
        PrefsHelper.putInt(this, "appOpenedTimes", appOpenedTimes);
        FotoAdMediationDB.setUserRecord(this, appOpenedTimes);
    }

    /**
     * Masks the size bits of screenLayout and compares them with SMALL. Together with a height
     * above 480 pixels, this decides whether the home wall is created and stopped.
     */
    public static boolean isSmallScreen(Context _context) {
        return ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

        // Checks the whole app, not this activity, so opening another of the app's screens does
        // not count as going to the background.
        appInBackground = !ApplicationState.isAppOnForeground(this);
        if (appInBackground) {
            FotoAdMediationDB.setUserRecord(getApplicationContext(), -1);
        }
    }


    @Override
    public void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);

        super.onDestroy();
    }

    /**
     * Each removal has its own try so that a failure clearing the buttons does not skip clearing
     * the home-wall views; called only on a confirmed back-key exit.
     */
    private void clearAdViews() {
        try {
            TAdButtonGroup.instance(this.getApplication()).removeAllAdButton();
        } catch (Exception e) {
        }

        try {
            HomeWallFactory.clearView();
            HomeWallFactory.clearNativeView();
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the first event of a back press is handled here; held-key repeats and all other
        // keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!backPressedOnce) {
                Toast.makeText(this, com.art.photo.cartoon.camera.R.string.exit_app, Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                // A fresh Handler on the main thread clears the flag after 2 * 1000 ms, so the two
                // presses must fall within two seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2 * 1000);
            } else {
                // Ad views are cleared before finish because the button group and home-wall
                // factory are static or application-scoped and would otherwise keep this screen's
                // views.
                clearAdViews();
                EventLogger.getInstance().logPage(MyPhotoApplication.appContext, "正常退出页");
                this.finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The single button has a null listener, so tapping it only dismisses the dialog.
     */
    private Dialog createLowDiskDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setIcon(com.art.photo.cartoon.camera.R.drawable.icon);
        builder.setTitle(getResources().getString(com.art.photo.cartoon.camera.R.string.warning));
        builder.setMessage(getResources().getString(com.art.photo.cartoon.camera.R.string.low_disk_space));
        builder.setPositiveButton(getResources().getString(com.art.photo.cartoon.camera.R.string.i_know), null);
        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result goes to the superclass only when a purchase helper exists and does
        // not claim it; results that are neither cancelled nor OK are not passed on.
        if (resultCode == Activity.RESULT_CANCELED && payHelper != null && !payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            Log.v("resultCode", String.valueOf(resultCode));
            Log.v("requestCode", String.valueOf(requestCode));
            switch (requestCode) {
                case 3021: {
                    // A gallery result opens the editor and then falls through to the native-ad
                    // check below. A missing intent or URI returns early and skips that check.
                    if (data != null) {
                        Uri originalUri = data.getData();
                        if (originalUri != null) {
                            String imageUri = originalUri.toString();
                            if (imageUri != null) {
                                openHandleActivity(imageUri);
                                // Leaves only the switch, so the native-ad handling below still
                                // runs after the editor is started.
                                break;
                            }
                        }
                    }
                    return;
                }
                default:
                    break;
            }

            // The superclass sees an OK result only when the native-ad wrapper returns true for
            // it.
            if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * adRemoved is handed over through a static field on PrismaHandleActivity, set before the
     * start. imageUri is the content URI string, not a file path.
     */
    private void openHandleActivity(String imageUri) {
        boolean adRemoved = ApplicationState.isAdRemoved();
        // Always false here, so the editor never shows back effects when it is started from the
        // gallery.
        boolean needsShowBackEffects = false;

        PrismaHandleActivity.adRemoved = adRemoved;
        Intent intent = new Intent(this, PrismaHandleActivity.class);
        intent.putExtra(PrismaHandleActivity.EXTRA_INPUT_TYPE, 0);
        intent.putExtra(PrismaHandleActivity.EXTRA_SHOW_BACK_EFFECTS, needsShowBackEffects);
        intent.putExtra(PrismaHandleActivity.EXTRA_PREFER_LAYOUT_ALL, false);
        intent.putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, imageUri);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // Adds the gif only when the ad view is VISIBLE; onPause removes it under the same
            // condition.
            if (monkeyAdView != null && monkeyAdView.getVisibility() == View.VISIBLE) {
                monkeyAdView.addGifView();
            }
        } catch (Throwable t) {

        }
        AdManager.startAdSession(this);
        FlurryAgent.onPageView();

        TAdButtonGroup.instance(this.getApplication()).setAcitivity(this);

        // The listener is replaced on every resume, so ad-button taps always reach this instance's
        // openWebPage.
        TAdButtonGroup.instance(this.getApplication()).setOnAdButtonClcikedLisener(new TAdButtonGroup.OnAdButtonClickedLisener() {
            @Override
            public void onAdButtonClicked(String url) {
                openWebPage(url);
            }
        });

        // Requests ads, then resumes showing the buttons that onPause stopped.
        TAdButtonGroup.instance(this.getApplication()).request();
        TAdButtonGroup.instance(this.getApplication()).resumeAllButtonShow();

        if (!ApplicationState.isAdRemoved()) {
            try {
                // Cleared here and set again in onPause, so the factory knows whether this screen
                // is in front.
                HomeWallFactory.setHasLeft(false);
                // A home wall that is already loaded is rebuilt without a config and with null in
                // the first listener slot. Otherwise one is created only on non-small screens
                // taller than 480 pixels, with the config and this activity in both listener
                // slots.
                if (HomeWallFactory.IsHomawallLoaded) {
                    HomeWallFactory.createHomeWallAdView(this, container, 1, null, null, this, 8);
                } else {
                    if (!isSmallScreen(this) && getResources().getDisplayMetrics().heightPixels > 480) {
                        HomeWallFactory.createHomeWallAdView(this, container, 1, HomeWallConfig.getConfig(), this, this, 8);
                    }
                }

                HomeWallFactory.startCirclePlay();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        FotoCustomReport.StartReportDataInMainActivity(this);
        EventLogger.getInstance().logPage(MyPhotoApplication.appContext, "首页");

        EventLogger.getInstance().logEvent(MyPhotoApplication.appContext, "监听事件", "首页", "onresume");
        SessionReporter.getInstance(MyPhotoApplication.appContext).report(MyPhotoApplication.appContext);

    }

    /**
     * Ignores a null or empty URL; Exception and Error are both caught so that a failed start
     * cannot crash the home screen.
     */
    private void openWebPage(String url) {
        try {
            if (url != null && url.length() > 0) {
                Intent intent = new Intent(PrismaMainActivity.this, TWebBrowActivity.class);
                intent.putExtra("webUriString", url);
                startActivity(intent);
            }
        } catch (Exception | Error e) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();

        try {
            // An expanded ad view is collapsed on pause, mirroring the hide branch of
            // onAdLinIconClick, so the screen comes back collapsed with the container visible.
            if (monkeyAdView != null && monkeyAdView.getVisibility() == View.VISIBLE) {
                monkeyAdView.removeGifView();

                RelativeLayout.LayoutParams _layoutParameter = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
                if (_layoutParameter.topMargin == 0) {
                    //隐藏广告
                    _layoutParameter.topMargin = -adViewTopOffset;
                    monkeyAdView.requestLayout();
                    monkeyAdView.showBtnBack(false);
                    container.setVisibility(View.VISIBLE);
                }


            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        AdManager.pauseAdSession(this);

        try {
            TAdButtonGroup.instance(this.getApplication()).stopAllButtonShow();
            // The rotation is stopped only under the same screen-size test used to create it, and
            // only when the home wall is loaded.
            if (!isSmallScreen(this) && getResources().getDisplayMetrics().heightPixels > 480) {
                if (HomeWallFactory.IsHomawallLoaded) {
                    HomeWallFactory.stopCirclePlay();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        HomeWallFactory.setHasLeft(true);
        WebLinkHelper.pause(this);

        EventLogger.getInstance().logEvent(MyPhotoApplication.appContext, "监听事件", "首页", "onpause");
    }

    /**
     * Opens the URL under the same extra key as openWebPage, but without its null or empty check.
     */
    @Override
    public void onHomeWallClicked(String url) {

        Intent intent = new Intent(this, TWebBrowActivity.class);
        intent.putExtra("webUriString", url);
        this.startActivity(intent);
    }

    @Override
    public void onHomeWallReceived(HomeWallAd adInfo) {


    }

    @Override
    public void onHomeWallLoadfailed() {
    }

    /**
     * The registration success is logged and a heartbeat sent only when GCM is available;
     * otherwise the token is ignored.
     */
    @Override
    public void onPushTokenReady(String deviceToken) {
        if (PushService.isGcmAvailable()) {
            StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_registered_success");
            StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext, "pushkey_Unique", "push_registered_success_Unique");

            HeartBeatAsyncTask.beat(this, true);

        }
    }

    private void schedulePushRegistration() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPush();
            }
        }, 2000);
    }

    /**
     * Registers with this activity as the token callback, then stores the current token in the
     * report field chosen by GCM availability. The preference flag is set to true on both success
     * and failure.
     */
    protected void registerPush() {
        try {
            PushService.getInstance().register(this, this, "YOUR_GCM_SENDER_ID");
            if (!PushService.isGcmAvailable()) {
                FotoCustomReport.xgToken = PushService.getInstance().getToken(getApplicationContext());
            } else {
                StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_try_register");
                StaticFlurryEvent.logGCMEventUnique(MyPhotoApplication.appContext, "pushkey_Unique", "push_try_register_Unique");
                FotoCustomReport.googleToken = PushService.getInstance().getToken(getApplicationContext());
            }
            SharedPreferences gcmsetting = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE);
            SharedPreferences.Editor editor = gcmsetting.edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.apply();
        } catch (Exception e) {


            SharedPreferences gcmsetting = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE);
            SharedPreferences.Editor editor = gcmsetting.edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.apply();

            Crashlytics.logException(e);
        }
    }

    @Override
    public void onAdButtonDisplay(int index, TAdItem adItem) {
    }

    /**
     * Below API 23 there is no runtime permission, so the camera opens directly. Otherwise a
     * missing CAMERA grant is requested with code 254, and onRequestPermissionsResult starts the
     * camera if it is granted.
     */
    private void onCameraClicked() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            launchCamera();
            return;
        }
        if (ContextCompat.checkSelfPermission(PrismaMainActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PrismaMainActivity.this, new String[]{
                    Manifest.permission.CAMERA}, 254);
        } else {
            launchCamera();
            return;
        }

    }

    /**
     * Returns true when the gallery opened at once. It returns false when READ_EXTERNAL_STORAGE
     * was requested with code 253, in which case the gallery opens later from
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openGallery();
            return true;
        }

        if (ContextCompat.checkSelfPermission(PrismaMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PrismaMainActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 253);
            hasPermission = false;
        } else {
            openGallery();
            return hasPermission;
        }
        return hasPermission;
    }
    private void launchCamera(){
        switch (cameraState){
            case PRISMA:
            {
                // Request code 3012 has no case of its own in onActivityResult and reaches its
                // default branch.
                PrismaCameraActivity.startCamera(this, true, 3012);
                trackEvent("HOMEBUTTON_CLICK", "CAMERA");
                StaticFlurryEvent.logFabricEvent("HOMEBUTTON_CLICK");
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for a single permission, so only grantResults[0] is checked. An empty
        // result array, as in an interrupted request, counts as a denial.
        switch (requestCode) {
            case 252: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(PrismaMainActivity.this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 253: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(PrismaMainActivity.this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 254: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    Toast.makeText(PrismaMainActivity.this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
