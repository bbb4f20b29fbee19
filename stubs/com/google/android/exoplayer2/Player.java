// Stand-in for the ExoPlayer player interface: the calls the app makes.
package com.google.android.exoplayer2;

public interface Player {
    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    void release();
}
