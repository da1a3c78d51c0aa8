/*
 * Shows a music list drawn from the shared MediaLists playlist, lets the user cast a song to a
 * chosen device, and keeps a small playback control bar in step with the current cast. The list is
 * loaded by MusicListPresenter in a coroutine, and the presenter reports back through the
 * MusicListView callbacks here, which switch between a loading view, an empty view and the list.
 * The loading and empty views come from a ViewStub that is inflated once and then reused. Picking
 * a song opens a device search, and only an OK result goes on to the presenter's castSong.
 * CastSession's static currentMedia and playState are shared state that the bar, the adapter and
 * the event handlers all read or write.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.connectsdk.service.capability.MediaControl;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultHandler;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ControlBarClickListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener2;
import com.pelvalix.mirroring.smart.view.tv.cast.KeyBackListener;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.MusicListView;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuChannelEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuPlayInfo;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.adapter.MusicAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityMusicListBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.IncludeMusicControlBarBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.LoadMusicListBlock;
import com.pelvalix.mirroring.smart.view.tv.cast.MusicListPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.ListLoadingPresenter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every getBinding() call is cast to ActivityMusicListBinding, which holds because createBinding
 * only ever returns that type.
 */
public final class MusicListActivity extends BaseActivity implements MusicListView {
    /**
     * Null before initViews and again after onDestroy, so every use checks it first.
     */
    public MusicAdapter musicAdapter;
    /**
     * This field and the two below stay null until inflateLoadingView runs, and may stay null if
     * the inflated layout lacks the matching ids, so each use checks for null.
     */
    public android.widget.ImageView loadingEmptyImage;
    public android.view.View loadingEmptyView;
    public android.widget.TextView loadingEmptyText;

    @Override
    public final ListLoadingPresenter createPresenter() {
        // The presenter field is cast to MusicListPresenter in initViews, onSongSelected and
        // elsewhere, so this must keep returning that type.
        return new MusicListPresenter();
    }

    /**
     * Inflates the layout with no parent, then looks up each required view in turn. On the first
     * missing one it throws a NullPointerException that names it. For example, if
     * img_control_music_power is absent, missingControlId still holds that id when the inner throw
     * runs, so the message names that view.
     */
    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_music_list, null, false);
        // Starts as the control bar's id, so if the bar itself is not found, the outer throw
        // reports the bar.
        int missingId = R.id.include_music_control_bar;
        View controlBarRoot = ViewBindings.findChildViewById(root, R.id.include_music_control_bar);
        bind: {
            if (controlBarRoot != null) {
                int missingControlId = R.id.img_control_music_play;
                ImageView imgPlay = ViewBindings.findChildViewById(controlBarRoot, R.id.img_control_music_play);
                if (imgPlay != null) {
                    missingControlId = R.id.img_control_music_power;
                    ImageView imgPower = ViewBindings.findChildViewById(controlBarRoot, R.id.img_control_music_power);
                    if (imgPower != null) {
                        missingControlId = R.id.img_control_music_vol_down;
                        ImageView imgVolDown = ViewBindings.findChildViewById(controlBarRoot,
                                R.id.img_control_music_vol_down);
                        if (imgVolDown != null) {
                            missingControlId = R.id.img_control_music_vol_up;
                            ImageView imgVolUp = ViewBindings.findChildViewById(controlBarRoot,
                                    R.id.img_control_music_vol_up);
                            if (imgVolUp != null) {
                                missingControlId = R.id.tx_control_music_name;
                                TextView txName = ViewBindings.findChildViewById(controlBarRoot,
                                        R.id.tx_control_music_name);
                                if (txName != null) {
                                    // The control bar's root view must be a LinearLayout in the
                                    // layout, or this cast fails.
                                    IncludeMusicControlBarBinding controlBar = new IncludeMusicControlBarBinding((LinearLayout) controlBarRoot,
                                            imgPlay, imgPower, imgVolDown, imgVolUp, txName);
                                    // From here on, a missing view is recorded in missingId and
                                    // reported by the outer throw, not the inner one.
                                    missingId = R.id.list_music;
                                    RecyclerView listMusic = ViewBindings.findChildViewById(root,
                                            R.id.list_music);
                                    if (listMusic != null) {
                                        missingId = R.id.music_list_toolbar;
                                        MPageToolBar toolbar = ViewBindings.findChildViewById(root,
                                                R.id.music_list_toolbar);
                                        if (toolbar != null) {
                                            missingId = R.id.music_list_top;
                                            // The status bar view is only checked for presence. It
                                            // is not kept in the binding.
                                            if ((StatusBarHeightView) ViewBindings.findChildViewById(root,
                                                    R.id.music_list_top) != null) {
                                                missingId = R.id.stub_loading_empty;
                                                ViewStub stub = ViewBindings.findChildViewById(root,
                                                        R.id.stub_loading_empty);
                                                if (stub != null) {
                                                    return new ActivityMusicListBinding((ConstraintLayout) root,
                                                            controlBar, listMusic, toolbar, stub);
                                                }
                                            }
                                        }
                                    }
                                    // Jumps past the inner throw, so an outer view failure is
                                    // reported with root's resources and missingId.
                                    break bind;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the five children inside the control bar is missing.
                String resourceName = controlBarRoot.getResources().getResourceName(missingControlId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when the control bar itself or any later outer view is missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean needsEventBus() {
        // Returns true because this class receives bus events through its @Subscribe handlers and
        // onEventbus.
        return true;
    }

    /**
     * The adapter must exist before it is attached and given its click listener. The control bar
     * is synced to the current play state before the list load starts, so it shows at once even
     * while the list is still loading.
     */
    @Override
    public final void initViews() {
        // Starts the mirror service with this activity as the context.
        CastManager.startMirrorService(this);
        this.musicAdapter = new MusicAdapter();
        ((ActivityMusicListBinding) getBinding()).recyclerView.setAdapter(this.musicAdapter);
        if (this.musicAdapter != null) {
            this.musicAdapter.setOnItemClickListener(new ActivityResultHandler(this, 5));
        }
        ((ActivityMusicListBinding) getBinding()).toolBar.setOnExitClickListener(new ControlBarClickListener(this, 1));
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.setOnClickListener(new KeyBackListener(this, 3));
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgPower.setOnClickListener(new AlbumSelectClickListener(this, 3));
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgVolUp.setOnClickListener(new AllPhotoSelectClickListener(this, 3));
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgVolDown.setOnClickListener(new ExitClickListener2(this, 1));
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgPlay.setOnClickListener(new BackClickListener(this, 1));
        // For example, if playState is Playing and currentMedia has an audio mime type, the bar is
        // shown with the play button selected. With no current media, the bar is hidden.
        updateControlBar(CastSession.playState == MediaControl.PlayStateStatus.Playing);
        MusicListPresenter musicPresenter = (MusicListPresenter) presenter;
        // launch returns at once, so initViews finishes without waiting for the list to load.
        if (musicPresenter != null) {
            // Load the music list in the presenter's coroutine scope
            BuildersKt.launch(musicPresenter.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMusicListBlock(musicPresenter, null));
        }
        // Records a display event each time the views are set up.
        Analytics.logEvent("music_list_display");
    }

    /**
     * inflateLoadingView runs first, so the image and text fields are filled in before they are
     * used here.
     */
    @Override
    public final void showLoadingState() {
        inflateLoadingView();
        RecyclerView recyclerView = ((ActivityMusicListBinding) getBinding()).recyclerView;
        // The list is hidden while the stub view shows loading.
        recyclerView.setVisibility(View.GONE);
        android.widget.ImageView imageView = this.loadingEmptyImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_data_loading);
        }
        // The same image gets a rotation animation on top of the loading drawable. showEmptyState
        // and showContent clear it.
        android.widget.ImageView rotatingImage = this.loadingEmptyImage;
        if (rotatingImage != null) {
            rotatingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotation));
        }
        android.widget.TextView textView = this.loadingEmptyText;
        if (textView != null) {
            textView.setText(R.string.m_loading);
        }
    }

    /**
     * Reuses the inflated stub view from the loading state and swaps in the empty image and text.
     */
    @Override
    public final void showEmptyState() {
        inflateLoadingView();
        RecyclerView recyclerView = ((ActivityMusicListBinding) getBinding()).recyclerView;
        recyclerView.setVisibility(View.GONE);
        // Stops the rotation started by showLoadingState, so the empty image does not keep
        // spinning.
        android.widget.ImageView imageView = this.loadingEmptyImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        android.widget.ImageView emptyImage = this.loadingEmptyImage;
        if (emptyImage != null) {
            emptyImage.setImageResource(R.drawable.img_empty_audio);
        }
        android.widget.TextView textView = this.loadingEmptyText;
        if (textView != null) {
            textView.setText(R.string.m_empty);
        }
    }

    /**
     * Does not inflate the stub. If loading was never shown, loadingEmptyView is null and only the
     * list is made visible.
     */
    @Override
    public final void showContent() {
        android.widget.ImageView imageView = this.loadingEmptyImage;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        android.view.View view = this.loadingEmptyView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = ((ActivityMusicListBinding) getBinding()).recyclerView;
        recyclerView.setVisibility(View.VISIBLE);
        MusicAdapter musicAdapter = this.musicAdapter;
        if (musicAdapter != null) {
            // The rows come from the shared MediaLists playlist, not from a parameter, so the
            // playlist must be filled before this runs.
            musicAdapter.setList(MediaLists.getPlaylist());
        }
    }

    /**
     * Records the new media as the session's current item, updates the adapter's selected row,
     * then opens CastControlActivity.
     */
    @Override
    public final void onCastMediaChanged(MediaItem mediaItem) {
        CastSession.currentMedia = mediaItem;
        MusicAdapter musicAdapter = this.musicAdapter;
        if (musicAdapter != null) {
            View selectedView = musicAdapter.selectedView;
            // Without a selected row, a full refresh redraws the selection. With one, only its
            // selection and animation are reset, and resetting selectedPosition clears the highlighted
            // row.
            if (selectedView == null) {
                musicAdapter.notifyDataSetChanged();
            } else {
                ImageView animView = selectedView.findViewById(R.id.img_music_anim);
                View view = musicAdapter.selectedView;
                if (view != null) {
                    view.setSelected(true);
                }
                if (animView != null) {
                    animView.clearAnimation();
                }
                if (animView != null) {
                    animView.setVisibility(View.GONE);
                }
                musicAdapter.selectedPosition = RecyclerView.NO_POSITION;
            }
        }
        startTargetActivity(CastControlActivity.class);
        // Draws the bar as not playing. The play-state handlers below set it to playing once an
        // event arrives.
        updateControlBar(false);
    }

    /**
     * Only clears the session media and the adapter selection. The bar is left as it is until
     * updateControlBar runs and, with no media, hides it.
     */
    @Override
    public final void onMediaCleared() {
        CastSession.currentMedia = null;
        MusicAdapter musicAdapter = this.musicAdapter;
        if (musicAdapter != null) {
            musicAdapter.clearSelection();
        }
    }

    /**
     * Fails fast on a null item. The device search result comes back later through the callback,
     * which still has mediaItem.
     */
    @Override
    public final void onSongSelected(MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "video");
        startSearchDevice(new ActivityResultCallback() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                boolean deviceChosen = false;
                if (activityResult != null) {
                    // RESULT_OK means a device was chosen. A null result or any
                    // other code counts as cancelled.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        deviceChosen = true;
                    }
                }
                MusicListActivity activity = MusicListActivity.this;
                if (deviceChosen) {
                    // The presenter is read when the result arrives, not when the search was
                    // started.
                    MusicListPresenter musicPresenter = (MusicListPresenter) activity.presenter;
                    if (musicPresenter != null) {
                        musicPresenter.castSong(mediaItem, activity);
                    }
                } else {
                    // On cancel, the row the user tapped is cleared so it does not stay
                    // highlighted with nothing cast.
                    MusicAdapter musicAdapter = activity.musicAdapter;
                    if (musicAdapter != null) {
                        musicAdapter.clearSelection();
                    }
                }
            }
        });
    }

    /**
     * Handles plain string messages and ignores them while the activity is finishing. Any message
     * other than the two below has no effect.
     */
    @Override
    public final void onEventbus(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!isFinishing()) {
            // A power message hides the control bar and clears the list selection.
            if (Intrinsics.areEqual(msg, "cast_power")) {
                ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.setVisibility(View.GONE);
                MusicAdapter musicAdapter = this.musicAdapter;
                if (musicAdapter != null) {
                    musicAdapter.clearSelection();
                }
            } else if (Intrinsics.areEqual(msg, "cast_queue_refresh") && CastSession.currentMedia != null) {
                MusicAdapter musicAdapter = this.musicAdapter;
                if (musicAdapter != null) {
                    musicAdapter.clearSelection();
                }
                // For example, with playlist [A, B, C] and currentMedia B, indexOf gives 1, row 1
                // is redrawn and the bar is drawn as playing. If the item is not in the list,
                // indexOf gives -1 and only the cleared selection remains.
                ArrayList playlist = MediaLists.getPlaylist();
                int position = playlist.indexOf(CastSession.currentMedia);
                if (0 <= position && position < MediaLists.getPlaylist().size()) {
                    // This is the adapter read at the start of this branch. It can be null once
                    // onDestroy has run.
                    if (musicAdapter != null) {
                        musicAdapter.notifyItemChanged(position);
                    }
                    updateControlBar(true);
                }
            }
        }
    }

    /**
     * Runs on the main thread. It reacts only to events with key "status" and a value that is not
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuChannelEvent(RokuChannelEvent rokuChannelEvent) {
        Intrinsics.checkNotNullParameter(rokuChannelEvent, "event");
        if (!isFinishing()) {
            String value = rokuChannelEvent.value;
            if (!TextUtils.isEmpty(value)) {
                String key = rokuChannelEvent.key;
                if (Intrinsics.areEqual(key, "status")) {
                    System.out.println(value);
                    // "playing" and "buffering" both count as playing. Any other status value
                    // draws the bar as not playing.
                    if (Intrinsics.areEqual("playing", value) || Intrinsics.areEqual("buffering", value)) {
                        updateControlBar(true);
                    } else {
                        updateControlBar(false);
                    }
                }
            }
        }
    }

    /**
     * Maps the reported state onto the bar: play, buffer and startup count as playing, while none,
     * stop, pause and close count as not playing. Any other state leaves the bar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void rokuPlayInfo(RokuPlayInfo rokuPlayInfo) {
        Intrinsics.checkNotNullParameter(rokuPlayInfo, "info");
        switch (rokuPlayInfo.state) {
            case "none":
                updateControlBar(false);
                return;
            case "stop":
                updateControlBar(false);
                return;
            case "pause":
                updateControlBar(false);
                return;
            case "play":
                updateControlBar(true);
                return;
            case "buffer":
                updateControlBar(true);
                return;
            case "close":
                updateControlBar(false);
                return;
            case "startup":
                updateControlBar(true);
                return;
            default:
                return;
        }
    }

    /**
     * Only Playing counts as playing. Every other status, buffering included, draws the bar as not
     * playing, unlike the string-based handlers above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCastStatesEvent(MediaControl.PlayStateStatus playStateStatus) {
        Intrinsics.checkNotNullParameter(playStateStatus, "status");
        if (!isFinishing()) {
            switch (playStateStatus) {
                case Playing:
                    updateControlBar(true);
                    return;
                default:
                    updateControlBar(false);
                    return;
            }
        }
    }

    /**
     * Returns whether a current media item exists. When none does, it also hides the control bar
     * and clears the list selection as a side effect.
     */
    public final boolean hasPlayingMedia() {
        if (CastSession.currentMedia == null) {
            ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.setVisibility(View.GONE);
            MusicAdapter musicAdapter = this.musicAdapter;
            if (musicAdapter != null) {
                musicAdapter.clearSelection();
            }
            return false;
        }
        return true;
    }

    /**
     * A ViewStub can be inflated only once, so the cached view makes repeated calls from the
     * loading and empty states reuse the first inflation.
     */
    public final void inflateLoadingView() {
        if (this.loadingEmptyView == null) {
            android.view.View view = ((ActivityMusicListBinding) getBinding()).viewStub.inflate();
            this.loadingEmptyView = view;
            this.loadingEmptyImage = view != null ? view.findViewById(R.id.img_loading_empty) : null;
            this.loadingEmptyText = view != null ? view.findViewById(R.id.tx_loading_empty) : null;
        }
    }

    /**
     * The bar is shown only when there is a current item, its tag is not "web_cast_flag", and its
     * mime type contains "audio". Every other case falls through to hide it. For example,
     * "audio/mpeg" shows the bar, while "video/mp4" or a null mime type hides it.
     */
    public final void updateControlBar(boolean isPlaying) {
        // Defaults to an empty string, so a null mime type fails the audio check below.
        String mimeType = "";
        MediaItem media = CastSession.currentMedia;
        if (media != null) {
            if (!Intrinsics.areEqual(media.tag, "web_cast_flag")) {
                MediaItem currentMedia = CastSession.currentMedia;
                if (currentMedia != null) {
                    String itemMimeType = currentMedia.mimeType;
                    if (itemMimeType != null) {
                        mimeType = itemMimeType;
                    }
                }
                // The third argument false makes the match case-sensitive, so only lowercase
                // "audio" passes.
                if (StringsKt.contains(mimeType, "audio", false)) {
                    // The play button's selected state reflects whether playback is reported as
                    // running.
                    if (isPlaying) {
                        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgPlay.setSelected(true);
                    } else {
                        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.imgPlay.setSelected(false);
                    }

                    System.out.println(isPlaying);
                    // Changes the visibility only when the bar is not already shown.
                    if (((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.getVisibility() != View.VISIBLE) {
                        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.setVisibility(View.VISIBLE);
                    }

                    MediaItem titleMedia = CastSession.currentMedia;
                    // Skips setText when the shown text already equals the current title.
                    if (!Intrinsics.areEqual(((ActivityMusicListBinding) getBinding()).includeMusicControlBar.titleText.getText(), titleMedia != null ? titleMedia.title : null)) {
                        android.widget.TextView title = ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.titleText;
                        MediaItem nameMedia = CastSession.currentMedia;
                        title.setText(nameMedia != null ? nameMedia.title : null);
                    }
                    return;
                }
            }
        }
        ((ActivityMusicListBinding) getBinding()).includeMusicControlBar.rootView.setVisibility(View.GONE);
    }

    /**
     * Drops the stub view and the adapter after the base teardown. Later callbacks find them null
     * and skip their work.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.loadingEmptyView = null;
        this.musicAdapter = null;
    }
}
