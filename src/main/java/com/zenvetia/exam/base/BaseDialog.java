/*
 * Builds a message dialog in one pass from the settings a Builder has collected: the private
 * constructor reads the builder's fields, loads dialog_base and configures each view. The title
 * and each button are hidden when their text is empty, so a dialog with only a message and one
 * button needs only those fields set. The Builder holds no views, every setter returns the builder
 * for chaining, and build makes a new dialog from the current settings.
 */
package com.zenvetia.exam.base;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvetia.exam.R;

/**
 * A message dialog with a title, a message (simple HTML such as &lt;br&gt; is honoured) and up to
 * two buttons. Either button closes the dialog after running its listener. Built with Builder.
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Builder builder) {
        super(builder.context);
        // The window feature must be requested before setContentView, because Android does not
        // allow window features to be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);

        TextView titleView = findViewById(R.id.dialog_base_title);
        // A null or empty title removes the title view from the layout entirely.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(builder.title);
        }

        TextView messageView = findViewById(R.id.dialog_base_message);
        // Html.fromHtml turns the message's tags into styled text; a null message shows no text.
        messageView.setText(builder.message == null ? "" : Html.fromHtml(builder.message));
        messageView.setGravity(builder.gravity);

        TextView positiveView = findViewById(R.id.dialog_base_positive);
        bindButton(positiveView, builder.positiveText, builder.positiveListener);
        // 0 means no color was set, so the layout's own color stays; any other value is resolved
        // as a color resource id.
        if (builder.positiveTextColor != 0) {
            positiveView.setTextColor(ContextCompat.getColor(builder.context, builder.positiveTextColor));
        }
        bindButton(findViewById(R.id.dialog_base_negative), builder.negativeText, builder.negativeListener);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        // Null or empty text hides the button, and it gets no click handler.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // dismiss runs after the listener, so the dialog is still open while the listener
                // runs; with a null listener the click only closes the dialog.
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * The message is centered unless setGravity is called.
         */
        private int gravity = Gravity.CENTER;
        private String positiveText;
        /**
         * A color resource id; 0 keeps the layout's color.
         */
        private int positiveTextColor;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Gravity of the message text. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** A color resource for the positive button's text. */
        public Builder setPositiveTextColor(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public BaseDialog build() {
            // Each call makes a separate dialog, so one builder can produce several with the same
            // settings.
            return new BaseDialog(this);
        }
    }
}
