/*
 * Keeps the shared cast state in CastSession's static fields and reports the TV's answers on the
 * EventBus rather than returning them to callers. The instance methods (duration, progress poll)
 * serve one attached control view, while the static methods may be called from any screen's
 * listener. Every TV call first looks up the connected device through tv() and returns quietly
 * when there is none, and errors from the TV are dropped. In cast, the current item, duration and
 * position change only after the TV accepts the item, and for a non-photo the syncPlayState that
 * follows posts the state that drives the poll.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Presenter of the cast control screen. The TV is asked for its media-player state: once for the
 * duration, and every second while progress runs, each answer going on the bus as a RokuPlayInfo
 * (the screens' bars follow it too). The static part is the remote itself, which the control bars
 * of the list screens share: play/pause, seek, volume and casting the item before or after.
 */
public class CastControlPresenter extends BasePresenter<CastControlView> {
    // One rewind/forward step (ms).
    public static final long SEEK_STEP = 10000L;
    /**
     * Delay between progress queries while polling runs, in ms.
     */
    private static final long POLL_INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Serves both as the gate that starts the poll only once and as the filter for answers that
     * arrive late.
     */
    private boolean polling;
    /**
     * Queries, then reposts itself every POLL_INTERVAL; only stopProgress ends the chain by
     * removing the pending post.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            queryProgress();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    // The connected TV, or null when none is.
    public static RokuService tv() {
        ConnectableDevice device = CastManager.connectedDevice;
        return device == null ? null : device.getCapability(RokuService.class);
    }

    /**
     * A single query for the duration alone; on an error the screen keeps its last duration.
     */
    public final void fetchDuration() {
        RokuService tv = tv();
        if (tv == null) {
            return;
        }
        tv.getMediaPlayerInfo(new ResponseListener<RokuService.MediaPlayerInfo>() {
            @Override
            public void onSuccess(RokuService.MediaPlayerInfo info) {
                updateDuration(info.duration);
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    // Called again on every Playing event, so a running poll is left alone.
    public final void startProgress() {
        if (!polling) {
            polling = true;
            // Posted rather than run at once, so the first query goes out on the next main-loop
            // pass, then about every 1000 ms.
            handler.post(poll);
        }
    }

    public final void stopProgress() {
        polling = false;
        handler.removeCallbacks(poll);
    }

    @Override
    public void detachView() {
        // Stopped before the view is cleared, so no tick reaches a detached presenter.
        stopProgress();
        super.detachView();
    }

    /**
     * Updates a new duration, the shared position and the raw RokuPlayInfo; it never posts the
     * play state, so the poll cannot start or stop itself.
     */
    private void queryProgress() {
        RokuService tv = tv();
        if (tv == null) {
            return;
        }
        tv.getMediaPlayerInfo(new ResponseListener<RokuService.MediaPlayerInfo>() {
            @Override
            public void onSuccess(RokuService.MediaPlayerInfo info) {
                // an answer that comes back after stopProgress is dropped
                if (!polling) {
                    return;
                }
                updateDuration(info.duration);
                CastSession.position = info.position;
                EventBus.getDefault().post(new RokuPlayInfo(info.state, info.position, info.duration));
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    // A duration is known only once the TV has started the media, so it may come with a later poll.
    private void updateDuration(long duration) {
        // E.g. 0 from a TV that has not started is ignored, and 185000 when 185000 is already
        // known does nothing, so the view hears each new duration only once.
        if (duration <= 0 || duration == CastSession.duration) {
            return;
        }
        // Stored even when no view is attached, so the static seekBy still clamps to it.
        CastSession.duration = duration;
        CastControlView view = getView();
        if (view != null) {
            view.setDuration(duration);
        }
    }

    /**
     * Reads the TV's media player and tells the screens where it is and, when it plays, pauses or
     * has finished, that state (which starts or stops the progress poll).
     */
    public static void syncPlayState() {
        RokuService tv = tv();
        if (tv == null) {
            return;
        }
        tv.getMediaPlayerInfo(new ResponseListener<RokuService.MediaPlayerInfo>() {
            @Override
            public void onSuccess(RokuService.MediaPlayerInfo info) {
                MediaControl.PlayStateStatus state = info.getPlayStateStatus();
                // a TV still buffering has started to play
                if (state == MediaControl.PlayStateStatus.Buffering) {
                    state = MediaControl.PlayStateStatus.Playing;
                }
                // This is the state togglePlay reads to choose between pause and play.
                CastSession.playState = state;
                CastSession.position = info.position;
                // The RokuPlayInfo carries the TV's raw state, before Buffering is mapped to
                // Playing.
                EventBus.getDefault().post(new RokuPlayInfo(info.state, info.position, info.duration));
                // nothing plays (idle): the screens keep their look
                if (state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Paused
                        || state == MediaControl.PlayStateStatus.Finished) {
                    // The enum value itself is the event, so subscribers receive a
                    // MediaControl.PlayStateStatus.
                    EventBus.getDefault().post(state);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    // Pauses what plays, plays what does not; the new state is read back from the TV.
    public static void togglePlay() {
        RokuService tv = tv();
        if (tv == null) {
            return;
        }
        ResponseListener<Object> done = new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                syncPlayState();
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        };
        // Chosen from the last state read, not from a fresh query.
        if (CastSession.playState == MediaControl.PlayStateStatus.Playing) {
            tv.pause(done);
        } else {
            tv.play(done);
        }
    }

    public static void seekTo(long position) {
        RokuService tv = tv();
        if (tv == null) {
            return;
        }
        // Stored before the command, so the next seekBy steps from here without waiting for the
        // TV; no listener waits on the seek.
        CastSession.position = position;
        tv.seek(position, null);
    }

    // Moves by delta ms, kept inside the media.
    public static void seekBy(long delta) {
        // E.g. position 4000 and delta -10000 give 0; position 180000, delta +10000 and duration
        // 185000 give 185000; while the duration is 0 there is no upper clamp.
        long position = Math.max(0, CastSession.position + delta);
        if (CastSession.duration > 0) {
            position = Math.min(CastSession.duration, position);
        }
        seekTo(position);
    }

    public static void volumeUp() {
        RokuService tv = tv();
        if (tv != null) {
            tv.volumeUp(null);
        }
    }

    public static void volumeDown() {
        RokuService tv = tv();
        if (tv != null) {
            tv.volumeDown(null);
        }
    }

    // Casts the item again from its start (the replay button of a finished item).
    public static void replay() {
        // With no current item, cast returns without sending anything.
        cast(CastSession.currentMedia);
    }

    /**
     * Casts the item delta places away from the current one in the list it came from: the songs,
     * the album it was picked in, or all photos. Nothing happens past either end.
     */
    public static void castAdjacent(int delta) {
        MediaItem current = CastSession.currentMedia;
        if (current == null) {
            return;
        }
        // All photos is the default; the song list takes precedence, then the album the item was
        // picked from.
        Collection<MediaItem> list = MediaLists.getPhotos();
        if (MediaLists.getPlaylist().contains(current)) {
            list = MediaLists.getPlaylist();
        } else if (CastSession.previousAlbum != null && CastSession.previousAlbum.items.contains(current)) {
            list = CastSession.previousAlbum.items;
        }
        MediaItem item = adjacent(list, delta);
        if (item != null && list == MediaLists.getPhotos()) {
            // the photo grid marks it as the pending pick until the TV shows it
            EventBus.getDefault().post(new PhotoSelectEvent(MediaLists.getPhotos().indexOf(item)));
        }
        // A null item, past either end, makes cast return without sending anything.
        cast(item);
    }

    // The item delta places from the current one in items, or null past either end.
    public static MediaItem adjacent(Collection<MediaItem> items, int delta) {
        // indexOf works on a copy and uses equals, so the first equal item is the one found; e.g.
        // index 0 with delta -1 gives null.
        ArrayList<MediaItem> list = new ArrayList<>(items);
        int index = list.indexOf(CastSession.currentMedia);
        if (index < 0 || index + delta < 0 || index + delta >= list.size()) {
            return null;
        }
        return list.get(index + delta);
    }

    /**
     * Sends the item to the TV (a photo is shown, a song or video played). Once the TV has it, it is
     * the current item and the screens hear "cast_queue_refresh" (control, music, video) and
     * "photo_refresh" (photos).
     */
    public static void cast(final MediaItem item) {
        RokuService tv = tv();
        if (tv == null || item == null) {
            return;
        }
        // A null mimeType counts as not a photo, so the item goes to playMedia.
        final boolean photo = item.mimeType != null && item.mimeType.startsWith("image");
        ResponseListener<Object> done = new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The session switches only on success, so a failed cast leaves the previous item
                // current.
                CastSession.currentMedia = item;
                // Reset so that the next poll or sync fills them in for the new item.
                CastSession.duration = 0;
                CastSession.position = 0;
                EventBus.getDefault().post("cast_queue_refresh");
                // Both refresh events go out whatever the item's type.
                EventBus.getDefault().post("photo_refresh");
                if (!photo) {
                    // A photo has no play state to read.
                    syncPlayState();
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        };
        if (photo) {
            AllPhotoPresenter.displayPhoto(item, done);
        } else {
            // a web video carries the address the TV plays, a local one is served by the phone
            String url = item.url != null ? item.url : CastManager.mediaUrl(item.path);
            // No icon is sent and looping is off.
            tv.playMedia(url, item.mimeType, item.title, item.subtitle, null, false, done);
        }
    }
}
