/*
 * Room queries for the history table: read every row, or write one.
 */
package com.bratatia.miband6_watchface.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bratatia.miband6_watchface.db.table.DownloadTable;

import java.util.List;

@Dao
public interface DownloadDao {

    /**
     * There is no ORDER BY, so row order is left to the database.
     */
    @Query("SELECT * FROM download")
    List<DownloadTable> getDownloadAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadTable downloadTable);
}
