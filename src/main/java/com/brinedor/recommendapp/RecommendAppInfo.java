/*
 * Plain data holder for one app entry; RecommendItemListView loads its iconUrl into the strip.
 */
package com.brinedor.recommendapp;

/**
 * An app item of the recommend list. A non-empty adUrl opens in the web browser, otherwise
 * schemeUrl is opened.
 */
public class RecommendAppInfo {

    public String name;
    public String iconUrl;
    public String adUrl;
    public String schemeUrl;
}
