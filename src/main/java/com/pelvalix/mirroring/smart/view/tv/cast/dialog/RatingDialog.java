/*
 * A dialog whose two buttons are both handled by onClick. Every click first dismisses the dialog.
 * Only the rate button then tries to open this app's listing through a market: URI built from the
 * package name, and it shows a long toast when no installed app can open that URI.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

/**
 * The one-time "rate us" prompt: Rate opens this app's store page, Later closes it.
 */
public class RatingDialog extends Dialog implements View.OnClickListener {

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        // The listeners are set after setContentView, because the button ids only exist once the
        // layout is in place.
        findViewById(R.id.rating_rate).setOnClickListener(this);
        findViewById(R.id.rating_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.rating_rate) {
            Context context = getContext();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.not_install_gp, Toast.LENGTH_LONG).show();
            }
        }
    }
}
