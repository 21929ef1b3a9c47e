/*
 * Builds the home recommend rows from a JSON asset and keeps them in the shared recommendList.
 * load reads and parses the file, swaps in the new rows only when both steps succeed, and then
 * broadcasts ACTION_RCOMMEND_ONLINE_COMPLETE to this app's own package. parse turns every array
 * element into a RecommendListInfo with its function items and its app items.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds the rows of the home recommend list. They are read from a data file shipped in assets,
 * standing in for the maker's recommend server; once read, ACTION_RCOMMEND_ONLINE_COMPLETE tells
 * the home screen to show them.
 */
public class RecommendDataManager {

    public static final String ACTION_RCOMMEND_ONLINE_COMPLETE = "ACTION_RCOMMEND_ONLINE_COMPLETE";
    static final String DATA_FILE = "recommend/recommend_list.json";
    private static final String TAG = "RecommendDataManager";

    private static RecommendDataManager instance;

    /**
     * Public and replaced as a whole on every successful load, so readers who kept the old list go
     * on seeing the old rows.
     */
    public ArrayList<RecommendListInfo> recommendList = new ArrayList<>();

    public static synchronized RecommendDataManager getInstance() {
        if (instance == null) {
            instance = new RecommendDataManager();
        }
        return instance;
    }

    /**
     * A file that can't be read or parsed keeps the rows loaded before and sends no broadcast.
     */
    public void load(Context context) {
        try {
            // The field is assigned only after parse returns, so a failure part way through leaves
            // the earlier rows in place.
            recommendList = parse(readAsset(context, DATA_FILE));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recommend data not loaded", e);
            return;
        }
        Intent intent = new Intent(ACTION_RCOMMEND_ONLINE_COMPLETE);
        // setPackage sends the broadcast to this app only.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The file is an array of rows: {"title", "funcs": [{"name", "icon", "functype", "sourceId",
     * "gruopId"}], "apps": [{"name", "icon", "adUrl", "schemeUrl"}]}.
     */
    static ArrayList<RecommendListInfo> parse(String json) throws JSONException {
        ArrayList<RecommendListInfo> rows = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            RecommendListInfo row = new RecommendListInfo();
            row.title = obj.optString("title");
            JSONArray funcs = obj.optJSONArray("funcs");
            // A row without "funcs" makes optJSONArray return null, which the loop condition
            // treats as no items.
            for (int j = 0; funcs != null && j < funcs.length(); j++) {
                JSONObject f = funcs.getJSONObject(j);
                RecommendFuncInfo func = new RecommendFuncInfo();
                func.name = f.optString("name");
                func.iconUrl = f.optString("icon");
                // getInt, unlike the optString calls, throws when "functype" is missing or not a
                // number, and that failure aborts the whole parse.
                func.functype = f.getInt("functype");
                // optString gives "" for a missing key, so absent text fields come out as empty
                // strings, not null.
                func.sourceId = f.optString("sourceId");
                func.gruopId = f.optString("gruopId");
                row.funcList.add(func);
            }
            JSONArray apps = obj.optJSONArray("apps");
            // A missing "apps" array is treated the same way: the row simply has no app items.
            for (int j = 0; apps != null && j < apps.length(); j++) {
                JSONObject a = apps.getJSONObject(j);
                RecommendAppInfo app = new RecommendAppInfo();
                app.name = a.optString("name");
                app.iconUrl = a.optString("icon");
                app.adUrl = a.optString("adUrl");
                app.schemeUrl = a.optString("schemeUrl");
                row.appList.add(app);
            }
            rows.add(row);
        }
        return rows;
    }

    private static String readAsset(Context context, String name) throws IOException {
        // The asset bytes are decoded as UTF-8.
        return new String(ImageLoader.readAll(context.getAssets().open(name)), "UTF-8");
    }
}
