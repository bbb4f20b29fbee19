/*
 * Deferred query function that gives SQLiteEventStore.M the store, a transport name, and a query
 * counting per transport_name the events whose num_attempts is 16 or more. The query runs against
 * the database passed to apply.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class FailedEventCounter implements SQLiteEventStore.a_2 {
  public final SQLiteEventStore eventStore;
  public final String transportName;

  public FailedEventCounter(SQLiteEventStore eventStore, String transportName) {
    this.eventStore = eventStore;
    this.transportName = transportName;
  }

  public Object apply(Object o) {
    return SQLiteEventStore.M(
        eventStore,
        transportName,
        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY"
            + " transport_name",
        (SQLiteDatabase) o);
  }
}
