// Stands for Glide's Transition: the animation from placeholder to result. This replacement
// animates nothing, so targets receive null.
package p3;

public interface f_2 {
}
