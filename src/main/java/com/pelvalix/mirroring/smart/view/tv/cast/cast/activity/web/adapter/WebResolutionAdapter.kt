/*
 * Binds resolution entries into list rows, each showing a name, an optional label cut from the
 * resolution string, and a spinning indicator on the selected row. A list with one entry gets
 * inset margins, a 48dp height and a solid background, while longer lists get flush 62dp rows with
 * a selector background. selectedPosition is read only inside convert, so changing it shows only
 * after the affected rows are rebound.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.adapter

import android.graphics.Color
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils
import com.pelvalix.mirroring.smart.view.tv.cast.R
import com.pelvalix.mirroring.smart.view.tv.cast.ResolutionItem

class WebResolutionAdapter() : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_web_resolution) {
    /**
     * NO_POSITION means no row animates; otherwise it is compared with each row's layoutPosition
     * at bind time.
     */
    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a ResolutionItem throws ClassCastException here.
        item as ResolutionItem
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (itemCount == 1) {
            layoutParams.setMargins(
                DensityUtils.dpToPx(16f),
                DensityUtils.dpToPx(6f),
                DensityUtils.dpToPx(16f),
                DensityUtils.dpToPx(27f)
            )
            layoutParams.height = DensityUtils.dpToPx(48f)
            holder.itemView.setBackgroundResource(R.drawable.shape_solid_45484d_r6)
        } else {
            layoutParams.setMargins(0, 0, 0, 0)
            layoutParams.height = DensityUtils.dpToPx(62f)
            holder.itemView.setBackgroundResource(R.drawable.selector_web_dialog_item)
        }
        // Assigning the params back makes the view apply the changed margins and height.
        holder.itemView.layoutParams = layoutParams

        val nativeResolution = item.resolution
        if (nativeResolution.isNullOrEmpty()) {
            holder.setGone(R.id.tx_web_video_resolution, true)
            holder.setTextColor(R.id.tx_web_video_name, Color.parseColor("#ffffff"))
        } else {
            // The label shows the part before the "x" (e.g. the width of "1280x720")
            val index = nativeResolution.indexOf("x")
            // A string without "x", such as "720p", hides the label and keeps the name white.
            if (index == -1) {
                holder.setGone(R.id.tx_web_video_resolution, true)
                holder.setTextColor(R.id.tx_web_video_name, Color.parseColor("#ffffff"))
            } else {
                val title = nativeResolution.substring(0, index)
                holder.setText(R.id.tx_web_video_resolution, title)
                holder.setGone(R.id.tx_web_video_resolution, false)
                holder.setTextColor(R.id.tx_web_video_name, Color.parseColor("#949499"))
            }
        }
        holder.setText(R.id.tx_web_video_name, item.name)
        val anim = holder.getView<View>(R.id.img_web_video_anim)
        // The else branch matters because recycled views may still carry the rotation from an
        // earlier selected row.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition == holder.layoutPosition) {
            anim.isSelected = true
            anim.animation = AnimationUtils.loadAnimation(anim.context, R.anim.anim_rotation)
        } else {
            anim.isSelected = false
            anim.clearAnimation()
        }

    }
}
