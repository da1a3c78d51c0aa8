/*
 * Runs a three-step guided channel-install tutorial inside one activity. createBinding inflates
 * the layout and looks up each required child view, and it fails with the missing view's resource
 * name if any lookup comes back empty. initViews builds the step-3 tip text with a coloured, bold
 * middle segment, shows step 1 and attaches the click handlers and the keypad callback. showStep
 * selects one step indicator, shows one panel, loads that step's image and records the step in
 * currentStep. onBackPressedAction reads currentStep to go back one step or close the screen, and
 * pinMode picks which image and text step 2 shows.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MNumKeyboardView;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityChannelInstallBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.ClearTextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.FinishClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.PinKeypadCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.ChannelInstallPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallManager;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallStepHelper;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every getBinding() result is cast to ActivityChannelInstallBinding, which holds only because
 * createBinding returns that type.
 */
public final class ChannelInstallActivity extends BaseActivity {

    public InstallStepHelper installHelper;
    /**
     * Compared with "random_ping" in showStep: that exact value shows the random-pin image and
     * text in step 2, and any other value, null included, shows the user-pin variant. The field is
     * public, so a caller can change it before step 2 is shown.
     */
    public String pinMode = "random_ping";
    /**
     * Only showStep writes this field, and only for steps 1 to 3. onBackPressedAction reads it to
     * decide where the back button goes.
     */
    public int currentStep = 1;

    /**
     * The spans are applied before the text is set on the view, and showStep(1) runs before any
     * listener is attached, so the screen always opens on step 1.
     */
    @Override
    public final void initViews() {
        String step3Start = getString(R.string.channel_install_info3_1);
        // The highlight is padded with a space on each side, so its length is the resource length
        // plus two and the colour and bold also cover both spaces.
        String step3Highlight = new StringBuilder(" ")
                .append(getString(R.string.channel_install_info3_2)).append(' ').toString();
        String step3End = getString(R.string.channel_install_info3_3);
        Intrinsics.checkNotNullExpressionValue(step3End, "getString(...)");

        // A six-digit hex string is parsed as a fully opaque colour.
        int highlightColor = Color.parseColor("#4C87FD");
        SpannableString spanString = new SpannableString(step3Start + step3Highlight + step3End);
        // These offsets assume the combined text starts with step3Start followed directly by
        // step3Highlight. For example, lengths 10 and 6 colour the range [10, 16). If the join reorders
        // or inserts text, the colour and bold land on the wrong characters.
        spanString.setSpan(new ForegroundColorSpan(highlightColor), step3Start.length(), step3Start.length() + step3Highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This uses the same range as the colour span, so the bold and coloured characters always
        // match. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range later is not
        // styled.
        spanString.setSpan(new StyleSpan(Typeface.BOLD),  step3Start.length(), step3Start.length() + step3Highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep3Tip.setText(spanString);
        // This sets currentStep to 1 and loads the first image before the listeners below are
        // attached.
        showStep(1);

        ((ActivityChannelInstallBinding) getBinding()).imgChannelTutorialExit.setOnClickListener(new InstallClickListener(this, 0));
        ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep1Install.setOnClickListener(new ClearTextClickListener(this, 0));
        ((ActivityChannelInstallBinding) getBinding()).viewChannelTutorialStep2Keyboard.setOnKeyboardCallback(new PinKeypadCallback(this));
        ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep3Tip.setOnClickListener(new FinishClickListener(this, 0));
        ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep3Finish.setOnClickListener(new ExitClickListener(this, 1));
        // Logged once per initViews call, separately from the step-2 event that showStep logs.
        Analytics.logEvent("install_channel_display");
    }

    @Override
    public final void onBackPressedAction() {
        // Back moves one step down: from 3 it goes to 2, from 2 to 1. From step 1, or any other
        // value, it closes the activity. For example, with currentStep 3 two back presses reach
        // step 1, and a third press finishes.
        if (this.currentStep == 2) {
            showStep(1);
        } else if (this.currentStep == 3) {
            showStep(2);
        } else {
            finish();
        }
    }

    /**
     * Glide.with(this) ties the request to this activity's lifecycle, so the load is dropped when
     * the activity is destroyed.
     */
    public final void loadStepImage(ImageView imageView, int resId) {
        // Glide's load(Integer) keys a resource by app version and night mode itself.
        Glide.with(this).load(resId).into(imageView);
    }

    /**
     * Indicators and panels are toggled for all three steps on every call. For a step outside
     * 1..3, every indicator is unselected and every panel is GONE, while currentStep and the
     * images stay unchanged.
     */
    public final void showStep(int step) {
        ((ActivityChannelInstallBinding) getBinding()).vChannelTutorialStep1.setSelected(step == 1);
        ((ActivityChannelInstallBinding) getBinding()).vChannelTutorialStep2.setSelected(step == 2);
        ((ActivityChannelInstallBinding) getBinding()).vChannelTutorialStep3.setSelected(step == 3);
        ((ActivityChannelInstallBinding) getBinding()).channelInstallStep1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        ((ActivityChannelInstallBinding) getBinding()).channelInstallStep2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        ((ActivityChannelInstallBinding) getBinding()).channelInstallStep3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        // Each branch sets currentStep itself, so going back from step 3 with showStep(2) also
        // records step 2.
        if (step == 1) {
            this.currentStep = 1;
            // Skipped while presenter is still null, so a step-1 display at that point only
            // updates the views.
            if (presenter != null) {
                InstallManager.Companion.getInstance().prepare();
            }
            ImageView imageView = ((ActivityChannelInstallBinding) getBinding()).imgChannelTutorialStep1;
            Intrinsics.checkNotNullExpressionValue(imageView, "imgChannelTutorialStep1");
            loadStepImage(imageView, R.drawable.img_channel_install_step1);
        } else if (step == 2) {
            this.currentStep = 2;
            // This fires every time step 2 is shown, including when back is pressed from step 3,
            // not only on first entry.
            Analytics.logEvent("install_channel_input_pin_display");
            // Intrinsics.areEqual compares null-safely, so a null pinMode falls through to the
            // else branch instead of throwing.
            if (Intrinsics.areEqual(pinMode, "random_ping")) {
                ImageView imageView = ((ActivityChannelInstallBinding) getBinding()).imgChannelTutorialStep2;
                Intrinsics.checkNotNullExpressionValue(imageView, "imgChannelTutorialStep2");
                loadStepImage(imageView, R.drawable.img_channel_install_step2_1);
                ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep2Info.setText(R.string.channel_install_info2_random);
            } else {
                ImageView imageView = ((ActivityChannelInstallBinding) getBinding()).imgChannelTutorialStep2;
                Intrinsics.checkNotNullExpressionValue(imageView, "imgChannelTutorialStep2");
                loadStepImage(imageView, R.drawable.img_channel_install_step2_2);
                ((ActivityChannelInstallBinding) getBinding()).txChannelTutorialStep2Info.setText(R.string.channel_install_info2_user);
            }
        } else if (step == 3) {
            this.currentStep = 3;
            ImageView imageView = ((ActivityChannelInstallBinding) getBinding()).imgChannelTutorialStep3;
            Intrinsics.checkNotNullExpressionValue(imageView, "imgChannelTutorialStep3");
            loadStepImage(imageView, R.drawable.img_channel_install_step3);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // The view is inflated with no parent and is not attached. Its root is cast to
        // ConstraintLayout when the binding is built, so a different root type in the layout would
        // throw a ClassCastException there.
        View view = getLayoutInflater().inflate(R.layout.activity_channel_install, null, false);

        // id always holds the view being looked up, so when a lookup returns null, the failure below
        // names that exact view.
        int id = R.id.channel_install_step1;
        // Lookups run in a fixed order and stop at the first missing view, so only that one view
        // is reported even if several are absent.
        ConstraintLayout channelInstallStep1 = ViewBindings.findChildViewById(view, id);
        if (channelInstallStep1 != null) {
            id = R.id.channel_install_step2;
            ConstraintLayout channelInstallStep2 = ViewBindings.findChildViewById(view, id);
            if (channelInstallStep2 != null) {
                id = R.id.channel_install_step3;
                ConstraintLayout channelInstallStep3 = ViewBindings.findChildViewById(view, id);
                if (channelInstallStep3 != null) {
                    id = R.id.img_channel_tutorial_exit;
                    ImageView imgChannelTutorialExit = ViewBindings.findChildViewById(view, id);
                    if (imgChannelTutorialExit != null) {
                        id = R.id.img_channel_tutorial_step1;
                        ImageView imgChannelTutorialStep1 = ViewBindings.findChildViewById(view, id);
                        if (imgChannelTutorialStep1 != null) {
                            id = R.id.img_channel_tutorial_step2;
                            ImageView imgChannelTutorialStep2 = ViewBindings.findChildViewById(view, id);
                            if (imgChannelTutorialStep2 != null) {
                                id = R.id.img_channel_tutorial_step3;
                                ImageView imgChannelTutorialStep3 = ViewBindings.findChildViewById(view, id);
                                if (imgChannelTutorialStep3 != null) {
                                    // This and several of the following views are only checked for
                                    // presence and are not passed to the binding constructor. The
                                    // layout must still contain them or inflation fails, even
                                    // though this class keeps no reference to them.
                                    id = R.id.s_channel_tutorial_step_margin_right;
                                    Space sChannelTutorialStepMarginRight = ViewBindings.findChildViewById(view, id);
                                    if (sChannelTutorialStepMarginRight != null) {
                                        id = R.id.tx_channel_tutorial_step1_info;
                                        TextView txChannelTutorialStep1Info = ViewBindings.findChildViewById(view, id);
                                        if (txChannelTutorialStep1Info != null) {
                                            id = R.id.tx_channel_tutorial_step1_install;
                                            TextView txChannelTutorialStep1Install = ViewBindings.findChildViewById(view, id);
                                            if (txChannelTutorialStep1Install != null) {
                                                id = R.id.tx_channel_tutorial_step1_title;
                                                TextView txChannelTutorialStep1Title = ViewBindings.findChildViewById(view, id);
                                                if (txChannelTutorialStep1Title != null) {
                                                    id = R.id.tx_channel_tutorial_step2_info;
                                                    TextView txChannelTutorialStep2Info = ViewBindings.findChildViewById(view, id);
                                                    if (txChannelTutorialStep2Info != null) {
                                                        id = R.id.tx_channel_tutorial_step2_title;
                                                        TextView txChannelTutorialStep2Title = ViewBindings.findChildViewById(view, id);
                                                        if (txChannelTutorialStep2Title != null) {
                                                            id = R.id.tx_channel_tutorial_step3_finish;
                                                            TextView txChannelTutorialStep3Finish = ViewBindings.findChildViewById(view, id);
                                                            if (txChannelTutorialStep3Finish != null) {
                                                                id = R.id.tx_channel_tutorial_step3_info;
                                                                TextView txChannelTutorialStep3Info = ViewBindings.findChildViewById(view, id);
                                                                if (txChannelTutorialStep3Info != null) {
                                                                    id = R.id.tx_channel_tutorial_step3_tip;
                                                                    TextView txChannelTutorialStep3Tip = ViewBindings.findChildViewById(view, id);
                                                                    if (txChannelTutorialStep3Tip != null) {
                                                                        id = R.id.tx_channel_tutorial_step3_title;
                                                                        TextView txChannelTutorialStep3Title = ViewBindings.findChildViewById(view, id);
                                                                        if (txChannelTutorialStep3Title != null) {
                                                                            id = R.id.v_channel_tutorial_margin_top;
                                                                            StatusBarHeightView vChannelTutorialMarginTop = ViewBindings.findChildViewById(view, id);
                                                                            if (vChannelTutorialMarginTop != null) {
                                                                                id = R.id.v_channel_tutorial_step1;
                                                                                View vChannelTutorialStep1 = ViewBindings.findChildViewById(view, id);
                                                                                if (vChannelTutorialStep1 != null) {
                                                                                    id = R.id.v_channel_tutorial_step2;
                                                                                    View vChannelTutorialStep2 = ViewBindings.findChildViewById(view, id);
                                                                                    if (vChannelTutorialStep2 != null) {
                                                                                        id = R.id.v_channel_tutorial_step3;
                                                                                        View vChannelTutorialStep3 = ViewBindings.findChildViewById(view, id);
                                                                                        if (vChannelTutorialStep3 != null) {
                                                                                            id = R.id.view_channel_tutorial_step2_keyboard;
                                                                                            MNumKeyboardView viewChannelTutorialStep2Keyboard = ViewBindings.findChildViewById(view, id);
                                                                                            if (viewChannelTutorialStep2Keyboard != null) {
                                                                                                // Arguments are positional, so their order must
                                                                                                // match the ActivityChannelInstallBinding
                                                                                                // constructor exactly. Swapping two views of the
                                                                                                // same type would compile but wire the wrong widget.
                                                                                                return new ActivityChannelInstallBinding(
                                                                                                        (ConstraintLayout) view,
                                                                                                        channelInstallStep1,
                                                                                                        channelInstallStep2,
                                                                                                        channelInstallStep3,
                                                                                                        imgChannelTutorialExit,
                                                                                                        imgChannelTutorialStep1,
                                                                                                        imgChannelTutorialStep2,
                                                                                                        imgChannelTutorialStep3,
                                                                                                        txChannelTutorialStep1Install,
                                                                                                        txChannelTutorialStep2Info,
                                                                                                        txChannelTutorialStep3Finish,
                                                                                                        txChannelTutorialStep3Tip,
                                                                                                        vChannelTutorialStep1,
                                                                                                        vChannelTutorialStep2,
                                                                                                        vChannelTutorialStep3,
                                                                                                        viewChannelTutorialStep2Keyboard
                                                                                                );
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null. id still holds that
        // view's id.
        String name = view.getResources().getResourceName(id);
        // getResourceName returns the full "package:id/entry" form, so the message names both the
        // package and the view entry. The failure is thrown as a NullPointerException, not as an
        // inflation error.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    // The install button searches for a TV first when none is connected.
    @Override
    public final boolean needsActivityResult() {
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        // A new ChannelInstallPresenter is built on every call, and it keeps no state shared with
        // earlier instances.
        return new ChannelInstallPresenter();
    }
}
