/*
 * Single-field adapter. As an event-store supplier, it calls SQLiteEventStore.f on the stored
 * database. As a player listener invocation, it passes a loading flag read from the stored
 * object's a.g to onLoadingChanged.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

public final class LoadingStateNotifier implements SQLiteEventStore.c_2, BasePlayer.ListenerInvocation {
  /**
   * Must be a SQLiteDatabase for a() but an exoplayer a_2.b_2 object for invokeListener; the other
   * cast fails.
   */
  public final Object database;

  public LoadingStateNotifier(Object database) {
    this.database = database;
  }

  public Object a() {
    return SQLiteEventStore.f((SQLiteDatabase) database);
  }

  public void invokeListener(Player.EventListener listener) {
    listener.onLoadingChanged(((com.google.android.exoplayer2.a_2.b_2) database).a.g);
  }
}
