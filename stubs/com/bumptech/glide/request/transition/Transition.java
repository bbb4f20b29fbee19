// Stands for Glide's Transition: the animation from placeholder to result. This replacement
// animates nothing, so targets receive null.
package com.bumptech.glide.request.transition;

public interface Transition {
}
