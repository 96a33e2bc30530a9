package com.talratra.guang.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.StatDao;

/**
 * The database of the analytics events waiting for upload (built in unnamed/StatDatabaseHolder).
 * Its implementation is {@link StatDatabase_Impl}, whose DAO is unnamed/StatDatabaseDao.
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {
    public abstract StatDao statDao();
}
