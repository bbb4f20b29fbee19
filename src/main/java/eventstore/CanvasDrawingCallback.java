/*
 * One stored target serves two callback roles. As a canvas operation, it passes the canvas to
 * MaskableFrameLayout.a. As an event-store function, it passes the cursor and the target map to
 * SQLiteEventStore.R.
 */
package eventstore;

import android.database.Cursor;
import android.graphics.Canvas;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;

import java.util.Map;

public final class CanvasDrawingCallback implements CanvasCompat.CanvasOperation, SQLiteEventStore.a_2 {
  /**
   * Cast on every call, so it must be a MaskableFrameLayout when run is used and a Map when apply
   * is used.
   */
  public final Object target;

  public CanvasDrawingCallback(Object target) {
    this.target = target;
  }

  public void run(Canvas canvas) {
    MaskableFrameLayout.a((MaskableFrameLayout) target, canvas);
  }

  public Object apply(Object o) {
    return SQLiteEventStore.R((Map) target, (Cursor) o);
  }
}
