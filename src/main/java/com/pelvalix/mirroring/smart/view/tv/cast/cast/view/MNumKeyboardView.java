/*
 * Builds a numeric keypad as a compound view: it inflates a layout and looks up ten digit keys, an
 * OK key and a back key. Each of the twelve keys gets its own listener object, constructed with a
 * reference to this view and an integer. The public key fields and keyboardCallback stay reachable
 * to anything holding the view. The callback is set separately through setOnKeyboardCallback.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvalix.mirroring.smart.view.tv.cast.ControlBarClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.NumKey5Listener;
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.CastToggleListener;
import com.pelvalix.mirroring.smart.view.tv.cast.KeyBackListener;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ClearTextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.NextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

public final class MNumKeyboardView extends ConstraintLayout {
    /**
     * The constructor used for XML inflation; it passes 0 as the style attribute.
     */
    public MNumKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView mKey0, mKey1, mKey2, mKey3, mKey4, mKey5, mKey6, mKey7, mKey8, mKey9, mKeyOk;
    public ImageView mKeyBack;


    /**
     * Receives a key as a non-null String whenever code invokes it.
     */
    public interface KeyboardCallback {
        void onKey(@NonNull String keyValue);
    }


    /**
     * Stays null until setOnKeyboardCallback is called, so any caller invoking it must allow for
     * that.
     */
    public KeyboardCallback keyboardCallback;

    public final void setOnKeyboardCallback(KeyboardCallback onKeyboardCallback) {
        keyboardCallback = onKeyboardCallback;
    }

    public MNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Passing this as the root attaches the inflated layout's children to this view, which is
        // what lets the findViewById calls below find them. If the layout lacks one of these ids,
        // that field is null and its setOnClickListener call throws.
        View.inflate(context, R.layout.view_m_num_keyboard, this);
        mKey0 = findViewById(R.id.tx_num_keyboard_0);
        mKey1 = findViewById(R.id.tx_num_keyboard_1);
        mKey2 = findViewById(R.id.tx_num_keyboard_2);
        mKey3 = findViewById(R.id.tx_num_keyboard_3);
        mKey4 = findViewById(R.id.tx_num_keyboard_4);
        mKey5 = findViewById(R.id.tx_num_keyboard_5);
        mKey6 = findViewById(R.id.tx_num_keyboard_6);
        mKey7 = findViewById(R.id.tx_num_keyboard_7);
        mKey8 = findViewById(R.id.tx_num_keyboard_8);
        mKey9 = findViewById(R.id.tx_num_keyboard_9);
        mKeyBack = findViewById(R.id.img_num_keyboard_back);
        mKeyOk = findViewById(R.id.tx_num_keyboard_ok);
        // The pairing of key and listener here fixes what each tap does, and each listener
        // receives this view and the integer shown. Swapping two listener lines swaps the
        // behaviour of those keys.
        mKey0.setOnClickListener(new ControlBarClickListener(this, 5));

        mKey1.setOnClickListener(new AllPhotoSelectClickListener(this, 7));

        mKey2.setOnClickListener(new ExitClickListener2(this, 5));
        mKey3.setOnClickListener(new BackClickListener(this, 3));
        mKey4.setOnClickListener(new BackClickListener2(this, 1));
        mKey5.setOnClickListener(new NumKey5Listener(this, 3));
        mKey6.setOnClickListener(new NextClickListener(this, 3));

        mKey7.setOnClickListener(new CastToggleListener(this, 5));

        mKey8.setOnClickListener(new InstallClickListener(this, 4));
        mKey9.setOnClickListener(new ClearTextClickListener(this, 5));

        // The back key is an ImageView rather than a TextView, but it is wired the same way.
        mKeyBack.setOnClickListener(new KeyBackListener(this, 7));
        mKeyOk.setOnClickListener(new AlbumSelectClickListener(this, 7));
    }

}
