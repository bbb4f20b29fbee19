// Stand-in for the ExoPlayer media item: a uri and an optional clipping range.
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String uri;
    public final ClippingConfiguration clippingConfiguration;

    private MediaItem(String uri, ClippingConfiguration clippingConfiguration) {
        this.uri = uri;
        this.clippingConfiguration = clippingConfiguration;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class Builder {
        private String uri;
        private ClippingConfiguration clipping = new ClippingConfiguration.Builder().build();

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setClippingConfiguration(ClippingConfiguration clipping) {
            this.clipping = clipping;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, clipping);
        }
    }

    public static final class ClippingConfiguration {
        public final long startPositionMs, endPositionMs;

        private ClippingConfiguration(long startPositionMs, long endPositionMs) {
            this.startPositionMs = startPositionMs;
            this.endPositionMs = endPositionMs;
        }

        public static final class Builder {
            private long startPositionMs;
            private long endPositionMs = Long.MIN_VALUE;

            public Builder setStartPositionMs(long startPositionMs) {
                this.startPositionMs = startPositionMs;
                return this;
            }

            public Builder setEndPositionMs(long endPositionMs) {
                this.endPositionMs = endPositionMs;
                return this;
            }

            public ClippingConfiguration build() {
                return new ClippingConfiguration(startPositionMs, endPositionMs);
            }
        }
    }
}
