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

public class AppPayFurtherHelpr {

    /** Request code of the store's purchase screen. */
    public static final int RC_REQUEST = 10001;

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
    public void purchase(Activity activity, String sku) {
        if (!isPaid(sku)) {
            Toast.makeText(activity, R.string.shop_purchase_unpaid, Toast.LENGTH_SHORT).show();
        }
    }

    /** True if the result came from the store's purchase screen, which this stand-in never opens. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_REQUEST;
    }
}
