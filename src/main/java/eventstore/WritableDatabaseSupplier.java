/*
 * Single-target adapter. As an event-store supplier, it returns the writable database of the
 * SchemaManager it holds. As a player listener invocation, it reports the held PlaybackParameters
 * to onPlaybackParametersChanged.
 */
package eventstore;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

public final class WritableDatabaseSupplier implements SQLiteEventStore.c_2, BasePlayer.ListenerInvocation {
  /**
   * Must be a SchemaManager when a() is used and a PlaybackParameters when invokeListener is used,
   * or the cast throws.
   */
  public final Object target;

  public WritableDatabaseSupplier(Object target) {
    this.target = target;
  }

  public Object a() {
    return (((SchemaManager) target).getWritableDatabase());
  }

  public void invokeListener(Player.EventListener listener) {
    listener.onPlaybackParametersChanged((PlaybackParameters) target);
  }
}
