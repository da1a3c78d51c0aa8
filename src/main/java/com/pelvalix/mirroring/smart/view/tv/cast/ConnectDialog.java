/*
 * Plain connect dialog with no title bar; only the OK view is exposed, for the screen to attach
 * its click.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Shown while a tapped TV connects: asks the user to accept on the TV. The screen wires mOk.
 */
public class ConnectDialog extends Dialog {
    public View mOk;

    public ConnectDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, as Android refuses a feature
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_connect);
        // Looked up once here; the screen sets mOk's listener after building the dialog.
        mOk = findViewById(R.id.tx_connect_ok);
    }
}
