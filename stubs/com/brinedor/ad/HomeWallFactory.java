// Stand-in for the maker's home-wall ad service (a carousel of promoted apps on the home screen).
// The wall never loads: a load request answers "failed" at once and the container stays empty.
package com.brinedor.ad;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.HomeWallAd;
import unnamed.HomeWallConfig;

public class HomeWallFactory {

    public interface HomeWallClickListener {
        void onHomeWallClicked(String url);
    }

    public interface fotoHomeWalladListener {
        void onHomeWallReceived(HomeWallAd ad);

        void onHomeWallLoadfailed();
    }

    public static boolean IsHomawallLoaded = false;

    public static void createHomeWallAdView(Context context, ViewGroup container, int style, HomeWallConfig config,
                                            fotoHomeWalladListener loadListener, HomeWallClickListener clickListener, int count) {
        if (loadListener != null) {
            loadListener.onHomeWallLoadfailed();
        }
    }

    public static void setHasLeft(boolean left) {
    }

    public static void startCirclePlay() {
    }

    public static void stopCirclePlay() {
    }

    public static void scrollToPage(int page) {
    }

    public static void clearView() {
        IsHomawallLoaded = false;
    }

    public static void clearNativeView() {
    }
}
