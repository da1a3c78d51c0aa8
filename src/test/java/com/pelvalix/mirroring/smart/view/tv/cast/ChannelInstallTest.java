package com.pelvalix.mirroring.smart.view.tv.cast;

import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.connectsdk.device.ConnectableDevice;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityChannelInstallBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.RokuTvStandIn;

/** The channel install guide against the TV stand-in: install, the PIN typed on the keypad, the steps. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInstallTest {
    private RokuTvStandIn tv;
    /**
     * Built in setUp but made the connected device only where a test needs it, so the second test
     * starts with no TV connected.
     */
    private ConnectableDevice device;
    private ActivityController<ChannelInstallActivity> controller;

    @Before
    public void setUp() throws Exception {
        tv = new RokuTvStandIn("Living room");
        tv.start(0, 0);
        device = new ConnectableDevice("standin", "127.0.0.1", tv.getHttpPort(), "Living room");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        tv.stop();
        CastManager.connectedDevice = null;
    }

    private ChannelInstallActivity open() {
        controller = Robolectric.buildActivity(ChannelInstallActivity.class).setup();
        return controller.get();
    }

    /**
     * Idling after each tap runs the work the tap posted, so step and visibility checks see its
     * result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exactly one panel is visible and only its indicator is selected; for step 2, panels 1 and 3
     * are GONE, panel 2 is VISIBLE, and only vChannelTutorialStep2 is selected.
     */
    private static void assertStep(ActivityChannelInstallBinding binding, int step) {
        assertEquals(step == 1 ? View.VISIBLE : View.GONE, binding.channelInstallStep1.getVisibility());
        assertEquals(step == 2 ? View.VISIBLE : View.GONE, binding.channelInstallStep2.getVisibility());
        assertEquals(step == 3 ? View.VISIBLE : View.GONE, binding.channelInstallStep3.getVisibility());
        assertEquals(step == 1, binding.vChannelTutorialStep1.isSelected());
        assertEquals(step == 2, binding.vChannelTutorialStep2.isSelected());
        assertEquals(step == 3, binding.vChannelTutorialStep3.isSelected());
    }

    @Test
    public void installAndPinReachTheTvAndBackWalksTheSteps() throws Exception {
        CastManager.connectedDevice = device;
        ChannelInstallActivity activity = open();
        ActivityChannelInstallBinding binding = (ActivityChannelInstallBinding) activity.getBinding();
        assertStep(binding, 1);

        click(binding.txChannelTutorialStep1Install);
        await(() -> tv.getRequestLog().contains("POST /install/" + InstallManager.CHANNEL_ID));
        assertStep(binding, 2);
        assertEquals(activity.getString(R.string.channel_install_info2_random), binding.txChannelTutorialStep2Info.getText().toString());

        // 1, 2, delete, 3, OK typed in a row reach the TV in that order
        for (int key : new int[] {R.id.tx_num_keyboard_1, R.id.tx_num_keyboard_2, R.id.img_num_keyboard_back,
                R.id.tx_num_keyboard_3, R.id.tx_num_keyboard_ok}) {
            click(activity.findViewById(key));
        }
        // Keypresses reach the TV asynchronously, so the order is only checked once all five have
        // arrived.
        await(() -> tv.getKeypressLog().size() == 5);
        // Digits arrive as Lit_ keys, the delete key as Backspace and OK as Select, in the same
        // order as the taps.
        assertEquals(Arrays.asList("Lit_1", "Lit_2", "Backspace", "Lit_3", "Select"), tv.getKeypressLog());
        assertStep(binding, 3);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertStep(binding, 2);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertStep(binding, 1);
        // At step 1 the guide is still open; only the next back press closes it.
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installWithNoTvSearchesFirstThenInstallsOnTheConnectedOne() throws Exception {
        ChannelInstallActivity activity = open();
        ActivityChannelInstallBinding binding = (ActivityChannelInstallBinding) activity.getBinding();
        click(binding.txChannelTutorialStep1Install);

        ShadowActivity shadow = shadowOf(activity);
        // With no connected device the install tap starts the device search for a result instead
        // of contacting the TV.
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(SearchDeviceActivity.class.getName(), search.intent.getComponent().getClassName());
        // the search screen connected the TV and closed with RESULT_OK
        CastManager.connectedDevice = device;
        // The device is set before the result is delivered, so the install that follows has a TV
        // to reach.
        shadow.receiveResult(search.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> tv.getRequestLog().contains("POST /install/" + InstallManager.CHANNEL_ID));
    }
}
