/*
 * Three fixed remixers cover stereo to mono, mono to stereo and equal channel counts; each
 * advances both buffers by what it read and wrote, and leaves extra input for a later call.
 */
package transcode;

import java.nio.ShortBuffer;

/**
 * Copies 16-bit PCM from one buffer into another while changing the channel count. Each remix
 * takes as many input frames as fit in what is left of the output.
 */
public abstract class AudioRemixer {

    /** Stereo to mono: each left/right pair becomes their average. */
    public static final AudioRemixer DOWNMIX = new AudioRemixer() {
        @Override
        public void remix(ShortBuffer in, ShortBuffer out) {
            // With 10 input samples and room for 3 in the output, three pairs are averaged and
            // four samples stay in the input.
            int frames = Math.min(in.remaining() / 2, out.remaining());
            for (int i = 0; i < frames; i++) {
                // The sum is an int, so it cannot overflow: -32768 twice averages to -32768; the
                // division truncates toward zero.
                out.put((short) ((in.get() + in.get()) / 2));
            }
        }
    };

    /** Mono to stereo: each sample goes to both channels. */
    public static final AudioRemixer UPMIX = new AudioRemixer() {
        @Override
        public void remix(ShortBuffer in, ShortBuffer out) {
            int frames = Math.min(in.remaining(), out.remaining() / 2);
            for (int i = 0; i < frames; i++) {
                short sample = in.get();
                out.put(sample);
                out.put(sample);
            }
        }
    };

    /** Same channel count: samples are copied as they are. */
    public static final AudioRemixer PASSTHROUGH = new AudioRemixer() {
        @Override
        public void remix(ShortBuffer in, ShortBuffer out) {
            int count = Math.min(in.remaining(), out.remaining());
            int limit = in.limit();
            // Narrowing the limit makes put copy exactly count samples instead of throwing
            // BufferOverflowException; the old limit is restored afterwards.
            in.limit(in.position() + count);
            out.put(in);
            in.limit(limit);
        }
    };

    public abstract void remix(ShortBuffer in, ShortBuffer out);
}
