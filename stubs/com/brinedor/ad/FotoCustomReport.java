// Stand-in for the maker's custom analytics report service: reports go to logcat.
package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

public class FotoCustomReport {

    public static String xgToken = "";
    public static String googleToken = "";

    public static void CheckIfNewUserAtVeryStart(Context context) {
        Log.d("FotoCustomReport", "app start");
    }

    public static void StartReportDataInMainActivity(Context context) {
        Log.d("FotoCustomReport", "main screen, push tokens: '" + xgToken + "' '" + googleToken + "'");
    }
}
