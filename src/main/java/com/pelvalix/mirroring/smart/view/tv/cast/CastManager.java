/*
 * Keeps two separate sets of state under one class. The instance side forwards ad checks, loads
 * and shows to InterstitialManager and AdConfig, and keeps no ad state of its own besides its
 * config. The static side tracks TVs: connect remembers the tapped TV and starts its connection,
 * and saveConnectedDevice then makes it the cast target that isConnected, isSeekUnsupported and
 * isProgressHidden read. disconnect and powerOff drop that TV and clear CastSession. mediaUrl
 * builds the address a TV uses to fetch a phone file from the mirror service, which
 * startMirrorService brings up.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.MediaControl;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Two roles under one name, as its callers use it: the ad singleton of the mirroring screens
 * (getInstance()) and the static device side of the TV cast screens.
 */
public class CastManager {

    // ---- ad side (SplashActivity, MainActivity) ----

    // The ad singleton: its interstitial is the app's one (InterstitialManager), shown as the main
    // screen opens ("Inter_Enter").
    private static final CastManager AD_SIDE = new CastManager();
    /**
     * Built once per singleton and handed out as this same object by getConfig, so a change to
     * adType or adUnitId is seen by every caller.
     */
    private final InterstitialConfig interstitialConfig = new InterstitialConfig();

    public static CastManager getInstance() {
        return AD_SIDE;
    }

    /**
     * InterstitialManager is asked on every call; no ready flag is cached here.
     */
    public final boolean isAdsReady() {
        return InterstitialManager.getInstance().isReady();
    }

    /**
     * Read from AdConfig's app config on every call, so a later config change shows up in the next
     * check.
     */
    public final boolean isEnabled() {
        return AdConfig.instance.getAppConfig().adsEnabled;
    }

    public final InterstitialConfig getConfig() {
        return interstitialConfig;
    }

    // A forced load clears the unit's failures first, so it is tried again.
    public final void load(AdLoadContext source, AdLoadOptions options, AdListener listener) {
        // retryCount is reset on options.unit before the load, so InterstitialManager gets the
        // cleared count.
        if (options.force) {
            options.unit.retryCount = 0;
        }
        InterstitialManager.getInstance().load(source, options.unit, listener);
    }

    // With no ad ready the listener (may be null) hears onAdFinished(false) at once.
    public final void showInterstitial(Activity activity, AdRequest request, AdListener listener) {
        // Only the request's placement is passed on.
        InterstitialManager.getInstance().showInterstitial(activity, request.placement, listener);
    }

    // adType 1: show the loaded ad; 2: load one now and show it (InterstitialShower).
    public static final class InterstitialConfig {
        /**
         * adUnitId copies unit.id when the config is built, so a later change to one does not
         * follow to the other.
         */
        public final AdConfig.AdUnit unit = new AdConfig.AdUnit(AdConfig.INTERSTITIAL_UNIT_ID);
        public String adUnitId = unit.id;
        public int adType = 1;
    }

    // ---- device side (cast/ screens) ----

    // The TVs discovery found; the device list shows this very list.
    public static final ArrayList<ConnectableDevice> devices = new ArrayList<>();
    // The TV tapped in the device list, until the search screen closes.
    public static ConnectableDevice connectingDevice;
    // The TV the cast screens send to, set once a connection is saved.
    public static ConnectableDevice connectedDevice;
    // Keeps devices in step with discovery; set by SearchPresenter.startSearch.
    public static DiscoveryManagerListener discoveryListener;

    /**
     * connectingDevice is set and the listener added before connect(), so a callback that fires at
     * once already finds both; connectedDevice is left alone until saveConnectedDevice.
     */
    public static void connect(ConnectableDevice device, ConnectableDeviceListener listener) {
        connectingDevice = device;
        device.addListener(listener);
        device.connect();
    }

    // The tapped TV becomes the one the cast screens use.
    public static void saveConnectedDevice() {
        // With no tapped TV the earlier connectedDevice stays, so this call never clears a saved
        // target.
        if (connectingDevice != null) {
            connectedDevice = connectingDevice;
        }
    }

    /**
     * True only means a device was saved; the device's live link state is not checked.
     */
    public static boolean isConnected() {
        return connectedDevice != null;
    }

    // Drops the TV and, with it, what was being cast; ECP keeps no connection to close.
    public static void disconnect() {
        // connectingDevice is left as it is; only the cast target and the session state go.
        connectedDevice = null;
        CastSession.clear();
    }

    // Safe after disconnect: whatever is left of the cast state is cleared.
    public static void powerOff() {
        disconnect();
    }

    /**
     * True with no TV or with a TV lacking MediaControl, so both cases hide seeking the same way.
     */
    public static boolean isSeekUnsupported() {
        return connectedDevice == null || connectedDevice.getCapability(MediaControl.class) == null;
    }

    /**
     * Progress shows only on a connected TV that has the Roku service; a TV with MediaControl but
     * no Roku service still hides it.
     */
    public static boolean isProgressHidden() {
        // position and duration come from the Roku's media-player query
        return connectedDevice == null || connectedDevice.getCapability(RokuService.class) == null;
    }

    // Starts the mirror service as the splash screen does: for the browser mirroring, and for a
    // screen that casts phone files, which the service's file server serves.
    public static void startMirrorService(Context context) {
        Intent mirrorService = new Intent(context, MirrorForegroundService.class);
        // From API 26 (O) a background app must use startForegroundService; older systems take a
        // plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mirrorService);
        } else {
            context.startService(mirrorService);
        }
    }

    // A local file as the TV fetches it: from the mirror service's file server on the phone's
    // Wi-Fi address, which serves external storage. Nothing else starts that server before a
    // browser mirroring, so a cast with no address (none yet, or the service was stopped) asks
    // the running service for it.
    public static String mediaUrl(String path) {
        // The event is posted and the method goes on at once; hostAddress is read again when the
        // URL is built below.
        if (MirrorForegroundService.hostAddress == null) {
            EventBus.getDefault().post("create_browser_server");
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Paths under the external storage root lose that root, since the server serves it; other
        // paths are kept whole. Example: root /storage/emulated/0 and path
        // /storage/emulated/0/Music/a b.mp3 give /Music/a%20b.mp3, as Uri.encode keeps the
        // slashes.
        String relative = path.startsWith(root) ? path.substring(root.length()) : path;
        // The token follows the first slash, and the relative path, which starts with its own
        // slash, follows the token.
        return "http://" + MirrorForegroundService.hostAddress + ":" + MirrorForegroundService.fileServerPort
                + "/" + FileResourceProvider.token + Uri.encode(relative, "/");
    }
}
