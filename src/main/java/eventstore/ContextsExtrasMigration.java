/*
 * Migration that adds a BLOB extras column to transport_contexts and replaces the
 * contexts_backend_priority index with a unique index over backend_name, priority and extras.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class ContextsExtrasMigration implements SchemaManager.Migration {
  public void upgrade(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
    // The new unique index is created before the old index is dropped.
    db.execSQL(
        "CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name,"
            + " priority, extras)");
    db.execSQL("DROP INDEX contexts_backend_priority");
  }
}
