/*
 * Builds a dialog from values gathered by its nested Builder. The setters only store text,
 * listeners, colour and the image path, and build passes the whole builder to the private
 * constructor, which fills the dialog_ad_remove layout and wires each control. A click goes
 * straight to the stored listener with this dialog and a button code, and nothing here dismisses
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;

/**
 * The home screen's remove-ads dialog: an image from assets, a message, a price, buttons to buy
 * the ad removal, to unlock all and to see the details, and a close control. Each control calls
 * the listener it was given; the dialog itself stays open until the caller dismisses it.
 */
public class AlertDialogBuilder extends Dialog {

    /**
     * The constructor is private, so a dialog only comes from Builder.build. The title is removed
     * before setContentView because window features must be requested before content is added.
     */
    private AlertDialogBuilder(final Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_remove);
        ImageView image = (ImageView) findViewById(R.id.dialog_image);
        image.setImageBitmap(ImageLoader.decodeAsset(b.context, b.imagePath));
        ((TextView) findViewById(R.id.dialog_message)).setText(b.message);
        TextView price = (TextView) findViewById(R.id.dialog_price);
        price.setText(b.priceText);
        price.setTextColor(b.priceColor);
        // The ad and all buttons both report BUTTON_POSITIVE, so a shared listener could not tell
        // them apart by the code; each button has its own listener slot instead.
        bind(R.id.dialog_btn_ad, b.adText, b.adListener, DialogInterface.BUTTON_POSITIVE);
        bind(R.id.dialog_btn_all, b.allText, b.allListener, DialogInterface.BUTTON_POSITIVE);
        bind(R.id.dialog_btn_detail, b.detailText, b.detailListener, DialogInterface.BUTTON_NEUTRAL);
        // The close control gets null text, so its label stays as the layout has it and its view
        // is never cast to Button.
        bind(R.id.dialog_close, null, b.closeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Sets the label only when text is given, then installs a handler that passes this dialog and
     * the fixed which code to the listener; with a null listener the click does nothing.
     */
    private void bind(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
        View view = findViewById(id);
        if (text != null) {
            ((Button) view).setText(text);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialogBuilder.this, which);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String adText, allText, detailText;
        private DialogInterface.OnClickListener adListener, allListener, detailListener, closeListener;
        private String imagePath;
        private String priceText;
        private String message;
        /**
         * An ARGB colour handed straight to setTextColor; if setPriceColor is never called it
         * stays 0.
         */
        private int priceColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdButton(String text, DialogInterface.OnClickListener listener) {
            adText = text;
            adListener = listener;
            return this;
        }

        public Builder setAllButton(String text, DialogInterface.OnClickListener listener) {
            allText = text;
            allListener = listener;
            return this;
        }

        public Builder setDetailButton(String text, DialogInterface.OnClickListener listener) {
            detailText = text;
            detailListener = listener;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        /** A path inside assets. */
        public Builder setImage(String assetPath) {
            imagePath = assetPath;
            return this;
        }

        public Builder setPriceText(String text) {
            priceText = text;
            return this;
        }

        public Builder setMessage(String text) {
            message = text;
            return this;
        }

        public Builder setPriceColor(int color) {
            priceColor = color;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can build
         * several.
         */
        public AlertDialogBuilder build() {
            return new AlertDialogBuilder(this);
        }
    }
}
