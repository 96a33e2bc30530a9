package com.talratra.guang.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One analytics event kept on disk until it is uploaded (unnamed/StatTaskHandler, read and
 * written by unnamed/StatDatabaseDao).
 */
@Entity
public class Stat {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
