package com.pelvalix.mirroring.smart.view.tv.cast

/**
 * Where the videos found on the web page go: the open web screen's callback. release() drops it
 * when the browser closes, so a page answering late reaches no destroyed screen.
 */
class CastManager2 private constructor() {
    @JvmField
    var resolutionsCallback: ResolutionsCallback? = null

    fun release() {
        resolutionsCallback = null
    }

    companion object {
        private val instance = CastManager2()

        fun getInstance(): CastManager2 = instance
    }
}
