package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.DialogInterface;

/**
 * Button ids of AlertDialog.getButton(int).
 */
public class DialogButton {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
