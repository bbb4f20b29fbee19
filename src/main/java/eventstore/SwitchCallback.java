/*
 * Adapter whose kind field picks how apply behaves. Kind 0 passes a cursor to SQLiteEventStore.y,
 * and any other kind reads the already-seen campaigns list from a CampaignImpressionList. The
 * animator callback always delegates to MultiViewUpdateListener.c.
 */
package eventstore;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import functions.Function;

public final class SwitchCallback implements SQLiteEventStore.a_2, com.google.android.material.internal.MultiViewUpdateListener.a_2, Function {

  // Selects which of the wrapped operations apply() performs.
  public final int kind;

  public SwitchCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object arg) {
      switch (kind) {
          case 0:
              return SQLiteEventStore.y((Cursor) arg);
          // Every nonzero kind, not only 1, lands here, so the argument must then be a
          // CampaignImpressionList.
          default:
              return ((CampaignImpressionList)arg).getAlreadySeenCampaignsList();
      }
  }

  @Override
  public void b(ValueAnimator animator, View child) {
    MultiViewUpdateListener.c(animator, child);
  }
}
