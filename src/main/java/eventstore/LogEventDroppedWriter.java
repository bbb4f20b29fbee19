/*
 * Captures a dropped-event report (log source, reason, count) so that SQLiteEventStore.p can run
 * with it against the database supplied to apply.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class LogEventDroppedWriter implements SQLiteEventStore.a_2 {
  public final LogEventDropped.Reason reason;
  public final String logSource;
  public final long eventsDropped;

  /**
   * The constructor takes the count first, while p receives the log source, then the reason, then
   * the count.
   */
  public LogEventDroppedWriter(long eventsDropped, LogEventDropped.Reason reason, String logSource) {
    this.logSource = logSource;
    this.reason = reason;
    this.eventsDropped = eventsDropped;
  }

  public Object apply(Object o) {
    return SQLiteEventStore.p(logSource, reason, eventsDropped, (SQLiteDatabase) o);
  }
}
