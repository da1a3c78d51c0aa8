/*
 * Reacts to the URL bar gaining or losing focus.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

/**
 * The clear icon shows only while the URL bar is being edited; a bar left empty gets the page's
 * address back.
 */
public final class UrlFocusListener implements View.OnFocusChangeListener {
    public final WebActivity activity;

    public UrlFocusListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ActivityWebBinding binding = (ActivityWebBinding) activity.getBinding();
        if (!hasFocus && binding.webEdt.length() == 0) {
            // Restoring the text fires UrlTextWatcher, which hides the icon because focus is gone.
            binding.webEdt.setText(activity.currentUrl);
        }
        // This runs after the restore. Without focus the icon is always hidden; with focus it
        // shows only when there is text.
        binding.webEdtClear.setVisibility(hasFocus && binding.webEdt.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
