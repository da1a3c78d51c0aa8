package com.pelvalix.mirroring.smart.view.tv.cast;

import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.await;
import static com.pelvalix.mirroring.smart.view.tv.cast.TestUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.video.VideoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityMusicListBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityVideoListBinding;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.RokuTvStandIn;

/**
 * Video and music lists: MediaStore rows from a provider the test registers, a tap cast to the
 * Roku stand-in on 127.0.0.1 after the device search, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListTest {
    private RokuTvStandIn tv;
    /**
     * Built by the test from the screen's start intent, so the test also ends it in tearDown.
     */
    private MirrorForegroundService service;
    /**
     * Whichever list screen the test opened last; tearDown takes it down.
     */
    private ActivityController<? extends Activity> screen;

    /** MediaStore's "media" authority: the rows each test puts in, columns as asked. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; tests fill these lists before
         * a screen queries them.
         */
        static final List<Map<String, Object>> videos = new ArrayList<>();
        static final List<Map<String, Object>> songs = new ArrayList<>();
        /**
         * When set, each query blocks until the latch is counted down or 5 seconds pass, which
         * lets a test see the loading state.
         */
        static CountDownLatch gate;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (gate != null) {
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and goes on to return the rows anyway.
                    Thread.currentThread().interrupt();
                }
            }
            // Cells are looked up by the requested column names, so a column a row lacks comes
            // back null; projection [_data, title] over {title=Sun} gives the row [null, "Sun"].
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose path does not contain "video" is answered from the songs list.
            for (Map<String, Object> row : uri.getPath().contains("video") ? videos : songs) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The type and write operations return null or zero, so query is the only one that carries
         * data.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Registered under MediaStore's authority, so the screens' MediaStore queries reach this
        // provider.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY);
        tv = new RokuTvStandIn("Test TV");
        tv.start(0, 0);
        // Cleared so no address set by an earlier test carries over into the service.
        MirrorForegroundService.hostAddress = null;
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        tv.stop();
        CastManager.connectedDevice = null;
        CastManager.connectingDevice = null;
        CastSession.clear();
        FakeMediaProvider.videos.clear();
        FakeMediaProvider.songs.clear();
        FakeMediaProvider.gate = null;
        if (service != null) {
            service.onDestroy();
        }
    }

    /** The host's part: the mirror service created from the intent that the screen started. */
    private Intent createStartedService() {
        // The intent the screen passed to startService; building the service from it runs onCreate
        // and then onStartCommand with start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MirrorForegroundService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MirrorForegroundService.class, started).create().startCommand(0, 1).get();
        return started;
    }

    /** The TV fetches the URL it got from the phone's file server. */
    private void assertTvFetches(String name) throws Exception {
        // A 3-byte file is written at the path the row names, so the file server has something to
        // return.
        File media = new File(file(name));
        media.getParentFile().mkdirs();
        Files.write(media.toPath(), new byte[] {1, 2, 3});
        // The URL is only fetched once the service's file server reports it is running.
        await(() -> service.fileServer != null && service.fileServer.isServerRunning);
        assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(tv.getLastLaunchedUrl()).openConnection()).getResponseCode());
    }

    /**
     * Arguments alternate key and value; row("title", "Sun", "artist", "Ana") gives {title=Sun,
     * artist=Ana}.
     */
    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /**
     * file("Movies/trip.mp4") is the storage root plus "/Movies/trip.mp4", and the URL sent to the
     * TV ends in the token followed by that same relative path.
     */
    private static String file(String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
    }

    /** The tap went to the device search; the TV is picked there and the search returns RESULT_OK. */
    private void pickTvInSearch(Activity activity) {
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(search);
        assertEquals(SearchDeviceActivity.class.getName(), search.intent.getComponent().getClassName());
        CastManager.connectingDevice = new ConnectableDevice("tv", "127.0.0.1", tv.getHttpPort(), "Test TV");
        CastManager.saveConnectedDevice();
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void videoListShowsVideosAndCastsTheTappedOne() throws Exception {
        FakeMediaProvider.videos.add(row(MediaStore.Video.Media.DATA, file("Movies/trip.mp4"),
                MediaStore.Video.Media.TITLE, "Trip", MediaStore.Video.Media.MIME_TYPE, "video/mp4",
                MediaStore.Video.Media.DURATION, 65_000L, MediaStore.Video.Media.WIDTH, 1920,
                MediaStore.Video.Media.HEIGHT, 1080));
        FakeMediaProvider.videos.add(row(MediaStore.Video.Media.DATA, file("Movies/party.mkv"),
                MediaStore.Video.Media.TITLE, "Party", MediaStore.Video.Media.MIME_TYPE, "video/x-matroska",
                MediaStore.Video.Media.DURATION, 3_725_000L, MediaStore.Video.Media.WIDTH, 1280,
                MediaStore.Video.Media.HEIGHT, 720));
        // Set before the screen opens, so its first query blocks.
        FakeMediaProvider.gate = new CountDownLatch(1);
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        screen = controller;
        VideoListActivity activity = controller.get();
        ActivityVideoListBinding binding = (ActivityVideoListBinding) activity.getBinding();
        createStartedService();

        // the query is held: the screen shows loading
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.m_loading), activity.loadingText.getText().toString());
        // Releases the held query so the two rows can load.
        FakeMediaProvider.gate.countDown();
        await(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, binding.recyclerView.getVisibility());
        View first = TestUi.row(binding.recyclerView, 0);
        assertEquals("Trip", text(first, R.id.tv_video_name));
        assertEquals("mp4", text(first, R.id.tv_video_type));
        assertEquals("1920x1080", text(first, R.id.tv_video_resolution));
        // 65000 ms is "01:05", while 3725000 ms is 1 h 2 min 5 s and shows as "1:02:05", with an
        // hour field only when there are hours.
        assertEquals("01:05", text(first, R.id.tv_video_duration));
        assertEquals("1:02:05", text(TestUi.row(binding.recyclerView, 1), R.id.tv_video_duration));

        first.performClick();
        pickTvInSearch(activity);
        await(() -> tv.getLastLaunchedUrl() != null && CastSession.currentMedia != null);
        assertEquals("http://127.0.0.1:" + MirrorForegroundService.fileServerPort + "/" + FileResourceProvider.token + "/Movies/trip.mp4", tv.getLastLaunchedUrl());
        assertEquals("v", tv.getMediaType());
        assertTvFetches("Movies/trip.mp4");
        // A successful cast also opens the control screen.
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastControlActivity.class.getName(), control.getComponent().getClassName());
        // the control bar follows the cast until the TV is switched off
        assertEquals(View.VISIBLE, binding.includeVideoControlBar.rootView.getVisibility());
        assertEquals("Trip", binding.includeVideoControlBar.nameText.getText().toString());
        // The "cast_power" event hides the bar before post returns, so it is checked at once.
        EventBus.getDefault().post("cast_power");
        assertEquals(View.GONE, binding.includeVideoControlBar.rootView.getVisibility());
    }

    @Test
    public void musicListShowsSongsAndCastsTheTappedOne() throws Exception {
        FakeMediaProvider.songs.add(row(MediaStore.Audio.Media.DATA, file("Music/sun.mp3"),
                MediaStore.Audio.Media.TITLE, "Sun", MediaStore.Audio.Media.ARTIST, "Ana",
                MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg", MediaStore.Audio.Media.DURATION, 185_000L));
        FakeMediaProvider.songs.add(row(MediaStore.Audio.Media.DATA, file("Music/rain.mp3"),
                MediaStore.Audio.Media.TITLE, "Rain", MediaStore.Audio.Media.ARTIST, "Ben",
                MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg", MediaStore.Audio.Media.DURATION, 9_000L));
        ActivityController<MusicListActivity> controller = Robolectric.buildActivity(MusicListActivity.class).setup();
        screen = controller;
        MusicListActivity activity = controller.get();
        ActivityMusicListBinding binding = (ActivityMusicListBinding) activity.getBinding();
        // a service whose servers ran is stopped and started again: the cast asks for new ones
        Intent started = createStartedService();
        // This event makes the first service start its file server; that service is then destroyed
        // and rebuilt from the same intent, so the cast must be served by the new one.
        EventBus.getDefault().post("create_browser_server");
        await(() -> service.fileServer != null && service.fileServer.isServerRunning);
        service.onDestroy();
        service = Robolectric.buildService(MirrorForegroundService.class, started).create().startCommand(0, 1).get();

        await(() -> activity.musicAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, binding.recyclerView.getVisibility());
        View second = TestUi.row(binding.recyclerView, 1);
        assertEquals("Rain", text(second, R.id.tv_music_name));
        assertEquals("Ben", text(second, R.id.tv_music_author));
        // 9000 ms shows as "00:09".
        assertEquals("00:09", text(second, R.id.tv_music_duration));

        second.performClick();
        pickTvInSearch(activity);
        await(() -> tv.getLastLaunchedUrl() != null && CastSession.currentMedia != null);
        assertEquals("http://127.0.0.1:" + MirrorForegroundService.fileServerPort + "/" + FileResourceProvider.token + "/Music/rain.mp3", tv.getLastLaunchedUrl());
        assertEquals("a", tv.getMediaType());
        assertTvFetches("Music/rain.mp3");
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(View.VISIBLE, binding.includeMusicControlBar.rootView.getVisibility());
        assertEquals("Rain", binding.includeMusicControlBar.titleText.getText().toString());
    }

    @Test
    public void aRecycledSelectedSongRowSelectsWhatItNowShows() throws Exception {
        // Forty songs with only path, title and type, so the cursor returns null for any other
        // column the screen asks for.
        for (int i = 0; i < 40; i++) {
            FakeMediaProvider.songs.add(row(MediaStore.Audio.Media.DATA, file("Music/s" + i + ".mp3"),
                    MediaStore.Audio.Media.TITLE, "S" + i, MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg"));
        }
        ActivityController<MusicListActivity> songs = Robolectric.buildActivity(MusicListActivity.class).setup();
        screen = songs;
        await(() -> songs.get().musicAdapter.getItemCount() == 40);
        RecyclerView songList = ((ActivityMusicListBinding) songs.get().getBinding()).recyclerView;
        // The position tapped must be the adapter's selected one, and the row bound there must
        // show the playing animation.
        int position = TestUi.tapRecycledRow(songList);
        assertEquals(position, songs.get().musicAdapter.selectedPosition);
        assertEquals(View.VISIBLE, songList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_music_anim).getVisibility());
    }

    @Test
    public void noRowsShowTheEmptyState() throws Exception {
        ActivityController<VideoListActivity> videos = Robolectric.buildActivity(VideoListActivity.class).setup();
        screen = videos;
        // The null check keeps the wait from reading the field before it is set.
        await(() -> videos.get().loadingText != null
                && videos.get().getString(R.string.m_empty).equals(videos.get().loadingText.getText().toString()));
        assertEquals(View.GONE, ((ActivityVideoListBinding) videos.get().getBinding()).recyclerView.getVisibility());
        // Torn down here because screen is about to point at the music list, and tearDown only
        // ends the last screen.
        videos.pause().stop().destroy();

        ActivityController<MusicListActivity> songs = Robolectric.buildActivity(MusicListActivity.class).setup();
        screen = songs;
        await(() -> songs.get().loadingEmptyText != null
                && songs.get().getString(R.string.m_empty).equals(songs.get().loadingEmptyText.getText().toString()));
        assertEquals(View.GONE, ((ActivityMusicListBinding) songs.get().getBinding()).recyclerView.getVisibility());
    }
}
