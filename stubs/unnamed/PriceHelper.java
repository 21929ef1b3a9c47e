// Stand-in for the billing service's price look-up: prices come from the plain table
// shop_price_table in res/values/shop.xml instead of the store.
package unnamed;

import android.content.Context;

import com.art.photo.cartoon.camera.R;

import java.util.HashMap;

public class PriceHelper {

    /** SKU to price text, read from shop_price_table ("sku=price" rows). */
    public static HashMap<String, String> getPriceInfo(Context context) {
        HashMap<String, String> prices = new HashMap<>();
        for (String row : context.getResources().getStringArray(R.array.shop_price_table)) {
            int split = row.indexOf('=');
            prices.put(row.substring(0, split), row.substring(split + 1));
        }
        return prices;
    }

    /** The price of sku, or an empty string if the table has none. */
    public static String getPrice(Context context, String sku) {
        String price = getPriceInfo(context).get(sku);
        return price != null ? price : "";
    }

    public static String getAllUnlockSku(Context context) {
        return context.getString(R.string.shop_all_unlock_sku);
    }

    public static String getAllUnlockPrice(Context context) {
        return getPrice(context, getAllUnlockSku(context));
    }
}
