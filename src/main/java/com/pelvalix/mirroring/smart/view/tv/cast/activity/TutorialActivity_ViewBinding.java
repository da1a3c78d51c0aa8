/*
 * Looks up TutorialActivity's views by id inside a given root view and stores them in the
 * activity's fields. It also sends clicks on the next button, the FAQ icon and the top-bar left
 * button to the activity's single onClickView handler. The constructor does all the wiring at
 * once, and unbind undoes it. The binding keeps its own reference to each clicked view so that
 * their listeners can be removed later.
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
import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;

public class TutorialActivity_ViewBinding implements Unbinder {
    public TutorialActivity target;

    /**
     * These are kept only so unbind can detach the click listeners; the activity reaches the typed
     * views through its own fields.
     */
    public View nextView;
    public View faqView;
    public View leftButtonView;

    @UiThread
    public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
        this.target = target;

        View view;
        target.iv_Des = Utils.findRequiredViewAsType(source, R.id.tutorial_IV_des, "field 'iv_Des'", ImageView.class);
        // findRequiredView throws an exception naming the quoted description when the id is absent
        // from source, so a layout missing any of these views makes construction fail instead of
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.tutorial_BT_next, "field 'tv_Next' and method 'onClickView'");
        target.tv_Next = Utils.castView(view, R.id.tutorial_BT_next, "field 'tv_Next'", TextView.class);
        nextView = view;
        // The debouncing listener drops further clicks until the main thread has run the reset it
        // posts after the first one, so a rapid double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.view_schedule1 = Utils.findRequiredView(source, R.id.tutorial_view_schedule1, "field 'view_schedule1'");
        target.view_schedule2 = Utils.findRequiredView(source, R.id.tutorial_view_schedule2, "field 'view_schedule2'");
        target.tv_schedule12 = Utils.findRequiredViewAsType(source, R.id.tutorial_TV_des12, "field 'tv_schedule12'", TextView.class);
        target.view_schedule3 = Utils.findRequiredView(source, R.id.tutorial_view_schedule3, "field 'view_schedule3'");
        target.layout_schedule3 = Utils.findRequiredView(source, R.id.tutorial_layout_schedule3, "field 'layout_schedule3'");
        target.courseAdView = Utils.findRequiredViewAsType(source, R.id.courseAd, "field 'courseAdView'", CourseAdView.class);
        view = Utils.findRequiredView(source, R.id.topBar_TV_faq, "field 'mFaq' and method 'onClickView'");
        target.mFaq = Utils.castView(view, R.id.topBar_TV_faq, "field 'mFaq'", ImageView.class);
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The left button gets no activity field, so the binding holds the only reference, which
        // unbind uses to clear its listener.
        view = Utils.findRequiredView(source, R.id.topBar_IV_leftBT, "method 'onClickView'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // A second unbind call throws here, because target is cleared right after this check; the
        // activity's fields are then nulled so the views are not held through them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Des = null;
        target.tv_Next = null;
        target.view_schedule1 = null;
        target.view_schedule2 = null;
        target.tv_schedule12 = null;
        target.view_schedule3 = null;
        target.layout_schedule3 = null;
        target.courseAdView = null;
        target.mFaq = null;

        nextView.setOnClickListener(null);
        nextView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
