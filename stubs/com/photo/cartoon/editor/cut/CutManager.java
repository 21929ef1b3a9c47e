// Stand-in for the maker's ad icon service (a promoted-app icon refreshed when the home screen
// stops). Nothing is refreshed without ads.
package com.photo.cartoon.editor.cut;

import android.content.Context;

public class CutManager {

    public static void initIcon(Context context) {
    }
}
