// Stand-in for the maker's native ad SDK session. No native ads are ever served.
package unnamed;

import android.content.Context;

public class NativeAdSession {

    public static NativeAdSession create(Context context) {
        return new NativeAdSession();
    }
}
