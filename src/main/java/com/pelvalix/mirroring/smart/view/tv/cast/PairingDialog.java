/*
 * The constructor builds the whole dialog, and the listener is read only when a button is pressed
 * or the dialog is cancelled, so setListener can come any time before that. OK passes the raw
 * text, possibly empty, and does not close the dialog.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

/**
 * Asks for the code the TV shows when it wants a pairing key. Closing it, by its button or by
 * back, counts as onClose.
 */
public class PairingDialog extends Dialog {

    public interface Listener {
        void onPairingCodeEntered(String code);

        void onClose();
    }

    private Listener listener;

    public PairingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pairing);
        EditText code = findViewById(R.id.edt_pairing_code);
        findViewById(R.id.tx_pairing_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPairingCodeEntered(code.getText().toString());
            }
        });
        // cancel() rather than dismiss() is what sends this button through the cancel listener
        // below.
        findViewById(R.id.tx_pairing_close).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
