// Stand-in for the Crashlytics NDK kit (native crash reporting, not served). Does nothing.
package com.crashlytics.android.ndk;

/**
 * Unlike the real kit, this class is not a Fabric kit and reports nothing.
 */
public class CrashlyticsNdk {
}
