/*
 * Plain data holder for one function entry; RecommendItemListView passes it whole to
 * onFuncItemClicked.
 */
package com.brinedor.recommendapp;

/**
 * A function item of the recommend list. functype 8011 opens the camera with the filter sourceId
 * selected, 801 opens the gallery for the group gruopId, 802 opens the shop detail of that group.
 */
public class RecommendFuncInfo {

    public String name;
    public String iconUrl;
    public int functype;
    public String sourceId;
    public String gruopId;
}
