// Stand-in for ExoPlayer: the built player takes the calls and keeps their state, but decodes and
// plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public interface ExoPlayer extends Player {
    final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new SilentPlayer();
        }
    }

    final class SilentPlayer implements ExoPlayer {
        public MediaItem mediaItem;
        public boolean prepared, playWhenReady, released;

        @Override
        public void setMediaItem(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
            prepared = false;
        }

        @Override
        public void prepare() {
            prepared = mediaItem != null && !released;
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
        }

        @Override
        public void release() {
            released = true;
            prepared = false;
            playWhenReady = false;
        }
    }
}
