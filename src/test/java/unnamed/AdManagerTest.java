/*
 * Checks the ad and analytics front against a factory that fills nothing. Loading an ad fails
 * through the listener, and the charge-lock manager comes back as the base class. Session and
 * screen calls leave messages under the "ms" log tag, which Robolectric's ShadowLog captures. A
 * tracker with empty callbacks is used only to look up tracking ids by package name, and the
 * interstitial JSON builder is checked for its three fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The wrapper changes only the package name the front sees, so the tracking id is chosen for
     * that package.
     */
    private static Context asPackage(Context base, final String pkg) {
        return new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
    }

    /**
     * Collects the "ms" messages in the order they were logged.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ms")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void adFrontReachesTheNoFillFactory() {
        assertNotNull(VariantFactoryLoader.loadFactory());
        assertNotNull(AdManager.createPromoBanner(app));

        final boolean[] failed = {false};
        // The failure arrives before loadAd returns, so failed[0] is already true without any
        // looper work.
        AdManager.loadAd(app, "home", new AdListener() {
            public void onAdFailed() { failed[0] = true; }
            public void onAdClicked() { }
            public void onAdFinished(List<Object> nativeAdRespones, WallConfig wallConfig) { }
        });
        assertTrue(failed[0]);
        // The check compares classes exactly, so a subclass would fail it.
        assertEquals(ChargeLockManager.class, AdManager.getChargeLockManager().getClass());

        // The log is cleared first, so only the session and screen messages below are compared.
        ShadowLog.clear();
        AdManager.startAdSession(app);
        AdManager.pauseAdSession(app);
        AdManager.endAdSession(app);
        AdManager.trackScreen(asPackage(app, "com.norvobex.paintlab"), "home", "camera");
        // Only one screen line is expected, so tracking from the application's own package logs
        // nothing.
        AdManager.trackScreen(app, "home", "camera");
        assertEquals("[ad session start, ad session pause, ad session end, UA-76000000-17 screen home camera]",
                logs().toString());
    }

    @Test
    public void trackingIdTables() {
        // The anonymous subclass leaves tracking as no-ops. The id lookups it inherits are the
        // only methods tested.
        AnalyticsTracker t = new AnalyticsTracker() {
            public void trackScreen(Context context, String categroy, String action) { }
            public void trackEvent(Context context, String categroy, String action, String label) { }
            public void trackEventWithLabel(Context context, String categroy, String action, String label) { }
        };
        assertEquals("UA-76000000-5", t.getTrackingId("com.pipcamera.activity"));
        assertEquals("UA-62000000-8", t.getLegacyTrackingId("com.pipcamera.activity"));
        assertEquals("UA-76000000-7", t.getTrackingId("com.brinedor.photocollage"));
        // A package may have only one of its two ids. The missing one is returned as "", not null.
        assertEquals("", t.getLegacyTrackingId("com.brinedor.photocollage"));
        assertEquals("", t.getTrackingId("com.brinedor.makeup"));
        assertEquals("UA-76000000-3", t.getLegacyTrackingId("com.brinedor.makeup"));
        assertEquals("UA-76000000-19", t.getTrackingId("com.brinedor.snapfilters"));
        assertEquals("UA-76000000-19", t.getLegacyTrackingId("com.brinedor.snapfilters"));
        assertEquals("", t.getTrackingId("com.art.photo.cartoon.camera"));
        assertEquals("", t.getLegacyTrackingId("com.art.photo.cartoon.camera"));
        // The lookup is case-sensitive: an upper-case package name matches nothing and gives "".
        assertEquals("", t.getTrackingId("COM.PIPCAMERA.ACTIVITY"));
    }

    @Test
    public void interstitialJsonTurnsNullIdsIntoEmptyStrings() throws Exception {
        // A null id comes out as "" in the JSON, and the flag is stored as a boolean under
        // FBIsNativeTag.
        JSONObject json = new JSONObject(InterstitialAd.getInterstitialAdJson("a", null, true));
        assertEquals("a", json.getString("FBID"));
        assertEquals("", json.getString("ADMOBID"));
        assertTrue(json.getBoolean("FBIsNativeTag"));
        json = new JSONObject(InterstitialAd.getInterstitialAdJson(null, "b", false));
        assertEquals("", json.getString("FBID"));
        assertEquals("b", json.getString("ADMOBID"));
        assertFalse(json.getBoolean("FBIsNativeTag"));
        // A length of 3 shows that no key other than the three checked is written.
        assertEquals(3, json.length());
    }
}
