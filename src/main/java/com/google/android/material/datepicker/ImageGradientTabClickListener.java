/*
 * Switches the apply-image screen to its gradient tab and applies a chosen gradient. onClick hides
 * the image list, moves the underline to the gradient tab and fills the gradient list with a fresh
 * adapter that reports back to this object. onGradientSelected renders the gradient at the
 * background view's current size, records it and shows it. The type argument is not kept.
 */
package com.google.android.material.datepicker;

import android.view.View;

import drawables.GradientAdapter;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;
import maa.zallavo.utils.pojos.GradientHolder;

/**
 * Case 1: the apply-image screen's gradient tab. A tap shows the gradient list; choosing a
 * gradient makes it the background.
 */
public final class ImageGradientTabClickListener implements View.OnClickListener, GradientAdapter.Listener {
    public final ApplyImageBackgroundActivity activity;

    public ImageGradientTabClickListener(ApplyImageBackgroundActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors TabSwitchClickListener: acts only while the gradient tab is hidden.
        if (activity.gradientContainer.getVisibility() == View.GONE) {
            // Hiding the image container first and then showing the gradient container keeps only
            // one panel visible.
            activity.imageContainer.setVisibility(View.GONE);
            activity.gradientTab.setBackgroundResource(R.drawable.bottom_line);
            activity.imageTab.setBackgroundResource(R.color.black);
            activity.gradientContainer.setVisibility(View.VISIBLE);
            // A new adapter over the shipped gradients is set on each switch, each one reporting
            // to this listener.
            activity.gradientList.setAdapter(new GradientAdapter(GradientAdapter.GRADIENTS, this));
        }
    }

    @Override
    public final void onGradientSelected(GradientHolder gradient) {
        // The gradient fills the background view as it is shown.
        int width = activity.backgroundImage.getWidth();
        // The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw.
        int height = activity.backgroundImage.getHeight();
        // The choice is recorded like a picked URL, so the export saves with this background.
        activity.backgroundSource = gradient.getStartColor() + "," + gradient.getEndColor();
        // For the first shipped gradient the recorded source is "#FF5F6D,#FFC371". The bitmap
        // drawn here is kept on the activity as its background bitmap as well as shown.
        activity.backgroundBitmap = GradientAdapter.toBitmap(gradient, width, height);
        activity.backgroundImage.setImageBitmap(activity.backgroundBitmap);
    }
}
