/*
 * Screen that sets up browser mirroring: it asks for the web server over the event bus, shows the
 * device IP for the user to copy, and enables a Stop button only while a session is live.
 * initViews registers a Wi-Fi receiver and starts the foreground mirroring service. When
 * notifications need permission first, it runs a chained permission request instead of starting
 * the service. Session state is read from static fields shared with other classes
 * (MainActivity.recorder, MirrorForegroundService.running, the web server). Bus events of category
 * "connection" and Wi-Fi changes drive the button state. A lost Wi-Fi link ends the session
 * through stopMirroring, which finishes the screen.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.efs.sdk.base.core.util.NetworkUtil;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.pelvalix.mirroring.smart.view.tv.cast.BusEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.HttpServer;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionRequest;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStepStorage;
import com.pelvalix.mirroring.smart.view.tv.cast.AppPrefs;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStepLast;
import com.pelvalix.mirroring.smart.view.tv.cast.BackgroundPermissionGroups;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStepNotification;
import com.pelvalix.mirroring.smart.view.tv.cast.RuntimePermissionStep;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStepLocation;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStepCamera;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionDeniedCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionGrantedCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.IpRefreshTask;
import com.pelvalix.mirroring.smart.view.tv.cast.PermissionStep;
import com.umeng.analytics.MobclickAgent;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashSet;
import java.util.List;

public class BrowserMirroringActivity extends BaseActivity {

    /**
     * These four fields are filled by BrowserMirroringActivity_ViewBinding during ButterKnife.bind
     * in BaseActivity.onCreate. They are null before that and again after unbind.
     */
    @BindView(R.id.topBar_IV_leftBT)
    public ImageView mBack;
    @BindView(R.id.topBar_TV_title)
    public TextView mTitle;
    @BindView(R.id.browser_mirror_ip)
    public TextView mIp;
    @BindView(R.id.browser_mirror_stop)
    public TextView mStop;

    //the first WiFi broadcast after registering is skipped
    public boolean ignoreNextNetworkChange = true;

    //初始化
    @Override
    public void initViews() {
        // Called from BaseActivity.onCreate after binding, so every bound view is non-null here.
        mBack.setBackgroundResource(R.drawable.ic_back);
        mTitle.setText(getString(R.string.browser_mirroring));

        //注册WiFi监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so the receiver gets the current
        // Wi-Fi state right after registering; ignoreNextNetworkChange exists to drop that first
        // delivery. onDestroy unregisters the receiver.
        registerReceiver(wifiStateReceiver, intentFilter);

        //启动服务
        HttpServer server = MirrorForegroundService.webServer;
        // A server is requested only when none exists or the existing one reports it is not
        // running. The request is a plain string event on the default bus, not a direct call.
        if (!(server != null && server.isServerRunning)) {
            EventBus.getDefault().post("create_browser_server");
        }
        refreshIpAddress();

        //update the stop button
        if (NetworkUtil.isConnected(BrowserMirroringActivity.this)) {
            // Stop is enabled only when the device is connected, MainActivity.recorder is set and
            // the service running flag is true. In every other case the button is greyed out.
            if (MainActivity.recorder != null && MirrorForegroundService.running) {
                mStop.setEnabled(true);
                mStop.setBackgroundResource(R.drawable.bg_button_select);
                mStop.setTextColor(Color.WHITE);
            } else {
                mStop.setEnabled(false);
                mStop.setBackgroundResource(R.drawable.shape_browser_mirror_btn_enabled);
                mStop.setTextColor(Color.parseColor("#7A7A82"));
                int sdkInt = Build.VERSION.SDK_INT;
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below
                // that, or once it is granted, the service starts at once; otherwise this pass
                // does not start the service and runs the permission chain instead.
                if (sdkInt < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(BrowserMirroringActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    Intent mirrorService = new Intent(BrowserMirroringActivity.this, MirrorForegroundService.class);
                    // From API 26, a service started from here must be launched with
                    // startForegroundService.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        startForegroundService(mirrorService);
                    } else {
                        startService(mirrorService);
                    }
                } else {
                    //request the notification permission
                    String[] requested = {Manifest.permission.POST_NOTIFICATIONS};
                    List<String> permissions = CollectionsKt.listOf(requested);
                    LinkedHashSet<String> normalPermissions = new LinkedHashSet<>();
                    LinkedHashSet<String> specialPermissions = new LinkedHashSet<>();
                    int targetSdkVersion = getApplicationInfo().targetSdkVersion;
                    // Splits the list into special permissions (those in
                    // BackgroundPermissionGroups.SPECIAL_PERMISSIONS) and normal ones, keeping
                    // insertion order. The single POST_NOTIFICATIONS entry lands in whichever set
                    // that group puts it.
                    for (String permission : permissions) {
                        if (BackgroundPermissionGroups.SPECIAL_PERMISSIONS.contains(permission)) {
                            specialPermissions.add(permission);
                            continue;
                        }
                        normalPermissions.add(permission);
                    }
                    // Background location moves to the normal set on API 29, or on API 30 when the
                    // app targets below 30; && binds tighter than ||. With only POST_NOTIFICATIONS
                    // in the list, this branch cannot fire here.
                    if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            && (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                        specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                    PermissionRequest request = new PermissionRequest(this, null, normalPermissions, specialPermissions);
                    request.grantedCallback = new PermissionGrantedCallback(this);
                    request.deniedCallback = new PermissionDeniedCallback(this);
                    // requestInProgress is static and shared by all requests. While one request
                    // runs, a new one is built but never started, so its callbacks never fire.
                    if (!PermissionRequest.requestInProgress) {
                        PermissionRequest.requestInProgress = true;
                        //lock the orientation while the request runs
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                            request.originalOrientation = request.getActivity().getRequestedOrientation();
                            int orientation = request.getActivity().getResources().getConfiguration().orientation;
                            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    request.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                }
                            } else {
                                request.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            }
                        }
                        // Steps are linked through next in a fixed order: runtime, storage,
                        // location, camera, notification, then PermissionStepLast. Calling
                        // request() on the first step starts the chain.
                        RuntimePermissionStep firstStep = new RuntimePermissionStep(request);
                        PermissionStep storageStep = new PermissionStepStorage(request);
                        firstStep.next = storageStep;
                        PermissionStep locationStep = new PermissionStepLocation(request);
                        storageStep.next = locationStep;
                        PermissionStep cameraStep = new PermissionStepCamera(request);
                        locationStep.next = cameraStep;
                        PermissionStep notificationStep = new PermissionStepNotification(request);
                        cameraStep.next = notificationStep;
                        PermissionStepLast lastStep = new PermissionStepLast(request);
                        notificationStep.next = lastStep;
                        firstStep.request();
                    }
                }
            }
        } else {
            // When offline, the button is greyed out, no service is started and no permission is
            // asked; another delayed IP refresh is queued.
            mStop.setEnabled(false);
            mStop.setBackgroundResource(R.drawable.shape_browser_mirror_btn_enabled);
            mStop.setTextColor(Color.parseColor("#7A7A82"));
            refreshIpAddress();
        }

        // Analytics event recorded each time this screen's views are initialised.
        MobclickAgent.onEvent(BrowserMirroringActivity.this, "browser_mirroring_display");
    }

    @Override
    public void initListeners() {

    }

    /**
     * WIFI receiver
     */
    public final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // Only Wi-Fi network state broadcasts are handled. A disconnect ends the session; a
        // connect just updates the shown IP.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                final NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The first delivery after registering is the sticky current state, not a change.
                // It is consumed and the flag cleared, and every later broadcast is handled.
                if (ignoreNextNetworkChange) {
                    //first
                    ignoreNextNetworkChange = false;
                    return;
                }
                //wifi disconnected
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // The IP refresh is queued before stopMirroring, which then ends the session
                    // and finishes the activity.
                    refreshIpAddress();
                    stopMirroring();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    //wifi connected
                    refreshIpAddress();
                }
            }
        }
    };

    /**
     * refresh ip address
     */
    public final void refreshIpAddress() {
        // Runs an IpRefreshTask on the main thread through mIp's handler 300 ms later instead of
        // at once. Each call queues its own task, so two calls cause two refreshes.
        mIp.postDelayed(new IpRefreshTask(BrowserMirroringActivity.this), 300L);
    }

    /**
     * stop mirroring service
     */
    public final void stopMirroring() {
        // Saved mirror prefs are reset before the stop event is posted.
        AppPrefs.instance.resetMirror();
        EventBus.getDefault().post("stop_browser_server");
        if (MainActivity.recorder != null) {
            // This activity is itself a subscriber, so it gets this event too. Its non-success
            // branch greys the button just as the lines below do.
            EventBus.getDefault().post(new BusEvent("connection", "connection_failed"));
        }
        //mark the foreground service as stopped
        MirrorForegroundService.running = false;

        //disable
        mStop.setEnabled(false);
        mStop.setBackgroundResource(R.drawable.shape_browser_mirror_btn_enabled);
        mStop.setTextColor(Color.parseColor("#7A7A82"));
        // finish leads to onDestroy, which unregisters both the bus subscription and the Wi-Fi
        // receiver.
        finish();
    }

    /**
     * back pressed
     */
    @Override
    public void onBackPressed() {
        // The server is stopped on back only when no session is live. With a recorder present and
        // the service flagged running, leaving this screen keeps the server going.
        if (!(MainActivity.recorder != null && MirrorForegroundService.running)) {
            //stop service
            EventBus.getDefault().post("stop_browser_server");
        }
        super.onBackPressed();
    }

    /**
     * destroy
     */
    @Override
    public void onDestroy() {
        // super.onDestroy drops the bus subscription first; this then releases the receiver
        // registered in initViews.
        super.onDestroy();
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    /**
     * event bus
     *
     * @param busEvent event bus
     */
    @Override
    public void onEventBus(BusEvent busEvent) {
        // Only the "connection" category matters. "connection_success" enables Stop, logs the
        // event and leaves through onBackPressed, which stops the server only if the recorder or
        // running flag is missing. Any other action in this category greys the button.
        if (busEvent.category.equals("connection")) {
            if (busEvent.action.equals("connection_success")) {
                mStop.setEnabled(true);
                mStop.setBackgroundResource(R.drawable.bg_button_select);
                mStop.setTextColor(Color.WHITE);

                Analytics.logEvent("tv_or_browser_mirroring_success", "\u6d4f\u89c8\u5668\u955c\u50cf\u6210\u529f");
                onBackPressed(); //mirroring success back
            } else {
                mStop.setEnabled(false);
                mStop.setBackgroundResource(R.drawable.shape_browser_mirror_btn_enabled);
                mStop.setTextColor(Color.parseColor("#7A7A82"));
            }
        }
    }

    /**
     * click handler
     *
     * @param view clicked view
     */
    @OnClick({R.id.topBar_IV_leftBT,R.id.browser_mirror_ip,R.id.browser_mirror_stop,R.id.browser_mirror_ip_copy})
    public void onViewClick(View view) {
        // Back, both IP views and Stop are the only ids routed here by the binding class.
        switch (view.getId()) {
            case R.id.topBar_IV_leftBT:
                onBackPressed();
                break;
            case R.id.browser_mirror_ip:
            case R.id.browser_mirror_ip_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has an empty label, and the text is whatever mIp shows now, which may
                // predate a pending delayed refresh.
                ClipData clip = ClipData.newPlainText("", mIp.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(BrowserMirroringActivity.this, getString(R.string.browser_mirror_ip_copy_success), Toast.LENGTH_SHORT).show();
                break;
            case R.id.browser_mirror_stop:
                stopMirroring();
                break;
            default: break;
        }
    }

    @Override
    public int getLayoutId() {
        // A positive id, so BaseActivity inflates this layout and binds the fields above.
        return R.layout.activity_browser_mirroring;
    }
}
