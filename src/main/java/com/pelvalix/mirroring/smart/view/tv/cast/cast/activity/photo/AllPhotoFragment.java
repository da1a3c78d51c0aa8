/*
 * Shows a grid of photos from MediaLists and swaps it with a loading or empty panel as the
 * presenter calls showLoading, showEmpty and showContent. initViews builds the PhotoAdapter and
 * launches the presenter's photo load in its coroutine scope. startDeviceSearch opens
 * SearchDeviceActivity and, on RESULT_OK, asks the presenter to cast the chosen photo. The shared
 * CastSession.currentMedia and EventBus strings such as "photo_refresh" and "cast_power" keep the
 * adapter's highlight in step with the cast state.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoView;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.PhotoItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.PhotoSelectEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter.PhotoAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseFragment;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.FragmentAllPhotoBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.LoadPhotosBlock;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AllPhotoFragment extends BaseFragment implements AllPhotoView {
    public PhotoAdapter adapter;
    public ImageView loadingImage;
    public TextView loadingText;
    public View loadingView;

    @Override
    public boolean needsActivityResult() {
        return true;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater) {
        // Binds by hand: missingId always holds the id being looked up, so if list_photo is found
        // but stub_loading_empty is not, the exception names stub_loading_empty.
        View view = getLayoutInflater().inflate(R.layout.fragment_all_photo, null, false);
        int missingId = R.id.list_photo;
        RecyclerView listPhoto = ViewBindings.findChildViewById(view, R.id.list_photo);
        if (listPhoto != null) {
            missingId = R.id.stub_loading_empty;
            ViewStub stub = ViewBindings.findChildViewById(view, R.id.stub_loading_empty);
            if (stub != null) {
                // The binding's recyclerView and viewStub fields are these two views, which the
                // rest of the class reaches through this.binding.
                return new FragmentAllPhotoBinding((ConstraintLayout) view, listPhoto, stub);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        // The adapter starts with no data; showContent fills it once the presenter reports that
        // photos are ready.
        this.adapter = new PhotoAdapter();
        ((FragmentAllPhotoBinding) this.binding).recyclerView.setAdapter(this.adapter);
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        }
        // With no presenter no load is launched, and the loading, empty and content panels are
        // never switched.
        AllPhotoPresenter presenter = (AllPhotoPresenter) this.presenter;
        if (presenter != null) {
            // Load the photos in the presenter's coroutine scope
            BuildersKt.launch(presenter.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPhotosBlock(presenter, null));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new AllPhotoPresenter();
    }

    @Override
    public void showLoading() {
        // Inflates the panel on first use, so from here on loadingView, loadingText and
        // loadingImage come from the stub's layout.
        ensureLoadingViews();
        // showContent hid it
        this.loadingView.setVisibility(View.VISIBLE);
        ((FragmentAllPhotoBinding) this.binding).recyclerView.setVisibility(View.GONE);
        ImageView imageView = this.loadingImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_data_loading);
        }
        // Starts the rotation that showEmpty and showContent later clear.
        View view = this.loadingImage;
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rotation));
        }
        TextView textView = this.loadingText;
        if (textView != null) {
            textView.setText(R.string.m_loading);
        }
    }

    @Override
    public void showEmpty() {
        ensureLoadingViews();
        this.loadingView.setVisibility(View.VISIBLE);
        ((FragmentAllPhotoBinding) this.binding).recyclerView.setVisibility(View.GONE);
        // Stops the rotation showLoading started before the empty image replaces the spinner.
        View view = this.loadingImage;
        if (view != null) {
            view.clearAnimation();
        }
        ImageView imageView = this.loadingImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.img_empty_image);
        }
        TextView textView = this.loadingText;
        if (textView != null) {
            textView.setText(R.string.m_empty);
        }
        // Sticky, so a subscriber that registers later still receives the refresh; showContent
        // posts the same message.
        EventBus.getDefault().postSticky("album_refresh");
    }

    @Override
    public void showContent() {
        View view = this.loadingImage;
        if (view != null) {
            view.clearAnimation();
        }
        // loadingView is still null when the stub was never inflated, for example when showContent
        // arrives before any showLoading.
        View panel = this.loadingView;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        ((FragmentAllPhotoBinding) this.binding).recyclerView.setVisibility(View.VISIBLE);
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            // The grid is filled from the shared photo list each time content is shown.
            photoAdapter.setList(MediaLists.getPhotos());
        }
        EventBus.getDefault().postSticky("album_refresh");
    }

    /**
     * The stub is inflated only while loadingView is null; a ViewStub cannot be inflated twice, so
     * loadingView doubles as the inflated flag.
     */
    public final void ensureLoadingViews() {
        if (this.loadingView == null) {
            View inflated = ((FragmentAllPhotoBinding) this.binding).viewStub.inflate();
            this.loadingView = inflated;
            this.loadingText = inflated != null ? inflated.findViewById(R.id.tx_loading_empty) : null;
            this.loadingImage = inflated != null ? inflated.findViewById(R.id.img_loading_empty) : null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With loadingView null the next ensureLoadingViews inflates the stub again, and initViews
        // builds a fresh adapter.
        this.loadingView = null;
        this.adapter = null;
    }

    @Override
    public void onPhotoSelected(MediaItem photo) {
        // Records the photo as the one being cast and broadcasts photo_refresh, which
        // onEventbus(String) turns into a redraw of that row with the cast badge.
        CastSession.currentMedia = photo;
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public void startDeviceSearch(MediaItem photo) {
        // The callback captures photo so a successful result can cast it; it is stored in
        // searchResultCallback before the launch.
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                AllPhotoFragment fragment = AllPhotoFragment.this;
                // A result that arrives after the fragment has been detached is ignored.
                if (!fragment.isAdded()) {
                    return;
                }
                // RESULT_OK: a device was picked, so the photo is cast. Any other
                // result, or a null one, drops the pending highlight.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    AllPhotoPresenter presenter = (AllPhotoPresenter) fragment.presenter;
                    if (presenter != null) {
                        presenter.castPhoto(photo);
                    }
                } else {
                    PhotoAdapter photoAdapter = fragment.adapter;
                    if (photoAdapter != null) {
                        photoAdapter.clearSelection();
                    }
                }
            }
        };
        if (this.resultLauncher == null) {
            throw new RuntimeException("Please override initStartLauncher() and return true,before using startActivityForResult()");
        }
        this.searchResultCallback = callback;
        Intent intent = new Intent(requireContext(), SearchDeviceActivity.class);
        ActivityResultLauncher<Intent> launcher = this.resultLauncher;
        if (launcher != null) {
            launcher.launch(intent);
        }
    }

    @Override
    public void clearCurrentPhoto() {
        // Clearing the shared photo and broadcasting makes every photo_refresh handler drop its
        // highlight.
        CastSession.currentMedia = null;
        EventBus.getDefault().post("photo_refresh");
    }

    @Override
    public void onEventbus(String msg) {
        // Messages are ignored while the fragment is not added.
        if (isAdded()) {
            if (Intrinsics.areEqual(msg, "photo_refresh")) {
                if (CastSession.currentMedia == null) {
                    PhotoAdapter photoAdapter = this.adapter;
                    if (photoAdapter != null) {
                        photoAdapter.clearSelection();
                    }
                } else {
                    // Clears any pending pick, then rebinds only the cast photo's row so convert
                    // marks it; with the cast photo at index 3, only row 3 is redrawn.
                    PhotoAdapter photoAdapter = this.adapter;
                    if (photoAdapter != null) {
                        photoAdapter.clearSelection();
                    }
                    ArrayList list = MediaLists.getPhotos();
                    // indexOf yields -1 when the photo is not in the list. The range check then skips
                    // the redraw.
                    int index = list.indexOf(CastSession.currentMedia);
                    if (index >= 0 && index < MediaLists.getPhotos().size()) {
                        if (photoAdapter != null) {
                            photoAdapter.notifyItemChanged(index);
                        }
                    }
                }
            } else if (Intrinsics.areEqual(msg, "cast_power")) {
                // On cast_power only the highlight is dropped; CastSession.currentMedia is left as
                // it is.
                PhotoAdapter photoAdapter = this.adapter;
                if (photoAdapter != null) {
                    photoAdapter.clearSelection();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventbus(PhotoSelectEvent event) {
        // Moves the pending pick to event.position and rebinds that row so convert starts its
        // overlay; with 10 items, position 9 is taken, while 10 or -1 only clears.
        if (isAdded()) {
            PhotoAdapter photoAdapter = this.adapter;
            if (photoAdapter != null) {
                photoAdapter.clearSelection();
                int position = event.position;
                if (position >= 0 && position < photoAdapter.getItemCount()) {
                    photoAdapter.selectedPosition = position;
                    photoAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
