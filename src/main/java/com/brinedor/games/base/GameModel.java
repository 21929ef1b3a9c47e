/*
 * Gives GameConfig public constructors and a type setter, since the base class only exposes
 * getters.
 */
package com.brinedor.games.base;

/**
 * A GameConfig made by the game loader from the list data, or by the list for its ad slot.
 */
public class GameModel extends GameConfig {

   public GameModel() {
   }

   public GameModel(int type, String icon, String banner, String page, String market) {
      this.type = type;
      this.icon = icon;
      this.banner = banner;
      this.page = page;
      this.market = market;
   }

   /**
    * Type is the only value that can change after construction.
    */
   public void setType(int type) {
      this.type = type;
   }
}
