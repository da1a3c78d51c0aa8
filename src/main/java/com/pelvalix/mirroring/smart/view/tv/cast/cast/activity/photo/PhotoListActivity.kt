/*
 * Screen that builds its photo-list binding by hand, hosts a tabbed ViewPager2 and shows a control
 * bar with a thumbnail of the image now being cast. createBinding supplies the binding that
 * photoBinding casts back, and initViews wires the pager, the tab indicator and the control-bar
 * listeners, then draws the first preview. String messages from the event bus later re-run
 * updatePreview or power off and hide the bar. updatePreview and onEventbus share currentPath, so
 * an image already shown is not loaded again.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumSelectClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.AllPhotoSelectClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter
import com.pelvalix.mirroring.smart.view.tv.cast.BackClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession
import com.pelvalix.mirroring.smart.view.tv.cast.DeleteClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils
import com.pelvalix.mirroring.smart.view.tv.cast.ExitClickListener2
import com.pelvalix.mirroring.smart.view.tv.cast.MvpView
import com.pelvalix.mirroring.smart.view.tv.cast.NextClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.NumKey5Listener
import com.pelvalix.mirroring.smart.view.tv.cast.R
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter.PagerAdapter
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.MPageToolBar
import com.pelvalix.mirroring.smart.view.tv.cast.cast.view.StatusBarHeightView
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityPhotoListBinding
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.IncludePhotoControlBarBinding

/**相片列表*/
class PhotoListActivity : BaseActivity<ViewBinding, BasePresenter<MvpView>, MvpView>() {
    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: PagerAdapter
    /**
     * Path last handed to Glide, compared in updatePreview to skip reloading the same thumbnail.
     */
    var currentPath: String = ""

    /**
     * The cast holds only because createBinding returns an ActivityPhotoListBinding; any other
     * binding throws ClassCastException here.
     */
    private val photoBinding: ActivityPhotoListBinding
        get() = binding as ActivityPhotoListBinding

    /**
     * Looks views up in a fixed order and stops at the first one that is missing, so the thrown
     * message names that view. The StatusBarHeightView is only checked for presence and is not
     * passed into the binding. The root must be a ConstraintLayout, or the cast at the return
     * fails.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_photo_list, null, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var id = R.id.include_photo_control_bar
        val controlBarView = ViewBindings.findChildViewById<View>(view, R.id.include_photo_control_bar)
        if (controlBarView != null) {
            val controlBarBinding = IncludePhotoControlBarBinding.bind(controlBarView)
            id = R.id.indicator_photo_tab
            val indicatorView = ViewBindings.findChildViewById<View>(view, R.id.indicator_photo_tab)
            if (indicatorView != null) {
                id = R.id.pager_photo
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager_photo)
                if (pager != null) {
                    id = R.id.photo_list_toolbar
                    val toolBar = ViewBindings.findChildViewById<MPageToolBar>(view, R.id.photo_list_toolbar)
                    if (toolBar != null) {
                        id = R.id.photo_list_top
                        if (ViewBindings.findChildViewById<StatusBarHeightView>(view, R.id.photo_list_top) != null) {
                            id = R.id.tv_album_select
                            val albumSelectText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_album_select)
                            if (albumSelectText != null) {
                                id = R.id.tv_all_photo_select
                                val allPhotoSelectText =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_all_photo_select)
                                if (allPhotoSelectText != null) {
                                    return ActivityPhotoListBinding(
                                        view as ConstraintLayout,
                                        controlBarBinding,
                                        indicatorView,
                                        pager,
                                        toolBar,
                                        albumSelectText,
                                        allPhotoSelectText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the error message
        // readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initViews() {
        // Started before the adapter and listeners are set up.
        CastManager.startMirrorService(this)
        pagerAdapter = PagerAdapter(this@PhotoListActivity)
        photoBinding.viewPager.adapter = pagerAdapter



        photoBinding.allPhotoSelectText.setOnClickListener(AlbumSelectClickListener(this@PhotoListActivity, 4))
        photoBinding.albumSelectText.setOnClickListener(AllPhotoSelectClickListener(this@PhotoListActivity, 4))
        // Fires for each settled page change, including swipes, so the tabs follow the pager
        // rather than only the clicks.
        photoBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This moves the indicator under the selected tab: allPhotoSelectText on page 0, albumSelectText
                // on any other page.
                val constraintLayoutParams =
                    photoBinding.tabIndicator.layoutParams as ConstraintLayout.LayoutParams
                // Both the start and end edges go to the same tab, which keeps the indicator
                // inside that tab's horizontal bounds.
                constraintLayoutParams.startToStart =
                    if (position == defaultPage) photoBinding.allPhotoSelectText.id else photoBinding.albumSelectText.id
                constraintLayoutParams.endToEnd =
                    if (position == defaultPage) photoBinding.allPhotoSelectText.id else photoBinding.albumSelectText.id
                // Assigning the params back is what triggers a new layout; changing the object in
                // place would not move the indicator.
                photoBinding.tabIndicator.layoutParams = constraintLayoutParams
                photoBinding.allPhotoSelectText.isSelected = position == defaultPage
                // Selection is set only for page 1, while the indicator moves for any page other
                // than 0.
                photoBinding.albumSelectText.isSelected = position == 1
            }
        })

        photoBinding.toolBar.setOnExitClickListener(ExitClickListener2(this@PhotoListActivity, 2))
        photoBinding.includePhotoControlBar.rootView.setOnClickListener(
            BackClickListener(
                this@PhotoListActivity, 2
            )
        )
        // The number passed to each listener is kept as it stands.
        photoBinding.includePhotoControlBar.imgPower.setOnClickListener(DeleteClickListener(1))
        photoBinding.includePhotoControlBar.imgLast.setOnClickListener(NumKey5Listener(this@PhotoListActivity, 1))
        photoBinding.includePhotoControlBar.imgNext.setOnClickListener(NextClickListener(this@PhotoListActivity, 1))
        // Run once here so the bar matches any media that is already casting when the screen
        // opens.
        updatePreview()
        Analytics.logEvent("photo_list_display")
    }

    /**
     * Hides the bar when there is no media, when its tag is "web_cast_flag", or when its mimeType
     * is present but lacks "image" (case-sensitive). For example, "video/mp4" hides the bar and
     * "image/jpeg" shows it. Media with a null mimeType is shown.
     */
    fun updatePreview() {
        if (CastSession.currentMedia == null || CastSession.currentMedia?.tag == "web_cast_flag" || (CastSession.currentMedia?.mimeType != null && !CastSession.currentMedia?.mimeType!!.contains(
                "image",
                ignoreCase = false
            ))) {
            photoBinding.includePhotoControlBar.rootView.visibility = View.GONE
        } else {
            // Visibility is written only when it changes, so repeated refreshes do not reassign
            // it.
            if (photoBinding.includePhotoControlBar.rootView.visibility != View.VISIBLE) photoBinding.includePhotoControlBar.rootView.visibility =
                View.VISIBLE
            // The bar is made visible first, so an unchanged image still reappears after being
            // hidden, without a new Glide request.
            if (currentPath == CastSession.currentMedia?.path)
                return
            currentPath = CastSession.currentMedia?.path ?: ""
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap
            // at a radius of 3 dp converted to pixels.
            Glide.with(this@PhotoListActivity)
                .load(CastSession.currentMedia?.path)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DensityUtils.dpToPx(3f))
                )
                .into(photoBinding.includePhotoControlBar.imgIcon)
        }
    }

    /**
     * Returns early while the activity is finishing so no views are touched after the screen is
     * closing. Messages other than the two below are ignored.
     */
    override fun onEventbus(msg: String) {
        if (isFinishing)
            return
        when (msg) {
            "photo_refresh" -> {
                updatePreview()
            }

            "cast_power" -> {
                // currentPath is not reset here, so a later photo_refresh for the same path shows
                // the bar again with the thumbnail it already holds.
                CastManager.powerOff()
                photoBinding.includePhotoControlBar.rootView.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * This is the page whose tab is allPhotoSelectText. The page callback compares positions against
         * it.
         */
        const val defaultPage = 0
    }
}
