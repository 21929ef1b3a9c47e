/*
 * Renders the shop from the groups passed to newInstance: onCreateView wires close and redeem to
 * the listener and calls refresh, which rebuilds the coin count and one inflated row per group.
 * needsPurchase and addIcons are static so the detail fragment shows the same lock state and icon
 * strip. The groups and listener are plain fields set by newInstance, not kept in the arguments.
 */
package com.brinedor.paycommon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;

import java.util.ArrayList;

import unnamed.AppPayMainListener;
import unnamed.CoinsManager;
import unnamed.ImageLoader;
import unnamed.PriceHelper;

/**
 * The shop list: the user's coins, one row per filter group with its filters' icons and a buy
 * control, and a field to redeem an exchange code. Every choice goes to the AppPayMainListener.
 */
public class AppPayMainFragmentNew extends AppPayMainFragment {

    private ArrayList<AppPayGroup> groups;
    /**
     * Called without null checks from every click handler, so newInstance has to receive a
     * listener.
     */
    private AppPayMainListener listener;

    private LinearLayout groupsLayout;
    private TextView coinsText;

    public static AppPayMainFragmentNew newInstance(ArrayList<AppPayGroup> groups, AppPayGroup firstGroup, AppPayMainListener listener) {
        AppPayMainFragmentNew fragment = new AppPayMainFragmentNew();
        fragment.groups = groups;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_pay_main, container, false);
        groupsLayout = (LinearLayout) root.findViewById(R.id.apppay_groups);
        coinsText = (TextView) root.findViewById(R.id.apppay_coins);
        final EditText codeEdit = (EditText) root.findViewById(R.id.apppay_code);

        root.findViewById(R.id.apppay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        root.findViewById(R.id.apppay_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed before it is passed on, so "  AB12 " arrives as "AB12" and a
                // blank field as an empty string.
                listener.onRedeemCode(codeEdit.getText().toString().trim());
            }
        });
        refresh();
        return root;
    }

    /** Shows the coins and the groups again, e.g. after a code was redeemed or a detail closed. */
    public void refresh() {
        // Before onCreateView there are no views, so calling refresh early does nothing;
        // onCreateView calls it once the views exist.
        if (groupsLayout == null) {
            return;
        }
        // Uses the layout's context, which exists for as long as the views do.
        Context context = groupsLayout.getContext();
        coinsText.setText(context.getString(R.string.shop_coins, CoinsManager.getInstance().getCoins(context)));

        // Clears the old rows first, so repeated refreshes replace the rows rather than adding
        // copies.
        groupsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final AppPayGroup group : groups) {
            View row = inflater.inflate(R.layout.view_app_pay_group_item, groupsLayout, false);
            ((TextView) row.findViewById(R.id.group_name)).setText(group.groupName);
            addIcons(context, (LinearLayout) row.findViewById(R.id.group_icons), group);

            Button buyButton = (Button) row.findViewById(R.id.group_buy);
            // Locked groups show shop_buy with the price PriceHelper gives for the group's skuId;
            // free or paid ones show shop_free.
            buyButton.setText(needsPurchase(group)
                    ? context.getString(R.string.shop_buy, PriceHelper.getPrice(context, group.skuId))
                    : context.getString(R.string.shop_free));
            // The button takes its own taps, so tapping it reports only onGroupBuyClick, while the
            // rest of the row reports onGroupClick.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupBuyClick(group);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupClick(group);
                }
            });
            groupsLayout.addView(row);
        }
    }

    /** A group is locked while it needs buying and the store has not said it is paid. */
    public static boolean needsPurchase(AppPayGroup group) {
        // needBuy false makes a group free whatever the store says; needBuy true keeps it locked
        // only until isPaid returns true for its skuId.
        return group.needBuy && !AppPayFurtherHelpr.isPaid(group.skuId);
    }

    /** Adds one image per filter of the group, each read from its smallIcon in assets. */
    public static void addIcons(Context context, LinearLayout parent, AppPayGroup group) {
        // No filter list adds nothing and leaves parent as it was.
        if (group.filterInfos == null) {
            return;
        }
        // Each icon is a square of the shop_icon_size dimension, cropped to fill it.
        int size = context.getResources().getDimensionPixelSize(R.dimen.shop_icon_size);
        for (AppPayItemInfo info : group.filterInfos) {
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // a missing icon leaves an empty square
            icon.setImageBitmap(ImageLoader.decodeAsset(context, info.smallIcon));
            parent.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
    }
}
