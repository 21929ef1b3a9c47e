/*
 * Robolectric tests for GameListFragment and GameDetailActivity. The list fills only once the
 * fragment is marked visible, from games read on a worker thread, with a banner row inserted among
 * them. Tapping a row starts either the detail screen or a store view intent. The detail screen
 * loads a local page and finishes from its close control, or at once when it has no config. The
 * recreation test detaches the fragment mid-load and checks that the new view still gets its own
 * rows; waitForRows bridges the worker thread and the paused main looper by polling.
 */
package com.brinedor.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinedor.fotovariant.fotoads.FotoAdBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameListFragmentTest {

   @Test
   public void visibleListShowsGamesWithBannerThirdAndRowsOpenTheirTargets() throws Exception {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      GameListFragment fragment = GameListFragment.newInstance();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      // The fragment loads only when visible; without this the adapter stays empty and waitForRows
      // would run out its polls.
      fragment.setUserVisibleHint(true);
      ListView list = fragment.listView;
      waitForRows(list);

      // games.json holds five games; the banner is inserted as the third row.
      ListAdapter adapter = list.getAdapter();
      // Five games plus the one banner row.
      assertEquals(6, adapter.getCount());
      // With the banner at index 2, rows 0 and 1 are games 1 and 2, and every later game row is
      // shifted down by one.
      assertTrue(adapter.getView(2, null, list) instanceof FotoAdBanner);
      assertEquals(View.VISIBLE, adapter.getView(0, null, list).getVisibility());

      // A null view is passed, so the click listener must work from the position alone.
      list.performItemClick(null, 0, 0);
      // getNextStartedActivity consumes the intent, so each later check sees only the start that
      // follows it.
      Intent game = shadowOf(activity).getNextStartedActivity();
      assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
      // the detail screen started by that intent shows the game's page; its close control finishes it
      GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, game).setup().get();
      // In the container, child 0 is the page view and child 1 the close control.
      WebView page = (WebView) detail.container.getChildAt(0);
      assertEquals("file:///android_asset/games/game_1.html", shadowOf(page).getLastLoadedUrl());
      assertFalse(detail.isFinishing());
      detail.container.getChildAt(1).performClick();
      assertTrue(detail.isFinishing());

      // The second game opens a store listing rather than the detail screen.
      list.performItemClick(null, 1, 0);
      Intent store = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("market://details?id=com.brinedor.games.sample.puzzle", store.getDataString());

      // Position 2 is the banner row, which starts nothing.
      list.performItemClick(null, 2, 0);
      assertNull(shadowOf(activity).getNextStartedActivity());

      // with no banner from the ad manager, the ad row is an empty view
      ReflectionHelpers.setField(fragment, "bannerAd", null);
      assertNotNull(adapter.getView(2, null, list));
   }

   /** Games that arrive after the view is gone, and a hint before the new view, still fill the new list. */
   @Test
   public void recreatedViewFetchesAgainIntoItsOwnList() throws Exception {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      GameListFragment fragment = GameListFragment.newInstance();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      fragment.setUserVisibleHint(true);
      // Detaching destroys the view while the worker thread may still be loading.
      activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
      File cache = new File(activity.getFilesDir(), "games_cache.json");
      // Polls for up to about 3 s for the worker to write its cache, the sign that loading
      // finished.
      for (int i = 0; i < 300 && !cache.exists(); i++) {
         Thread.sleep(10);
      }
      // Extra time for the write to complete and the result to be posted; idle then delivers it
      // while no view exists.
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
      // the cache still holds an older, empty list
      Files.write(cache.toPath(), "[]".getBytes("UTF-8"));
      // Toggling the hint while the view is absent must not stop the reattached view from loading.
      fragment.setUserVisibleHint(false);
      fragment.setUserVisibleHint(true);
      activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
      ListView list = fragment.listView;
      waitForRows(list);
      // Six rows means a fresh fetch reached this new ListView; neither the empty cache nor the
      // old list would give six.
      assertEquals(6, list.getAdapter().getCount());
   }

   /** The games are read on a worker thread and handed to the list on the main thread. */
   private static void waitForRows(ListView list) throws InterruptedException {
      // Up to 300 polls of 10 ms, each idling the main looper to run posted results. On timeout it
      // returns quietly and leaves the count assertion to fail.
      for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idle();
      }
   }

   @Test
   public void detailWithoutConfigFinishesAtOnce() {
      // Started with no extras, the detail screen finishes during setup.
      GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
      assertTrue(activity.isFinishing());
   }
}
