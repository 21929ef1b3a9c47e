// Stand-in for the AppLovin ad SDK's configuration handed to the set-up listener. Empty.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
