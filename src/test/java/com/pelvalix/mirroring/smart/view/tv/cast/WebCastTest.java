package com.pelvalix.mirroring.smart.view.tv.cast;

import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.await;
import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.row;
import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.web.WebActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityWebBinding;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.RokuTvStandIn;

/**
 * The web screen: the URL bar and navigation on the web view, the videos of a loaded page through
 * the resolution dialog and the device search to the Roku stand-in on 127.0.0.1, and the control
 * bar following the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCastTest {
    /**
     * These are the two playable sources of the same "Trip" video; the test picks the 1080 one and
     * checks it is the URL the TV launches.
     */
    private static final String VIDEO_720 = "https://videos.example/trip-720.mp4";
    private static final String VIDEO_1080 = "https://videos.example/trip-1080.mp4";
    // What the presenter's script answers for a page with one video offering two sources, and a
    // second one playing a stream only the page can read.
    private static final String PAGE_VIDEOS = "[{\"url\":\"" + VIDEO_720 + "\",\"width\":1280,\"height\":720,"
            + "\"playing\":false,\"title\":\"Trip\",\"poster\":\"\"},"
            + "{\"url\":\"" + VIDEO_1080 + "\",\"width\":1920,\"height\":1080,\"playing\":false,\"title\":\"Trip\",\"poster\":\"\"},"
            + "{\"url\":\"blob:https://videos.example/1\",\"width\":640,\"height\":360,\"playing\":true,\"title\":\"Ad\",\"poster\":\"\"}]";

    private RokuTvStandIn tv;
    /**
     * This stays null until open() runs, so tearDown skips the lifecycle calls if a test fails
     * before building the screen.
     */
    private ActivityController<WebActivity> screen;
    private WebActivity activity;
    private ActivityWebBinding binding;
    /**
     * The shadow records loaded URLs, reload and back calls, and the last evaluated script with
     * its callback; the helpers read and drive the page through it.
     */
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        tv = new RokuTvStandIn("Web TV");
        tv.start(0, 0);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Work still queued on the main looper runs here, before the static state below is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        tv.stop();
        // CastManager.connectedDevice and CastSession are static and outlive a test. Without this
        // reset the next test would start already connected or with media, and
        // controlBarFollowsTheTv depends on setting currentMedia itself before open().
        CastManager.connectedDevice = null;
        CastSession.clear();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so the first page
        // load has already been requested when it returns.
        screen = Robolectric.buildActivity(WebActivity.class).setup();
        activity = screen.get();
        binding = (ActivityWebBinding) activity.getBinding();
        WebView webView = activity.agentWeb.getWebCreator().getWebView();
        web = shadowOf(webView);
        // pages loaded from here on run the client's callbacks, as a real load does
        web.performSuccessfulPageLoadClientCallbacks();
    }

    private void go(String typed) {
        // Focus first, then text, then the Go editor action: the same order a user follows with
        // the keyboard. The idle runs anything the action posted.
        binding.webEdt.requestFocus();
        binding.webEdt.setText(typed);
        binding.webEdt.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loaded page's script answer, as the web view hands it back. */
    private void pageAnswers(String json) {
        // The answer is only handed over after checking that the last script run was
        // WebPresenter.FIND_VIDEOS, so the JSON goes to that script's callback and not to some
        // other evaluation's.
        assertEquals(WebPresenter.FIND_VIDEOS, web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ResolutionDialog showResolutions() {
        binding.webCast.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog must be the activity's own resolutionDialog; the test later reads that
        // dialog's adapter and its showing state.
        ResolutionDialog dialog = (ResolutionDialog) ShadowDialog.getLatestDialog();
        assertSame(activity.resolutionDialog, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void urlBarAndNavigationActOnTheWebView() {
        open();
        // With no input, the screen opens on this start page.
        assertEquals("https://m.youtube.com/", web.getLastLoadedUrl());

        go("videos.example/watch");
        assertEquals("https://videos.example/watch", web.getLastLoadedUrl());
        assertEquals("https://videos.example/watch", activity.currentUrl);

        binding.webEdt.requestFocus();
        // The clear button empties the field while the field has focus.
        binding.webEdtClear.performClick();
        assertEquals("", binding.webEdt.getText().toString());

        binding.webHome.performClick();
        assertEquals("https://m.youtube.com/", web.getLastLoadedUrl());
        binding.webRefresh.performClick();
        assertEquals(1, web.getReloadInvocations());
        // The shadow's back state is set by hand so the back button has history to go back to; the
        // test then counts one goBack call.
        web.setCanGoBack(true);
        binding.webLast.performClick();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void pageVideoIsPickedAndCastToTheTv() throws Exception {
        open();
        go("videos.example/trip");
        // The cast button is not selected after the load, and becomes selected once the script
        // reports videos.
        assertFalse(binding.webCast.isSelected());
        pageAnswers(PAGE_VIDEOS);
        assertTrue(binding.webCast.isSelected());

        // highest first; the page's own stream is left out
        ResolutionDialog dialog = showResolutions();
        RecyclerView list = dialog.findViewById(R.id.list_web_resolution);
        // PAGE_VIDEOS holds three entries; the blob stream is dropped and the other two are listed
        // by width, 1920 above 1280.
        assertEquals(2, dialog.adapter.getItemCount());
        assertEquals("1920", text(row(list, 0), R.id.tx_web_video_resolution));
        assertEquals("1280", text(row(list, 1), R.id.tx_web_video_resolution));
        assertEquals("Trip", text(row(list, 0), R.id.tx_web_video_name));

        // the search is left without a TV: the pick is undone
        row(list, 1).performClick();
        assertEquals(1, dialog.adapter.selectedPosition);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchDeviceActivity.class.getName(), search.intent.getComponent().getClassName());
        // A cancelled search clears the selection back to NO_POSITION, and the TV never gets a
        // launch.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_CANCELED, null);
        assertEquals(RecyclerView.NO_POSITION, dialog.adapter.selectedPosition);
        assertEquals(null, tv.getLastLaunchedUrl());

        // picked again, and the search screen connected the TV
        row(list, 0).performClick();
        search = shadowOf(activity).getNextStartedActivityForResult();
        CastManager.connectedDevice = new ConnectableDevice("standin", "127.0.0.1", tv.getHttpPort(), "Web TV");
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, null);

        await(() -> VIDEO_1080.equals(tv.getLastLaunchedUrl()));
        await(() -> CastSession.currentMedia != null);
        assertEquals("web_cast_flag", CastSession.currentMedia.tag);
        // After a cast succeeds, CastControlActivity is started, the dialog is closed and the
        // control bar shows the video's title.
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastControlActivity.class.getName(), control.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, binding.webControlBar.rootView.getVisibility());
        assertEquals("Trip", binding.webControlBar.nameText.getText().toString());
    }

    @Test
    public void preferredSourceIsListedAlone() {
        open();
        go("videos.example/trip");
        // The replace marks the 720 source as playing. With a playing source present, the list
        // holds only that one entry instead of both sizes.
        pageAnswers(PAGE_VIDEOS.replace("\"height\":720,\"playing\":false", "\"height\":720,\"playing\":true"));

        ResolutionDialog dialog = showResolutions();
        assertEquals(1, dialog.adapter.getItemCount());
        assertEquals(VIDEO_720, ((ResolutionItem) dialog.adapter.getItem(0)).url);
    }

    @Test
    public void controlBarFollowsTheTv() {
        ResolutionItem source = new ResolutionItem();
        source.name = "Trip";
        source.url = VIDEO_720;
        // The media is put in the session before the screen opens, as if a cast were already
        // running on the TV when the user returned.
        CastSession.currentMedia = ResolutionDialog.toVideo(source);
        open();

        // The test posts the same events the TV's status would bring: a Playing state selects the
        // play button and shows the bar with the title.
        EventBus.getDefault().post(MediaControl.PlayStateStatus.Playing);
        assertEquals(View.VISIBLE, binding.webControlBar.rootView.getVisibility());
        assertTrue(binding.webControlBar.imgPlay.isSelected());
        assertEquals("Trip", binding.webControlBar.nameText.getText().toString());

        // A "pause" play info deselects play, and a channel status of "playing" selects it again;
        // the bar follows either event type.
        EventBus.getDefault().post(new RokuPlayInfo("pause", 5000, 60000));
        assertFalse(binding.webControlBar.imgPlay.isSelected());
        EventBus.getDefault().post(new RokuChannelEvent("status", "playing"));
        assertTrue(binding.webControlBar.imgPlay.isSelected());

        // The power button ends the cast: the bar goes and CastSession.currentMedia is cleared.
        binding.webControlBar.imgPower.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.webControlBar.rootView.getVisibility());
        assertEquals(null, CastSession.currentMedia);
    }
}
