/*
 * Base activity that makes its window fullscreen without a title. Each visible period is bracketed
 * with a Flurry session and application-state checks in onStart and onStop.
 */
package com.norvobex.paintlab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;

public class FullscreenActivity extends FragmentActivity {

    /**
     * Passed to checkAppStateAfterOnStart; a subclass can clear it before onStart runs.
     */
    protected boolean showAdOnStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which subclasses do after
        // calling super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Ends the Flurry session that onStart opened, so start and stop stay paired.
        FlurryAgent.onEndSession(this);

        ApplicationState.checkAppStateAfterOnStop(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FlurryAgent.onStartSession(this, FotoAdMediationDB.getFlurryID(this));

        ApplicationState.checkAppStateAfterOnStart(this,showAdOnStart);

    }
    @Override
    protected void onResume()
    {
        super.onResume();

    }

}
