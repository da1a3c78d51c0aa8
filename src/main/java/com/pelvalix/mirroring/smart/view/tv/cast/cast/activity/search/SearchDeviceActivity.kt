/*
 * Screen that discovers cast devices on the local network, lists them, and takes the user through
 * connecting and pairing. A connectivity broadcast receiver switches the layout between a
 * searching state and a network-disabled state, and restarts the search when Wi-Fi comes back. The
 * presenter runs discovery and calls back into refreshDeviceList, showConnectDialog,
 * showPairingDialog and connectSuccessful through SearchView. The device list is the shared
 * CastManager.devices collection, and onDestroy stops discovery and empties that shared state. An
 * ad view is attached in initViews, then paused, resumed and detached with the activity lifecycle.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager
import com.pelvalix.mirroring.smart.view.tv.cast.CastToggleListener
import com.pelvalix.mirroring.smart.view.tv.cast.ClearTextClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.ConnectCallback
import com.pelvalix.mirroring.smart.view.tv.cast.ConnectDialog
import com.pelvalix.mirroring.smart.view.tv.cast.ConnectManager
import com.pelvalix.mirroring.smart.view.tv.cast.SearchAdPlacement
import com.pelvalix.mirroring.smart.view.tv.cast.DeviceItemClickListener
import com.pelvalix.mirroring.smart.view.tv.cast.NetworkChecker
import com.pelvalix.mirroring.smart.view.tv.cast.PairingDialog
import com.pelvalix.mirroring.smart.view.tv.cast.R
import com.pelvalix.mirroring.smart.view.tv.cast.SearchPresenter
import com.pelvalix.mirroring.smart.view.tv.cast.SearchView
import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseActivity
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.adapter.DeviceAdapter
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivitySearchDeviceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchDeviceActivity : BaseActivity<ActivitySearchDeviceBinding, SearchPresenter, SearchView>(), SearchView {

    /**
     * Wraps CastManager.devices directly, so a refresh only has to notify it. It is null before
     * initViews and after onDestroy.
     */
    private var deviceAdapter: DeviceAdapter? = null

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Kept so that opening a new dialog can first dismiss the one already on screen.
     */
    private var pairingDialog: PairingDialog? = null
    private var connectDialog: ConnectDialog? = null

    // Skips the first broadcast delivered right after the receiver is registered.
    private var ignoreNextNetworkChange = false

    /**
     * A single instance, so the object registered in initViews is the same one unregistered in
     * onDestroy.
     */
    private val networkReceiver = NetworkChangeReceiver()

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Drops broadcasts once the screen is closing, so no view updates or new searches
            // reach it.
            if (isFinishing) return

            // The flag is consumed by exactly one broadcast and then cleared.
            if (ignoreNextNetworkChange) {
                ignoreNextNetworkChange = false
                return
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Still null if a broadcast arrives before initViews assigns it.
                val manager = connectivityManager ?: return
                val networkInfo = manager.activeNetworkInfo

                // An available Wi-Fi network selects the searching state and restarts discovery.
                // Any other network type, or no network at all, selects the disabled state. For
                // example, switching to mobile data shows the network-disabled text.
                // NetworkChecker decides whether each event is acted on.
                if (networkInfo?.isAvailable == true) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> {
                            if (NetworkChecker.canHandleWifiEvent()) {
                                updateNetworkState(true)
                                presenter?.startSearch()
                            }
                        }

                        else -> {
                            if (NetworkChecker.canHandleOtherEvent()) {
                                updateNetworkState(false)
                            }
                        }
                    }
                } else {
                    if (NetworkChecker.canHandleOtherEvent()) {
                        updateNetworkState(false)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Set before registerReceiver so the flag is already in place when the first broadcast is
        // delivered after registration.
        ignoreNextNetworkChange = true
        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        registerReceiver(networkReceiver, intentFilter)

        // The initial state comes from whether Wi-Fi is switched on, not from an active
        // connection. Wi-Fi that is enabled but not yet joined still starts in the searching
        // state.
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null && wifiManager.isWifiEnabled) {
            showSearching(true)
            updateNetworkState(true)
        } else {
            updateNetworkState(false)
        }

        // Needs the binding to exist, which BaseActivity provides through createBinding.
        deviceAdapter = DeviceAdapter(CastManager.devices)
        binding.listSearchDevice.adapter = deviceAdapter
        deviceAdapter?.setOnItemClickListener(DeviceItemClickListener(this))
        binding.searchToolbar.setOnExitClickListener(CastToggleListener(this, 3))
        // Discovery starts here whatever the Wi-Fi state. The receiver starts it again when Wi-Fi
        // becomes available.
        presenter?.startSearch()
        ConnectManager.getInstance().attach(
            this,
            binding.searchOurAd,
            SearchAdPlacement.getPlacement(),
            ConnectCallback(this)
        )
        Analytics.log("connect_display")
    }

    /**
     * Hides the device list in both branches. Only refreshDeviceList, through
     * showSearching(false), makes the list visible again.
     */
    private fun updateNetworkState(isConnected: Boolean) {
        if (isConnected) {
            binding.listSearchDevice.visibility = View.GONE
            binding.txSearchNetDisable.visibility = View.GONE

            binding.searchTip.visibility = View.VISIBLE
            binding.searchBannerAd.visibility = View.VISIBLE

            // Restarts the spinner each time Wi-Fi is reported. The disabled branch clears it.
            val anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotation)
            binding.imgSearchAnim.startAnimation(anim)

        } else {
            binding.listSearchDevice.visibility = View.GONE
            binding.searchTip.visibility = View.GONE
            binding.imgSearchAnim.clearAnimation()
            binding.searchBannerAd.visibility = View.GONE

            binding.txSearchNetDisable.visibility = View.VISIBLE
            Analytics.log("connect_wifi_disconnect_display")
        }
    }

    /**
     * Swaps the searching tip and the device list. The checks set visibility only when it actually
     * changes.
     */
    private fun showSearching(searching: Boolean) {
        if (searching) {
            if (binding.searchTip.visibility != View.VISIBLE) {
                binding.searchTip.visibility = View.VISIBLE
            }
            if (binding.listSearchDevice.visibility == View.VISIBLE) {
                binding.listSearchDevice.visibility = View.GONE
            }
        } else {
            if (binding.searchTip.visibility == View.VISIBLE) {
                binding.searchTip.visibility = View.GONE
            }
            if (binding.listSearchDevice.visibility != View.VISIBLE) {
                binding.listSearchDevice.visibility = View.VISIBLE
            }
        }
    }

    override fun showConnectDialog(connectableDevice: ConnectableDevice) {
        // Prevents two connect dialogs from stacking when the presenter calls this again.
        connectDialog?.dismiss()
        connectDialog = ConnectDialog(this)
        connectDialog?.mOk?.setOnClickListener(
            ClearTextClickListener(
                this,
                2
            )
        )
        connectDialog?.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshDeviceList() {
        deviceAdapter?.notifyDataSetChanged()
        // The flag lives on the presenter, so the list-display event is logged once per presenter
        // and not on every refresh.
        if (presenter?.listDisplayed == false) {
            presenter?.listDisplayed = true
            Analytics.log("connect_list_display")
        }
        showSearching(false)
    }

    override fun showPairingDialog(connectableDevice: ConnectableDevice) {
        pairingDialog?.dismiss()
        pairingDialog = PairingDialog(this)
        pairingDialog?.setListener(PairingCallback(connectableDevice, this))
        pairingDialog?.show()
    }

    /**
     * Unregisters the receiver and detaches the ad while the binding is still usable, then resets
     * the shared cast state. This lets a later search screen start with empty device lists and no
     * leftover listener.
     */
    override fun onDestroy() {
        unregisterReceiver(networkReceiver)
        ConnectManager.getInstance().detach(binding.searchOurAd)
        super.onDestroy()
        pairingDialog = null
        connectDialog = null
        CastManager.connectingDevice = null
        // Discovery is stopped before its device collections are cleared, so nothing is added back
        // while they are being emptied.
        DiscoveryManager.getInstance().stop()
        CastManager.devices.clear()
        DiscoveryManager.getInstance().removeListener(CastManager.discoveryListener)
        DiscoveryManager.getInstance().allDevices.clear()
        deviceAdapter = null
    }

    override fun onPause() {
        super.onPause()
        ConnectManager.getInstance().pause(binding.searchOurAd)
    }

    override fun onResume() {
        super.onResume()
        ConnectManager.getInstance().resume(binding.searchOurAd)
    }

    /**
     * Only dismisses the dialogs and keeps the references. A later show call replaces them, and
     * onDestroy drops them.
     */
    override fun dismissDialogs() {
        connectDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        pairingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun createBinding(): ActivitySearchDeviceBinding {
        return ActivitySearchDeviceBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    override fun needsActivityResult(): Boolean {
        return true
    }

    /**
     * Runs in lifecycleScope, so the save happens on the IO dispatcher and the result and finish
     * happen on the main thread afterwards. If the activity is destroyed first, the coroutine is
     * cancelled and RESULT_OK is never set.
     */
    override fun connectSuccessful() {
        lifecycleScope.launch {
            Analytics.log("connect_success")
            withContext(Dispatchers.IO) {
                CastManager.saveConnectedDevice()
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Holds the activity and the device for as long as the pairing dialog keeps this listener.
     */
    private class PairingCallback(
        private val device: ConnectableDevice,
        private val activity: SearchDeviceActivity
    ) : PairingDialog.Listener {
        /**
         * Closes the dialogs first. The key is sent and the connection started only while a
         * presenter exists; otherwise the entered code is dropped.
         */
        override fun onPairingCodeEntered(code: String) {
            activity.dismissDialogs()
            activity.presenter?.let { presenter ->
                device.sendPairingKey(code)
                CastManager.connect(device, presenter.connectListener)
            }
        }

        /**
         * Cancels pairing on the device before closing the dialogs, so that closing the dialog
         * also abandons the pairing attempt.
         */
        override fun onClose() {
            device.cancelPairing()
            activity.dismissDialogs()
        }
    }
}
