// Stand-in for the maker's online link service (fetches promoted web links from its server).
// There is no server, so no link is ever resolved.
package unnamed;

import android.content.Context;
import android.util.Log;

public class WebLinkHelper {

    public interface UrlCallback {
        void onUrlResolved(String url);

        void onUrlFailed(String url);
    }

    public static void init(Context context) {
        Log.d("WebLinkHelper", "no link server");
    }

    public static void pause(Context context) {
    }
}
