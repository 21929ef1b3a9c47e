// Stand-in for the maker's analytics heartbeat service: the beat goes to logcat.
package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

public class HeartBeatAsyncTask {

    public static void beat(Context context, boolean pushRegistered) {
        Log.d("HeartBeatAsyncTask", "beat, push registered: " + pushRegistered);
    }
}
