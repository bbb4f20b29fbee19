// Stands for the shrunk animator listener type that MediaUtilsKt.animateAlpha accepts.
package sb;

import android.animation.Animator;

public interface AnimationListener extends Animator.AnimatorListener {
}
