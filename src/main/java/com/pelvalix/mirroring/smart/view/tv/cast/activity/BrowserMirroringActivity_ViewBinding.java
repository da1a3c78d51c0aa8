/*
 * Binds BrowserMirroringActivity's views for ButterKnife. The constructor looks up each required
 * view, casts it into the activity's field, and routes clicks from the back button, IP text, Stop
 * button and copy icon to onViewClick through debouncing listeners. It keeps its own references to
 * those four views so unbind can remove their listeners after clearing the activity fields. unbind
 * may run only once.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

public class BrowserMirroringActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the bindings as already cleared.
     */
    public BrowserMirroringActivity target;

    public View backView;

    public View ipCopyView;

    public View ipView;

    public View stopView;

    @UiThread
    public BrowserMirroringActivity_ViewBinding(final BrowserMirroringActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when the id is missing from the layout.
        // The description string only feeds that exception's message.
        view = Utils.findRequiredView(source, R.id.topBar_IV_leftBT, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.topBar_IV_leftBT, "field 'mBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The title has no click handler, so no view reference is kept for it.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.topBar_TV_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.browser_mirror_ip, "field 'mIp' and method 'onViewClick'");
        target.mIp = Utils.castView(view, R.id.browser_mirror_ip, "field 'mIp'", TextView.class);
        ipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_mirror_stop, "field 'mStop' and method 'onViewClick'");
        target.mStop = Utils.castView(view, R.id.browser_mirror_stop, "field 'mStop'", TextView.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The copy icon has only a click handler and no activity field, so ipCopyView is the only
        // handle for clearing its listener.
        view = Utils.findRequiredView(source, R.id.browser_mirror_ip_copy, "method 'onViewClick'");
        ipCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserMirroringActivity target = this.target;
        // A second unbind fails here instead of hitting null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mIp = null;
        target.mStop = null;

        // Removing the listeners drops their hold on the target activity.
        backView.setOnClickListener(null);
        backView = null;
        ipView.setOnClickListener(null);
        ipView = null;
        stopView.setOnClickListener(null);
        stopView = null;
        ipCopyView.setOnClickListener(null);
        ipCopyView = null;
    }
}
