/*
 * Both callbacks receive the parsed item behind the click, so the handler can act on its fields,
 * such as functype or schemeUrl.
 */
package unnamed;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;

/**
 * Clicks on the items of the home recommend list: function items (filters and groups of this
 * app) and app items (a web page or a scheme URL).
 */
public interface RecommendFuncListener {

    void onFuncItemClicked(RecommendFuncInfo item);

    void onAppItemClicked(RecommendAppInfo item);
}
