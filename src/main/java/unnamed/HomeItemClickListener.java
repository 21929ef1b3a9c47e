/*
 * Gives home page clicks one callback with a string key instead of a view id.
 */
package unnamed;

import android.view.View;

/**
 * Clicks on the home pages' tiles and page buttons, named by a key such as "item_camera" or
 * "next_page".
 */
public interface HomeItemClickListener {

    void onItemClick(View v, String key);
}
