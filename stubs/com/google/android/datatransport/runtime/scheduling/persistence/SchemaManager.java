// Stand-in for the datatransport schema manager: only the migration step type its migrations
// implement.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaManager {
    private SchemaManager() {
    }

    public interface Migration {
        void upgrade(SQLiteDatabase db);
    }
}
