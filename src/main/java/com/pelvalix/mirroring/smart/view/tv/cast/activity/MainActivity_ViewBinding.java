/*
 * Binds MainActivity's views for ButterKnife. The constructor fills three activity fields (drawer,
 * course ad view, banner frame), then gives eight clickable views debouncing listeners that all
 * call onClickView, which must tell them apart by view id. The same eight views are kept here so
 * unbind can clear the activity fields and remove every listener. A second unbind throws.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the bindings as already cleared.
     */
    public MainActivity target;

    public View leftButtonView;
    public View selectView;
    public View tutorialFaqView;
    public View browserView;
    public View feedbackView;
    public View shareView;
    public View privacyPolicyView;
    public View moreAppView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // description string only appears in that error.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_DL, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mainAdView = Utils.findRequiredViewAsType(source, R.id.main_ad, "field 'mainAdView'", CourseAdView.class);
        target.mBannerView=Utils.findRequiredViewAsType(source,R.id.main_banner_ad,"field 'mBannerView'", FrameLayout.class);

        // These eight views are bound only for clicks and have no activity field; each is saved so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.topBar_IV_leftBT, "method 'onClickView'");
        leftButtonView = view;
        // The debounce drops extra clicks that arrive before the listener re-enables itself, so a
        // quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_BT_select, "method 'onClickView'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_tutorial_faq, "method 'onClickView'");
        tutorialFaqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_browser, "method 'onClickView'");
        browserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_LL_feedback_drawer, "method 'onClickView'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_LL_share_drawer, "method 'onClickView'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_LL_privacyPolicy_drawer, "method 'onClickView'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });

        // Last of the eight click bindings; unbind must clear this view as well.
        view = Utils.findRequiredView(source, R.id.ll_more_app, "method 'onClickView'");
        moreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Throws on a second call, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three view-typed fields are nulled on the activity; the click-only views are
        // held here, not on MainActivity.
        target.mDrawerLayout = null;
        target.mainAdView = null;
        target.mBannerView=null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the target.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        tutorialFaqView.setOnClickListener(null);
        tutorialFaqView = null;
        browserView.setOnClickListener(null);
        browserView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        moreAppView.setOnClickListener(null);
        moreAppView = null;
    }
}
