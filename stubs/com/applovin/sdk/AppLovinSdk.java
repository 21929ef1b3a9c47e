// Stand-in for the AppLovin ad SDK: set-up succeeds at once, and no ad is ever served.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * Calls the listener before returning, whereas the real AppLovin SDK calls it back only once
     * its asynchronous set-up ends.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }
}
