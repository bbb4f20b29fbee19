package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background list of both apply screens: one item per URL, its picture, its tap. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> chosen = new ArrayList<>();

    /** The items of a horizontal list showing urls, as the apply screens set it up. */
    private ViewGroup show(List<String> urls) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new BackgroundAdapter(context, urls, chosen::add));
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void everyUrlIsAnItemAndATapReportsItsUrl() {
        List<String> urls = MediaUtilsKt.getImageUrls(true);
        ViewGroup items = show(urls);
        assertEquals(urls.size(), items.getChildCount());
        items.getChildAt(3).performClick();
        assertEquals(Arrays.asList(urls.get(3)), chosen);
    }

    @Test
    public void itemShowsItsPictureFittedIntoItsSquare() throws Exception {
        Bitmap green = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(context.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup items = show(Arrays.asList(file.getPath()));
        ImageView picture = (ImageView) items.getChildAt(0);
        for (long end = System.currentTimeMillis() + 10000; picture.getDrawable() == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("picture not shown");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Fitted into the item's square.
        assertEquals(picture.getLayoutParams().width, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(1, 1));
    }
}
