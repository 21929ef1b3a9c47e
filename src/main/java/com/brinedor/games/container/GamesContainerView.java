/*
 * Builds a frame with a full-size WebView and a 40dp close icon over its top end corner. toOpen
 * loads the entry's page URL and then reports onOpen; the close icon only reports onClose, so the
 * listener decides how the view goes away, and updateView relays resume or pause to the WebView.
 */
package com.brinedor.games.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.games.base.GameConfig;

import unnamed.DisplayUtil;
import unnamed.GameStateListener;

/**
 * Full-screen host of one game: its page in a WebView, with a close control in the top corner.
 */
public class GamesContainerView extends FrameLayout {

   private final WebView webView;
   /**
    * Optional; without it the close icon does nothing and toOpen only loads the page.
    */
   private GameStateListener stateListener;

   public GamesContainerView(Context context) {
      super(context);
      webView = new WebView(context);
      // The games are HTML5 pages, so they need scripts and storage, and links stay inside.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.setWebViewClient(new WebViewClient());
      addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      ImageView closeView = new ImageView(context);
      closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      closeView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (stateListener != null) {
               stateListener.onClose();
            }
         }
      });
      int size = DisplayUtil.dpToPx(context, 40);
      // Added after the WebView, so the frame draws it on top; END follows layout direction, the
      // right side in left-to-right locales.
      addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
   }

   public void setStateListener(GameStateListener listener) {
      stateListener = listener;
   }

   public void toOpen(GameConfig config) {
      webView.loadUrl(config.getPage());
      // Reported as soon as loadUrl has started the load, not when the page finishes.
      if (stateListener != null) {
         stateListener.onOpen();
      }
   }

   /**
    * true resumes the page (timers, sound), false pauses it while the screen is away.
    */
   public void updateView(boolean resume) {
      if (resume) {
         webView.onResume();
      } else {
         webView.onPause();
      }
   }
}
