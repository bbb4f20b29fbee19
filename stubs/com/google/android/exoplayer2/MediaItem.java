// Stand-in for the ExoPlayer media item: the player stand-in plays nothing, so the uri and the
// clipping range it is built from are not kept.
package com.google.android.exoplayer2;

public final class MediaItem {
    private MediaItem() {
    }

    /**
     * The uri is dropped here, while ExoPlayer's MediaItem keeps it.
     */
    public static MediaItem fromUri(String uri) {
        return new MediaItem();
    }

    public static final class Builder {
        public Builder setUri(String uri) {
            return this;
        }

        /**
         * The clipping range is dropped, so clipped playback is not represented.
         */
        public Builder setClippingConfiguration(ClippingConfiguration clipping) {
            return this;
        }

        public MediaItem build() {
            return new MediaItem();
        }
    }

    public static final class ClippingConfiguration {
        private ClippingConfiguration() {
        }

        public static final class Builder {
            public Builder setStartPositionMs(long startPositionMs) {
                return this;
            }

            public Builder setEndPositionMs(long endPositionMs) {
                return this;
            }

            public ClippingConfiguration build() {
                return new ClippingConfiguration();
            }
        }
    }
}
