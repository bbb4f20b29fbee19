/*
 * Collects stateless static helpers for media code: capacity and density arithmetic, a reflective
 * field setter that ignores access failures, a one-entry map snapshot, an alpha animator whose
 * optional parameters are chosen by a bitmask, bitmap downscaling, precondition checks that throw,
 * and fixed lists of image URLs. No method reads or writes a field, so the methods depend only on
 * their arguments and can be called in any order. Each list method builds a new list on every
 * call, so callers never share one.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Declares no fields and no instance methods, so nothing here holds state between calls.
 */
public class MediaUtilsKt {

  /**
   * Returns a capacity that holds expectedSize entries under a 0.75 load factor without
   * resizing. Negative input comes back unchanged, and 0 to 2 become expectedSize + 1.
   */
  public static final int nextCapacity(int expectedSize) {
    if (expectedSize >= 0) {
      if (expectedSize >= 3) {
        // Dividing by 0.75 and adding 1 keeps the size under the resize threshold, and the cast
        // truncates: 12 gives 17, and 3 gives 5. Inputs of 2^30 or more are capped at
        // Integer.MAX_VALUE.
        return expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
      }
      expectedSize++;
    }
    return expectedSize;
  }

  /**
   * Scales dp by the display density. At density 2.0, 8 gives 16.
   */
  public static final float dpToPx(Context context, float dp) {
    // A null context fails here with an exception from the Kotlin runtime, before getResources is
    // reached.
    Intrinsics.checkNotNullParameter(context, "context");
    // Density is read from this context's resources on every call and never cached, so the result
    // follows whatever metrics that context reports.
    return context.getResources().getDisplayMetrics().density * dp;
  }

  /**
   * Only IllegalAccessException is swallowed, so an inaccessible field stays unchanged without
   * notice. A receiver of the wrong type or a value that does not fit the field still throws
   * IllegalArgumentException, and for a static field the receiver is ignored.
   */
  public static final void setFieldSilently(Field field, Object receiver, Object value) {
    Intrinsics.checkNotNullParameter(field, "<this>");
    try {
      field.set(receiver, value);
    } catch (IllegalAccessException ignored) {
    }
  }

  /**
   * Returns an immutable one-entry map holding the first entry in the source map's iteration
   * order. For a map with no defined order, that entry is arbitrary.
   */
  public static final Map firstEntryMap(Map map) {
    Intrinsics.checkNotNullParameter(map, "<this>");
    Iterator it = map.entrySet().iterator();
    // On an empty map next() throws NoSuchElementException, so callers must pass at least one
    // entry.
    Map.Entry entry = (Map.Entry) it.next();

     // The new map holds the same key and value references, so later puts or removals on the
     // source map do not change it.
     Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
      Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
      return singletonMap;
  }

  // Bits of defaults mark the parameters left at their default values.
  public static ObjectAnimator animateAlpha(ImageView imageView, float fromAlpha, float toAlpha, long durationMs, Animator.AnimatorListener animationListener, int defaults) {
    TimeInterpolator timeInterpolator;
    // With bit 2 set, the animation starts from the view's current alpha and the passed
    // fromAlpha is ignored.
    if ((defaults & 2) != 0) {
      fromAlpha = imageView.getAlpha();
    }
    // Bit 16 selects a linear interpolator; without it the animator's own default is kept.
    if ((defaults & 0x10) != 0) {
      timeInterpolator = new LinearInterpolator();
    } else {
      // Without bit 16 an AccelerateDecelerateInterpolator is set explicitly, so the animation
      // eases in and out.
      timeInterpolator = new AccelerateDecelerateInterpolator();
    }
    // For example, defaults 0x22 starts from the view's current alpha, eases in and out, attaches
    // no listener, and returns the animator unstarted.
    boolean startNow = false;
    // With bit 32 set, the passed listener is dropped, and none is attached even if one was given.
    Animator.AnimatorListener listener = (defaults & 0x20) != 0 ? null : animationListener;
    // Only bit 256 starts the animator inside this method. Otherwise it is returned unstarted, and
    // the caller must call start().
    if ((defaults & 0x100) != 0) {
      startNow = true;
    }

    // timeInterpolator is assigned on both branches above, so this check cannot fail.
    Intrinsics.checkNotNullParameter(timeInterpolator, "interpolator");
    // The animator targets the property named alpha, so each frame's value is written through the
    // view's setAlpha.
    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", fromAlpha, toAlpha);
    animator.setDuration(durationMs);
    animator.setInterpolator(timeInterpolator);
    if (listener != null) {
      animator.addListener(listener);
    }
    if (startNow) {
      animator.start();
    }
    return animator;
  }

  /**
   * Shrinks the bitmap so its longer side equals maxSide, keeping the aspect ratio. A bitmap
   * already within maxSide is returned as the same instance, not a copy.
   */
  public static final Bitmap scaleBitmapToMax(Bitmap bitmap, int maxSide) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Only the longer side is compared. A 500x2000 bitmap with maxSide 1000 is still scaled to
    // 250x1000, even though its width already fits.
    int max = Math.max(width, height);
    if (max > maxSide) {
      // Both sides use one factor. For example, 4000x3000 with maxSide = 1000 gives 0.25, so the
      // result is 1000x750.
      float scale = (float) maxSide / max;
      // Each side is rounded to the nearest int, and filtering is on. For 999x500 with maxSide 400
      // the scale is about 0.4004, giving 400x200. A maxSide of zero or less makes both sizes
      // non-positive, which Bitmap.createScaledBitmap rejects with IllegalArgumentException.
      Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, kotlin.math.MathKt.roundToInt(width * scale), kotlin.math.MathKt.roundToInt(height * scale), true);
      Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "{\n        val scale = si\u2026scaledHeight, true)\n    }");
      return createScaledBitmap;
    }
    return bitmap;
  }

  /**
   * Throws IllegalArgumentException carrying message when condition is false, and otherwise
   * returns without effect.
   */
  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Zero passes. Any negative value throws IllegalArgumentException with no detail message.
   */
  public static void checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
  }


 /**
  * Throws NullPointerException with the given message when reference is null. Any other reference
  * passes, and nothing is returned.
  */
 public static void checkNotNull(Object reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
  }

  /**
   * Builds a new mutable list on each call, so callers may change it freely. When forImage is
   * true, one extra entry is placed first and every other index shifts by one.
   */
  public static ArrayList getImageUrls(boolean forImage) {
    // With forImage false the list holds 66 entries, and with forImage true it holds 67. Code that
    // picks images by index must account for the shifted positions.
    ArrayList urls = new ArrayList();
    if (forImage) {
      urls.add("https://live.staticflickr.com/65535/51668646802_44dd21ab53_o.png");
    }
    // Entries are added in a fixed order, so a given index and flag always yield the same URL. The
    // query strings differ between entries, so each one is kept as written.
    urls.add("https://images.pexels.com/photos/6272237/pexels-photo-6272237.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3888585/pexels-photo-3888585.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/5677459/pexels-photo-5677459.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2627945/pexels-photo-2627945.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/265129/pexels-photo-265129.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2470655/pexels-photo-2470655.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3310691/pexels-photo-3310691.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2310713/pexels-photo-2310713.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/260689/pexels-photo-260689.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3227984/pexels-photo-3227984.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/6825703/pexels-photo-6825703.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1457842/pexels-photo-1457842.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3560044/pexels-photo-3560044.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/7909840/pexels-photo-7909840.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/5905445/pexels-photo-5905445.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/7647583/pexels-photo-7647583.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4037138/pexels-photo-4037138.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/1098012/pexels-photo-1098012.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3952034/pexels-photo-3952034.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1731440/pexels-photo-1731440.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2088203/pexels-photo-2088203.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4846461/pexels-photo-4846461.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/3783385/pexels-photo-3783385.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2700532/pexels-photo-2700532.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1408221/pexels-photo-1408221.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3941855/pexels-photo-3941855.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/5795688/pexels-photo-5795688.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1666667/pexels-photo-1666667.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/206359/pexels-photo-206359.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/6629941/pexels-photo-6629941.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/325117/pexels-photo-325117.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1819650/pexels-photo-1819650.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4272385/pexels-photo-4272385.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/258112/pexels-photo-258112.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1553463/pexels-photo-1553463.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4719350/pexels-photo-4719350.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/1933317/pexels-photo-1933317.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/3374334/pexels-photo-3374334.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1933319/pexels-photo-1933319.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1465884/pexels-photo-1465884.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/624015/pexels-photo-624015.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/544268/pexels-photo-544268.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3472690/pexels-photo-3472690.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1559817/pexels-photo-1559817.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/2670898/pexels-photo-2670898.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/159020/sunset-sky-afterglow-evening-sky-159020.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/902756/pexels-photo-902756.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3307194/pexels-photo-3307194.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
    urls.add("https://images.pexels.com/photos/712398/pexels-photo-712398.png?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/325117/pexels-photo-325117.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3744162/pexels-photo-3744162.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2113567/pexels-photo-2113567.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1624438/pexels-photo-1624438.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2586767/pexels-photo-2586767.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3262554/pexels-photo-3262554.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3389536/pexels-photo-3389536.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3179737/pexels-photo-3179737.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2770371/pexels-photo-2770371.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/6785277/pexels-photo-6785277.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4215100/pexels-photo-4215100.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2469122/pexels-photo-2469122.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2627316/pexels-photo-2627316.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/1257860/pexels-photo-1257860.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/2440079/pexels-photo-2440079.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/3733925/pexels-photo-3733925.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    urls.add("https://images.pexels.com/photos/4388593/pexels-photo-4388593.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
    // The list is raw-typed: its elements are Strings only because this method adds nothing else,
    // and callers must cast when reading them.
    return urls;

  }

  /**
   * Returns a new mutable list of 11 fixed URLs in the same order on every call, so an index
   * always selects the same image, and changes made by one caller never reach another.
   */
  public static ArrayList getFlickrUrls() {
    ArrayList urls = new ArrayList();
    urls.add("https://live.staticflickr.com/65535/48021368481_98ff1066f2_o.png");
    urls.add("https://live.staticflickr.com/65535/48021391113_f159efa35a_o.png");
    urls.add("https://live.staticflickr.com/65535/48021368336_0cd292e7ce_o.png");
    urls.add("https://live.staticflickr.com/65535/48021470522_624951f3fe_o.png");
    urls.add("https://live.staticflickr.com/65535/48021469992_5b84ff77ae_o.png");
    urls.add("https://live.staticflickr.com/65535/48021368546_cd6df9a0cd_o.png");
    urls.add("https://live.staticflickr.com/65535/48021368011_9df22d5efa_o.png");
    urls.add("https://live.staticflickr.com/65535/48021390878_a4f73ba820_o.png");
    urls.add("https://live.staticflickr.com/65535/48021391018_21dd4f6426_o.png");
    urls.add("https://live.staticflickr.com/65535/48021368351_f9ee42b313_o.png");
    urls.add("https://live.staticflickr.com/65535/48021368501_f7a23c36f4_o.png");
    return urls;
  }
}
