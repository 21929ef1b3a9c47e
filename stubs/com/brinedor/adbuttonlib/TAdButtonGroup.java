// Stand-in for the maker's ad button library: the group that fills the registered ad buttons.
// Ad requests never fill, so no button is ever shown or clicked.
package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TAdButtonGroup {

    public interface OnAdButtonClickedLisener {
        void onAdButtonClicked(String url);
    }

    private static TAdButtonGroup instance;

    public static TAdButtonGroup instance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup();
        }
        return instance;
    }

    public void setAcitivity(Activity activity) {
    }

    public void setOnAdButtonClcikedLisener(OnAdButtonClickedLisener lisener) {
    }

    public void registerAdButton(TAdButton button, int index) {
    }

    /** No fill: the buttons keep showing nothing. */
    public void request() {
        Log.d("TAdButtonGroup", "no ad for the buttons");
    }

    public void resumeAllButtonShow() {
    }

    public void stopAllButtonShow() {
    }

    public void removeAllAdButton() {
    }
}
