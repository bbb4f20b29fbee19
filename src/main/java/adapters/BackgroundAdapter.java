/*
 * Backs a RecyclerView of background choices. Each row is a code-built square ImageView bound to
 * the URL at its position and filled asynchronously by a Glide bitmap request. A tap reports that
 * URL to the listener. The list and listener are held as given, so the list's size and order
 * define the rows.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * The list of background pictures: one small square per URL, its picture loaded through Glide;
 * a tap hands the URL to the listener.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {

    public interface Listener {
        void onBackgroundSelected(String url);
    }

    public final Context context;
    public final List<String> urls;
    public final Listener listener;

    public BackgroundAdapter(Context context, List<String> urls, Listener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0 the square is 128 px and the margin 8 px, and the
        // int cast drops any fraction of a pixel.
        int size = (int) (64 * density);
        int margin = (int) (4 * density);
        ImageView image = new ImageView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Grey until the picture arrives (or for good, when it can't be fetched).
        image.setBackgroundColor(Color.LTGRAY);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String url = urls.get(position);
        ImageView image = holder.image;
        // Reads back the pixel size set in onCreateViewHolder, so Glide decodes at the square's
        // size rather than the source's full size.
        int size = image.getLayoutParams().width;
        // centerInside fits the whole picture inside the target without cropping; the view's
        // CENTER_CROP then fills the square from that bitmap.
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap().load(url).centerInside();
        request.into(new CustomTarget(size, size) {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                image.setImageBitmap((Bitmap) resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // The listener is set again on every bind, so a recycled view reports the URL of its
        // current position, which is captured here as a local.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBackgroundSelected(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
