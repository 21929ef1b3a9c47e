/*
 * Reads the group from its arguments in onCreateView, builds the name, icons and price views, and
 * creates an AppPayFurtherHelpr for the group's skuId. showPrice picks the price text and button
 * label from needsPurchase and runs on creation, after a buy tap and after a purchase result, so
 * the labels follow the paid state. setListener and setPriceInfo only store fields; a price map
 * set after the view exists shows only when showPrice runs again.
 */
package com.brinedor.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paycommon.AppPayMainFragmentNew;
import com.brinedor.paymodel.AppPayGroup;

import java.util.HashMap;

/**
 * One filter group in detail: its name, its filters' icons and its price. Apply hands a free (or
 * paid) group to the OnApplyListener; a group still to be bought goes to the store first, and
 * nothing is applied until the store says it is paid.
 */
public class FilterDetailBuyFragment extends Fragment {

    public interface OnApplyListener {
        void onApply(AppPayGroup payGroup);

        void onBack();
    }

    private static final String ARG_GROUP = "group";

    private AppPayGroup group;
    private OnApplyListener listener;
    private HashMap<String, String> priceInfo;
    private AppPayFurtherHelpr payHelper;

    private TextView priceText;
    private Button applyButton;

    public static FilterDetailBuyFragment newInstance(AppPayGroup group) {
        FilterDetailBuyFragment fragment = new FilterDetailBuyFragment();
        Bundle args = new Bundle();
        // Serialized into the arguments, so the group survives the fragment being recreated;
        // AppPayGroup and its lists are Serializable.
        args.putSerializable(ARG_GROUP, group);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnApplyListener listener) {
        this.listener = listener;
    }

    public void setPriceInfo(HashMap<String, String> priceInfo) {
        this.priceInfo = priceInfo;
    }

    /** The detail shows no ads, so there are none to show again after it. */
    public void setNeedReShowAds(boolean needReShowAds) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        group = (AppPayGroup) getArguments().getSerializable(ARG_GROUP);
        // Created with each view, for the group's skuId; onActivityResult hands results to it only
        // once it exists.
        payHelper = new AppPayFurtherHelpr(getContext(), group.skuId);

        View root = inflater.inflate(R.layout.fragment_filter_detail_buy, container, false);
        ((TextView) root.findViewById(R.id.detail_name)).setText(group.groupName);
        AppPayMainFragmentNew.addIcons(getContext(), (LinearLayout) root.findViewById(R.id.detail_icons), group);
        priceText = (TextView) root.findViewById(R.id.detail_price);
        applyButton = (Button) root.findViewById(R.id.detail_apply);

        root.findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked group starts the store flow on the activity; a free or already paid
                // group goes straight to the listener, and with no listener the tap does nothing.
                if (AppPayMainFragmentNew.needsPurchase(group)) {
                    payHelper.purchase(getActivity(), group.skuId);
                    showPrice();
                } else if (listener != null) {
                    listener.onApply(group);
                }
            }
        });
        showPrice();
        return root;
    }

    private void showPrice() {
        if (AppPayMainFragmentNew.needsPurchase(group)) {
            // A null map or a missing sku both give an empty price, so the button reads shop_buy
            // formatted with an empty string.
            String price = priceInfo != null && priceInfo.get(group.skuId) != null ? priceInfo.get(group.skuId) : "";
            priceText.setText(price);
            applyButton.setText(getString(R.string.shop_buy, price));
        } else {
            priceText.setText(R.string.shop_free);
            applyButton.setText(R.string.shop_apply);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result the helper claims triggers showPrice, which turns the labels to free and apply
        // once isPaid reports the sku as bought; other results go to the base class.
        if (payHelper != null && payHelper.handleActivityResult(requestCode, resultCode, data)) {
            showPrice();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
