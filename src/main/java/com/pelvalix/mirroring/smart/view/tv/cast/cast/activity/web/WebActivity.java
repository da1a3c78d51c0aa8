/*
 * Hosts an in-app browser built with AgentWeb that opens at a mobile YouTube page, with a URL
 * field, navigation buttons and a cast control bar, each wired to its own listener class. Casting
 * runs through the WebCastPresenter from createPresenter: onCastRequested starts a device search,
 * and onCastStarted or onCastStopped update CastSession.currentMedia and reset the resolution
 * dialog's selection. EventBus handlers for Roku play info, Roku channel events, cast play states
 * and string actions all funnel into updateCastBar. That method shows the bar only for media
 * tagged "web_cast_flag". The resolution list delivered to resolutionListener is reduced to the
 * preferred item or sorted from highest to lowest quality.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.connectsdk.service.capability.MediaControl;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.WebCastView;
import com.pelvalix.mirroring.smart.view.tv.cast.WebVideoCallbackHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.CastToggleListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ClearTextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ControlBarClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.KeyBackListener;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.NextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.NumKey5Listener;
import com.pelvalix.mirroring.smart.view.tv.cast.WebProgressIndicator;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.ResolutionDialog;
import com.pelvalix.mirroring.smart.view.tv.cast.ResolutionItem;
import com.pelvalix.mirroring.smart.view.tv.cast.ResolutionsCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuChannelEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuPlayInfo;
import com.pelvalix.mirroring.smart.view.tv.cast.UrlEditorActionListener;
import com.pelvalix.mirroring.smart.view.tv.cast.UrlFocusListener;
import com.pelvalix.mirroring.smart.view.tv.cast.UrlTextWatcher;
import com.pelvalix.mirroring.smart.view.tv.cast.WebCastPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.WebPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.adapter.WebResolutionAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.IncludeVideoControlBarBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WebActivity extends BaseActivity implements WebCastView {

    public WebViewClientImpl webViewClient;
    public String currentUrl = "";
    /**
     * Kept so onDestroy can destroy the WebView this builder created.
     */
    public AgentWeb agentWeb;
    public MediaItem video;


    @Override
    public final boolean needsEventBus() {
        return true;
    }

    /**
     * Answers yes because onCastRequested reads a result code from the device search.
     */
    @Override
    public final boolean needsActivityResult() {
        return true;
    }

    /**
     * onCastRequested casts the presenter field to WebCastPresenter, so this must keep returning
     * that type or the cast fails with ClassCastException.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new WebCastPresenter();
    }

    @Override
    public final void initViews() {
        ((ActivityWebBinding) getBinding()).webEdt.setText("https://m.youtube.com/");
        // Created before the AgentWeb builder because the builder takes it as the page's client;
        // the URL field was just set to the same address the builder loads.
        webViewClient = new WebViewClientImpl(this);
        // The web view fills the web_view frame.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                        ((ActivityWebBinding) getBinding()).webView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                )
                .setCustomIndicator(new WebProgressIndicator(this, 0))
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go("https://m.youtube.com/");
        ((ActivityWebBinding) getBinding()).webBack.setOnClickListener(new BackClickListener2(this, 0));

        TextView webEdt = ((ActivityWebBinding) getBinding()).webEdt;
        Intrinsics.checkNotNullExpressionValue(webEdt, "webEdt");
        webEdt.addTextChangedListener(new UrlTextWatcher(this));
        ((ActivityWebBinding) getBinding()).webEdt.setOnFocusChangeListener(new UrlFocusListener(this));
        ((ActivityWebBinding) getBinding()).webEdtClear.setOnClickListener(new ClearTextClickListener(this, 3));
        ((ActivityWebBinding) getBinding()).webEdt.setOnEditorActionListener(new UrlEditorActionListener(this));

        ((ActivityWebBinding) getBinding()).webLast.setOnClickListener(new ExitClickListener(this, 3));
        ((ActivityWebBinding) getBinding()).webNext.setOnClickListener(new ControlBarClickListener(this, 3));
        ((ActivityWebBinding) getBinding()).webCast.setOnClickListener(new KeyBackListener(this, 5));
        ((ActivityWebBinding) getBinding()).webHome.setOnClickListener(new AlbumSelectClickListener(this, 6));
        ((ActivityWebBinding) getBinding()).webRefresh.setOnClickListener(new AllPhotoSelectClickListener(this, 6));

        ((ActivityWebBinding) getBinding()).webControlBar.rootView.setOnClickListener(new ExitClickListener2(this, 3));
        ((ActivityWebBinding) getBinding()).webControlBar.imgPower.setOnClickListener(new NumKey5Listener(this, 2));
        ((ActivityWebBinding) getBinding()).webControlBar.imgForward.setOnClickListener(new NextClickListener(this, 2));
        ((ActivityWebBinding) getBinding()).webControlBar.imgPlay.setOnClickListener(new CastToggleListener(this, 4));

        // This WebPresenter is separate from the presenter made by createPresenter; onDestroy
        // drops it.
        webPresenter = new WebPresenter(this);
        // Runs once at start so a cast already playing when the page opens shows its bar at once.
        updateCastBar(CastSession.playState == MediaControl.PlayStateStatus.Playing);
        Analytics.logEvent("web_display");
    }

    /**
     * With nothing cast, the bar is hidden and false returned; otherwise the bar's visibility is
     * left untouched and the result is true.
     */
    public final boolean hasCastVideo() {
        if (CastSession.currentMedia == null) {
            ((ActivityWebBinding) getBinding()).webControlBar.rootView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    // shows the control bar only while a video from this page is being cast
    public final void updateCastBar(boolean playing) {
        // The media is read once for the check. Null media, or media whose tag is anything but
        // "web_cast_flag" (cast from elsewhere in the app), hides the bar and stops there.
        final MediaItem castVideo = CastSession.currentMedia;
        if (castVideo == null || !Intrinsics.areEqual(castVideo.tag, "web_cast_flag")) {
            ((ActivityWebBinding) getBinding()).webControlBar.rootView.setVisibility(View.GONE);
            return;
        }

        // The play button is selected while playing.
        if (playing) {
            ((ActivityWebBinding) getBinding()).webControlBar.imgPlay.setSelected(true);
        } else {
            ((ActivityWebBinding) getBinding()).webControlBar.imgPlay.setSelected(false);
        }
        System.out.println(playing);

        // Visibility is only written when it differs.
        if (((ActivityWebBinding) getBinding()).webControlBar.rootView.getVisibility() != View.VISIBLE) {
            ((ActivityWebBinding) getBinding()).webControlBar.rootView.setVisibility(View.VISIBLE);
        }
        // The thumbnail and name are reloaded only when the shown name is not equal to the current
        // title, so repeated play-state events for the same video leave the image alone.
        if (!Intrinsics.areEqual(((ActivityWebBinding) getBinding()).webControlBar.nameText.getText(), CastSession.currentMedia != null ? CastSession.currentMedia.title : null)) {
            // Uses the same centre crop then 3 dp rounded corners as the video list rows, loaded
            // from the media path.
            Glide.with(this).load(CastSession.currentMedia != null ? CastSession.currentMedia.path : null).transform(
                    new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3f)))
                    .into(((ActivityWebBinding) getBinding()).webControlBar.imgIcon);
            ((ActivityWebBinding) getBinding()).webControlBar.nameText.setText(CastSession.currentMedia != null ? CastSession.currentMedia.title : null);
        }
    }

    /**
     * The states "startup", "play" and "buffer" count as playing, and "none", "stop", "close" and
     * "pause" as not playing. Any other state leaves the bar unchanged. The state must be
     * non-null, since a Java switch on a null String throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuPlayInfo(RokuPlayInfo playInfo) {
        Intrinsics.checkNotNullParameter(playInfo, "info");
        switch (playInfo.state) {
            case "startup":
            case "play":
            case "buffer":
                updateCastBar(true);
                break;
            case "none":
            case "stop":
            case "close":
            case "pause":
                updateCastBar(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuChannelEvent(RokuChannelEvent rokuChannelEvent) {

        // Nothing happens while the activity is finishing or when the value is null or empty. Only
        // the "status" key acts: "playing" or "buffering" counts as playing, and any other
        // non-empty value as stopped.
        Intrinsics.checkNotNullParameter(rokuChannelEvent, "event");
        if(isFinishing()){
            return;
        }
        String value = rokuChannelEvent.value;
        String key = rokuChannelEvent.key;
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if(Intrinsics.areEqual(key, "status")) {
            System.out.println(value);
            if ("playing".equals(value) || "buffering".equals(value)) {
                updateCastBar(true);
            } else {
                updateCastBar(false);
            }
        }

    }

    @Override
    public final void onEventbus(String action) {
        // Only "cast_power" acts, hiding the bar; CastSession.currentMedia is not cleared, so a
        // later updateCastBar can show the bar again.
        Intrinsics.checkNotNullParameter(action, "msg");
        if(isFinishing()){
            return;
        }
        if(Intrinsics.areEqual(action, "cast_power")) {
            ((ActivityWebBinding) getBinding()).webControlBar.rootView.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // Each lookup is nested in the previous one, and id is updated before each, so the
        // exception names the first required view that is absent. web_navbar and web_top must also
        // exist, though they are not passed into the binding.
        View root = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        int id = R.id.web_back;
        ImageView webBack = ViewBindings.findChildViewById(root, R.id.web_back);
        if (webBack !=null) {
            id = R.id.web_cast;
            ImageView webCast = ViewBindings.findChildViewById(root, R.id.web_cast);
            if (webCast != null) {
                id = R.id.web_control_bar;
                View controlBar = ViewBindings.findChildViewById(root, R.id.web_control_bar);
                if(controlBar !=null){
                    // The included control bar gets its own binding before the remaining lookups.
                    IncludeVideoControlBarBinding controlBarBinding = IncludeVideoControlBarBinding.bind(controlBar);
                    id = R.id.web_edt;
                    EditText webEdt = ViewBindings.findChildViewById(root, R.id.web_edt);
                    if(webEdt != null){
                        id = R.id.web_edt_clear;
                        ImageView webEdtClear = ViewBindings.findChildViewById(root, R.id.web_edt_clear);
                        if(webEdtClear !=null){
                            id= R.id.web_home;
                            ImageView webHome = ViewBindings.findChildViewById(root, R.id.web_home);
                            if(webHome != null){
                                id= R.id.web_last;
                                ImageView webLast = ViewBindings.findChildViewById(root, R.id.web_last);
                                if(webLast != null){
                                    id= R.id.web_navbar;
                                    LinearLayout webNavbar = ViewBindings.findChildViewById(root, R.id.web_navbar);
                                    if(webNavbar != null){
                                        id = R.id.web_next;
                                        ImageView webNext = ViewBindings.findChildViewById(root, R.id.web_next);
                                        if(webNext !=null) {
                                            id = R.id.web_refresh;
                                            ImageView webRefresh = ViewBindings.findChildViewById(root, R.id.web_refresh);
                                            if(webRefresh !=null) {
                                                id = R.id.web_top;
                                                StatusBarHeightView webTop = ViewBindings.findChildViewById(root, R.id.web_top);
                                                if(webTop !=null) {
                                                    id = R.id.web_view;
                                                    FrameLayout webView = ViewBindings.findChildViewById(root, R.id.web_view);
                                                    if(webView !=null) {
                                                        return new ActivityWebBinding(
                                                                (ConstraintLayout) root,
                                                                webBack, webCast, controlBarBinding,
                                                                webEdt, webEdtClear, webHome, webLast,
                                                                webNext, webRefresh,
                                                                webView);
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
        // Reached when any lookup returns null; getResourceName gives the full resource name of
        // the missing id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public WebPresenter webPresenter;
    /**
     * Rebuilt from scratch on every resolutionListener callback.
     */
    public final ArrayList<ResolutionItem> resolutions = new ArrayList<>();
    /**
     * Replaces the list with the delivered data. If any item is preferred, the first such item
     * alone is kept; otherwise the items are sorted by quality and reversed. For example,
     * qualities b, c, a with a < b < c become a, b, c and then c, b, a.
     */
    public final ResolutionsCallback resolutionListener = new ResolutionsCallback() {
        @Override
        public void onResolutionsLoaded(List<ResolutionItem> data) {
            Intrinsics.checkNotNullParameter(data, "data");
            resolutions.clear();
            resolutions.addAll(data);
            data.toString();
            // keep only the preferred resolution when there is one
            Iterator<ResolutionItem> it = resolutions.iterator();
            ResolutionItem preferred = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolutionItem candidate = it.next();
                // Only the first preferred item is taken; any later preferred items are dropped
                // with the rest.
                if (candidate.preferred) {
                    preferred = candidate;
                    break;
                }
            }
            if (preferred != null) {
                resolutions.clear();
                resolutions.add(preferred);
            }
            // order from highest to lowest quality
            if (resolutions.size() > 1) {
                ArrayList list = resolutions;
                ResolutionComparator comparator = new ResolutionComparator();
                Intrinsics.checkNotNullParameter(list, "<this>");
                if (list.size() <= 1) {
                    CollectionsKt.toList(list);
                } else {
                    // Sorted as a copied array and written back into the same list, so holders of
                    // the list see the new order.
                    Object[] array = list.toArray(new Object[0]);
                    Intrinsics.checkNotNullParameter(array, "<this>");
                    if (array.length > 1) {
                        Arrays.sort(array, comparator);
                    }
                    List sorted = ArraysKt.asList(array);
                    resolutions.clear();
                    resolutions.addAll(sorted);
                }
                ArrayList<ResolutionItem> arrayList = resolutions;
                Intrinsics.checkNotNullParameter(arrayList, "<this>");
                // Reversal turns the ascending sort into highest-quality-first.
                Collections.reverse(arrayList);
            }

            // Marks the cast button as selected on every delivery, even an empty one.
            if(!((ActivityWebBinding) WebActivity.this.getBinding()).webCast.isSelected()){
                ((ActivityWebBinding) WebActivity.this.getBinding()).webCast.setSelected(true);
            }
        }
    };

    /**
     * Every use is null-checked, and onDestroy clears it.
     */
    public ResolutionDialog resolutionDialog;

    /**
     * The callback holder is released before super; after super, the WebView is destroyed only if
     * each link from agentWeb to it exists. Both presenter and dialog references are then dropped.
     */
    @Override
    public final void onDestroy() {
        WebVideoCallbackHolder.Companion.getInstance().release();
        super.onDestroy();
        if (this.agentWeb != null) {
            if (this.agentWeb.getWebCreator() != null) {
                if (this.agentWeb.getWebCreator().getWebView() != null) {
                    this.agentWeb.getWebCreator().getWebView().destroy();
                }
            }
        }
        this.webPresenter = null;
        this.resolutionDialog = null;
    }


    @Override
    public final void onCastRequested(MediaItem video) {
        Intrinsics.checkNotNullParameter(video, "video");
        // The callback does nothing when a dialog exists but is not showing. A RESULT_OK result
        // starts the cast. A null result or any other code clears the dialog adapter's selection,
        // so no resolution row stays marked.
        startSearchDevice(result -> {
            if (resolutionDialog != null && !resolutionDialog.isShowing()) return ;
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                // Relies on createPresenter having returned a WebCastPresenter.
                WebCastPresenter presenter = (WebCastPresenter) this.presenter;
                if (presenter != null) {
                    presenter.startCast(video);
                }
            } else {

                if (resolutionDialog != null) {
                    WebResolutionAdapter adapter = resolutionDialog.adapter;
                    if (adapter != null) {
                        adapter.selectedPosition = RecyclerView.NO_POSITION;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Records the video as current before opening CastControlActivity. updateCastBar(false) then
     * shows the bar only if the video carries the web tag. The dialog's selection is cleared
     * before the dialog is dismissed.
     */
    @Override
    public final void onCastStarted(MediaItem video) {
        CastSession.currentMedia = video;
        startActivity(new Intent(this, CastControlActivity.class));
        updateCastBar(false);
        if (resolutionDialog != null) {
            WebResolutionAdapter adapter = resolutionDialog.adapter;
            if (adapter != null) {
                adapter.selectedPosition = RecyclerView.NO_POSITION;
                adapter.notifyDataSetChanged();
            }
        }

        if (resolutionDialog != null) {
            resolutionDialog.dismiss();
        }
    }

    @Override
    public final void onCastStopped() {
        // The bar is not hidden here; it is hidden the next time updateCastBar runs and finds no
        // current media.
        CastSession.currentMedia = null;
        if (resolutionDialog != null) {
            WebResolutionAdapter resolutionAdapter = resolutionDialog.adapter;
            if (resolutionAdapter != null) {
                resolutionAdapter.selectedPosition = RecyclerView.NO_POSITION;
                resolutionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCastStatesEvent(final MediaControl.PlayStateStatus playStateStatus) {
        // Skipped while finishing; Playing counts as playing, and every other status as stopped.
        Intrinsics.checkNotNullParameter(playStateStatus, "status");
        if(isFinishing()){
            return;
        }
        switch (playStateStatus) {
            case Playing:
                updateCastBar(true);
                return;
            default:
                updateCastBar(false);
                return;
        }
    }
}
