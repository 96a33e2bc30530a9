package com.talratra.guang.adcore.ad.material.repo.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One ad material the ad core has shown: which request and source it came from, and when
 * (read and written by unnamed/MaterialDao).
 */
@Entity
public class MaterialInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
