/*
 * Single process-wide holder of the resolutions callback, holding one screen's callback at a time:
 * WebPresenter's constructor sets it, onVideosFound reads it on each answer, and release() clears
 * it.
 */
package com.pelvalix.mirroring.smart.view.tv.cast

/**
 * Where the videos found on the web page go: the open web screen's callback. release() drops it
 * when the browser closes, so a page answering late reaches no destroyed screen.
 */
class WebVideoCallbackHolder private constructor() {
    @JvmField
    var resolutionsCallback: ResolutionsCallback? = null

    fun release() {
        resolutionsCallback = null
    }

    companion object {
        private val instance = WebVideoCallbackHolder()

        fun getInstance(): WebVideoCallbackHolder = instance
    }
}
