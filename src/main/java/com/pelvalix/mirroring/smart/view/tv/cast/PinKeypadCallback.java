/*
 * Each key becomes one sendKey call on the shared InstallManager instance, so the TV receives the
 * PIN one keystroke at a time. Only OK also moves the activity on, to step 3, after sending
 * Select.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import androidx.annotation.NonNull;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;

/**
 * The step-2 keypad of the channel install guide as a remote for the PIN the TV asks for: digits
 * are typed on the TV, back deletes the last one, OK confirms and moves on to the last step.
 */
public final class PinKeypadCallback implements MNumKeyboardView.KeyboardCallback {
    public final ChannelInstallActivity activity;

    public PinKeypadCallback(ChannelInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKey(@NonNull String keyValue) {
        // the key names are the ones the keypad's listeners pass: "0".."9", "back" and "ok"
        switch (keyValue) {
            case "back":
                // Backspace removes the last character on the TV side; the phone keeps no copy of
                // the PIN.
                InstallManager.Companion.getInstance().sendKey("Backspace");
                break;
            case "ok":
                InstallManager.Companion.getInstance().sendKey("Select");
                activity.showStep(3);
                break;
            default:
                // ECP types a character as Lit_<character>
                InstallManager.Companion.getInstance().sendKey("Lit_" + keyValue);
                break;
        }
    }
}
