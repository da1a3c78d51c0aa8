/*
 * Drives the remote-control screen for media being cast. initViews wires every button to a
 * listener, restores the title, play/pause look, duration and position from the static CastSession
 * fields, and disables the controls that the current media or CastManager cannot support. It then
 * asks the CastControlPresenter to fetch the duration, start progress updates and launch a
 * CastControlJob in the presenter's scope. After that, playback updates arrive as PlayStateStatus
 * values, RokuPlayInfo objects and RokuChannelEvent key/value pairs on the main thread, and as
 * strings passed to onEventbus. Each handler rewrites the seek bar, the elapsed and total texts,
 * the controlPlay selection and the controlReplay visibility, and a selected controlPlay always
 * means the paused look.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.MediaControl;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.PreferenceUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.AdShowCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityCastControlBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.CastControlJob;
import com.pelvalix.mirroring.smart.view.tv.cast.CastControlView;
import com.pelvalix.mirroring.smart.view.tv.cast.AdManager;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuPlayInfo;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ControlPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.AdFrequency;
import com.pelvalix.mirroring.smart.view.tv.cast.DeleteClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.NumKey5Listener;
import com.pelvalix.mirroring.smart.view.tv.cast.NextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.CastToggleListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AdLoadError;
import com.pelvalix.mirroring.smart.view.tv.cast.ForwardClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.KeyBackListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.pelvalix.mirroring.smart.view.tv.cast.ProgressSeekListener;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.FinishClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuChannelEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.AdItem;
import com.pelvalix.mirroring.smart.view.tv.cast.CastControlPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that controls the media being cast. Its state comes from CastSession and from EventBus
 * events delivered on the main thread, and it reflects that state in the play/pause selection of
 * controlPlay and the visibility of controlReplay.
 */
public final class CastControlActivity extends BaseActivity implements CastControlView {
    /**
     * Public and set to null in onDestroy. Nothing else in this class reads it or assigns it.
     */
    public ControlPresenter presenter2;

    @Override
    public final void initViews() {
        // The mirror service is started before any listener is attached, so it is running even
        // when CastSession holds no media and the restore block below is skipped.
        CastManager.startMirrorService(this);
        ((ActivityCastControlBinding) getBinding()).toolBar.setOnExitClickListener(new KeyBackListener(this, 2));
        ((ActivityCastControlBinding) getBinding()).controlPower.setOnClickListener(new ExitClickListener2(this, 0));
        ((ActivityCastControlBinding) getBinding()).controlNextMode.setOnClickListener(new BackClickListener(this, 0));
        ((ActivityCastControlBinding) getBinding()).controlPlay.setOnClickListener(new DeleteClickListener(0));
        ((ActivityCastControlBinding) getBinding()).controlReplay.setOnClickListener(new NumKey5Listener(this, 0));
        ((ActivityCastControlBinding) getBinding()).controlVolUp.setOnClickListener(new NextClickListener(this, 0));
        ((ActivityCastControlBinding) getBinding()).controlVolDown.setOnClickListener(new CastToggleListener(this, 1));
        ((ActivityCastControlBinding) getBinding()).controlRewind.setOnClickListener(new InstallClickListener(this, 1));
        ((ActivityCastControlBinding) getBinding()).controlForward.setOnClickListener(new ForwardClickListener());
        ((ActivityCastControlBinding) getBinding()).controlLast.setOnClickListener(new FinishClickListener(this, 1));
        ((ActivityCastControlBinding) getBinding()).controlNext.setOnClickListener(new AlbumSelectClickListener(this, 2));
        ((ActivityCastControlBinding) getBinding()).seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        ((ActivityCastControlBinding) getBinding()).toolBar.setOnRightClickListener(new AllPhotoSelectClickListener(this, 2));
        // All of the restore and disable logic depends on an active media item. With no current
        // media the controls keep their layout defaults, but the presenter calls after this block
        // still run.
        if (CastSession.currentMedia != null) {
            MediaItem media = CastSession.currentMedia;
            String title;
            // A missing media item or a null title both leave the toolbar with an empty title,
            // never the text "null".
            if (media == null || (title = media.title) == null) {
                title = "";
            }
            ((ActivityCastControlBinding) getBinding()).toolBar.setTitle(title);
            ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(CastSession.playState != MediaControl.PlayStateStatus.Playing);
            // A zero duration or position is treated as not yet known and is not written. The seek
            // bar keeps its layout values until the presenter or a later event supplies real
            // numbers.
            long duration = CastSession.duration;
            if (duration != 0) {
                setDuration(duration);
            }
            // Because of the zero check, setPosition (and its markPlayed side effect) only runs
            // when a stored position exists.
            long position = CastSession.position;
            if (position != 0) {
                setPosition(position);
            }
            MediaItem flagMedia = CastSession.currentMedia;
            // Seeking is cut off in three cases: CastManager reports that seeking is unsupported,
            // the media's tag equals "web_cast_flag", or the progress display is hidden. In any of
            // them both jump buttons and the seek bar are disabled.
            if (CastManager.isSeekUnsupported() || Intrinsics.areEqual(flagMedia != null ? flagMedia.tag : null, "web_cast_flag") || CastManager.isProgressHidden()) {
                View controlRewind = ((ActivityCastControlBinding) getBinding()).controlRewind;
                // Disabled buttons are also dimmed to half opacity. The same enabled-plus-alpha
                // pair is used for every control this method switches off.
                controlRewind.setEnabled(false);
                controlRewind.setAlpha(0.5f);
                View controlForward = ((ActivityCastControlBinding) getBinding()).controlForward;
                controlForward.setEnabled(false);
                controlForward.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).seekBar.setEnabled(false);
            }
            // Hiding progress also hides the whole progress group.
            if (CastManager.isProgressHidden()) {
                ((ActivityCastControlBinding) getBinding()).controlGroup.setVisibility(View.GONE);
            }
            // Media tagged "web_cast_flag" loses the queue controls (mode, previous, next) and
            // gets a different right-hand toolbar icon. Its right-click listener stays attached.
            MediaItem webMedia = CastSession.currentMedia;
            if (Intrinsics.areEqual(webMedia != null ? webMedia.tag : null, "web_cast_flag")) {
                ((ActivityCastControlBinding) getBinding()).controlNextMode.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlNextMode.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).controlLast.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlLast.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).controlNext.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlNext.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).toolBar.setRightResource(R.drawable.ic_web_control_ruter);
            }
            // This reads currentMedia directly. It relies on the non-null check at the top of this
            // block, and a null mimeType skips the video rule.
            String mimeType = CastSession.currentMedia.mimeType;
            // The prefix test is case-sensitive. For example, "video/mp4" disables the queue
            // controls and "audio/mpeg" leaves them enabled.
            if (mimeType != null && StringsKt.startsWith(mimeType, "video", false)) {
                ((ActivityCastControlBinding) getBinding()).controlNextMode.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlNextMode.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).controlLast.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlLast.setAlpha(0.5f);
                ((ActivityCastControlBinding) getBinding()).controlNext.setEnabled(false);
                ((ActivityCastControlBinding) getBinding()).controlNext.setAlpha(0.5f);
            }
            ((ActivityCastControlBinding) getBinding()).controlNextMode.setSelected(PreferenceUtils.getBoolean(this, "queue_mode", false));
        }
        // The presenter is cast three times, and each call is skipped when it is null. Order
        // matters: the duration is requested first, then periodic progress starts, then the
        // CastControlJob is launched in the presenter's own scope.
        CastControlPresenter infoPresenter = (CastControlPresenter) this.presenter;
        if (infoPresenter != null) {
            infoPresenter.fetchDuration();
        }
        CastControlPresenter progressPresenter = (CastControlPresenter) this.presenter;
        if (progressPresenter != null) {
            progressPresenter.startProgress();
        }
        CastControlPresenter scopePresenter = (CastControlPresenter) this.presenter;
        if (scopePresenter != null) {
            // The coroutine uses the presenter's scope, so its lifetime follows that scope and not
            // this activity.
            BuildersKt.launch(scopePresenter.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CastControlJob(null));
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required view is looked up in turn. id always holds the view being
        // checked, so the exception names the first one that is missing. For example, if
        // control_next is absent, the message carries the control_next resource name.
        View root = getLayoutInflater().inflate(R.layout.activity_cast_control, null, false);
        // control_top and img_control_dir_bg are checked below but not kept. They are required to
        // exist, yet they never reach the binding constructor.
        int id = R.id.control_forward;
        ImageView controlForward = ViewBindings.findChildViewById(root, R.id.control_forward);
        if (controlForward != null) {
            id = R.id.control_last;
            ImageView controlLast = ViewBindings.findChildViewById(root, R.id.control_last);
            if (controlLast != null) {
                id = R.id.control_next;
                ImageView controlNext = ViewBindings.findChildViewById(root, R.id.control_next);
                if (controlNext != null) {
                    id = R.id.control_next_mode;
                    ImageView controlNextMode = ViewBindings.findChildViewById(root, R.id.control_next_mode);
                    if (controlNextMode != null) {
                        id = R.id.control_play;
                        ImageView controlPlay = ViewBindings.findChildViewById(root, R.id.control_play);
                        if (controlPlay != null) {
                            id = R.id.control_power;
                            ImageView controlPower = ViewBindings.findChildViewById(root, R.id.control_power);
                            if (controlPower != null) {
                                id = R.id.control_replay;
                                ImageView controlReplay = ViewBindings.findChildViewById(root, R.id.control_replay);
                                if (controlReplay != null) {
                                    id = R.id.control_rewind;
                                    ImageView controlRewind = ViewBindings.findChildViewById(root, R.id.control_rewind);
                                    if (controlRewind != null) {
                                        id = R.id.control_toolbar;
                                        MPageToolBar controlToolbar = ViewBindings.findChildViewById(root, R.id.control_toolbar);
                                        if (controlToolbar != null) {
                                            id = R.id.control_top;
                                            if (((StatusBarHeightView) ViewBindings.findChildViewById(root, R.id.control_top)) != null) {
                                                id = R.id.control_vol_down;
                                                ImageView controlVolDown = ViewBindings.findChildViewById(root, R.id.control_vol_down);
                                                if (controlVolDown != null) {
                                                    id = R.id.control_vol_up;
                                                    ImageView controlVolUp = ViewBindings.findChildViewById(root, R.id.control_vol_up);
                                                    if (controlVolUp != null) {
                                                        id = R.id.group_control_progress;
                                                        Group group = ViewBindings.findChildViewById(root, R.id.group_control_progress);
                                                        if (group != null) {
                                                            id = R.id.img_control_dir_bg;
                                                            if (((ImageView) ViewBindings.findChildViewById(root, R.id.img_control_dir_bg)) != null) {
                                                                id = R.id.progress_control;
                                                                AppCompatSeekBar progressControl = ViewBindings.findChildViewById(root, R.id.progress_control);
                                                                if (progressControl != null) {
                                                                    id = R.id.tx_cast_current_duration;
                                                                    TextView currentDuration = ViewBindings.findChildViewById(root, R.id.tx_cast_current_duration);
                                                                    if (currentDuration != null) {
                                                                        id = R.id.tx_cast_total_duration;
                                                                        TextView totalDuration = ViewBindings.findChildViewById(root, R.id.tx_cast_total_duration);
                                                                        if (totalDuration != null) {
                                                                            // The root must be a ConstraintLayout, or this cast
                                                                            // throws. The arguments follow the order of the
                                                                            // checks above, minus the two views that are only
                                                                            // checked.
                                                                            return new ActivityCastControlBinding((ConstraintLayout) root, controlForward, controlLast, controlNext, controlNextMode, controlPlay, controlPower, controlReplay, controlRewind, controlToolbar, controlVolDown, controlVolUp, group, progressControl, currentDuration, totalDuration);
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
        // The exception is raised only when one of the lookups above returned null.
        // getResourceName turns the recorded id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean hasBackPressed() {
        // The result is a constant true and does not depend on any state.
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CastControlPresenter();
    }

    @Override
    public final void onBackPressedAction() {
        // The shared static counter is bumped before the parity test, so the first press in a
        // fresh process tests the value 1.
        int pressCount = AdFrequency.backPressCount + 1;
        AdFrequency.backPressCount = pressCount;
        // The interstitial is shown on every other back press; the parity depends on the flag.
        if (!(!AdFrequency.showOnOddCount ? pressCount % 2 != 0 : pressCount % 2 != 1)) {
            // On the ad path the screen does not close here. It closes only inside onAdFinished,
            // and every other callback below is left empty.
            AdManager.getInstance().showInterstitial(this, "Inter_CastControlBack", new AdShowCallback() {
                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onAdClosed() {
                }

                @Override
                public final void onAdImpression() {
                }

                @Override
                public final void onAdShowed() {
                }

                @Override
                public final void onAdFailed(AdLoadError loadAdError) {
                }

                @Override
                public final void onAdLoaded(AdItem adItem) {
                }

                @Override
                public final void onAdFinished(boolean completed) {
                    // The isFinishing check keeps finish from being called twice if the activity
                    // is already closing.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public final void powerOff() {
        // Disconnecting comes first, then the "cast_power" string is posted on the default
        // EventBus so that other subscribers can react, and only then does this screen close.
        CastManager.disconnect();
        EventBus.getDefault().post("cast_power");
        finish();
    }

    @Override
    public final void onEventbus(String eventName) {
        // Strings other than "cast_queue_refresh" are ignored, and so is every string once the
        // activity is finishing.
        if (!isFinishing()) {
            if (Intrinsics.areEqual(eventName, "cast_queue_refresh")) {
                MediaItem media = CastSession.currentMedia;
                String title;
                if (media == null || (title = media.title) == null) {
                    title = "";
                }
                ((ActivityCastControlBinding) getBinding()).toolBar.setTitle(title);
                ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(true);
                CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                if (castPresenter != null) {
                    castPresenter.fetchDuration();
                }
                // The stored position and the visible one are both reset. With position 0,
                // setPosition does not call markPlayed.
                CastSession.position = 0;
                setPosition(0);
            }
        }
    }

    /**
     * Sets the seek bar's upper bound and the total-time text from the same value. The long is
     * narrowed to int for the bar, so a value beyond the int range wraps, while the text is
     * formatted from the full long.
     */
    @Override
    public final void setDuration(long duration) {
        ((ActivityCastControlBinding) getBinding()).seekBar.setMax((int) duration);
        ((ActivityCastControlBinding) getBinding()).totalText.setText(MediaLists.format(duration));
    }

    /**
     * This is the shared way to move the bar and the elapsed text together. The Finished handler
     * and the end-of-media check use it to fill the bar.
     */
    @Override
    public final void setPosition(long position) {
        ((ActivityCastControlBinding) getBinding()).seekBar.setProgress((int) position);
        ((ActivityCastControlBinding) getBinding()).elapsedText.setText(MediaLists.format(position));
        // Any positive position counts as playback having started, so the current media is passed
        // to CastSession.markPlayed on every such update. A position of 0 never marks it.
        if (position > 0) {
            CastSession.markPlayed(CastSession.currentMedia);
        }
    }

    /**
     * Keeps the progress updates and the play/pause look in step with the device state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCastStatesEvent(MediaControl.PlayStateStatus playStateStatus) {
        if (!isFinishing()) {
            switch (playStateStatus) {
                // Playing restarts the presenter's progress updates, shows the playing look and
                // hides the replay button.
                case Playing: {
                    CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                    if (castPresenter != null) {
                        castPresenter.startProgress();
                    }
                    ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(false);
                    ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                    break;
                }
                // Finished stops progress, shows the paused look and the replay button, and fills
                // the bar with the stored duration. When that duration is positive, this also
                // marks the media as played.
                case Finished: {
                    CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                    if (castPresenter != null) {
                        castPresenter.stopProgress();
                    }
                    ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(true);
                    ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.VISIBLE);
                    setPosition(CastSession.duration);
                    break;
                }
                // Paused stops progress and shows the paused look, but unlike Finished it hides
                // the replay button.
                case Paused: {
                    CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                    if (castPresenter != null) {
                        castPresenter.stopProgress();
                    }
                    ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(true);
                    ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                    break;
                }
                // Any other status only stops progress and leaves the play and replay controls as
                // they are.
                default: {
                    CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                    if (castPresenter != null) {
                        castPresenter.stopProgress();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // presenter2 is cleared only after the base class has run its own teardown.
        super.onDestroy();
        this.presenter2 = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuPlayInfo(RokuPlayInfo rokuPlayInfo) {
        // The position is applied before the state is read, so every RokuPlayInfo event moves the
        // bar even if its state string matches none of the cases below.
        setPosition(rokuPlayInfo.position);
        // Startup and buffering count as playing. States not listed here leave both controls
        // unchanged.
        switch (rokuPlayInfo.state) {
            case "startup":
            case "buffer":
            case "play":
                ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(false);
                ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                break;
            case "none":
            case "pause":
            case "stop":
            case "close":
                ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(true);
                ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                break;
        }
        // The end check runs after the switch, so it can show the replay button again even for a
        // "play" state. For example, duration 60000 and position 59600 differ by 400, which
        // triggers it. Position 59000 differs by 1000 and does not.
        long duration = rokuPlayInfo.duration;
        // Treat playback as finished once the position is within half a second of the end.
        if (duration != 0 && duration - rokuPlayInfo.position <= 500) {
            ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.VISIBLE);
            // The bar is filled to the maximum set by the last setDuration call, not to this
            // event's duration. The two differ if the duration has not been fetched yet.
            setPosition(((ActivityCastControlBinding) getBinding()).seekBar.getMax());
            // CastSession is notified on every event that falls inside the end window, not just
            // the first.
            CastSession.onPlayFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuChannelEvent(RokuChannelEvent rokuChannelEvent) {
        if (!isFinishing()) {
            String content = rokuChannelEvent.value;
            // A null or empty value drops the event before the key is read, and a null key is
            // dropped as well.
            if (!TextUtils.isEmpty(content)) {
                String type = rokuChannelEvent.key;
                if (type != null) {
                    // The hash only narrows the choice, and each branch confirms the exact key
                    // with equals. The outcome is that "video_position" and "audio_position" both
                    // reach the position code in the try block, "status" takes the branch below,
                    // and any other key returns.
                    int hashCode = type.hashCode();
                    if (hashCode != -940761230) {
                        if (hashCode != -892481550) {
                            if (hashCode != -848850835 || !type.equals("video_position")) {
                                return;
                            }
                        } else if (!type.equals("status")) {
                            return;
                        } else {
                            // "playing" and "buffering" show the playing look. Every other status
                            // shows the paused look, and "finished" also shows controlReplay and fills
                            // the bar.
                            if (Intrinsics.areEqual("playing", content) || Intrinsics.areEqual("buffering", content)) {
                                ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(false);
                                ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                                return;
                            }
                            ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(true);
                            ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.GONE);
                            if (Intrinsics.areEqual("finished", content)) {
                                ((ActivityCastControlBinding) getBinding()).controlReplay.setVisibility(View.VISIBLE);
                                // This fills the bar with the stored duration, the same way as the
                                // PlayStateStatus Finished case.
                                setPosition(CastSession.duration);
                                return;
                            }
                            return;
                        }
                    } else if (!type.equals("audio_position")) {
                        return;
                    }
                    try {
                        // Ignore position updates right after a seek.
                        if (System.currentTimeMillis() - RokuService.getLastSeekTime() < 1000) {
                            return;
                        }
                        // Any accepted position update implies playback, so the paused look is
                        // cleared.
                        if (((ActivityCastControlBinding) getBinding()).controlPlay.isSelected()) {
                            ((ActivityCastControlBinding) getBinding()).controlPlay.setSelected(false);
                        }
                        // A zero stored duration means it was never fetched, so each position
                        // update asks the presenter again until CastSession.duration becomes
                        // non-zero.
                        if (CastSession.duration == 0) {
                            CastControlPresenter castPresenter = (CastControlPresenter) this.presenter;
                            if (castPresenter != null) {
                                castPresenter.fetchDuration();
                            }
                        }
                        // The value must be a plain decimal integer. Something like "12.5" throws
                        // NumberFormatException, which is caught below. In that case the play look
                        // has already been cleared but the bar does not move.
                        int progress = Integer.parseInt(content);
                        ((ActivityCastControlBinding) getBinding()).seekBar.setProgress(progress);
                        ((ActivityCastControlBinding) getBinding()).elapsedText.setText(MediaLists.format(progress));
                        if (progress > 0) {
                            CastSession.markPlayed(CastSession.currentMedia);
                        }
                    } catch (Exception e) {
                        // Every exception from this block ends the handler without touching the UI
                        // further. The message is read and then discarded.
                        e.getMessage();
                    }
                }
            }
        }
    }
}
