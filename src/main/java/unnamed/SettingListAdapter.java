/*
 * Backs a ListView of settings rows. getView reuses recycled rows, fills in the title, shows the
 * switch only on toggleable rows, and wires that switch so flipping it updates the item's enabled
 * flag and reports the change with the item's prefKey. setItems swaps the whole list and redraws
 * it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.setting.SettingActivity;

import java.util.ArrayList;

/**
 * Rows of the settings' common list: a title, and on toggleable rows a switch showing the row's
 * enabled state. Flipping the switch updates the row and tells the ChangeListener.
 */
public class SettingListAdapter extends BaseAdapter {

    public interface ChangeListener {
        void onToggle(boolean checked, String prefKey);
    }

    /**
     * Not final, because setItems replaces it.
     */
    private ArrayList<SettingActivity.SettingItem> items;
    private final Context context;
    private final ChangeListener listener;

    public SettingListAdapter(ArrayList<SettingActivity.SettingItem> items, Context context, ChangeListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public ArrayList<SettingActivity.SettingItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SettingActivity.SettingItem> items) {
        this.items = items;
        // Without notifyDataSetChanged the list would keep drawing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated only when there is no recycled row to reuse.
            row = LayoutInflater.from(context).inflate(R.layout.setting_list_item, parent, false);
        }
        final SettingActivity.SettingItem item = items.get(position);
        ((TextView) row.findViewById(R.id.setting_item_title)).setText(item.title);
        CompoundButton toggle = (CompoundButton) row.findViewById(R.id.setting_item_switch);
        // The listener is cleared first, so showing a recycled row's state reports nothing.
        toggle.setOnCheckedChangeListener(null);
        toggle.setVisibility(item.toggleable ? View.VISIBLE : View.GONE);
        // Hidden switches are still set, so a row that later shows its switch starts in the right
        // state.
        toggle.setChecked(item.enabled);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured item is changed directly, so the adapter's list keeps the new state
                // when the row is redrawn.
                item.enabled = isChecked;
                if (listener != null) {
                    listener.onToggle(isChecked, item.prefKey);
                }
            }
        });
        return row;
    }
}
