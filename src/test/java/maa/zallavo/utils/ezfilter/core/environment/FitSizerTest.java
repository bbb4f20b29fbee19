/*
 * Exercises FitSizer's scale types and its change reporting by setting public fields and calling
 * updateSize with a maximum size.
 */
package maa.zallavo.utils.ezfilter.core.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitSizerTest {

    @Test
    public void eachScaleTypeAndOnlyChangesReported() {
        FitSizer sizer = new FitSizer();
        sizer.sourceWidth = 1920;
        sizer.sourceHeight = 1080;
        // The first call reports a change; an identical second call must report none.
        assertTrue(sizer.updateSize(0, 0));
        assertEquals(1080, sizer.outputWidth);
        assertFalse(sizer.updateSize(0, 0));
        sizer.scaleType = FitSizer.ScaleType.CENTER_CROP;
        sizer.updateSize(0, 0);
        // With CENTER_CROP, the 1920x1080 source gives 1920x1920.
        assertEquals(1920, sizer.outputWidth);
        assertEquals(1920, sizer.outputHeight);
        // without a source size the max size counts, and a zero side gives nothing
        sizer.sourceWidth = 0;
        sizer.scaleType = FitSizer.ScaleType.FIT_WIDTH;
        sizer.aspectRatio = 2f;
        // With no source width, FIT_WIDTH uses the 1000 max width and aspect ratio 2: 1000 / 2 =
        // 500 high.
        sizer.updateSize(1000, 1000);
        assertEquals(500, sizer.outputHeight);
        sizer.updateSize(1000, 0);
        // A zero maximum height gives a width of 0.
        assertEquals(0, sizer.outputWidth);
    }
}
