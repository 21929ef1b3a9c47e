/*
 * Fetches the game list through GameLoader and shows it in a ListView. The adapter starts from the
 * cached games and is replaced by the loaded list. viewCreated holds loading back until
 * onViewCreated, loading blocks a second request while one is pending, and hasData stops further
 * requests after a non-empty result. onDestroyView resets all three flags and drops the adapter.
 * Item clicks go to openGame, which routes on the config's type.
 */
package com.brinedor.games.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.fotovariant.fotoads.FotoAdBanner;
import com.brinedor.games.base.GameConfig;
import com.brinedor.games.base.GameModel;

import java.util.List;

import unnamed.AdManager;
import unnamed.DisplayUtil;
import unnamed.GameLoader;
import com.art.photo.cartoon.camera.R;
import unnamed.SchemeLauncher;

/**
 * Lists games with a banner ad slot at position 2. Loading starts once the fragment is visible
 * to the user and its view exists, whichever comes last.
 */
public class GameListFragment extends Fragment {


   private GameLoader gameLoader;
   /**
    * Null when AdManager supplies no banner; each use checks for null.
    */
   private FotoAdBanner bannerAd;

   View progressView;
   ListView listView;
   GameListAdapter adapter;

   private boolean loading = false;
   private boolean hasData = false;
   private boolean viewCreated = false;


   public static GameListFragment newInstance(){
      return new GameListFragment();
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      gameLoader = new GameLoader(getContext());
      bannerAd = AdManager.createPromoBanner(getContext());
      if (bannerAd != null) {
         int width = DisplayUtil.getScreenWidth(getContext());
         width = width - DisplayUtil.dpToPx(getContext(), 32.0F);
         // With 1080 px of width and 96 px for 32 dp, the width is 984 and the height is (int)
         // (984 / 2.97) = 331, the same height as a GameItemView row.
         int height = (int) (width/2.97);
         bannerAd.setSize(width, height);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_game_list, container,false);
      progressView = root.findViewById(R.id.progress);
      listView = (ListView) root.findViewById(R.id.listview);
      listView.setVerticalScrollBarEnabled(false);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
               // getItem returns null for positions past the end, and openGame ignores a null
               // config.
               GameConfig config = (GameConfig) adapter.getItem(position);
               openGame(config);
            } catch (Throwable e){
               e.printStackTrace();
            }

         }
      });
      return root;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      viewCreated = true;
      // Covers a fragment that was already marked visible before its view existed.
      // setUserVisibleHint covers the reverse order.
      if (getUserVisibleHint()) {
         loadGames();
      }
   }

   @Override
   public void onDestroyView() {
      if (adapter != null){
         // The adapter keeps the list it was given rather than a copy, so this empties that list
         // object itself.
         adapter.clear();
         adapter = null;
      }
      // Resetting the flags lets a recreated view fetch the list again.
      loading = false;
      hasData = false;
      viewCreated = false;
      super.onDestroyView();
   }

   void openGame(GameConfig config){
      if (config == null){
         return;
      }
      // Type 2 opens the market URL through SchemeLauncher and type 1 opens GameDetailActivity.
      // Every other type, including the ad slot 3, does nothing.
      if (config.getType() == 2) {
         StaticFlurryEvent.logFabricEvent("充电保护玩游戏", "type", "market");
         SchemeLauncher.open(getContext(), config.getMarket(), false);
      } else if (config.getType() == 1) {
         StaticFlurryEvent.logFabricEvent("充电保护玩游戏", "type", "game");
         GameDetailActivity.start(getActivity(), config);
      }
   }

   public void loadGames(){
      if (adapter == null) {
         // Built once per view from the cache. It shows nothing when the cache holds two or fewer
         // games, because the adapter ignores such lists.
         adapter = new GameListAdapter(getContext(), gameLoader.getCachedGames(getContext()));
         listView.setAdapter(adapter);
         adapter.notifyDataSetChanged();
      }
      if (!loading && !hasData){
         loading = true;
         gameLoader.loadGames(getContext(), new GameLoader.Callback() {
            @Override
            public void onLoaded(List<GameConfig> list) {
               // Reset before the result is checked, so a failed or empty load still lets the next
               // loadGames call retry.
               loading = false;
               try {
                  // A null or empty result, or one that arrives after the view is gone, keeps the
                  // current list and leaves hasData false, so the next call tries again.
                  if (list == null || list.isEmpty() || adapter == null) {
                     hasData = false;
                  } else {
                     hasData = true;
                     adapter.setData(list);
                  }
               } catch (Exception e){
                  e.printStackTrace();
               }
            }
         });
      }
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser && viewCreated) {
         loadGames();
         // The banner is refreshed each time the page becomes visible after its view exists.
         if (bannerAd != null){
            bannerAd.refreshBanner();
         }
      }
   }



   class GameListAdapter extends BaseAdapter {

      private List<GameConfig> items;

      private GameListAdapter(Context context, List<GameConfig> items) {
         // Lists of two or fewer games are ignored, leaving items null in a new adapter. Otherwise
         // the ad entry is inserted into the caller's list: [A, B, C] becomes [A, B, ad, C], with
         // a count of 4.
         if (items != null && items.size()>2){
            this.items = items;
            this.items.add(2, createAdItem());
         }
         notifyDataSetChanged();
      }

      public void setData(List<GameConfig> items){
         // A short list keeps the previous data, but the adapter still notifies observers.
         if (items != null && items.size()>2){
            this.items = items;
            this.items.add(2, createAdItem());
         }
         notifyDataSetChanged();
      }

      public void clear(){
         try {
            if (items != null) {
               items.clear();
            }
         } catch (Exception e){
            e.printStackTrace();
         }
         notifyDataSetChanged();
      }

      // placeholder entry of type 3 where the banner ad is shown
      private GameConfig createAdItem(){
         GameModel model = new GameModel();
         model.setType(3);
         return model;
      }

      @Override
      public int getCount() {
         return items == null || items.isEmpty()  ? 0 : items.size();
      }

      @Override
      public Object getItem(int position) {
         // Positions at or past the end give null instead of throwing.
         return items != null && position < items.size() ? items.get(position) : null;
      }

      @Override
      public long getItemId(int position) {
         return 0;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View result = null;
         try {
            // Ad slot rows always return the single bannerAd view, never a recycled convertView,
            // or an empty row when there is no banner.
            if (items.get(position).getType() == 3){
               result = bannerAd != null ? bannerAd : new View(getContext());
            } else {
               // A row is reused only when convertView is a GameItemView, so the shared banner
               // view is never rebound as a game row.
               GameItemView view = convertView instanceof GameItemView ? (GameItemView) convertView : new GameItemView(getContext());
               view.setConfig(items.get(position));
               result = view;
            }
         } catch (Throwable e){
            e.printStackTrace();
         }
         return result;
      }
   }

}
