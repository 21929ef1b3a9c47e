// Stand-in for the maker's charge lock-screen ad service: hands out the ad front's charge-lock
// manager, or the default one that does nothing.
package com.brinedor.ad;

import unnamed.AdManager;
import unnamed.ChargeLockManager;

public class ChargeScreenHelpr {

    private static ChargeScreenHelpr instance;

    public static ChargeScreenHelpr shareInstance() {
        if (instance == null) {
            instance = new ChargeScreenHelpr();
        }
        return instance;
    }

    public ChargeLockManager getChargeHelpr() {
        ChargeLockManager manager = AdManager.getChargeLockManager();
        return manager != null ? manager : new ChargeLockManager();
    }
}
