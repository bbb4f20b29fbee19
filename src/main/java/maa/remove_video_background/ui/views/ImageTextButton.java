/*
 * Builds its two child views in code from the two attributes, so no layout file is inflated.
 * Overriding setActivated ties the label colour to the activated state, which callers toggle to
 * mark the chosen tool.
 */
package maa.remove_video_background.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import maa.remove_video_background.R;

/**
 * A tool button of the editor: its android:src icon above its android:text label. The label turns
 * to the accent colour while the button is activated (the chosen mode).
 */
public class ImageTextButton extends LinearLayout {
    public final ImageView icon;
    public final TextView label;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // obtainStyledAttributes wants the ids in ascending order: src comes before text.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        icon = new ImageView(context);
        // Indexes 0 and 1 follow the order of the array passed to obtainStyledAttributes; a
        // missing attribute gives null.
        icon.setImageDrawable(values.getDrawable(0));
        label = new TextView(context);
        label.setText(values.getText(1));
        label.setGravity(Gravity.CENTER);
        // Both values are read before recycle, after which the TypedArray must not be used.
        values.recycle();
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the white label colour at once; otherwise the TextView would keep its default
        // colour until the first change.
        setActivated(false);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        label.setTextColor(getResources().getColor(activated ? R.color.accent : R.color.white, null));
    }
}
