/*
 * Owns one lazily built ExoPlayer, attaches it to the given view and starts the full video from
 * the constructor; playRange later swaps in a clipped item of the same path. Both routes go
 * through play, which replaces the current item, prepares the player and starts playback.
 */
package ads;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Trimmer preview: a player made on first use, shown in the given view, playing the whole video
 * at once and later only the chosen range.
 */
public final class PlayerController {
    public final Lazy<ExoPlayer> player;

    public PlayerController(Context context, String videoPath, PlayerView playerView) {
        this.player = LazyKt.lazy(() -> new ExoPlayer.Builder(context).build());
        // Calling getValue here builds the player during construction, so creation is not put off
        // until later.
        playerView.setPlayer(player.getValue());
        play(MediaItem.fromUri(videoPath));
    }

    public final void playRange(String videoPath, long startMs, long endMs) {
        // Clip bounds are milliseconds from the start of the file: 2000 and 5000 play three
        // seconds.
        play(new MediaItem.Builder().setUri(videoPath).setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(startMs).setEndPositionMs(endMs).build()).build());
    }

    private void play(MediaItem item) {
        ExoPlayer exoPlayer = player.getValue();
        exoPlayer.setMediaItem(item);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }
}
