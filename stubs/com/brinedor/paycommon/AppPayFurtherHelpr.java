// Stand-in for the in-app billing service (the store's purchase flow). There is no store here, so
// every purchase answers unpaid; only a test's own call to setPaidForTest can make a SKU paid.
package com.brinedor.paycommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.art.photo.cartoon.camera.R;
import com.brinedor.paymodel.AppPayGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.IabResult;

public class AppPayFurtherHelpr {

    /** Request code of the store's purchase screen. */
    public static final int RC_REQUEST = 10001;

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> paidSkus = new HashSet<>();

    public AppPayFurtherHelpr(Context context, String sku) {
    }

    public AppPayFurtherHelpr(Context context, ArrayList<AppPayGroup> groups) {
    }

    /** Test hook only: nothing in the app calls it. */
    public static void setPaidForTest(String sku, boolean paid) {
        if (paid) {
            paidSkus.add(sku);
        } else {
            paidSkus.remove(sku);
        }
    }

    public static boolean isPaid(String sku) {
        return sku != null && paidSkus.contains(sku);
    }

    /** Unpaid: the user is told the purchase did not go through and nothing is unlocked. */
    public IabResult purchase(Activity activity, String sku) {
        if (isPaid(sku)) {
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "");
        }
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                activity.getString(R.string.shop_purchase_unpaid));
        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        return result;
    }

    /** True if the result came from the store's purchase screen, which this stand-in never opens. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_REQUEST;
    }
}
