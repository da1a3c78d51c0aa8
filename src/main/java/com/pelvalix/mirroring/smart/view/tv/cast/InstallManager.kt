/*
 * Keeps one RokuService for the channel install guide and sends it two kinds of request:
 * installing CHANNEL_ID, and single ECP key presses. prepare() takes the Roku capability of
 * CastManager's connected device. installChannel() uses that Roku, or, with none, starts the
 * device search and tries again after a successful result. sendKey does nothing until a Roku is
 * held.
 */
package com.pelvalix.mirroring.smart.view.tv.cast

import android.app.Activity
import com.connectsdk.service.RokuService
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity

/**
 * The channel install guide's side of the TV: opens the app's channel in the Roku's channel store
 * and types the PIN the store asks for, key by key, over ECP.
 */
class InstallManager private constructor() {
    // The Roku of this install; taken from the connected TV at step 1 and after a device search.
    private var roku: RokuService? = null

    fun prepare() {
        // Both "no connected device" and "a device without the Roku capability" give null here, so
        // roku is cleared in either case.
        roku = CastManager.connectedDevice?.getCapability(RokuService::class.java)
    }

    /** With no TV yet, the device search comes first and the install follows its connection. */
    fun installChannel(activity: BaseActivity<*, *, *>) {
        val tv = roku
        if (tv != null) {
            tv.installChannel(CHANNEL_ID, null)
        } else {
            // The lambda runs on the search screen's result; a cancelled search leaves roku unset
            // and installs nothing.
            activity.startSearchDevice { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    prepare()
                    // If the device found by the search is not a Roku, prepare() leaves roku null
                    // and this call is skipped.
                    roku?.installChannel(CHANNEL_ID, null)
                }
            }
        }
    }

    /** An ECP key name: Lit_<digit>, Backspace, Select. */
    fun sendKey(key: String) {
        // No result is awaited, and with no Roku held the key is dropped.
        roku?.sendKeyCode(key, null)
    }

    companion object {
        // The store id of the app's own channel in the Roku channel store, which /install/ opens.
        // "0" is a placeholder until the channel's id is set here.
        const val CHANNEL_ID = "0"

        /**
         * The single shared instance, so its roku carries over between guide screens until
         * prepare() runs again.
         */
        private val instance = InstallManager()

        fun getInstance(): InstallManager = instance
    }
}
