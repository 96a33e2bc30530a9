/*
 * Gives Room the open helper, invalidation tracker and DAO for the single Stat table.
 * createOpenHelper wraps a delegate that creates or drops the table and attaches Room's tracker
 * when the database opens. statDao lazily builds one StatDatabaseDao bound to this database.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.StatDao;
import unnamed.StatDatabaseDao;

/**
 * What Room's compiler makes of {@link StatDatabase}: the table of {@link Stat}, and
 * unnamed/StatDatabaseDao as its DAO. Room.databaseBuilder finds it by this name.
 */
public final class StatDatabase_Impl extends StatDatabase {
    private static final String TABLE = "Stat";
    private volatile StatDao statDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The columns mirror Stat's fields, with the booleans and the long stored as
                // non-null INTEGERs. Because id is AUTOINCREMENT, SQLite never hands a deleted
                // row's id to a new row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`sessionId` TEXT, `eventName` TEXT, `content` TEXT, `statCacheTime` INTEGER NOT NULL, "
                        + "`uploadEnable` INTEGER NOT NULL, `uploadSuccess` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Room's queries run on mDatabase, and the tracker is set up on this connection
                // before table changes can be reported.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same identity hash is passed as the current and the legacy hash. RoomOpenHelper
        // stores it when the database is created and compares it on each later open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, "stat-v1", "stat-v1");
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the Stat table is watched; the empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLE);
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + TABLE + "`");
    }

    @Override
    public StatDao statDao() {
        // Uses double-checked locking on a volatile field, so concurrent callers all get one fully
        // built DAO. The lock is taken only until the DAO exists.
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDatabaseDao(this);
                }
            }
        }
        return statDao;
    }
}
