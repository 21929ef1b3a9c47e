/*
 * Holds the five values of a games-list entry and moves them between components as a Parcelable;
 * GameModel in the same package fills the package-private fields.
 */
package com.brinedor.games.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the games list: the type (1 a game, 2 a store link, 3 the list's ad slot), the
 * icon URL, the banner URL (shown in preference to the icon), the game's page and the store or
 * scheme URL.
 */
public class GameConfig implements Parcelable {

   int type;
   String icon;
   String banner;
   String page;
   String market;

   /**
    * No-argument constructor for GameModel; all strings start null and type starts at 0.
    */
   GameConfig() {
   }

   /**
    * Reads in exactly the order writeToParcel writes: type, icon, banner, page, market; changing
    * one side without the other shifts every value.
    */
   protected GameConfig(Parcel in) {
      type = in.readInt();
      icon = in.readString();
      banner = in.readString();
      page = in.readString();
      market = in.readString();
   }

   public int getType() {
      return type;
   }

   public String getIcon() {
      return icon;
   }

   public String getBanner() {
      return banner;
   }

   public String getPage() {
      return page;
   }

   public String getMarket() {
      return market;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(type);
      dest.writeString(icon);
      dest.writeString(banner);
      dest.writeString(page);
      dest.writeString(market);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Required by Parcelable to rebuild entries, and arrays of them, from a Parcel.
    */
   public static final Creator<GameConfig> CREATOR = new Creator<GameConfig>() {
      @Override
      public GameConfig createFromParcel(Parcel in) {
         return new GameConfig(in);
      }

      @Override
      public GameConfig[] newArray(int size) {
         return new GameConfig[size];
      }
   };
}
