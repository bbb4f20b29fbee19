/*
 * Robolectric tests of MediaFileUtils helpers: clearing the cache folders keeps the output video,
 * numeric parsing returns 0 on failure, path comparison ignores case, and a wrapped failure is
 * rethrown.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFileUtilsTest {

    /**
     * Makes any missing parent folders and asserts that the file did not exist before.
     */
    private static File touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void clearingCachesKeepsTheOutputVideo() throws IOException {
        File output = touch(MediaFileUtils.newVideoOutputFile());
        File trimmed = touch(MediaFileUtils.newVideoCacheInputFile());
        File frame = touch(new File(MediaFileUtils.getPicturesDir(), "vbr_frame_1_c.jpg"));
        File cutOut = touch(new File(MediaFileUtils.getNoBgPicturesDir(), "a.png"));

        MediaFileUtils.clearMediaCaches();

        assertFalse(trimmed.exists());
        assertFalse(frame.exists());
        assertFalse(cutOut.exists());
        assertTrue(output.exists());
    }

    @Test
    public void numbersThatDoNotParseGiveZero() {
        assertEquals(12, MediaFileUtils.parseIntOrZero("12"));
        // 2147483648 is Integer.MAX_VALUE + 1, so it overflows an int and must yield 0 rather than
        // throw.
        assertEquals(0, MediaFileUtils.parseIntOrZero("2147483648"));
        assertEquals(0, MediaFileUtils.parseIntOrZero(null));
        // "1.5" is not a whole number, so the long parse gives 0.
        assertEquals(0L, MediaFileUtils.parseLongOrZero("1.5"));
    }

    @Test
    public void samePathComparesNameAndExtensionIgnoringCase() {
        // The folders differ, yet the name and extension match when case is ignored, so the two
        // count as the same.
        assertTrue(MediaFileUtils.isSamePath(new File("/a/Clip.MP4"), "/b/clip.mp4"));
        // Only the extension differs, and that is enough to make the paths different.
        assertFalse(MediaFileUtils.isSamePath(new File("/a/clip.mov"), "/a/clip.mp4"));
    }

    @Test
    public void failuresAreRethrownAndOtherResultsIgnored() {
        IllegalStateException error = new IllegalStateException("x");
        // A plain value that is not a failure passes through without throwing.
        MediaFileUtils.throwOnFailure("value");
        try {
            MediaFileUtils.throwOnFailure(MediaFileUtils.failureOf(error));
            fail();
        } catch (IllegalStateException e) {
            // The very exception that failureOf wrapped is rethrown, not a copy or a wrapper.
            assertSame(error, e);
        }
    }
}
