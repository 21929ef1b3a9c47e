// Stand-in for the maker's ad load strategy service. No ads are loaded, so there is nothing to
// clear.
package com.brinedor.ad;

import android.content.Context;

public class FotoAdStrategy {

    public static void clearLoadInfo(Context context) {
    }
}
