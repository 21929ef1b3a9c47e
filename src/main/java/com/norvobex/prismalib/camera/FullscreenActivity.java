/*
 * Every screen built on this class runs full screen and holds an analytics session from onStart to
 * onStop. Each start and stop is also reported to ApplicationState, which decides about the resume
 * ad.
 */
package com.norvobex.prismalib.camera;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;

/**
 * Base of the photo screens: full screen, with the analytics session and the resume-ad check.
 * It sets no content view, so subclasses may still request window features after super.onCreate.
 */
public class FullscreenActivity extends FragmentActivity {

    // Whether coming back from the background may show a resume ad on this screen.
    protected boolean resumeAdEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, FotoAdMediationDB.getFlurryID(this));
        // resumeAdEnabled is read here, so a subclass must change it in onCreate or earlier for
        // the change to affect the first start.
        ApplicationState.checkAppStateAfterOnStart(this, resumeAdEnabled);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        ApplicationState.checkAppStateAfterOnStop(this);
    }
}
