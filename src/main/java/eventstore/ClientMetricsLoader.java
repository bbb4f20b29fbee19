/*
 * Deferred database function that gets its database only when apply is called. It then hands
 * SQLiteEventStore.C the store, a fixed query over the log_event_dropped rows (log source, reason,
 * dropped count), the parameter map and the metrics builder, and returns C's result.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.HashMap;
import java.util.Map;

public final class ClientMetricsLoader implements SQLiteEventStore.a_2 {
  public final SQLiteEventStore eventStore;
  public final Map params;
  public final ClientMetrics.Builder builder;

  public ClientMetricsLoader(
      SQLiteEventStore eventStore, HashMap params, ClientMetrics.Builder builder) {
    this.eventStore = eventStore;
    this.params = params;
    this.builder = builder;
  }

  /**
   * The argument must be a SQLiteDatabase, or the cast throws ClassCastException.
   */
  public Object apply(Object o) {
    return SQLiteEventStore.C(
        eventStore,
        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
        params,
        builder,
        (SQLiteDatabase) o);
  }
}
