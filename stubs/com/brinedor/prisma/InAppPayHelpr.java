// Stand-in for the in-app billing service behind the settings' remove-ads row: hands the purchase
// to the AppPayFurtherHelpr stand-in, which always answers unpaid.
package com.brinedor.prisma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinedor.paycommon.AppPayFurtherHelpr;

public class InAppPayHelpr {

    static final String SKU_REMOVE_AD = "a_water_ad_remove";

    private AppPayFurtherHelpr payHelper;

    public InAppPayHelpr(Context context) {
        payHelper = new AppPayFurtherHelpr(context, SKU_REMOVE_AD);
    }

    public void startPurchase(Activity activity) {
        payHelper.purchase(activity, SKU_REMOVE_AD);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return payHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
    }
}
