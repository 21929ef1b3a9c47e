// Stand-in for the maker's unlock ad receiver: on screen unlock the real service would show an
// ad. There is never an ad, so the unlock is only logged.
package com.photo.cartoon.editor.adutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class APEUnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("APEUnlockReceiver", "unlocked, no ad: " + intent.getAction());
    }
}
