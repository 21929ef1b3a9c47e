/*
 * Builds and drives the settings screen, which holds three lists: a common list for the watermark
 * switch and the remove-ads purchase, a version row, and a row of external links. onCreate reads
 * the string labels first, then fills each list's backing data and attaches its adapter and click
 * listener, so the load methods depend on the labels already being set. Watermark choices are
 * stored through PrefsHelper under the watermark key, and purchases go through the InAppPayHelpr
 * instance, which also receives activity results and is released in onDestroy.
 */
package com.brinedor.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.crashlytics.android.Crashlytics;
import com.art.photo.cartoon.camera.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.prisma.InAppPayHelpr;
import com.norvobex.paintlab.FullscreenActivity;
import com.norvobex.paintlab.MyPhotoApplication;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.EventLogger;
import unnamed.PrefsHelper;
import unnamed.SettingListAdapter;

public class SettingActivity extends FullscreenActivity {
    private ImageView backButton;
    private String checkUpdateLabel;
    private String facebookLabel;
    /**
     * Created in onCreate and used for purchases and activity results; it stays null until then,
     * hence the null checks in onDestroy and onActivityResult.
     */
    InAppPayHelpr payHelper;
    private String versionLabel;
    private ListView versionList = null;
    private ListView updateList = null;
    private ListView commonList = null;
    private SimpleAdapter versionAdapter = null;
    private SimpleAdapter updateAdapter = null;
    private SettingListAdapter commonAdapter = null;
    private ArrayList<SettingItem> commonItems = null;
    private ArrayList<HashMap<String, Object>> versionItems = null;
    private ArrayList<HashMap<String, Object>> updateItems = null;
    private ArrayList<HashMap<String, Object>> placeholderItems1 = null;
    private ArrayList<HashMap<String, Object>> placeholderItems2 = null;
    private ArrayList<HashMap<String, Object>> placeholderItems3 = null;
    private ArrayList<HashMap<String, Object>> placeholderItems4 = null;
    private String versionMessage = null;
    /**
     * Preference keys for the two common rows; the code below repeats these same literals, so they
     * must stay in step.
     */
    public final String watermarkKey = "NEEDSHOWWATERMARK";
    public final String removeAdsKey = "NEEDREMOVEPRISMAADS";

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session each time the screen leaves view.
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.payHelper != null) {
            // Frees the billing helper's resources when the activity goes away.
            this.payHelper.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_template_big_media_custom);
        // Must run before loadVersionItems and loadUpdateItems, which copy these label fields into
        // their rows.
        loadLabels();
        this.payHelper = new InAppPayHelpr(this);
        this.backButton = (ImageView) findViewById(com.art.photo.cartoon.camera.R.id.setting_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        // Dim the back button while it is pressed
        this.backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE dim the button; UP, CANCEL and OUTSIDE restore full opacity.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        SettingActivity.this.backButton.getBackground().setAlpha(100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        SettingActivity.this.backButton.getBackground().setAlpha(255);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the click listener above still
                // receives the tap and finishes the activity.
                return false;
            }
        });
        this.commonList = (ListView) findViewById(com.art.photo.cartoon.camera.R.id.listViewCommon);
        loadCommonItems();
        // The toggle callback persists only the watermark key; a toggle reporting any other key is
        // ignored.
        this.commonAdapter = new SettingListAdapter(this.commonItems, this, new SettingListAdapter.ChangeListener() {
            @Override
            public void onToggle(boolean checked, String prefKey) {
                if (prefKey.equalsIgnoreCase("NEEDSHOWWATERMARK")) {
                    PrefsHelper.putBoolean(SettingActivity.this, "NEEDSHOWWATERMARK", checked);
                }
            }
        });
        this.commonList.setAdapter(this.commonAdapter);
        // With the watermark row shown, row 0 toggles the watermark and row 1 removes ads
        this.commonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // More than one row means the watermark row was added, which loadCommonItems does
                // only when ads are removed. For example, with ads not removed the list holds just
                // the remove-ads row, so a tap on index 0 falls to the else branch and starts a
                // purchase.
                if (SettingActivity.this.commonAdapter.getItems().size() > 1) {
                    if (i == 0) {
                        // Reads the stored flag, defaulting to true, and writes its inverse. The
                        // row's enabled field is updated to match and the list is handed back to
                        // the adapter so the view redraws with the new state.
                        boolean showWatermark = PrefsHelper.getBoolean(SettingActivity.this, "NEEDSHOWWATERMARK", true);
                        PrefsHelper.putBoolean(SettingActivity.this, "NEEDSHOWWATERMARK", !showWatermark);
                        SettingActivity.this.commonItems.get(0).enabled = !showWatermark;
                        SettingActivity.this.commonAdapter.setItems(SettingActivity.this.commonItems);
                    } else if (i == 1) {
                        SettingActivity.this.payHelper.startPurchase(SettingActivity.this);
                    }
                } else {
                    SettingActivity.this.payHelper.startPurchase(SettingActivity.this);
                }
            }
        });
        this.versionList = (ListView) findViewById(com.art.photo.cartoon.camera.R.id.listViewVersion);
        loadVersionItems();
        // Maps the "itemText" and "itemtextVer" map keys to the header and content text views of
        // each row layout.
        this.versionAdapter = new SimpleAdapter(this, this.versionItems, com.art.photo.cartoon.camera.R.layout.fotobeauty_setting_version_layout, new String[]{"itemText", "itemtextVer"}, new int[]{com.art.photo.cartoon.camera.R.id.itemVerHeadTxt, com.art.photo.cartoon.camera.R.id.itemVerContentTxt});
        this.versionList.setAdapter(this.versionAdapter);
        this.updateList = (ListView) findViewById(com.art.photo.cartoon.camera.R.id.listViewUpdate);
        loadUpdateItems();
        // Reuses the version row layout and key mapping; the update rows set only "itemText".
        this.updateAdapter = new SimpleAdapter(this, this.updateItems, com.art.photo.cartoon.camera.R.layout.fotobeauty_setting_version_layout, new String[]{"itemText", "itemtextVer"}, new int[]{com.art.photo.cartoon.camera.R.id.itemVerHeadTxt, com.art.photo.cartoon.camera.R.id.itemVerContentTxt});
        this.updateList.setAdapter(this.updateAdapter);
        this.updateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent viewIntent;
                // Positions follow the order rows are added in loadUpdateItems: 0 opens the app's
                // store page, 1 the ad choices page, and 2 the privacy policy. Reordering that
                // method changes which link each row opens.
                if (position == 0) {
                    Uri packageUri = Uri.parse("market://details?id=com.art.photo.cartoon.camera");
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(packageUri);
                    // Each link goes through a chooser, so the user picks the app that handles the
                    // view intent.
                    Intent chooser = Intent.createChooser(viewIntent, null);
                    SettingActivity.this.startActivity(chooser);
                } else if (position == 1) {
                    Uri adChoicesUri = Uri.parse("https://m.facebook.com/ads/ad_choices");
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(adChoicesUri);
                    Intent chooser = Intent.createChooser(viewIntent, null);
                    SettingActivity.this.startActivity(chooser);
                } else if (position == 2) {
                    Uri privacyUri = Uri.parse("http://www.brinedor.com/privacy.html");
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(privacyUri);
                    Intent chooser = Intent.createChooser(viewIntent, null);
                    SettingActivity.this.startActivity(chooser);
                }
            }
        });
    }

    private void loadLabels() {
        this.versionLabel = getResources().getString(com.art.photo.cartoon.camera.R.string.str_fotobeauty_version);
        this.checkUpdateLabel = getResources().getString(com.art.photo.cartoon.camera.R.string.setting_check_update);
        this.versionMessage = getResources().getString(com.art.photo.cartoon.camera.R.string.str_fotobeauty_version_msg);
        this.facebookLabel = getResources().getString(com.art.photo.cartoon.camera.R.string.setting_facebook);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.onPageView();
        // Records a screen view every time the screen returns to the foreground, not only when it
        // is first created.
        EventLogger.getInstance().logScreen(MyPhotoApplication.appContext, "设置页面");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the result first; the default handling runs only when the helper
        // reports that it did not handle the result.
        if (this.payHelper != null && !this.payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refills the link rows in place, reusing the list the adapter holds. The three rows are added
     * in the order the click handler in onCreate expects.
     */
    public void loadUpdateItems() {
        if (this.updateItems == null) {
            this.updateItems = new ArrayList<>();
        } else {
            this.updateItems.clear();
        }
        HashMap<String, Object> checkUpdateItem = new HashMap<>();
        checkUpdateItem.put("itemText", this.checkUpdateLabel);
        this.updateItems.add(checkUpdateItem);
        HashMap<String, Object> facebookItem = new HashMap<>();
        facebookItem.put("itemText", this.facebookLabel);
        this.updateItems.add(facebookItem);
        HashMap<String, Object> privacyItem = new HashMap<>();
        privacyItem.put("itemText", "Privacy policy");
        this.updateItems.add(privacyItem);
    }

    /**
     * Rebuilds the common rows in place. The remove-ads row is always added and is not toggleable;
     * its tap is handled by the position check in onCreate rather than by the switch callback.
     */
    public void loadCommonItems() {
        if (this.commonItems == null) {
            this.commonItems = new ArrayList<>();
        } else {
            this.commonItems.clear();
        }
        SettingItem item = new SettingItem();
        item.toggleable = true;
        item.title = getResources().getString(com.art.photo.cartoon.camera.R.string.enable_watermarks);
        // A missing preference counts as true, so the watermark shows until the user turns it off.
        item.enabled = PrefsHelper.getBoolean(this, "NEEDSHOWWATERMARK", true);
        item.prefKey = "NEEDSHOWWATERMARK";
        // The watermark switch is only offered once ads have been removed
        if (ApplicationState.isAdRemoved()) {
            this.commonItems.add(item);
        }
        SettingItem item3 = new SettingItem();
        item3.toggleable = false;
        item3.title = getResources().getString(com.art.photo.cartoon.camera.R.string.ad_remove_ads);
        // Read with a default of true, but nothing on this screen writes this key.
        item3.enabled = PrefsHelper.getBoolean(this, "NEEDREMOVEPRISMAADS", true);
        item3.prefKey = "NEEDREMOVEPRISMAADS";
        this.commonItems.add(item3);
    }

    /**
     * Produces a single row pairing the version label with the installed version name.
     */
    public void loadVersionItems() {
        if (this.versionItems == null) {
            this.versionItems = new ArrayList<>();
        } else {
            this.versionItems.clear();
        }
        HashMap<String, Object> item = new HashMap<>();
        item.put("itemText", this.versionLabel);
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            item.put("itemtextVer", this.versionMessage);
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        if (pinfo != null) {
            // A successful lookup overwrites the content text with the package's versionName.
            item.put("itemtextVer", pinfo.versionName);
        }
        this.versionItems.add(item);
    }

    /**
     * Plain data for one common-list row. title is the displayed text, enabled is the current
     * state, prefKey names the preference behind the row, and toggleable marks whether the row
     * acts as a switch.
     */
    public class SettingItem {
        public boolean enabled;
        public String prefKey;
        public boolean toggleable;
        public String title;

        public SettingItem() {
        }
    }
}
