/*
 * Lists gradients as square swatches in a RecyclerView and hands a tapped gradient to the
 * listener. The static helpers turn a start and end colour into a top-left to bottom-right
 * drawable, or into a bitmap of a given size, which ImageGradientTabClickListener uses as the
 * background. The list passed in is stored as is and read on every bind.
 */
package drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import maa.zallavo.utils.pojos.GradientHolder;

/**
 * The gradient tab's list: one square swatch per colour pair; a tap hands the pair on.
 */
public final class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The gradients shipped with the app. */
    public static final List<GradientHolder> GRADIENTS = Arrays.asList(
            new GradientHolder("#FF5F6D", "#FFC371"),
            new GradientHolder("#2193B0", "#6DD5ED"),
            new GradientHolder("#CC2B5E", "#753A88"),
            new GradientHolder("#56AB2F", "#A8E063"),
            new GradientHolder("#000428", "#004E92"),
            new GradientHolder("#F7971E", "#FFD200"));

    public interface Listener {
        void onGradientSelected(GradientHolder gradient);
    }

    public final List<GradientHolder> gradients;
    public final Listener listener;

    public GradientAdapter(List<GradientHolder> gradients, Listener listener) {
        this.gradients = gradients;
        this.listener = listener;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
     * every holder must carry a form such as #RRGGBB.
     */
    public static GradientDrawable toDrawable(GradientHolder gradient) {
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(gradient.getStartColor()), Color.parseColor(gradient.getEndColor())});
    }

    /**
     * The drawable's bounds equal the bitmap, so the colours run exactly corner to corner. Width
     * and height must both be positive.
     */
    public static Bitmap toBitmap(GradientHolder gradient, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        GradientDrawable drawable = toDrawable(gradient);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels: a density of 2.0 gives 128 px, and 1.5 gives 96.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView swatch = new ImageView(parent.getContext());
        swatch.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the swatch is the
        // whole item view, so no fields are needed.
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientHolder gradient = gradients.get(position);
        // Background and click listener are set on every bind, because a recycled view still
        // carries those of its previous position.
        holder.itemView.setBackground(toDrawable(gradient));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGradientSelected(gradient);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }
}
