/*
 * Handles the editor action of the web screen's URL bar. It loads the normalized address, records
 * it as the current one, then drops focus and hides the keyboard.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;

/**
 * Go on the keyboard (or Enter) loads the typed address in the web view; an address without a
 * scheme is taken as https.
 */
public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final WebActivity activity;

    public UrlEditorActionListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down of Enter counts, so the matching key-up does not load the page a
        // second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_GO && !enter) {
            // Returning false passes other actions on to the default handling.
            return false;
        }
        String text = v.getText().toString().trim();
        if (text.isEmpty()) {
            // A blank bar consumes the action without loading anything.
            return true;
        }
        String url = URLUtil.isNetworkUrl(text) ? text : "https://" + text;
        // The address is stored so UrlFocusListener can put it back when the bar is left empty.
        activity.currentUrl = url;
        activity.agentWeb.getWebCreator().getWebView().loadUrl(url);
        // Focus is cleared before the keyboard is hidden; the focus listener then hides the clear
        // icon.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }
}
