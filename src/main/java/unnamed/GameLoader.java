/*
 * Reads the games list, turns its JSON into game models, and keeps a copy in the app's files.
 * loadGames reads and parses on a new thread, writes the raw JSON to the cache file, and posts the
 * result to the main looper. getCachedGames parses that cache file on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brinedor.games.base.GameConfig;
import com.brinedor.games.base.GameModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the games list. The list comes from games/games.json in assets, standing in for the
 * maker's game-list server. The last list loaded is kept in the app's files, so a new list
 * screen can show it at once.
 */
public class GameLoader {

    private static final String TAG = "GameLoader";
    private static final String DATA_FILE = "games/games.json";

    public interface Callback {
        void onLoaded(List<GameConfig> list);
    }

    private final File cacheFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GameLoader(Context context) {
        // Lives in the app's private files folder rather than the cache folder, so the system does
        // not remove it under storage pressure.
        cacheFile = new File(context.getFilesDir(), "games_cache.json");
    }

    /**
     * The last list loaded, empty before the first load. Each call returns a new list, since the
     * games list inserts its ad slot into the list it is given.
     */
    public List<GameConfig> getCachedGames(Context context) {
        // An unreadable or malformed cache is logged and treated as empty rather than thrown to
        // the caller.
        try {
            if (cacheFile.exists()) {
                return parse(read(new FileInputStream(cacheFile)));
            }
        } catch (Exception e) {
            Log.w(TAG, "cached games unreadable", e);
        }
        return new ArrayList<>();
    }

    /**
     * Reads the list off the UI thread, then calls back on it with the games, or null when the
     * data could not be read.
     */
    public void loadGames(final Context context, final Callback callback) {
        // Holds the application context, not an activity, because the worker thread may outlive
        // the calling screen.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GameConfig> list = null;
                try {
                    String json = read(appContext.getAssets().open(DATA_FILE));
                    list = parse(json);
                    // The cache is written only after parsing succeeds, so broken JSON never
                    // replaces a good cache. If the write fails after parsing, the list is still
                    // reported because it was set first.
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        out.write(json.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "games list not loaded", e);
                }
                // Copied into a final variable so the posted runnable can capture it. It stays
                // null when reading or parsing threw.
                final List<GameConfig> result = list;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }

    private static List<GameConfig> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<GameConfig> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // type is required, and a missing type throws and fails the whole list. The text
            // fields are optional and become null when absent.
            list.add(new GameModel(item.getInt("type"), item.optString("icon", null),
                    item.optString("banner", null), item.optString("page", null), item.optString("market", null)));
        }
        return list;
    }

    private static String read(InputStream in) throws IOException {
        return new String(ImageLoader.readAll(in), "UTF-8");
    }
}
