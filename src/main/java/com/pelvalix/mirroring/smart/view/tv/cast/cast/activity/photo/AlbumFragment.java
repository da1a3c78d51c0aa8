/*
 * Shows the list of photo albums, with a loading/empty placeholder inflated from a ViewStub.
 * initViews sets up the adapter and AlbumItemClickListener, then starts in the loading state. The
 * switch to content or empty happens only when the sticky "album_refresh" String event arrives on
 * the main thread, decided by whether MediaLists.getPhotos() is empty. The AlbumPresenter from
 * createPresenter is reached through getView for those state changes. onDestroyView drops the
 * placeholder and the adapter, so a recreated view inflates the stub of its own binding.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumItemClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumPresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumView;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter.AlbumAdapter;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseFragment;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.FragmentAlbumBinding;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AlbumFragment extends BaseFragment implements AlbumView {
    /**
     * Null until ensureEmptyView inflates the stub. For the current binding it is the only record
     * that the inflation has already happened.
     */
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Replaced in initViews and nulled in onDestroyView. Every use checks it for null.
     */
    public AlbumAdapter adapter;

    @Override
    public final void showEmpty() {
        ensureEmptyView();
        // showContent hid it
        this.emptyView.setVisibility(View.VISIBLE);
        // The binding must be non-null, so this method only works between view creation and
        // onDestroyView; otherwise checkNotNull throws.
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((FragmentAlbumBinding) binding).recyclerView.setVisibility(View.GONE);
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
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing emptyView makes the next ensureEmptyView inflate the stub of the new binding
        // instead of reusing a view from the destroyed one.
        this.emptyView = null;
        this.adapter = null;
    }

    /**
     * Because the subscription is sticky, the latest String posted as sticky is still delivered
     * when this object is registered, even if it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onStickyEvent(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Only the exact string "album_refresh" is handled, and only while the fragment is added.
        // Any other String, or this one while the fragment is detached, is left alone and not
        // removed.
        if (isAdded() && !TextUtils.isEmpty(msg) && Intrinsics.areEqual(msg, "album_refresh")) {
            AlbumPresenter albumPresenter = (AlbumPresenter) this.presenter;
            if (albumPresenter != null) {
                // The emptiness of MediaLists.getPhotos() decides between the empty and
                // content states.
                if (MediaLists.getPhotos().isEmpty()) {
                    AlbumView albumView = albumPresenter.getView();
                    if (albumView != null) {
                        albumView.showEmpty();
                    }
                } else {
                    AlbumView albumView = albumPresenter.getView();
                    if (albumView != null) {
                        albumView.showContent();
                    }
                }
            }
            // Drop the consumed sticky event so it is not delivered again
            // Sticky events are keyed by class, so every String event shares one slot. It is
            // removed only if the slot still holds this msg, so a newer String posted meanwhile is
            // kept.
            EventBus.getDefault().removeStickyEvent(msg);
        }
    }

    @Override
    public final void showContent() {
        View emptyImage = this.emptyImage;
        if (emptyImage != null) {
            emptyImage.clearAnimation();
        }
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((FragmentAlbumBinding) binding).recyclerView.setVisibility(View.VISIBLE);
        // Nothing in this class gives the adapter a list; showContent only asks it to rebind
        // whatever data it already holds.
        RecyclerView.Adapter albumAdapter = this.adapter;
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = getLayoutInflater().inflate(R.layout.fragment_album, null, false);
        // The id variable is advanced before each lookup, so the exception below names the first
        // required view that is missing.
        int id = R.id.list_album;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.list_album);
        if (recyclerView != null) {
            id = R.id.stub_loading_empty;
            ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.stub_loading_empty);
            if (viewStub != null) {
                return new FragmentAlbumBinding((ConstraintLayout) view, recyclerView, viewStub);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        this.adapter = new AlbumAdapter();
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((FragmentAlbumBinding) binding).recyclerView.setAdapter(this.adapter);
        BaseQuickAdapter albumAdapter = this.adapter;
        if (albumAdapter != null) {
            albumAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
        }
        // The fragment opens in the loading state: the stub is inflated, the list hidden and the
        // loading icon spun, until onStickyEvent switches to content or empty.
        ensureEmptyView();
        ViewBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        ((FragmentAlbumBinding) currentBinding).recyclerView.setVisibility(View.GONE);
        ImageView emptyImage = this.emptyImage;
        if (emptyImage != null) {
            emptyImage.setImageResource(R.drawable.ic_data_loading);
        }
        View emptyImageView = this.emptyImage;
        if (emptyImageView != null) {
            emptyImageView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rotation));
        }
        TextView emptyText = this.emptyText;
        if (emptyText != null) {
            emptyText.setText(R.string.m_loading);
        }
    }

    /**
     * Inflates the stub at most once per binding, because ViewStub.inflate works only once. The
     * text and image views are then looked up inside the inflated layout.
     */
    public final void ensureEmptyView() {
        if (this.emptyView == null) {
            ViewBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            View inflated = ((FragmentAlbumBinding) binding).viewStub.inflate();
            this.emptyView = inflated;
            this.emptyText = inflated != null ? inflated.findViewById(R.id.tx_loading_empty) : null;
            this.emptyImage = inflated != null ? inflated.findViewById(R.id.img_loading_empty) : null;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AlbumPresenter();
    }
}
