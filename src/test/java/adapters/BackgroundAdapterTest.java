/*
 * Robolectric test that builds a horizontal RecyclerView around a BackgroundAdapter and checks
 * that it shows one child per URL and reports the URL of a tapped child.
 */
package adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background list of both apply screens: one item per URL, its tap. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects every URL that the adapter's tap callback reports.
     */
    private final List<String> chosen = new ArrayList<>();

    /** The items of a horizontal list showing urls, as the apply screens set it up. */
    private ViewGroup show(List<String> urls) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new BackgroundAdapter(context, urls, chosen::add));
        // Reaches into the first child of the list, then that child's first child, and expects the
        // per-URL item views to sit there.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void everyUrlIsAnItemAndATapReportsItsUrl() {
        List<String> urls = MediaUtilsKt.getImageUrls(true);
        ViewGroup items = show(urls);
        assertEquals(urls.size(), items.getChildCount());
        // Taps the fourth item, which must report its URL once and only its URL.
        items.getChildAt(3).performClick();
        assertEquals(Arrays.asList(urls.get(3)), chosen);
    }
}
