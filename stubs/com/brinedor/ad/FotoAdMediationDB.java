// Stand-in for the maker's ad mediation settings service (server-side ad network table). There is
// no server: the table is never updated and the user record goes nowhere.
package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

public class FotoAdMediationDB {

    public static String getFlurryID(Context context) {
        return "FLURRY_API_KEY_PLACEHOLDER";
    }

    public static void UpdateMediaionDB(Context context) {
        Log.d("FotoAdMediationDB", "no mediation server, table unchanged");
    }

    /** The open count, or -1 once the app has gone to the background. */
    public static void setUserRecord(Context context, int record) {
    }
}
