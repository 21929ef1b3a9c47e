/*
 * Binds FilterItems to round icon rows. Asset icons are loaded lazily and cached by path for the
 * life of the adapter. Each bind sets the icon, the lock overlay and the selection background, and
 * rows send clicks to the listener with their current position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.art.photo.cartoon.camera.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Round filter icons in a RecyclerView. Icons are read from the assets once and kept.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder> {

    /**
     * Opaque orange written as ARGB, used as the row background for the selected item.
     */
    private static final int SELECTED_COLOR = 0xFFFF5500;

    public interface ItemClickListener {
        void onItemClick(FilterItem item, int position);
    }

    private final Context context;
    private ArrayList<FilterItem> items;
    private boolean showSelection = true;
    private ItemClickListener itemClickListener;
    /**
     * Keyed by asset path and never cleared, so each icon is decoded at most once while the
     * adapter lives.
     */
    private final HashMap<String, Bitmap> icons = new HashMap<>();

    public FilterItemAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list. The caller has to notify the adapter itself before the rows show the
     * new items.
     */
    public void setItems(ArrayList<FilterItem> items) {
        this.items = items;
    }

    public FilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    /**
     * A click on the item that is already selected is not a new selection: the list reports it
     * as a reclick.
     */
    public boolean isReselectAllowed() {
        return false;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_round_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        // Placeholders show the built-in no-filter drawable instead of reading an asset.
        if (item.isPlaceholder()) {
            holder.icon.setImageResource(R.drawable.photo_filter_none);
        } else {
            holder.icon.setImageBitmap(loadIcon(item.icon));
        }
        // The lock state is worked out again on every bind, so a purchase shows up the next time
        // the row binds.
        holder.lock.setVisibility(item.isLockedFor(context) ? View.VISIBLE : View.GONE);
        // Showing the background needs both switches: with showSelection false, a selected item
        // still looks plain.
        holder.itemView.setBackgroundColor(showSelection && item.selected ? SELECTED_COLOR : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not the one captured at bind time,
                // because rows can move without being bound again. NO_POSITION means the row is
                // being removed, and such clicks are dropped.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(items.get(pos), pos);
                }
            }
        });
    }

    /**
     * A failed decode stores null under its path, so a missing asset is not read again and the row
     * shows no image.
     */
    private Bitmap loadIcon(String path) {
        if (!icons.containsKey(path)) {
            icons.put(path, ImageLoader.decodeAsset(context, path));
        }
        return icons.get(path);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView lock;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.filter_item_icon);
            lock = (ImageView) itemView.findViewById(R.id.filter_item_lock);
        }
    }
}
