/*
 * Lists the photos of the album in CastSession.currentAlbum and keeps a control bar in step with
 * CastSession.currentMedia. The AlbumDetailsPresenter from createPresenter drives the screen
 * through the AlbumDetailsView callbacks. initViews shows loading, then the title, then content or
 * empty. A tapped photo goes through startSearchDevice and, only on RESULT_OK, on to the
 * presenter's selectPhoto. Media changes come back through onCurrentMediaChanged,
 * clearCurrentMedia and highlightPosition. The loading and empty states share one layout inflated
 * lazily from a ViewStub, and most media changes post the plain string "photo_refresh" on the
 * default EventBus. CastSession's static fields are state shared with the rest of the app, read
 * and written here.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo;

import android.app.Activity;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumItem;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumDetailsPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumDetailsView;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.CastToggleListener;
import com.pelvalix.mirroring.smart.view.tv.cast.ClearTextClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.FinishClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.InstallClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.PhotoItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter.PhotoAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityAlbumDetailsBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.IncludePhotoControlBarBinding;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class AlbumDetailsActivity extends BaseActivity implements AlbumDetailsView {
    /**
     * Root of the inflated loading/empty layout. It stays null until ensureEmptyView first runs,
     * and that null check is also the only record of whether the ViewStub was already inflated.
     */
    public View emptyView;
    /**
     * Image and text inside the inflated stub layout. Both are set together with emptyView and
     * stay null until then, which is why every use is null-checked.
     */
    public ImageView emptyImage;
    public TextView emptyText;
    public PhotoAdapter adapter;
    /**
     * Path of the image last handed to Glide for the control bar icon. updateCastListItem compares
     * the current media path against it so the same picture is not loaded again on every refresh.
     */
    public String lastImagePath = "";

    @Override
    public final void initViews() {
        CastManager.startMirrorService(this);
        this.adapter = new PhotoAdapter();
        ((ActivityAlbumDetailsBinding) getBinding()).recyclerView.setAdapter(this.adapter);
        BaseQuickAdapter photoAdapter = this.adapter;
        // Null-checked like every other use of the adapter field, because onDestroy sets it back
        // to null.
        if (photoAdapter != null) {
            photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        }
        ((ActivityAlbumDetailsBinding) getBinding()).toolBar.setOnExitClickListener(new CastToggleListener(this, 2));
        ((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.imgPower.setOnClickListener(new InstallClickListener(this, 2));
        ((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.imgLast.setOnClickListener(new ClearTextClickListener(this, 1));
        ((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.imgNext.setOnClickListener(new FinishClickListener(this, 2));
        // Syncs the control bar with whatever is already casting before the list state is chosen.
        updateCastListItem();
        AlbumDetailsPresenter albumDetailsPresenter = (AlbumDetailsPresenter) this.presenter;
        if (albumDetailsPresenter != null) {
            // Each state call fetches the view again through presenter.getView(), which can return
            // null, so every call is guarded on its own.
            AlbumDetailsView loadingView = albumDetailsPresenter.getView();
            if (loadingView != null) {
                // The loading state is shown first and then replaced within this same call by
                // content or empty, because the album data is already in CastSession when this
                // runs.
                loadingView.showLoading();
            }
            AlbumDetailsView titleView = albumDetailsPresenter.getView();
            if (titleView != null) {
                AlbumItem albumDetails = CastSession.currentAlbum;
                String title;
                // An album that is missing or has no name gives an empty title rather than passing
                // null to the toolbar.
                if (albumDetails == null || (title = albumDetails.name) == null) {
                    title = "";
                }
                titleView.showTitle(title);
            }
            // Content needs a current album whose items collection is non-null and non-empty. A
            // null album, null items or zero items all fall through to showEmpty. For example, an
            // album with 3 items shows content and returns before the empty branch is reached.
            AlbumItem currentAlbum = CastSession.currentAlbum;
            if (currentAlbum != null) {
                Collection items = currentAlbum.items;
                if (items != null && !items.isEmpty()) {
                    AlbumDetailsView contentView = albumDetailsPresenter.getView();
                    if (contentView != null) {
                        contentView.showContent();
                    }
                    return;
                }
            }
            AlbumDetailsView emptyStateView = albumDetailsPresenter.getView();
            if (emptyStateView != null) {
                emptyStateView.showEmpty();
            }
        }
    }

    public final void ensureEmptyView() {
        // ViewStub.inflate can succeed only once per stub, so the null check on emptyView stops
        // later callers from inflating again. The text and image views are then looked up inside
        // the inflated layout.
        if (this.emptyView == null) {
            View inflated = ((ActivityAlbumDetailsBinding) getBinding()).viewStub.inflate();
            this.emptyView = inflated;
            this.emptyText = inflated != null ? inflated.findViewById(R.id.tx_loading_empty) : null;
            this.emptyImage = inflated != null ? inflated.findViewById(R.id.img_loading_empty) : null;
        }
    }

    // Shows the control bar with the current image unless nothing castable as an image is playing
    public final void updateCastListItem() {
        MediaItem mediaInfo = CastSession.currentMedia;
        // Media whose tag is "web_cast_flag" hides the bar, the same as when no media is set.
        if (mediaInfo != null && !Intrinsics.areEqual(mediaInfo.tag, "web_cast_flag")) {
            MediaItem currentMedia = CastSession.currentMedia;
            Intrinsics.checkNotNull(currentMedia);
            // A null mime type counts as an image. Otherwise the test is a case-sensitive
            // substring match, so "image/jpeg" keeps the bar while "video/mp4" falls through and
            // hides it.
            String mimeType = currentMedia.mimeType;
            if (mimeType == null || StringsKt.contains(mimeType, "image", false)) {
                if (((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.rootView.getVisibility() != View.VISIBLE) {
                    ((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.rootView.setVisibility(View.VISIBLE);
                }
                MediaItem pathMedia = CastSession.currentMedia;
                // lastImagePath holds the path of the last loaded icon, so Glide reloads only
                // when the current path differs from it.
                if (!Intrinsics.areEqual(this.lastImagePath, pathMedia != null ? pathMedia.path : null)) {
                    MediaItem savedMedia = CastSession.currentMedia;
                    String path;
                    // A media item without a path is stored with an empty string in lastImagePath
                    // instead of null.
                    if (savedMedia == null || (path = savedMedia.path) == null) {
                        path = "";
                    }
                    this.lastImagePath = path;
                    MediaItem iconMedia = CastSession.currentMedia;
                    // Glide crops the picture to fill the icon and rounds its corners with a 3 dp
                    // radius, which DensityUtils converts to pixels first.
                    Glide.with(this).load(iconMedia != null ? iconMedia.path : null).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3.0F)))
                            .into(((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.imgIcon);
                }
                // Returning here is what keeps the bar visible. Every other path through the
                // method reaches the GONE call below.
                return;
            }
        }
        ((ActivityAlbumDetailsBinding) getBinding()).includePhotoControlBar.rootView.setVisibility(View.GONE);
    }

    @Override
    public final void showEmpty() {
        // Reuses the stub layout shared with showLoading. The rotation that showLoading started is
        // stopped before the static empty picture and text are set.
        ensureEmptyView();
        ((ActivityAlbumDetailsBinding) getBinding()).recyclerView.setVisibility(View.GONE);
        View emptyImage = this.emptyImage;
        if (emptyImage != null) {
            emptyImage.clearAnimation();
        }
        ImageView emptyImageView = this.emptyImage;
        if (emptyImageView != null) {
            emptyImageView.setImageResource(R.drawable.img_empty_image);
        }
        TextView emptyText = this.emptyText;
        if (emptyText != null) {
            emptyText.setText(R.string.m_empty);
        }
    }

    @Override
    public final void onCurrentMediaChanged(MediaItem mediaInfo) {
        // The new media is stored before updateCastListItem runs, because that method reads
        // CastSession.currentMedia to decide whether the bar shows and which icon it loads.
        CastSession.currentMedia = mediaInfo;
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.restoreSelection();
        }
        updateCastListItem();
        // Records in CastSession.previousAlbum the album that was current when this media was set.
        CastSession.previousAlbum = CastSession.currentAlbum;
        // A plain, non-sticky post, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public final void onPhotoClick(MediaItem mediaInfo) {
        Intrinsics.checkNotNullParameter(mediaInfo, "photo");
        // A result ignored while finishing. Only RESULT_OK lets the presenter
        // select the photo. A null or any other result clears the adapter selection.
        startSearchDevice(new ActivityResultCallback() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                AlbumDetailsActivity activity = AlbumDetailsActivity.this;
                if (activity.isFinishing()) {
                    return;
                }
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    AlbumDetailsPresenter albumDetailsPresenter = (AlbumDetailsPresenter) activity.presenter;
                    if (albumDetailsPresenter != null) {
                        albumDetailsPresenter.selectPhoto(mediaInfo);
                    }
                } else {
                    PhotoAdapter photoAdapter = activity.adapter;
                    if (photoAdapter != null) {
                        photoAdapter.clearSelection();
                    }
                }
            }
        });
    }

    @Override
    public final void clearCurrentMedia() {
        // Clearing the shared media means the next updateCastListItem call hides the control bar.
        // This method does not call updateCastListItem itself, so the bar keeps its state until
        // some later refresh.
        CastSession.currentMedia = null;
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.clearSelection();
        }
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public final void showLoading() {
        // Hides the list and turns the stub into a spinner by setting the loading drawable and the
        // rotation animation. showEmpty or showContent later clears that animation.
        ensureEmptyView();
        ((ActivityAlbumDetailsBinding) getBinding()).recyclerView.setVisibility(View.GONE);
        ImageView emptyImage = this.emptyImage;
        if (emptyImage != null) {
            emptyImage.setImageResource(R.drawable.ic_data_loading);
        }
        View emptyImageView = this.emptyImage;
        if (emptyImageView != null) {
            emptyImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotation));
        }
        TextView emptyText = this.emptyText;
        if (emptyText != null) {
            emptyText.setText(R.string.m_loading);
        }
    }

    @Override
    public final void showContent() {
        // Stops the loading spin and hides the stub only if it was ever inflated. The list is then
        // filled from the current album, or given null when there is no album.
        View emptyImage = this.emptyImage;
        if (emptyImage != null) {
            emptyImage.clearAnimation();
        }
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ((ActivityAlbumDetailsBinding) getBinding()).recyclerView.setVisibility(View.VISIBLE);
        BaseQuickAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            AlbumItem albumDetails = CastSession.currentAlbum;
            photoAdapter.setList(albumDetails != null ? albumDetails.items : null);
        }
    }

    @Override
    public final void highlightPosition(int position) {
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            // Any old selection is cleared first, so a position outside 0 to itemCount-1 leaves
            // nothing selected. For example, with 4 photos, position 3 is stored and row 3 is
            // rebound, while 4 or -1 only clears the selection.
            photoAdapter.clearSelection();
            if (position >= 0 && position < photoAdapter.getItemCount()) {
                photoAdapter.selectedPosition = position;
                photoAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Same steps as onCurrentMediaChanged (update the bar, restore the selection, broadcast
        // "photo_refresh"), but without changing the media and with the bar updated before the
        // selection.
        updateCastListItem();
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.restoreSelection();
        }
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the placeholder and the adapter. The adapter null checks elsewhere, including in
        // the asynchronous result handler in onPhotoClick, then make later calls do nothing.
        this.emptyView = null;
        this.adapter = null;
    }

    @Override
    public final void onStartCasting() {
        // Only broadcasts the refresh string. The bar and the selection are left for the
        // subscribers to handle.
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required child is looked up in turn, and id is advanced before each lookup, so the
        // exception names the first view that is missing. album_top must exist but is not kept in
        // the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_album_details, null, false);
        int id = R.id.album_toolbar;
        MPageToolBar toolBar = ViewBindings.findChildViewById(view, R.id.album_toolbar);
        if (toolBar != null) {
            id = R.id.album_top;
            if ((StatusBarHeightView) ViewBindings.findChildViewById(view, R.id.album_top) != null) {
                id = R.id.list_photo;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.list_photo);
                if (recyclerView != null) {
                    id = R.id.photo_control_bar;
                    View controlBar = ViewBindings.findChildViewById(view, R.id.photo_control_bar);
                    if (controlBar != null) {
                        IncludePhotoControlBarBinding controlBarBinding = IncludePhotoControlBarBinding.bind(controlBar);
                        id = R.id.stub_loading_empty;
                        ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.stub_loading_empty);
                        if (viewStub != null) {
                            return new ActivityAlbumDetailsBinding((ConstraintLayout) view, toolBar, recyclerView, controlBarBinding, viewStub);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean needsActivityResult() {
        return true;
    }

    @Override
    public final void showTitle(String title) {
        ((ActivityAlbumDetailsBinding) getBinding()).toolBar.setTitle(title);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AlbumDetailsPresenter();
    }
}
