package com.pelvalix.mirroring.smart.view.tv.cast;

import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivitySearchDeviceBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.RokuTvStandIn;

/** Device search against the TV stand-in found by SSDP on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CastCoreTest {
    private RokuTvStandIn tv;
    /**
     * The wildcard lets one list hold controllers of different activity types.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        tv = new RokuTvStandIn("Living room");
        tv.start(0, 0);
        DiscoveryManager.ssdpHost = "127.0.0.1";
        DiscoveryManager.ssdpPort = tv.getSsdpPort();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        tv.stop();
        CastManager.connectedDevice = null;
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    // Waits for the stand-in in the list and returns its row.
    private View listedTv(ActivitySearchDeviceBinding binding) throws InterruptedException {
        // Discovery runs in the background, so the list is only checked once CastManager.devices
        // has an entry.
        await(() -> !CastManager.devices.isEmpty());
        RecyclerView list = binding.listSearchDevice;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, binding.searchTip.getVisibility());
        // Measuring and laying out the list at 1080 by 1920 gives it a size to place its rows in,
        // so getChildAt(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Living room", ((TextView) row.findViewById(R.id.tx_device_item_name)).getText().toString());
        return row;
    }

    @Test
    public void listsTheTvAndATapConnectsSavesAndReturnsOk() throws Exception {
        SearchDeviceActivity activity = open(SearchDeviceActivity.class);
        listedTv(activity.getBinding()).performClick();
        // The connect dialog appears at once on the tap, while the connection itself finishes
        // later, so finishing is awaited.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectDialog);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Living room", CastManager.connectedDevice.getFriendlyName());
    }

    @Test
    public void aTvAskingForACodeIsListedAndGetsItFromThePairingDialog() throws Exception {
        tv.requirePin("4321");
        SearchDeviceActivity activity = open(SearchDeviceActivity.class);
        View row = listedTv(activity.getBinding());

        // a wrong code leaves the TV unpaired and asks again; closing the dialog cancels
        row.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PairingDialog);
        Dialog pairing = ShadowDialog.getLatestDialog();
        ((EditText) pairing.findViewById(R.id.edt_pairing_code)).setText("1111");
        pairing.findViewById(R.id.tx_pairing_ok).performClick();
        // A wrong code brings up a new PairingDialog, so the wait compares instances to tell the
        // retry from the first dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof PairingDialog && ShadowDialog.getLatestDialog() != pairing);
        assertFalse(tv.isPaired());
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tx_pairing_close).performClick();
        // Runs the posted dismissal before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertFalse(activity.isFinishing());
        // Cancelling pairing must leave no device saved and keep the search screen open.
        assertNull(CastManager.connectedDevice);

        // A fresh tap on the same row starts pairing over.
        row.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PairingDialog && ShadowDialog.getLatestDialog() != again);
        Dialog last = ShadowDialog.getLatestDialog();
        ((EditText) last.findViewById(R.id.edt_pairing_code)).setText("4321");
        last.findViewById(R.id.tx_pairing_ok).performClick();
        await(activity::isFinishing);

        assertTrue(tv.isPaired());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Living room", CastManager.connectedDevice.getFriendlyName());
    }

    @Test
    public void withoutWifiTheDisabledTextShows() {
        tv.stop(); // no TV is reachable without Wi-Fi
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The screen reads this Wi-Fi state when it is created, so it is switched off before
        // open().
        wifi.setWifiEnabled(false);
        ActivitySearchDeviceBinding binding = open(SearchDeviceActivity.class).getBinding();
        // Without Wi-Fi only the disabled text shows, and both the search tip and the list stay
        // hidden.
        assertEquals(View.VISIBLE, binding.txSearchNetDisable.getVisibility());
        assertEquals(View.GONE, binding.searchTip.getVisibility());
        assertEquals(View.GONE, binding.listSearchDevice.getVisibility());
    }

    @Test
    public void aScreenNeedingATvGetsTheSearchResultInItsCallback() {
        VideoListActivity activity = open(VideoListActivity.class);
        List<ActivityResult> results = new ArrayList<>();
        // The callback is registered before the search is started, so the result has somewhere to
        // go.
        activity.startSearchDevice(results::add);

        ShadowActivity shadow = shadowOf(activity);
        Intent search = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        // Returns RESULT_OK as if the search had finished, and idling the main looper delivers it
        // to the callback.
        shadow.receiveResult(search, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one result reaches the callback, with the code the search returned.
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
    }
}
