/*
 * A list row that shows one game's picture in a frame whose height is derived from the screen
 * width. The height is fixed once in the constructor. setConfig then hides ad-slot entries of type
 * 3 and loads the banner, or else the icon, into the image frame.
 */
package com.brinedor.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.games.base.GameConfig;

import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import com.art.photo.cartoon.camera.R;

public class GameItemView extends FrameLayout {


   GameConfig gameConfig;
   ImageView imageContainer;
   FrameLayout viewContainer;
   private int height;


   public GameItemView(Context context) {
      super(context);
      initView(context);
   }

   private void initView(Context context){
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(R.layout.view_games_item, this, true);
      imageContainer = (ImageView) findViewById(R.id.imageframe);
      viewContainer = (FrameLayout) findViewById(R.id.viewframe);
      int itemWidth = DisplayUtil.getScreenWidth(context);
      // If dpToPx gives 96 px for 32 dp on a 1080 px wide screen, the height is (1080 - 96) /
      // 2.97, about 331 px. GameListFragment uses the same ratio for its banner ad, so ad and game
      // rows match.
      itemWidth = (int) ((itemWidth - DisplayUtil.dpToPx(context, 32.0F))/2.97);
      height = itemWidth;
      imageContainer.getLayoutParams().height = itemWidth;
      viewContainer.getLayoutParams().height = itemWidth;
      requestLayout();
   }

   public void setConfig(GameConfig config){
      gameConfig = config;
      // Clearing first keeps a recycled row from showing the previous game's picture while the new
      // one loads.
      imageContainer.setImageBitmap(null);
      // type 3 marks the ad slot, which is not shown as a game item
      if (config.getType() == 3){
         setVisibility(GONE);
      } else {
         setVisibility(VISIBLE);
         // viewContainer is hidden for every game row, and only the image frame is shown.
         viewContainer.setVisibility(GONE);
         imageContainer.setVisibility(VISIBLE);
         // The banner is preferred, and the icon is used only when the banner is null.
         String displayUrl = config.getBanner();
         if (displayUrl == null){
            displayUrl = config.getIcon();
         }

         ImageLoader.getInstance().load(getContext(), displayUrl, imageContainer, false);
      }
   }
}
