/*
 * Checks AudioRemixer's downmix, upmix and passthrough on 16-bit samples. The check covers both
 * the samples written and how far the input buffer advanced when the output runs out of room.
 */
package transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ShortBuffer;
import java.util.Arrays;

import org.junit.Test;

public class AudioRemixerTest {

    /**
     * consumed[0] receives the input position after the call; the returned array holds only the
     * samples that were written.
     */
    private static short[] remix(AudioRemixer remixer, short[] in, int room, int[] consumed) {
        ShortBuffer input = ShortBuffer.wrap(in);
        ShortBuffer out = ShortBuffer.allocate(room);
        remixer.remix(input, out);
        consumed[0] = input.position();
        return Arrays.copyOf(out.array(), out.position());
    }

    @Test
    public void downmixAveragesEachPair() {
        int[] consumed = new int[1];
        // Averaging pairs: (100+200)/2 = 150, (-100-300)/2 = -200, and (-32768-32768)/2 = -32768,
        // with no wrap-around.
        assertArrayEquals(new short[]{150, -200, -32768}, remix(AudioRemixer.DOWNMIX, new short[]{100, 200, -100, -300, -32768, -32768}, 8, consumed));
        assertEquals(6, consumed[0]);
    }

    @Test
    public void upmixDoublesEachSampleAndStopsWhereTheOutputIsFull() {
        int[] consumed = new int[1];
        // Room 5 holds two duplicated pairs (4 shorts); a third pair would need 6.
        assertArrayEquals(new short[]{7, 7, -3, -3}, remix(AudioRemixer.UPMIX, new short[]{7, -3, 5}, 5, consumed));
        // the third sample no longer fits as a pair: it stays for the overflow
        assertEquals(2, consumed[0]);
    }

    @Test
    public void passthroughCopiesWhatFits() {
        int[] consumed = new int[1];
        // Room 3 caps the copy, so the fourth sample is left unread.
        assertArrayEquals(new short[]{1, 2, 3}, remix(AudioRemixer.PASSTHROUGH, new short[]{1, 2, 3, 4}, 3, consumed));
        assertEquals(3, consumed[0]);
    }
}
