/*
 * Drives the in-app browser activity through Robolectric's shadow of its WebView. Each test starts
 * the activity with a "webUriString" extra and then calls the activity's own chrome and view
 * clients directly, as the WebView would. The tests cover the shortened and then final title,
 * handing store links to a VIEW intent, the file chooser's request and its answer to the page, and
 * how the title bar is laid out. All but the last test only create the activity. The layout test
 * runs a full setup with native graphics so that views get real bounds.
 */
package com.norvobex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /**
     * The address is long enough that it has to be shortened to fit the 320 px bar.
     */
    private static final String PAGE = "https://example.com/a-page-with-a-long-address";

    /**
     * Only create() runs, which is enough for the activity to load the URL and install its
     * clients.
     */
    private TWebBrowActivity open() {
        Intent intent = new Intent().putExtra("webUriString", PAGE);
        return Robolectric.buildActivity(TWebBrowActivity.class, intent).create().get();
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.web_brower);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /** The given URL loads, the title is cut to the bar, then set in full; back finishes. */
    @Test
    public void loadsPageSetsTitleAndGoesBack() {
        TWebBrowActivity activity = open();
        WebView webView = web(activity);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // 320 px wide at density 1: (320 - 150) / 20 = 8 characters fit, so 7 and "...".
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, PAGE);
        // "https:/" is the address's first 7 characters, followed by "...".
        assertEquals("https:/...", title(activity));

        // When the page finishes, the progress bar is hidden and the short title is replaced by
        // the WebView's own title.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.GONE, activity.findViewById(R.id.downloadProgressbar).getVisibility());
        assertEquals(webView.getTitle(), title(activity));

        // layout_pre acts as the back control, and clicking it finishes the activity.
        activity.findViewById(R.id.layout_pre).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A market link is handed to a VIEW intent and the browser finishes. */
    @Test
    public void marketLinkIsHandedOn() {
        TWebBrowActivity activity = open();
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        // The link is checked in onPageStarted. A market scheme starts a VIEW intent carrying the
        // same URL.
        client.onPageStarted(web(activity), "market://details?id=com.example", null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example", view.getDataString());
        assertTrue(activity.isFinishing());
    }

    /** A Play web link stays in the page without the store app, and becomes a market link with it. */
    @Test
    public void playLinkBecomesMarketLinkOnlyWithStoreInstalled() {
        String play = "https://play.google.com/store/apps/details?id=com.example";
        TWebBrowActivity activity = open();
        // Without the store package installed, nothing is started and the activity keeps running.
        shadowOf(web(activity)).getWebViewClient().onPageStarted(web(activity), play, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Adding the store package to the shadow package manager changes how the same Play address
        // is handled.
        shadowOf(activity.getPackageManager()).installPackage(store);
        shadowOf(web(activity)).getWebViewClient().onPageStarted(web(activity), play, null);
        assertEquals("market://details?id=com.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /** The page's chooser starts the platform's picker; its file reaches the page, no data answers null. */
    @Test
    public void fileChooserGetsResultOrNull() {
        TWebBrowActivity activity = open();
        final List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };
        // The stub's createIntent returns an image GET_CONTENT intent, and the activity starts
        // that intent for its result.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        Uri picked = Uri.parse("content://media/external/images/1");
        assertTrue(shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // 3018 is the request code the activity uses to start the chooser.
        assertEquals(3018, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // receiveResult passes the result to the activity's onActivityResult under that request
        // code. The data URI reaches the page as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), callback, params);
        // A result under a different request code still answers the pending callback, but with
        // null.
        activity.onActivityResult(3019, Activity.RESULT_OK, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
        // a picker that returns no file, or is cancelled, also answers null
        shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), callback, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A result of OK that has no data URI also gives null, so every chooser call ends in
        // exactly one answer.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), callback, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(4, answers.size());
        assertNull(answers.get(2));
        assertNull(answers.get(3));
    }

    /** A long page title stays clear of the back button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longTitleLeavesTheBackButtonClear() {
        TWebBrowActivity activity = Robolectric.buildActivity(TWebBrowActivity.class,
                new Intent().putExtra("webUriString", PAGE)).setup().get();
        // 20 characters of host plus 40 more make a 60-character address that is used as the
        // title.
        String sixty = "https://example.com/" + "abcdefghij0123456789abcdefghij0123456789";
        web(activity).loadUrl(sixty);
        shadowOf(web(activity)).getWebViewClient().onPageFinished(web(activity), sixty);
        // Draining the looper lets the title update and the layout pass finish before the bounds
        // are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View title = activity.findViewById(R.id.title);
        assertEquals(sixty, title(activity));
        // The title must begin to the right of the back control and end inside the navigation
        // bar's width.
        assertTrue(title.getLeft() >= activity.findViewById(R.id.layout_pre).getRight());
        assertTrue(title.getRight() <= activity.findViewById(R.id.navibar).getWidth());
    }
}
