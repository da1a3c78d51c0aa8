/*
 * Updates the clear icon after each change to the URL bar's text.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

/**
 * The clear icon of the URL bar shows while the user edits some text.
 */
public final class UrlTextWatcher implements TextWatcher {
    public final WebActivity activity;

    public UrlTextWatcher(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ActivityWebBinding binding = (ActivityWebBinding) activity.getBinding();
        // Both conditions are needed. Text set while the bar has no focus, such as the restored
        // address, must not show the icon, and an emptied bar hides it.
        binding.webEdtClear.setVisibility(s.length() > 0 && binding.webEdt.hasFocus() ? View.VISIBLE : View.GONE);
    }
}
