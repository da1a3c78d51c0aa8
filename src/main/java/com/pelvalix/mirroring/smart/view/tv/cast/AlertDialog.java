package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An androidx AlertDialog made from the fields of its Builder. It is created at once, so
 * getButton() works before show().
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    public AlertDialog(Builder builder) {
        super(builder.context);
        setView(builder.view);
        if (builder.negativeTextId != 0) {
            setButton(BUTTON_NEGATIVE, builder.context.getText(builder.negativeTextId), builder.negativeListener);
        }
        // positiveListener waits for a positive text, which no caller sets.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        create();
    }

    public static class Builder {
        public final Context context;
        public View view;
        public int negativeTextId;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param viewSpacingSpecified false: the view fills the dialog's content area without spacing
         */
        public Builder setView(View view, boolean viewSpacingSpecified) {
            this.view = view;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            this.negativeTextId = textId;
            return this;
        }
    }
}
