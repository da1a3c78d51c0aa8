package com.pelvalix.mirroring.smart.view.tv.cast;

import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityCastControlBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.RokuTvStandIn;

/** The cast control screen against the TV stand-in, which plays a song paused at 0:42 of 2:00. */
@RunWith(RobolectricTestRunner.class)
public class CastControlTest {
    private RokuTvStandIn tv;
    /**
     * Every controller opened by a test, so tearDown can destroy each one even when a test opens
     * several screens.
     */
    private final List<ActivityController<CastControlActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        tv = new RokuTvStandIn("Living room");
        tv.start(0, 0);
        // 120000 ms is the 2:00 length that the screen should show as "02:00".
        tv.setDuration(120000);
        ConnectableDevice device = new ConnectableDevice("standin", "127.0.0.1", tv.getHttpPort(), "Living room");
        CastManager.connectedDevice = device;
        MediaItem song = new MediaItem();
        song.title = "Evening song";
        song.mimeType = "audio/mpeg";
        song.url = "http://127.0.0.1:9/evening.mp3";
        RokuService roku = device.getCapability(RokuService.class);
        roku.playMedia(song.url, song.mimeType, song.title, "", null, false, null);
        await(() -> "play".equals(tv.getState()));
        roku.pause(null);
        await(() -> "pause".equals(tv.getState()));
        // 42000 ms is the position the screen should show as "00:42".
        roku.seek(42000, null);
        await(() -> tv.getPosition() == 42000);
        // Set only once the TV is in the expected paused state, so the screen opened by a test
        // reads both the song and a settled TV.
        CastSession.currentMedia = song;
    }

    @After
    public void tearDown() {
        for (ActivityController<CastControlActivity> controller : opened) {
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        tv.stop();
        // Static session and device state would otherwise leak into the next test.
        CastSession.clear();
        CastManager.connectedDevice = null;
    }

    private CastControlActivity open() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // live.
        ActivityController<CastControlActivity> controller = Robolectric.buildActivity(CastControlActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void remoteFollowsAndDrivesTheTv() throws Exception {
        CastControlActivity activity = open();
        ActivityCastControlBinding binding = (ActivityCastControlBinding) activity.getBinding();
        assertEquals("Evening song", binding.toolBar.mTitle.getText().toString());
        // the times the TV reports, and the paused look (control_play selected)
        await(() -> "02:00".equals(binding.totalText.getText().toString())
                && "00:42".equals(binding.elapsedText.getText().toString()));
        await(() -> activity.findViewById(R.id.control_play).isSelected());

        // Tapping play while paused must resume the TV and drop the paused look together.
        activity.findViewById(R.id.control_play).performClick();
        await(() -> "play".equals(tv.getState()) && !activity.findViewById(R.id.control_play).isSelected());

        // One step up gives 51, and two steps down from there give 51 - 2 = 49, so each tap moves
        // the volume by exactly one.
        activity.findViewById(R.id.control_vol_up).performClick();
        await(() -> tv.getVolume() == 51);
        activity.findViewById(R.id.control_vol_down).performClick();
        activity.findViewById(R.id.control_vol_down).performClick();
        await(() -> tv.getVolume() == 49);

        // Power finishes the screen and clears the current media before performClick returns, so
        // no wait is needed.
        activity.findViewById(R.id.control_power).performClick();
        assertTrue(activity.isFinishing());
        assertNull(CastSession.currentMedia);
    }

    @Test
    public void backClosesTheScreenWithAnInterstitialEveryOtherPress() throws Exception {
        // The counters are static, so they are reset to make the first press in this test count as
        // 1.
        AdFrequency.backPressCount = 0;
        AdFrequency.showOnOddCount = false;
        // press 1 closes at once, press 2 goes through the interstitial, which never fills
        for (int press = 1; press <= 2; press++) {
            // A fresh screen is opened for each press because the previous one has finished.
            CastControlActivity activity = open();
            assertFalse(activity.isFinishing());
            activity.getOnBackPressedDispatcher().onBackPressed();
            await(activity::isFinishing);
            // The count carries across screens, so after press n it equals n.
            assertEquals(press, AdFrequency.backPressCount);
        }
    }
}
