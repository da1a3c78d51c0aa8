/*
 * Binds MediaItem rows into the photo grid and tracks one highlighted row. convert redraws each
 * recycled row from scratch, marking the photo equal to CastSession.currentMedia and restarting
 * the overlay on the row at selectedPosition. Taps go through setOnItemClick, which removes the
 * old highlight with clearSelection and starts a new one with startItemAnimation; restoreSelection
 * switches the held row back to the cast look. selectedPosition and currentItemView are set
 * together by startItemAnimation and reset together by clearSelection.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.NetworkChecker;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Photo grid with two highlight states. The photo equal to CastSession.currentMedia is dimmed and shows
 * the cast badge. A pending pick at selectedPosition is dimmed and shows a rotating overlay.
 * currentItemView is the row view currently highlighted.
 */
public final class PhotoAdapter extends BaseQuickAdapter {
    /**
     * Compared by identity in convert and setOnItemClick; set by convert for the cast photo and by
     * startItemAnimation for a tapped row.
     */
    public View currentItemView;
    /**
     * NO_POSITION means there is no pending pick.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Starts without data; the fragment supplies the list through setList.
     */
    public PhotoAdapter() {
        super(R.layout.item_photo_list, null);
    }

    /**
     * Rows are recycled, so the overlay is hidden and its animation cleared before any state is
     * applied; otherwise a reused row could keep spinning for another photo.
     */
    @Override
    public void convert(BaseViewHolder viewHolder, Object item) {
        MediaItem mediaItem = (MediaItem) item;
        ImageView imgPhotoItem = viewHolder.getView(R.id.img_photo_item);
        ImageView imgPhotoItemAnim = viewHolder.getView(R.id.img_photo_item_anim);
        Context context = getContext();
        Glide.with(context).load(mediaItem.path).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3.0f))).into(imgPhotoItem);
        imgPhotoItemAnim.setVisibility(View.GONE);
        imgPhotoItemAnim.clearAnimation();
        // The cast photo returns early, so it never gets the overlay even when it also sits at
        // selectedPosition.
        if (Intrinsics.areEqual(mediaItem, CastSession.currentMedia)) {
            imgPhotoItem.setAlpha(0.5f);
            viewHolder.setGone(R.id.img_photo_current_cast, false);
            viewHolder.itemView.setSelected(true);
            this.currentItemView = viewHolder.itemView;
            return;
        }
        // Not the cast photo: undo the dimming, badge and selected state left by an earlier
        // binding.
        imgPhotoItem.setAlpha(1.0f);
        viewHolder.setGone(R.id.img_photo_current_cast, true);
        viewHolder.itemView.setSelected(false);
        // The explicit NO_POSITION test stops a row whose getItemPosition() result is -1 from matching the empty
        // selection.
        if (getItemPosition(mediaItem) != this.selectedPosition || this.selectedPosition == RecyclerView.NO_POSITION) {
            // The held row is recycled for another photo: a tap on it must select that photo.
            if (viewHolder.itemView == this.currentItemView) {
                this.currentItemView = null;
            }
            imgPhotoItemAnim.clearAnimation();
            imgPhotoItemAnim.setVisibility(View.GONE);
            viewHolder.setGone(R.id.img_photo_current_cast, true);
            imgPhotoItem.setAlpha(1.0f);
            return;
        }
        // The pending pick has been recycled back into view: restarting the overlay also makes
        // this row the held currentItemView again.
        startItemAnimation(getItemPosition(mediaItem), viewHolder.itemView);
    }

    /**
     * Without a network the tap is dropped before the base class dispatches it to the item click
     * listener. A tap on the held row changes nothing; any other tap moves the highlight there.
     */
    @Override
    public void setOnItemClick(View v, int position) {
        if (!NetworkChecker.isNetworkAvailable()) {
            return;
        }
        super.setOnItemClick(v, position);
        if (Intrinsics.areEqual(v, this.currentItemView)) {
            return;
        }
        // clearSelection runs first, so the old row's overlay and dimming are undone before the
        // new row's start.
        clearSelection();
        startItemAnimation(position, v);
    }

    /**
     * Undoes overlay, badge and dimming on the held row and forgets it. With no held row (it was
     * recycled) only the pending pick is dropped.
     */
    public final void clearSelection() {
        ImageView imgPhotoItemAnim;
        ImageView imgPhotoItem;
        ImageView imgPhotoCurrentCast;
        this.selectedPosition = RecyclerView.NO_POSITION;
        if (this.currentItemView != null) {
            View animRow = this.currentItemView;
            if (animRow != null) {
                imgPhotoItemAnim = animRow.findViewById(R.id.img_photo_item_anim);
            } else {
                imgPhotoItemAnim = null;
            }
            View photoRow = this.currentItemView;
            if (photoRow != null) {
                imgPhotoItem = photoRow.findViewById(R.id.img_photo_item);
            } else {
                imgPhotoItem = null;
            }
            View badgeRow = this.currentItemView;
            if (badgeRow != null) {
                imgPhotoCurrentCast = badgeRow.findViewById(R.id.img_photo_current_cast);
            } else {
                imgPhotoCurrentCast = null;
            }
            // The badge is hidden as well, so clearing the cast row removes its badge until
            // convert rebinds it.
            if (imgPhotoItemAnim != null) {
                imgPhotoItemAnim.setVisibility(View.GONE);
            }
            if (imgPhotoCurrentCast != null) {
                imgPhotoCurrentCast.setVisibility(View.GONE);
            }
            if (imgPhotoItem != null) {
                imgPhotoItem.setAlpha(1.0f);
            }
            if (imgPhotoItemAnim != null) {
                imgPhotoItemAnim.clearAnimation();
            }
            View selectedRow = this.currentItemView;
            if (selectedRow != null) {
                selectedRow.setSelected(false);
            }
            this.currentItemView = null;
        }
    }

    /**
     * With no held row, a full rebind lets convert redraw the badge wherever
     * CastSession.currentMedia now is. Otherwise the held row is switched straight to the cast
     * look: selected, badge shown, dimmed, overlay stopped, and the pending pick dropped.
     */
    public final void restoreSelection() {
        ImageView imgPhotoItemAnim;
        ImageView imgPhotoItem;
        ImageView imgPhotoCurrentCast;
        if (this.currentItemView == null) {
            notifyDataSetChanged();
            return;
        }
        View animRow = this.currentItemView;
        if (animRow != null) {
            imgPhotoItemAnim = animRow.findViewById(R.id.img_photo_item_anim);
        } else {
            imgPhotoItemAnim = null;
        }
        View photoRow = this.currentItemView;
        if (photoRow != null) {
            imgPhotoItem = photoRow.findViewById(R.id.img_photo_item);
        } else {
            imgPhotoItem = null;
        }
        View badgeRow = this.currentItemView;
        if (badgeRow != null) {
            imgPhotoCurrentCast = badgeRow.findViewById(R.id.img_photo_current_cast);
        } else {
            imgPhotoCurrentCast = null;
        }
        View selectedRow = this.currentItemView;
        if (selectedRow != null) {
            selectedRow.setSelected(true);
        }
        if (imgPhotoItemAnim != null) {
            imgPhotoItemAnim.clearAnimation();
        }
        if (imgPhotoItemAnim != null) {
            imgPhotoItemAnim.setVisibility(View.GONE);
        }
        if (imgPhotoCurrentCast != null) {
            imgPhotoCurrentCast.setVisibility(View.VISIBLE);
        }
        if (imgPhotoItem != null) {
            imgPhotoItem.setAlpha(0.5f);
        }
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * The state is recorded first, so with a null view only currentItemView and selectedPosition
     * change. Any earlier highlight is left in place; setOnItemClick runs clearSelection before
     * calling this.
     */
    public final void startItemAnimation(int position, View view) {
        ImageView imgPhotoItemAnim;
        ImageView imgPhotoItem;
        this.currentItemView = view;
        this.selectedPosition = position;
        if (view != null) {
            imgPhotoItemAnim = view.findViewById(R.id.img_photo_item_anim);
            View selectedRow = this.currentItemView;
            if (selectedRow != null) {
                imgPhotoItem = selectedRow.findViewById(R.id.img_photo_item);
            } else {
                imgPhotoItem = null;
            }
            if (imgPhotoItemAnim != null) {
                imgPhotoItemAnim.setVisibility(View.VISIBLE);
            }
            if (imgPhotoItem != null) {
                imgPhotoItem.setAlpha(0.5f);
            }
            if (imgPhotoItemAnim != null) {
                imgPhotoItemAnim.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_rotation));
            }
        }
    }
}
