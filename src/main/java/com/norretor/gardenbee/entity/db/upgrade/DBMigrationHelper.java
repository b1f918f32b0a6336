/*
 * Abstract hook: each subclass applies its own changes to the given SQLiteDatabase.
 */
package com.norretor.gardenbee.entity.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

public abstract class DBMigrationHelper {
    public abstract void onUpgrade(SQLiteDatabase db);
}
