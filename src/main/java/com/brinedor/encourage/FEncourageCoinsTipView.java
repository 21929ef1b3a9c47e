/*
 * Inflates a dimmed full-size overlay that shows CoinsManager.exchangeCoins in its message and
 * offers exchange or close; both buttons end by detaching the view from its parent, and only
 * exchange first calls the listener set through setLisenter.
 */
package com.brinedor.encourage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;

import unnamed.CoinsManager;

/**
 * Asks whether to exchange a redeem code for coins. Confirming tells the OnExchangeListener and
 * removes the view; closing only removes it.
 */
public class FEncourageCoinsTipView extends FrameLayout {

    public interface OnExchangeListener {
        void onExchangeRequested();
    }

    private OnExchangeListener listener;

    public FEncourageCoinsTipView(Context context) {
        super(context);
        // attachToRoot true makes the layout's views children of this frame, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_encourage_coins_tip, this, true);
        setBackgroundColor(getResources().getColor(R.color.shop_dim));
        // swallow taps so they don't reach the list underneath
        setClickable(true);
        ((TextView) findViewById(R.id.coins_tip_message)).setText(
                context.getString(R.string.shop_exchange_message, CoinsManager.exchangeCoins));

        findViewById(R.id.coins_tip_exchange).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and may be set after construction; it runs before
                // removal, so it still sees the view attached.
                if (listener != null) {
                    listener.onExchangeRequested();
                }
                removeSelf();
            }
        });
        findViewById(R.id.coins_tip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
            }
        });
    }

    public void setLisenter(OnExchangeListener listener) {
        this.listener = listener;
    }

    private void removeSelf() {
        // Covers a second tap or a view never added, where there is no parent to remove from.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
