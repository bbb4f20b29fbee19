// Stands for AndroidViewAnimations' YoYo: plays a Technique on a view (1 s, as the library's
// default).
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.view.View;

public final class YoYo {
    private final Techniques technique;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    /**
     * Returns the Animator, where the library returns a YoYoString.
     */
    public Animator playOn(View view) {
        Animator animator = technique.animatorFor(view);
        animator.setDuration(1000);
        animator.start();
        return animator;
    }
}
