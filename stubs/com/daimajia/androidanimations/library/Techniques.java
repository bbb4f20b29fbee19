// Stands for AndroidViewAnimations' Techniques: the named animations the app plays.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    /** Alpha from 0 to 1. */
    FadeIn;

    Animator animatorFor(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }
}
