/*
 * Shows one game full screen inside a GamesContainerView. start() passes a GameConfig as the
 * parcelable extra "INTENT_KEY_DATA". onCreate builds the container, hooks its open and close
 * callbacks to event logging, then reads that extra and opens the game, or finishes at once when
 * the extra is absent. Closing the game from the container finishes the activity, and onDestroy
 * detaches the listener again.
 */
package com.brinedor.games.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.games.base.GameConfig;
import com.brinedor.games.container.GamesContainerView;

import unnamed.GameStateListener;
import com.art.photo.cartoon.camera.R;

public class GameDetailActivity extends Activity {




   GamesContainerView container;

   public static void start(Activity activity, GameConfig model){
      // Exceptions raised while starting are printed and not rethrown, so a failed launch leaves
      // the caller on its current screen.
      try {
         Intent intent = new Intent(activity, GameDetailActivity.class);
         intent.putExtra("INTENT_KEY_DATA", model);
         activity.startActivity(intent);
         activity.overridePendingTransition(R.anim.slide_in_fromright, R.anim.hold);
      } catch (Exception e){
         e.printStackTrace();
      }
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      container = new GamesContainerView(this);
      setContentView(container);
      setupStateListener();
      loadConfig();
   }

   private void setupStateListener() {
      container.setStateListener(new GameStateListener() {
         @Override
         public void onOpen() {
            StaticFlurryEvent.logFabricEvent("充电保护游戏", "state", "open");
         }

         @Override
         public void onClose() {
            StaticFlurryEvent.logFabricEvent("充电保护游戏", "state", "close");
            // Finishing here ties the activity's lifetime to the container reporting its close
            // state.
            finish();
         }
      });
   }

   private void loadConfig() {
      GameConfig config = getIntent().getParcelableExtra("INTENT_KEY_DATA");
      // A missing extra ends the activity before the container is asked to open anything.
      if (config == null){
         finish();
         return;
      }
      container.toOpen(config);
      container.updateView(true);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Marks the container inactive and drops the listener, whose anonymous class holds a
      // reference to this activity.
      container.updateView(false);
      container.setStateListener(null);
   }

   @Override
   public void finish() {
      super.finish();
      // Set after super.finish() so that the transition applies to this exit; it reuses the slide
      // animation that start() plays on entry.
      overridePendingTransition(R.anim.hold,R.anim.slide_in_fromright);
   }
}
