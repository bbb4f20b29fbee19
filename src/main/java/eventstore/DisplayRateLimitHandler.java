/*
 * Two-slot adapter whose primary and secondary fields are read differently by each interface. As
 * an event-store function, they are a store and a transport context passed to SQLiteEventStore.t.
 * As a predicate, they are a RateLimiterClient and a RateLimit checked by RateLimiterClient.b. As
 * an in-app display, they are the display and an Activity forwarded with the message and
 * callbacks. The runtime types of the two fields decide which single method can be called without
 * a ClassCastException.
 */
package eventstore;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.RateLimit;

import functions.Predicate;

public final class DisplayRateLimitHandler
    implements SQLiteEventStore.a_2, Predicate, FirebaseInAppMessagingDisplay {
  public final Object primary;
  public final Object secondary;

  public DisplayRateLimitHandler(Object primary, Object secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  public Object apply(Object o) {
    return SQLiteEventStore.t(
        (SQLiteEventStore) primary, (TransportContext) secondary, (SQLiteDatabase) o);
  }

  /**
   * The tested value is the counter; primary must be the RateLimiterClient and secondary the
   * RateLimit.
   */
  public boolean test(Object test) {
    return RateLimiterClient.b(
        (RateLimiterClient) primary, (RateLimit) secondary, (RateLimitProto.Counter) test);
  }

  public void displayMessage(
      InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
    // Fully qualified because this display class shares its simple name with the imported
    // interface implemented above.
    com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a(
        (com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) primary,
        (Activity) secondary,
        inAppMessage,
        callbacks);
  }
}
