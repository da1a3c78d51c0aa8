/*
 * Lists the device's videos and casts a chosen one to a TV, keeping a small control bar in step
 * with the playback state. initViews wires the adapter and bar buttons, then starts the video load
 * in the presenter's coroutine scope. The overridden VideoListView callbacks switch between the
 * loading, list and empty states and react to a cast starting or stopping. A tapped video first
 * goes through device search and is cast only on a confirmed result. Play-state updates arrive as
 * EventBus events from the cast session and from Roku play-info and channel messages, and each is
 * mapped to a playing flag for updateControlBar. CastSession.currentMedia is the shared state that
 * decides whether the bar is shown at all.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.connectsdk.service.capability.MediaControl;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.adapter.VideoAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityVideoListBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.IncludeVideoControlBarBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuPlayInfo;
import com.pelvalix.mirroring.smart.view.tv.cast.ControlBarClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.LoadVideoCoroutine;
import com.pelvalix.mirroring.smart.view.tv.cast.KeyBackListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.pelvalix.mirroring.smart.view.tv.cast.VideoListPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.VideoListView;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.VideoItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.RokuChannelEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoListActivity extends BaseActivity implements VideoListView {
    /**
     * Root of the inflated loading/empty stub. It is null until inflateEmptyView first runs, and
     * once set it also marks the stub as already inflated.
     */
    public View loadingView;
    /**
     * Image and text inside loadingView, reused for both the spinning loading state and the empty
     * state.
     */
    public ImageView loadingImage;
    public TextView loadingText;
    /**
     * Created in initViews and cleared in onDestroy, so every use goes through a null check.
     */
    public VideoAdapter adapter;

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public final boolean needsActivityResult() {
        return true;
    }

    /**
     * Builds the view binding by hand, looking up each required child in turn. id is advanced
     * before each lookup, so when one child is missing the exception names exactly that view. For
     * example, if the RecyclerView is absent, id holds R.id.list_video and the message carries its
     * resource name. The status-bar spacer is only checked for presence and is not stored in the
     * binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_video_list, null, false);
        int id = R.id.include_video_control_bar;
        View controlBarView = ViewBindings.findChildViewById(view, R.id.include_video_control_bar);
        if (controlBarView != null) {
            IncludeVideoControlBarBinding controlBarBinding = IncludeVideoControlBarBinding.bind(controlBarView);
            id = R.id.list_video;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.list_video);
            if (recyclerView != null) {
                id = R.id.stub_loading_empty;
                ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.stub_loading_empty);
                if (viewStub != null) {
                    id = R.id.video_list_toolbar;
                    MPageToolBar toolBar = ViewBindings.findChildViewById(view, R.id.video_list_toolbar);
                    if (toolBar != null) {
                        id = R.id.video_list_top;
                        if ((StatusBarHeightView) ViewBindings.findChildViewById(view, R.id.video_list_top) != null) {
                            return new ActivityVideoListBinding((ConstraintLayout) view, controlBarBinding, recyclerView, viewStub, toolBar);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public final void initViews() {
        CastManager.startMirrorService(this);
        this.adapter = new VideoAdapter();
        ((ActivityVideoListBinding) getBinding()).recyclerView.setAdapter(this.adapter);
        BaseQuickAdapter quickAdapter = this.adapter;
        if (quickAdapter != null) {
            quickAdapter.setOnItemClickListener(new VideoItemClickListener(this));
        }

        ((ActivityVideoListBinding) getBinding()).toolBar.setOnExitClickListener(new ExitClickListener(this, 2));
        ((ActivityVideoListBinding) getBinding()).includeVideoControlBar.rootView.setOnClickListener(new ControlBarClickListener(this, 2));
        ((ActivityVideoListBinding) getBinding()).includeVideoControlBar.imgPower.setOnClickListener(new KeyBackListener(this, 4));
        ((ActivityVideoListBinding) getBinding()).includeVideoControlBar.imgForward.setOnClickListener(new AlbumSelectClickListener(this, 5));
        ((ActivityVideoListBinding) getBinding()).includeVideoControlBar.imgPlay.setOnClickListener(new AllPhotoSelectClickListener(this, 5));
        // The bar's first state comes from the session-wide play state, so a cast already running
        // when this screen opens shows at once.
        this.updateControlBar(CastSession.playState == MediaControl.PlayStateStatus.Playing);
        VideoListPresenter videoListPresenter = (VideoListPresenter) this.presenter;
        if (videoListPresenter != null) {
            // The video load runs in the presenter's scope with the default context and start
            // mode. With no presenter, nothing is loaded.
            BuildersKt.launch(videoListPresenter.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVideoCoroutine(videoListPresenter, null));
        }

        Analytics.logEvent("video_list_display");
    }

    /**
     * Reports whether a cast is in progress. When none is, it also hides the control bar and
     * clears the adapter's selection.
     */
    public final boolean hasActiveVideo() {
        if (CastSession.currentMedia == null) {
            ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.rootView.setVisibility(View.GONE);
            VideoAdapter videoAdapter = this.adapter;
            if (videoAdapter != null) {
                videoAdapter.clearSelection();
            }

            return false;
        }
        return true;
    }

    /**
     * Inflates the stub at most once. A ViewStub leaves the view hierarchy after its first
     * inflate, so a second inflate would throw; the loadingView null check prevents that.
     */
    public final void inflateEmptyView() {
        if (this.loadingView == null) {
            View view = ((ActivityVideoListBinding) this.getBinding()).viewStub.inflate();
            this.loadingView = view;
            this.loadingImage = view != null ? view.findViewById(R.id.img_loading_empty) : null;
            this.loadingText = view != null ? view.findViewById(R.id.tx_loading_empty) : null;
        }
    }

    // Shows the control bar only for a non-web video cast and syncs its play state, title and poster
    public final void updateControlBar(final boolean playing) {
        MediaItem media = CastSession.currentMedia;
        // Web casts are excluded by their tag. Every path that does not return early ends
        // by hiding the bar.
        if (media != null && !Intrinsics.areEqual(media.tag, "web_cast_flag")) {
            MediaItem currentMedia = CastSession.currentMedia;
            String mimeType;
            // A missing item or mime type falls back to an empty string, which fails the video
            // check below and so hides the bar.
            if (currentMedia == null || (mimeType = currentMedia.mimeType) == null) {
                mimeType = "";
            }

            // Case-sensitive substring match on the mime type: "video/mp4" keeps the bar, while
            // "image/jpeg" or "VIDEO/MP4" falls through to hiding it.
            if (StringsKt.contains(mimeType, "video", false)) {
                // The play button's selected state is what switches it between the playing and
                // paused look.
                if (playing) {
                    ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.imgPlay.setSelected(true);
                } else {
                    ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.imgPlay.setSelected(false);
                }

                System.out.println(playing);
                // Visibility is changed only when the bar is not already shown.
                if (((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.rootView.getVisibility() != View.VISIBLE) {
                    ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.rootView.setVisibility(View.VISIBLE);
                }

                // Poster and title are reloaded only when the shown title differs from the current
                // media's title. Repeated play-state events for the same item therefore don't
                // restart the image load.
                CharSequence shownName = ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.nameText.getText();
                MediaItem titleMedia = CastSession.currentMedia;
                if (!Intrinsics.areEqual(shownName, titleMedia != null ? titleMedia.title : null)) {
                    MediaItem coverMedia = CastSession.currentMedia;
                    // The poster is a center-cropped video frame with 3dp rounded corners. Glide's
                    // TARGET_FRAME is given in microseconds, so 10000 picks the frame 10 ms into
                    // the video.
                    Glide.with(this).load(coverMedia != null ? coverMedia.path : null).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3.0f)))
                            .set(VideoDecoder.TARGET_FRAME, 10000L).into(((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.imgIcon);
                    TextView nameText = ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.nameText;
                    MediaItem nameMedia = CastSession.currentMedia;
                    nameText.setText(nameMedia != null ? nameMedia.title : null);
                }
                return;
            }
        }
        ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.rootView.setVisibility(View.GONE);
    }

    /**
     * Maps the Connect SDK play state to the bar. Only Playing counts as playing, so Buffering,
     * Paused and every other state show the paused look. Events are ignored once the activity is
     * finishing.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onCastStatesEvent(MediaControl.PlayStateStatus mediaStatus) {
        Intrinsics.checkNotNullParameter(mediaStatus, "status");
        if (this.isFinishing()) {
            return;
        }
        switch (mediaStatus) {
            case Playing:
                this.updateControlBar(true);
                break;
            default:
                this.updateControlBar(false);
                break;
        }
    }

    /**
     * Switches to the loading state: inflates the stub if needed, hides the list and starts the
     * rotating loading image. showList or showEmpty later stop that animation.
     */
    @Override
    public final void showLoading() {
        this.inflateEmptyView();
        ((ActivityVideoListBinding) this.getBinding()).recyclerView.setVisibility(View.GONE);
        ImageView image = this.loadingImage;
        if (image != null) {
            image.setImageResource(R.drawable.ic_data_loading);
        }

        View animatedView = this.loadingImage;
        if (animatedView != null) {
            animatedView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotation));
        }

        TextView text = this.loadingText;
        if (text != null) {
            text.setText(R.string.m_loading);
        }
    }

    /**
     * Stops the spinner, hides the loading/empty view, shows the list and fills it from
     * MediaLists.getVideos(). It does not inflate the stub, so if no loading state came first, the
     * null checks simply skip those steps.
     */
    @Override
    public final void showList() {
        View image = this.loadingImage;
        if (image != null) {
            image.clearAnimation();
        }

        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        ((ActivityVideoListBinding) this.getBinding()).recyclerView.setVisibility(View.VISIBLE);
        BaseQuickAdapter quickAdapter = this.adapter;
        if (quickAdapter != null) {
            quickAdapter.setList(MediaLists.getVideos());
        }
    }

    /**
     * Reuses the same stub as the loading state. The spinner is stopped first so the empty-state
     * image does not keep rotating.
     */
    @Override
    public final void showEmpty() {
        this.inflateEmptyView();
        ((ActivityVideoListBinding) this.getBinding()).recyclerView.setVisibility(View.GONE);
        View image = this.loadingImage;
        if (image != null) {
            image.clearAnimation();
        }

        ImageView view = this.loadingImage;
        if (view != null) {
            view.setImageResource(R.drawable.img_empty_video);
        }

        TextView text = this.loadingText;
        if (text != null) {
            text.setText(R.string.m_empty);
        }
    }

    /**
     * Casting a tapped video takes two steps. Device search opens first, and the presenter's
     * castVideo runs only from the result callback.
     */
    @Override
    public final void onVideoClick(final MediaItem video) {
        Intrinsics.checkNotNullParameter(video, "video");
        this.startSearchDevice(new ActivityResultCallback() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                // Only a confirmed device choice (RESULT_OK) leads to casting; a
                // cancelled or null result clears the selection.
                boolean resultOk = result != null && result.getResultCode() == Activity.RESULT_OK;
                VideoListActivity activity = VideoListActivity.this;
                if (resultOk) {
                    VideoListPresenter presenter = (VideoListPresenter) activity.presenter;
                    if (presenter != null) {
                        presenter.castVideo(video, activity);
                    }
                } else {
                    VideoAdapter videoAdapter = activity.adapter;
                    if (videoAdapter != null) {
                        videoAdapter.clearSelection();
                    }
                }
            }
        });
    }

    /**
     * Records the item as the session's current media, marks the tapped row as casting, then opens
     * the cast control screen.
     */
    @Override
    public final void onCastStarted(MediaItem item) {
        CastSession.currentMedia = item;
        VideoAdapter videoAdapter = this.adapter;
        if (videoAdapter != null) {
            View selectedView = videoAdapter.selectedView;
            // With no stored row view, the whole list is rebound instead of patching a single row.
            if (selectedView == null) {
                videoAdapter.notifyDataSetChanged();
            } else {
                // The stored row is patched directly: its loading animation is stopped and hidden,
                // the current-cast icon is shown and the poster is dimmed to half opacity.
                ImageView animView = selectedView.findViewById(R.id.img_video_anim);
                View posterParent = videoAdapter.selectedView;
                ImageView currentCastView = null;
                View posterView;
                if (posterParent != null) {
                    posterView = posterParent.findViewById(R.id.iv_video_poster);
                } else {
                    posterView = null;
                }

                View castParent = videoAdapter.selectedView;
                if (castParent != null) {
                    currentCastView = castParent.findViewById(R.id.img_video_current_cast);
                }

                View itemView = videoAdapter.selectedView;
                if (itemView != null) {
                    itemView.setSelected(true);
                }

                if (animView != null) {
                    animView.clearAnimation();
                }

                if (animView != null) {
                    animView.setVisibility(View.GONE);
                }

                if (currentCastView != null) {
                    currentCastView.setVisibility(View.VISIBLE);
                }

                if (posterView != null) {
                    posterView.setAlpha(0.5f);
                }

                // The selected position is reset to NO_POSITION once the row shows the cast state.
                videoAdapter.selectedPosition = RecyclerView.NO_POSITION;
            }
        }

        // updateControlBar(false) runs after the control screen is started, so the bar shows the
        // paused look until a play-state event reports playing.
        this.startTargetActivity(CastControlActivity.class);
        this.updateControlBar(false);
    }

    /**
     * With currentMedia cleared, the next updateControlBar call hides the bar.
     */
    @Override
    public final void onCastStopped() {
        CastSession.currentMedia = null;
        VideoAdapter videoAdapter = this.adapter;
        if (videoAdapter != null) {
            videoAdapter.clearSelection();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void rokuPlayInfo(RokuPlayInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        String state = info.state;
        switch (state) {
            case "startup":
                break;
            case "buffer":
                break;
            case "none":
                this.updateControlBar(false);
                return;
            case "play":
                break;
            case "stop":
                this.updateControlBar(false);
                return;
            case "close":
                this.updateControlBar(false);
                return;
            case "pause":
                this.updateControlBar(false);
                return;
            default:
                return;
        }
        // Reached only by the three playing-like cases that break out of the switch.
        this.updateControlBar(true);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void rokuChannelEvent(RokuChannelEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (!this.isFinishing()) {
            String value = event.value;
            if (!TextUtils.isEmpty(value) && Intrinsics.areEqual(event.key, "status")) {
                if (!Intrinsics.areEqual("playing", value) && !Intrinsics.areEqual("buffering", value)) {
                    this.updateControlBar(false);
                } else {
                    this.updateControlBar(true);
                }
            }
        }
    }

    /**
     * Handles plain string messages. "cast_power" hides the bar and clears the selection.
     * "cast_queue_refresh" re-marks the current media's row, but only while a cast is active.
     */
    @Override
    public final void onEventbus(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (this.isFinishing()) {
            return;
        }
        if (Intrinsics.areEqual(msg, "cast_power")) {
            ((ActivityVideoListBinding) this.getBinding()).includeVideoControlBar.rootView.setVisibility(View.GONE);
            VideoAdapter videoAdapter = this.adapter;
            if (videoAdapter != null) {
                videoAdapter.clearSelection();
            }
        } else if (Intrinsics.areEqual(msg, "cast_queue_refresh") && CastSession.currentMedia != null) {
            VideoAdapter videoAdapter = this.adapter;
            if (videoAdapter != null) {
                videoAdapter.clearSelection();
            }

            ArrayList videos = MediaLists.getVideos();
            // indexOf compares with equals, so a current media missing from the list yields -1 and
            // nothing is refreshed. If it sits at index 3, only row 3 is rebound and the bar is
            // set to playing.
            int position = videos.indexOf(CastSession.currentMedia);
            if (position >= 0 && position < MediaLists.getVideos().size()) {
                RecyclerView.Adapter recyclerAdapter = this.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyItemChanged(position);
                }

                this.updateControlBar(true);
            }
        }
    }

    /**
     * Drops the loading view and adapter, so later callbacks find them null and skip their work.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.loadingView = null;
        this.adapter = null;
    }
}
