/*
 * Captures a transport context and a timestamp so that SQLiteEventStore.h can run later against
 * the database handed to apply.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ContextPersister implements SQLiteEventStore.a_2 {
  public final TransportContext transportContext;
  public final long timestamp;

  public ContextPersister(TransportContext transportContext, long timestamp) {
    this.timestamp = timestamp;
    this.transportContext = transportContext;
  }

  public Object apply(Object o) {
    // The argument order differs from the constructor's: timestamp first, then context, then
    // database.
    return SQLiteEventStore.h(timestamp, transportContext, (SQLiteDatabase) o);
  }
}
