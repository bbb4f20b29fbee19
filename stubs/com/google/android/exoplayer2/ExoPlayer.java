// Stand-in for ExoPlayer: the built player takes the calls and plays nothing.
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

    /**
     * Every call is ignored and nothing plays, unlike ExoPlayer's player.
     */
    final class SilentPlayer implements ExoPlayer {
        @Override
        public void setMediaItem(MediaItem mediaItem) {
        }

        @Override
        public void prepare() {
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
        }

        @Override
        public void release() {
        }
    }
}
