// Stand-in for the maker's ad agent set-up on the home screen. Nothing to set up without ads.
package com.photo.cartoon.editor.app;

import android.app.Activity;
import android.util.Log;

public class MyAgent {

    public static void initAppUtil(Activity activity) {
        Log.d("MyAgent", "ad agent off");
    }
}
