/*
 * Wraps one MediaPlayer that the constructor sets up with source, surface and looping. prepare
 * starts preparation without blocking, and the player then calls back into this object, which
 * passes each event to whichever listeners are set. Listeners get this same object as MediaInfo,
 * so they can read the duration and start playback.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays a video onto a surface, over and over, with the sound on. Its listeners hear about it on
 * the main thread.
 */
public final class VideoPlayer implements MediaInfo, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface OnPreparedListener {
        void onPrepared(MediaInfo info);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaInfo info);
    }

    public interface OnDurationReadyListener {
        void onDurationReady(MediaInfo info);
    }

    public OnPreparedListener preparedListener;
    public OnCompletionListener completionListener;
    public OnDurationReadyListener durationListener;
    private final MediaPlayer player = new MediaPlayer();

    public VideoPlayer(Context context, Uri uri, Surface surface) throws IOException {
        // Throws IOException when the source cannot be set, and no listener is reached then.
        player.setDataSource(context, uri);
        player.setSurface(surface);
        player.setLooping(true);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public void prepare() {
        // Returns at once; onPrepared follows when the media is ready.
        player.prepareAsync();
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The duration listener hears first, so the duration is known before the prepared listener
        // may start playback.
        if (durationListener != null) {
            durationListener.onDurationReady(this);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void release() {
        // After release the wrapped player cannot be used again, and this object has no way to
        // make a new one.
        player.release();
    }
}
