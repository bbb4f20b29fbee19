// Stands for AndroidX LinearLayoutManager: the direction a RecyclerView lays its items out in.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Unlike AndroidX, it lays out nothing itself; RecyclerView only reads its two fields.
 */
public class LinearLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
