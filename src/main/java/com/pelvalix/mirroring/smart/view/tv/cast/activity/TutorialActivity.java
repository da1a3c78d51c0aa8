/*
 * Runs a three-step casting tutorial and manages a native ad shown in a CourseAdView. Which step
 * is current comes only from which indicator view is selected: step 1, then step 2, otherwise step
 * 3. The Next button advances through the steps. On step 2 it first shows a rating dialog once,
 * and on step 3 it opens cast settings, possibly after an interstitial. onResume, onPause and
 * onDestroy use the ad container's tag as the key into AdManager's shared records, binders and
 * maps to rebind, pause, preload or release the ad. The FAQ dialog is stored statically on
 * FaqDialogHelper and is cleared on destroy.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvalix.mirroring.smart.view.tv.cast.AdEntry;
import com.pelvalix.mirroring.smart.view.tv.cast.AdHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.AdLoadRecord;
import com.pelvalix.mirroring.smart.view.tv.cast.AdManager;
import com.pelvalix.mirroring.smart.view.tv.cast.AdPlacementId;
import com.pelvalix.mirroring.smart.view.tv.cast.AdViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.AdConfig;
import com.pelvalix.mirroring.smart.view.tv.cast.AppPrefs;
import com.pelvalix.mirroring.smart.view.tv.cast.InterstitialManager;
import com.pelvalix.mirroring.smart.view.tv.cast.FaqDialogHelper;
import com.pelvalix.mirroring.smart.view.tv.cast.TutorialInterstitialCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.MyApplication;
import com.pelvalix.mirroring.smart.view.tv.cast.NoOpClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.SecurityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.dialog.RatingDialog;
import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class TutorialActivity extends BaseActivity {
    @BindView(R.id.courseAd)
    public CourseAdView courseAdView;

    @BindView(R.id.topBar_TV_faq)
    public ImageView mFaq;

    @BindView(R.id.tutorial_TV_des12)
    public TextView tv_schedule12;

    @BindView(R.id.tutorial_BT_next)
    public TextView tv_Next;

    @BindView(R.id.tutorial_IV_des)
    public ImageView iv_Des;

    @BindView(R.id.tutorial_view_schedule1)
    public View view_schedule1;

    @BindView(R.id.tutorial_view_schedule2)
    public View view_schedule2;

    @BindView(R.id.tutorial_view_schedule3)
    public View view_schedule3;

    @BindView(R.id.tutorial_layout_schedule3)
    public View layout_schedule3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.topBar_IV_leftBT)).setImageDrawable(getDrawable(R.drawable.ic_back));

        ((TextView) findViewById(R.id.topBar_TV_title)).setText(getString(R.string.pageName_Tutorial));

        mFaq.setVisibility(View.VISIBLE);

        // Selecting step 1 here is what makes the first Next press take the step-1 branch.
        setStepSelected(view_schedule1, true);

        // The description is split into three parts, and only the middle part is styled. If before
        // is 10 characters and highlighted is 3, the bold and white spans cover offsets 10 to 13.
        String before = getString(R.string.tutorialSchedule1_1)
                + "\r\n"
                + getString(R.string.tutorialSchedule1_2);
        // The spaces are padded inside the highlighted part, so they are styled along with the
        // word.
        String highlighted = " " + getString(R.string.tutorialSchedule1_3) + " ";
        String after = getString(R.string.tutorialSchedule1_4)
                + "\r\n"
                + getString(R.string.tutorialSchedule1_5);

        SpannableString spannableString = new SpannableString(before + highlighted + after);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        spannableString.setSpan(bold, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white));
        spannableString.setSpan(colorSpan, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_schedule12.setText(spannableString);
    }

    @Override
    public void initListeners() {
        // The lifecycle methods below act on this ad only when the container carries a tag.
        courseAdView.loadAd(this, AdPlacementId.tutorialNative, "NavSmall_Tutorial");
    }

    /**
     * Acts only when the state actually changes, and a null view is ignored. A selected indicator
     * is scaled to 2x, and a deselected one returns to 1x.
     */
    public void setStepSelected(View view, boolean isSelect) {
        if (view != null && view.isSelected() != isSelect) {
            view.setSelected(isSelect);
            if (isSelect) {
                view.setScaleX(2);
                view.setScaleY(2);
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }
    }

    @OnClick({R.id.topBar_IV_leftBT, R.id.topBar_TV_faq, R.id.tutorial_BT_next})
    public void onClickView(View view) {
        String before;
        SpannableString spannableString;
        StyleSpan bold;
        ForegroundColorSpan color;
        switch (view.getId()) {
            case R.id.topBar_IV_leftBT:
                finish();
                break;
            case R.id.tutorial_BT_next:
                // The current step comes only from indicator selection. If neither step 1 nor step
                // 2 is selected, the press is treated as step 3.
                if (view_schedule1.isSelected()) {
                    MobclickAgent.onEvent(this, "step_1_next_btn", "step_1_next_btn");
                    setStepSelected(view_schedule1, false);
                    setStepSelected(view_schedule2, true);
                    iv_Des.setImageDrawable(getDrawable(R.drawable.img_tutorial2));
                    before = getString(R.string.tutorialSchedule2_1) + " ";
                    String highlighted = getString(R.string.tutorialSchedule2_2);
                    String after = "\r\n" + getString(R.string.tutorialSchedule2_3);
                    spannableString = new SpannableString(before + highlighted + after);
                    bold = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(bold, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    color = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white));
                    spannableString.setSpan(color, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_schedule12.setText(spannableString);
                } else if (view_schedule2.isSelected()) {
                    // The preference defaults to 0. While it is below 2, the press shows the
                    // rating dialog, stores 2 and does not advance. The following press then moves
                    // to step 3.
                    if (AppPrefs.instance.getInt(this, "useSelectTV", 0) < 2) {
                        //弹窗评分
                        new RatingDialog(this).show();
                        AppPrefs.instance.putInt(this, "useSelectTV", 2);
                    } else {
                        MobclickAgent.onEvent(this, "step_2_next_btn", "step_2_next_btn");
                        // Step 3 replaces the shared description with its own layout. The
                        // visibility checks skip redundant updates.
                        if (tv_schedule12 != null && tv_schedule12.getVisibility() != View.GONE) {
                            tv_schedule12.setVisibility(View.GONE);
                        }

                        if (layout_schedule3 != null && layout_schedule3.getVisibility() != View.VISIBLE) {
                            layout_schedule3.setVisibility(View.VISIBLE);
                        }
                        setStepSelected(view_schedule2, false);
                        setStepSelected(view_schedule3, true);
                        iv_Des.setImageDrawable(getDrawable(R.drawable.img_tutorial3));
                        // The Next button becomes the select-TV action, which the final else
                        // branch handles.
                        tv_Next.setText(getString(R.string.select_TV));
                        TextView tv_des3_1 = findViewById(R.id.tutorial_TV_des3_1Des);
                        before = getString(R.string.tutorialSchedule3_1_1) + " ";
                        String highlighted = getString(R.string.tutorialSchedule3_1_2);
                        String after = " " + getString(R.string.tutorialSchedule3_1_3);
                        spannableString = new SpannableString(before + highlighted + after);
                        bold = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(bold, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        color = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white));
                        spannableString.setSpan(color, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_des3_1.setText(spannableString);

                        TextView tv_des3_2 = findViewById(R.id.tutorial_TV_des3_2Des);
                        before = getString(R.string.tutorialSchedule3_2_1) + " ";
                        highlighted = getString(R.string.tutorialSchedule3_2_2);
                        // This line has no trailing text, so the span ends at the end of the
                        // string.
                        spannableString = new SpannableString(before + highlighted);
                        bold = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(bold, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        color = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white));
                        spannableString.setSpan(color, before.length(), before.length() + highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_des3_2.setText(spannableString);
                    }
                } else {
                    MobclickAgent.onEvent(this, "step_3_select_TV", "step_3_select_TV");
                    MobclickAgent.onEvent(this, "select_TV", "tutorial");
                    // When not connected, the interstitial is skipped and cast settings open
                    // directly. When connected, an enabled and ready interstitial is shown first,
                    // with TutorialInterstitialCallback receiving its outcome. Every other case
                    // goes straight to settings.
                    if (!AppPrefs.instance.isConnected(this)) {
                        openCastSettings();
                        return;
                    }
                    if (InterstitialManager.getInstance().isEnabled()) {
                        if (InterstitialManager.getInstance().isReady()) {
                            InterstitialManager.getInstance()
                                    .showInterstitial(this, "Inter_Tutorial", new TutorialInterstitialCallback(this));
                        } else {
                            openCastSettings();
                        }
                    } else {
                        openCastSettings();
                    }
                }
                break;
            case R.id.topBar_TV_faq:
                MobclickAgent.onEvent(this, "main_btn_click", "");
                FaqDialogHelper.with(this).show();
                // The listener is assigned after show(). Confirm opens cast settings, and dismiss
                // does nothing.
                FaqDialogHelper.with(this).listener = new FaqDialogHelper.Listener() {
                    @Override
                    public void onConfirm() {
                        openCastSettings();
                    }

                    @Override
                    public void onDismiss() {

                    }
                };
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.onAppResumed();

        AdManager adManager = AdManager.instance;
        ViewGroup adContainer = courseAdView;
        adManager.getClass();
        SecurityUtils.decrypt(
                new byte[]{},
                new byte[]{});

        AdConfig adConfig = AdConfig.instance;
        adConfig.ensureLoaded();

        // Ad handling runs only when ads are enabled and the container has a tag. The tag text is
        // the key for every AdManager lookup below.
        if (adManager.getConfig().enabled &&
                adContainer != null && adContainer.getTag() != null) {
            String adLoaderKey = adContainer.getTag().toString();

            // With no record for the key, nothing is rebound.
            AdLoadRecord adLoadRecord = (AdLoadRecord) adManager.getRecord(adLoaderKey);
            if (adLoadRecord == null) {
                return;
            }
            // A weak reference lets the record reach the container without keeping the view alive.
            // onDestroy clears the tag through this reference.
            adLoadRecord.containerRef = new WeakReference<>(adContainer);

            if (!adLoaderKey.equals(adManager.getBoundKey(adLoadRecord.placement))) {
                String boundKey = adManager.getBoundKey(adLoadRecord.placement);
                adManager.getConfig().getClass();
                long elapsed = System.currentTimeMillis() - adLoadRecord.placement.lastLoadTime;
                adManager.getConfig().getClass();
                // useFresh is true if the placement loaded less than 30000 ms ago. Otherwise it is
                // the result of isCached. For example, 12000 ms elapsed gives true, while 45000 ms
                // defers to isCached.
                boolean useFresh = elapsed >= 30000 ? adManager.isCached(
                        adLoadRecord) : true;

                // Makes this key's binder the current one before any show or load.
                if (adManager.getCurrentBinder() != adManager.getBinder(adLoaderKey)) {
                    adManager.setCurrentBinder(adManager.getBinder(adLoaderKey));
                }
                if (adLoaderKey.equals(boundKey)) {
                    int state = adManager.getState(adLoadRecord.placement, adLoaderKey);
                    // A state of 0 leaves everything unchanged.
                    if (state == 0) {
                        return;
                    }
                    if (useFresh) {
                        // 需要重新加载并重新绑定UI
                    } else {
                        if (adManager.getBinder(adLoaderKey) != null) {
                            if (adManager.getState(adLoadRecord.placement, adLoaderKey) == 1) {
                                SecurityUtils.decrypt(
                                        new byte[]{},
                                        new byte[]{});
                                // show is called only when no request is pending for the
                                // placement.
                                if (adManager.requests.get(adLoadRecord.placement) == null) {
                                    adManager.show(adConfig.getContext(), adLoadRecord,
                                            adManager.getBinder(adLoaderKey));
                                }
                                NativeAd nativeAd =
                                        adManager.getAd(adLoadRecord.placement, adLoaderKey);
                                AdViewHolder adViewHolder =
                                        (AdViewHolder) adManager.getBinder(adLoaderKey);
                                CourseAdView adView = adViewHolder.adView;
                                // The cached native ad is bound to the view, and the action view's
                                // click listener is replaced with NoOpClickListener.
                                if (adView.actionView != null) {
                                    CourseAdView.bindNativeAd(adView, nativeAd);
                                    adViewHolder.adView.actionView.setOnClickListener(
                                            NoOpClickListener.INSTANCE);
                                    return;
                                }
                            }
                        }
                        return;
                    }
                }

                // 清理当前绑定
                adManager.pause(adLoadRecord.placement, adLoaderKey);

                // 执行加载流程
                adLoadRecord.isFresh = useFresh;
                // The current binding is paused first, then the freshness flag is recorded and a
                // load starts with this key's binder.
                adManager.load(adConfig.getContext(), adLoadRecord,
                        adManager.getBinder(adLoaderKey));
            }
        }
    }

    @Override
    public void onPause() {
        AdManager adManager = AdManager.instance;
        ViewGroup adContainer = courseAdView;

        adManager.getClass();
        SecurityUtils.decrypt(
                new byte[]{},
                new byte[]{});
        // Uses the same tag-keyed record as onResume, here held through its AdHolder type.
        if (adContainer != null && adContainer.getTag() != null) {
            String adLoaderKey = adContainer.getTag().toString();
            AdHolder adHolder = (AdLoadRecord) adManager.getRecord(adLoaderKey);
            if (adHolder != null) {
                if (adManager.getConfig().enabled &&
                        adManager.pausedStates.get(adHolder.placement) != null) {
                    // Only an explicit FALSE paused state counts. That entry is removed and a new
                    // ad is preloaded for the placement under the holder's adName.
                    if (Boolean.FALSE.equals(adManager.pausedStates.get(adHolder.placement))) {
                        adManager.pausedStates.remove(adHolder.placement);
                        adManager.preload(AdConfig.instance.getContext(),
                                adHolder.placement, adHolder.adName);
                    }
                }
                // Whenever a record exists, the binding is paused, whether or not ads are enabled.
                adManager.pause(adHolder.placement, adLoaderKey);
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        AdManager adManager = AdManager.instance;
        ViewGroup adContainer = courseAdView;

        adManager.getClass();
        SecurityUtils.decrypt(
                new byte[]{},
                new byte[]{});
        if (adContainer != null && adContainer.getTag() != null) {
            String adLoaderKey = adContainer.getTag().toString();
            // The key is removed from pendingKeys and records while holding the adManager monitor.
            // activePlacements and boundKeys are edited under the same monitor below.
            synchronized (adManager) {
                adManager.pendingKeys.remove(adLoaderKey);
            }
            AdEntry adEntry;
            synchronized (adManager) {
                adEntry = adManager.records.remove(adLoaderKey);
            }
            AdLoadRecord adLoadRecord = (AdLoadRecord) adEntry;
            if (adLoadRecord != null) {
                // The ad is looked up before release() is called for the key.
                NativeAd nativeAd = adManager.getAd(adLoadRecord.placement, adLoaderKey);
                adManager.release(adLoaderKey);
                // With ads enabled, the ad is destroyed and its entries removed only when it
                // exists and the placement is not showing. With ads disabled, any ad is destroyed,
                // and the ad and listener entries are always removed.
                if (adManager.getConfig().enabled) {
                    if (!adManager.isShowing(adLoadRecord.placement) && nativeAd != null) {
                        adManager.cancel(adLoadRecord.placement);
                        nativeAd.destroy();
                        adManager.removeAd(adLoadRecord.placement, adLoaderKey);
                        adManager.removeListener(adLoadRecord.placement, adLoaderKey);
                        synchronized (adManager) {
                            adManager.activePlacements.remove(adLoadRecord.placement);
                        }
                    }
                } else {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    adManager.removeAd(adLoadRecord.placement, adLoaderKey);
                    adManager.removeListener(adLoadRecord.placement, adLoaderKey);
                }

                WeakReference<ViewGroup> containerRef = adLoadRecord.containerRef;
                if (containerRef != null) {
                    // Clearing the tag means the container's old key no longer leads to this
                    // record. The record also drops its container reference.
                    containerRef.get().setTag(null);
                    adLoadRecord.containerRef = null;
                }
                synchronized (adManager) {
                    // The bound-key entry is removed after all other cleanup for this key.
                    adManager.boundKeys.remove(adLoaderKey);
                }
            }
        }

        FaqDialogHelper.with(this).getClass();
        // The FAQ dialog is held statically. It is dismissed if showing and then nulled before
        // super.onDestroy, so it does not outlive this activity.
        Dialog dialog = FaqDialogHelper.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                FaqDialogHelper.dialog.dismiss();
            }
            FaqDialogHelper.dialog = null;
        }
        super.onDestroy();
    }


}
