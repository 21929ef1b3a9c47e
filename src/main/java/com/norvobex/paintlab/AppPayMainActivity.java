/*
 * Hosts the shop screen in one FrameLayout container. The "INTENT_SHOW_FLAG" extra picks whether
 * it starts with the group list fragment or a single detail-buy fragment. Taps on the list open
 * detail fragments on top of it, and applying a group from a detail is routed by the
 * FilterUseGoState read from the "FromGoUse" extra. currFragement tracks the fragment in front and
 * drives back handling, result forwarding and list refreshes. A redeem code from the list shows a
 * coins tip overlay, whose exchange callback records the code and credits coins.
 */
package com.norvobex.paintlab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.art.photo.cartoon.camera.R;
import com.brinedor.encourage.FEncourageCoinsTipView;
import com.brinedor.pay.activity.FilterDetailBuyFragment;
import com.brinedor.paycommon.AppPayMainFragment;
import com.brinedor.paycommon.AppPayMainFragmentNew;
import com.brinedor.paymodel.AppPayGroup;
import com.norvobex.camera.PrismaCameraActivity;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppPayMainListener;
import unnamed.AppPayRepository;
import unnamed.CoinsManager;
import unnamed.EventReporter;
import unnamed.ExchangeCodeTracker;
import unnamed.PrefsHelper;
import unnamed.PriceHelper;

public class AppPayMainActivity  extends FullscreenActivity implements FEncourageCoinsTipView.OnExchangeListener {



    private FilterDetailBuyFragment detailFragment;
    private AppPayMainFragmentNew payMainFragment;

    /**
     * Fragment most recently brought to the front, compared by identity in onBackPressed and
     * onExchangeRequested. It stays null when the show flag is neither "list" nor "detail", so
     * results are then not forwarded.
     */
    private Fragment currFragement;
    private FrameLayout container;

    /**
     * Starts as CAMERA and is overwritten from the intent in both onCreate and onResume.
     */
    private FilterUseGoState useState = FilterUseGoState.CAMERA;



    private AppPayMainListener payMainListener = new AppPayMainListener() {


        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onGroupBuyClick(AppPayGroup payGroup) {
            openDetail(payGroup,false);
        }

        @Override
        public void onGroupClick(AppPayGroup payGroup) {
            openDetail(payGroup,false);
        }

        @Override
        public void onRedeemCode(String code) {
            // Null or empty codes are ignored. A valid code is kept for onExchangeRequested, which
            // runs when the tip view reports an exchange.
            if (code != null && code.length() > 0) {
                redeemCode = code;
                showCoinsTip();
            }
        }

    };


    String redeemCode = null;


    /**
     * Created on first use and reused on later shows.
     */
    FEncourageCoinsTipView coinsTipView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_pay_main);


        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // getStateWithStr falls back to CAMERA when the extra is missing or not a constant name.
        useState = FilterUseGoState.getStateWithStr(intent.getStringExtra("FromGoUse"));

        container = (FrameLayout) findViewById(R.id.container);


        String flag = intent.getStringExtra("INTENT_SHOW_FLAG");
        // The comparison is case-insensitive. A missing or unknown flag matches neither branch and
        // leaves the container empty.
        if ("list".equalsIgnoreCase(flag)) {
            AppPayRepository helper = AppPayRepository.getInstance(MyPhotoApplication.appContext);
            ArrayList<AppPayGroup> filters = helper.getGroups();
            // With no groups there is nothing to list, so the activity closes. Otherwise the first
            // group is passed as the initial selection.
            if (filters != null && filters.size() > 0) {
                AppPayGroup firstGroup = filters.get(0);
                payMainFragment = AppPayMainFragmentNew.newInstance(filters, firstGroup,payMainListener);
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("list")
                        .add(R.id.container, payMainFragment)
                        .show(payMainFragment).commit();
                currFragement = payMainFragment;
            } else {
                finish();
            }
        } else if ("detail".equalsIgnoreCase(flag)) {
            AppPayGroup group = (AppPayGroup) intent.getSerializableExtra("INTENT_DETAIL");
            detailFragment = FilterDetailBuyFragment.newInstance(group);
            detailFragment.setListener(detailListener);
            detailFragment.setPriceInfo(PriceHelper.getPriceInfo(MyPhotoApplication.appContext));

            // Detail-only mode uses replace without a back stack entry and leaves payMainFragment
            // null, so onBackPressed falls through to the default handling.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out).replace(R.id.container, detailFragment).commit();

            currFragement = detailFragment;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Re-reads the same extra as onCreate each time the activity returns to the front.
            useState = FilterUseGoState.getStateWithStr(intent.getStringExtra("FromGoUse"));
        }
    }

    private void showCoinsTip() {

        // A View can have only one parent, so a reused tip view is detached before being re-added.
        // It is then added last, covering the whole container above the fragments.
        if (coinsTipView != null) {
            if (coinsTipView.getParent() != null) {
                ViewGroup oldParentView = (ViewGroup) coinsTipView.getParent();
                oldParentView.removeView(coinsTipView);
            }
        } else {
            coinsTipView = new FEncourageCoinsTipView(this);
        }

        coinsTipView.setLisenter(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(coinsTipView, layoutParams);
    }

    @Override
    public void onExchangeRequested() {
        // Coins are credited before the balance is read, so the toast shows the updated total. Any
        // failure is swallowed, which leaves the tip shown with no toast.
        try {
            if (redeemCode != null && redeemCode.length() > 0) {
                ExchangeCodeTracker.recordCode(redeemCode);
                PrefsHelper.setCodeUsed(this, redeemCode, true);
                CoinsManager.getInstance().addExchangeCoins(getApplicationContext());
                if (currFragement == payMainFragment) {
                    payMainFragment.refresh();
                }
                Integer coins = CoinsManager.getInstance().getCoins(this);
                String fString = String.format(getString(R.string.fe_exchange_tip), CoinsManager.exchangeCoins, coins);
                Toast.makeText(this, fString, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * onBack routes through onBackPressed so both back paths share the same list/detail switching.
     */
    private FilterDetailBuyFragment.OnApplyListener detailListener = new FilterDetailBuyFragment.OnApplyListener() {

        @Override
        public void onApply(AppPayGroup payGroup) {
            if (payGroup != null) {
                applyGroup(payGroup);
            }
        }

        @Override
        public void onBack() {
            onBackPressed();

        }
    };


    /**
     * The detail is added on top of the list rather than replacing it, so onBackPressed can show
     * the list again. commitAllowingStateLoss avoids an exception after state is saved. The click
     * event is logged even if the commit threw. Both callers pass false for needReShowAds.
     */
    private void openDetail(AppPayGroup group , boolean needReShowAds) {
        if (group != null) {
            this.detailFragment = FilterDetailBuyFragment.newInstance(group);
            if (needReShowAds){
                this.detailFragment.setNeedReShowAds(needReShowAds);
            }
            this.detailFragment.setListener(detailListener);
            this.detailFragment.setPriceInfo(PriceHelper.getPriceInfo(MyPhotoApplication.appContext));
            try {
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("detail")
                        .setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.container, detailFragment)
                        .show(detailFragment)
                        .commitAllowingStateLoss();
                currFragement = detailFragment;
            } catch (Exception e) {
            }
            logEvent("APPPAY_MAINSHOP_CLICK", "SHOPPAGE" + "_" + group.skuId);
        }

    }

    @Override
    public void onBackPressed() {

        // payMainFragment is null only in detail-only mode.
        if (payMainFragment == null) {
            super.onBackPressed();
        } else {
            try {
                // With the list in front, back closes the whole activity instead of popping the
                // back stack. Otherwise the detail is hidden, not removed, and the list is
                // refreshed.
                if (payMainFragment.isVisible() && currFragement == payMainFragment) {
                    finish();
                } else {
                    getSupportFragmentManager().beginTransaction().show(payMainFragment).hide(detailFragment).commitAllowingStateLoss();
                    currFragement = payMainFragment;
                    payMainFragment.refresh();
                }

            } catch (Throwable e) {
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the front fragment, chosen by type, so a flow started from that
        // fragment receives its own result; other types get nothing.
        if (currFragement != null && currFragement instanceof FilterDetailBuyFragment) {
            FilterDetailBuyFragment fragment = (FilterDetailBuyFragment) currFragement;
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (currFragement != null && currFragement instanceof AppPayMainFragment) {
            currFragement.onActivityResult(requestCode, resultCode, data);
        } else if (currFragement != null && currFragement instanceof AppPayMainFragmentNew) {
            currFragement.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * FINISH and EDIT both return the group id as "SelectedGroupId" with RESULT_OK. CAMERA stores
     * the selection and opens the camera while this screen stays underneath. CAMERA_WITH_FILTER
     * does the same and then closes this screen. The apply event is logged in every state.
     */
    private void applyGroup(AppPayGroup group) {
        Intent intent = new Intent();
        intent.putExtra("SelectedGroupId", group.groupId);
        if (useState == FilterUseGoState.FINISH) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (useState == FilterUseGoState.CAMERA) {

            AppPayRepository.getInstance(MyPhotoApplication.appContext).setSelectedGroup(group);
            PrismaCameraActivity.startCamera(this, true, 3012);
        } else if (useState == FilterUseGoState.EDIT) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (useState == FilterUseGoState.CAMERA_WITH_FILTER) {
            try {
                AppPayRepository.getInstance(MyPhotoApplication.appContext).setSelectedGroup(group);
                PrismaCameraActivity.startCamera(this, true, 3012);
                finish();
            } catch (Exception e) {
            }
        }
        logEvent("FilterDetailBuy", "Applynow_" + group.groupId+"_"+group.groupName);
    }

    /**
     * Each event goes to both AdManager.trackScreen and EventReporter with the same arguments.
     */
    private void logEvent(String subType, String message) {
        AdManager.trackScreen(MyPhotoApplication.appContext, subType, message);
        EventReporter.logEvent(subType, message);
    }
}
