/*
 * A process-wide singleton over a private preferences file that reads the coin balance and adds a
 * fixed amount for each redeemed code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's coins, kept in preferences. A redeemed exchange code adds exchangeCoins.
 */
public class CoinsManager {

    /** Coins one exchange code is worth. */
    public static final int exchangeCoins = 100;

    private static final String PREFS_NAME = "coins";
    private static final String KEY_COINS = "coins";

    private static CoinsManager instance;

    public static synchronized CoinsManager getInstance() {
        if (instance == null) {
            instance = new CoinsManager();
        }
        return instance;
    }

    private CoinsManager() {
    }

    public int getCoins(Context context) {
        // A user who has never redeemed a code reads 0.
        return prefs(context).getInt(KEY_COINS, 0);
    }

    public void addExchangeCoins(Context context) {
        // Reads the balance and writes it back raised by exchangeCoins, e.g. 250 becomes 350.
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getCoins sees the new balance.
        prefs(context).edit().putInt(KEY_COINS, getCoins(context) + exchangeCoins).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
