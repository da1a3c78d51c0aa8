/*
 * Binds each MediaItem of a video list to a row: a rounded thumbnail cut from the video, its
 * title, MIME subtype, resolution and formatted duration. One selection is kept as a row view plus
 * a position, and convert, the click handler, clearSelection and selectItem all read and write it.
 * A tap, only when the network is available, clears the old selection and marks the new row with a
 * half-faded poster and a rotating animation. The video that CastSession reports as currently cast
 * is always drawn faded with its cast icon, and its row becomes the held view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.NetworkChecker;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VideoAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    /**
     * NO_POSITION means nothing is selected; clearSelection puts it back to NO_POSITION.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * This is a recycled row view; it is let go when it is rebound to a different item.
     */
    public View selectedView;

    /**
     * Rows are inflated from item_video_list; the null passes no initial list, so items are
     * supplied later.
     */
    public VideoAdapter() {
        super(R.layout.item_video_list, null);
    }

    /**
     * Every binding first resets the animation view, then picks the row's look from three cases:
     * the item being cast, the item at selectedPosition, or neither. The reset matters because a
     * recycled row can still carry the rotation of the item it showed before.
     */
    @Override
    public final void convert(BaseViewHolder baseViewHolder, MediaItem mediaItem) {
        ImageView poster = baseViewHolder.getView(R.id.iv_video_poster);
        ImageView anim = baseViewHolder.getView(R.id.img_video_anim);
        Context context = getContext();
        // The centre crop runs before the rounded corners, so the corners are cut on the cropped
        // image.
        // thumbnail taken from the video at 10000 us
        Glide.with(context).load(mediaItem.path).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3.0f)))
                .set(VideoDecoder.TARGET_FRAME, 10000L).into(poster);
        baseViewHolder.setText(R.id.tv_video_name, mediaItem.title == null ? "" : mediaItem.title);

        // show only the subtype of the MIME type, e.g. "mp4" of "video/mp4"
        String type = mediaItem.mimeType;
        // A null type or one with no slash shows an empty label; for "video/mp4" the slash sits at
        // index 5, and substring(6) keeps what follows it.
        if (type!= null) {
            int index = StringsKt.indexOf(type, "/", 0, false);
            if(index != -1){
                type = type.substring(index + 1);
                baseViewHolder.setText(R.id.tv_video_type, type);
            }else{
                baseViewHolder.setText(R.id.tv_video_type, "");
            }

        }else{
            baseViewHolder.setText(R.id.tv_video_type, "");
        }

        baseViewHolder.setText(R.id.tv_video_resolution, mediaItem.resolution != null ? mediaItem.resolution : "");
        // A missing duration is formatted as 0.
        baseViewHolder.setText(R.id.tv_video_duration, MediaLists.format(mediaItem.duration != null ? mediaItem.duration : 0L));
        anim.setVisibility(View.GONE);
        anim.clearAnimation();
        // The cast item's row takes over selectedView but leaves selectedPosition as it is. A
        // later tap elsewhere therefore runs clearSelection on this row, removing its faded look
        // and cast icon until the row is bound again.
        if (Intrinsics.areEqual(mediaItem, CastSession.currentMedia)) {
            poster.setAlpha(0.5f);
            baseViewHolder.setGone(R.id.img_video_current_cast, false);
            baseViewHolder.itemView.setSelected(true);
            selectedView = baseViewHolder.itemView;
        } else {
            poster.setAlpha(1f);
            baseViewHolder.setGone(R.id.img_video_current_cast, true);
            baseViewHolder.itemView.setSelected(false);
            // When getItemPosition yields -1, which equals NO_POSITION, the second test stops the
            // item from matching an empty selection. A match re-runs selectItem, which moves
            // selectedView onto this recycled row and restarts the animation.
            if ((getItemPosition(mediaItem) == selectedPosition) && selectedPosition != RecyclerView.NO_POSITION) {
                selectItem(getItemPosition(mediaItem), baseViewHolder.itemView);
            } else {
                // The held row is recycled for another video: a tap on it must select that video.
                if (baseViewHolder.itemView == selectedView) selectedView = null;
                anim.clearAnimation();
                anim.setVisibility(View.GONE);
                baseViewHolder.setGone(R.id.img_video_current_cast, true);
                poster.setAlpha(1f);
            }
        }
    }

    /**
     * The network check comes before super, so with no network a tap does nothing, not even the
     * base adapter's item-click callback. A repeat tap on the held row returns after that
     * callback, so its animation keeps running and is not restarted.
     */
    @Override
    public final void setOnItemClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (!NetworkChecker.isNetworkAvailable()) return;
        super.setOnItemClick(v, position);

        if(Intrinsics.areEqual(v, selectedView)) return;
        // The old row must be reset before selectItem overwrites selectedView; otherwise its faded
        // poster and animation would stay.
        clearSelection();

        selectItem(position, v);
    }

    /**
     * Resets the held row's look and forgets both view and position. With no view held (its row
     * was recycled) only the position is forgotten.
     */
    public final void clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION;
        if (this.selectedView == null) return;
        ImageView anim = this.selectedView != null ? selectedView.findViewById(R.id.img_video_anim) : null;
        ImageView poster = this.selectedView != null ? this.selectedView.findViewById(R.id.iv_video_poster) : null;
        ImageView currentCast = this.selectedView != null ? this.selectedView.findViewById(R.id.img_video_current_cast) : null;
        if (anim != null) {
            anim.setVisibility(View.GONE);
        }

        if (currentCast != null) {
            currentCast.setVisibility(View.GONE);
        }

        if (poster != null) {
            poster.setAlpha(1f);
        }

        if (anim != null) {
            anim.clearAnimation();
        }
        selectedView.setSelected(false);
        selectedView = null;
        selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * The position is stored before the null check. With a null view the choice therefore
     * survives, and convert draws it when that row is next bound. Only the animation and the
     * poster alpha change here; the cast icon and the row's selected state are left alone.
     */
    public final void selectItem(int position, View v) {
        selectedView = v;
        selectedPosition = position;
        if(selectedView == null)return;

        ImageView anim = v != null ? v.findViewById(R.id.img_video_anim) : null;
        ImageView poster = selectedView != null ? selectedView.findViewById(R.id.iv_video_poster) : null;

        if (anim != null) {
            anim.setVisibility(View.VISIBLE);
        }

        if (poster != null) {
            poster.setAlpha(0.5f);
        }
        if (anim != null) {
            // The rotation is loaded anew from anim_rotation on each call.
            anim.startAnimation(AnimationUtils.loadAnimation(v != null ? v.getContext() : null, R.anim.anim_rotation));
        }
    }
}
