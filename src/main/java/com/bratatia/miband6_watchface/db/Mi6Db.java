/*
 * Room database holding the download table, opened once per process and shared through
 * getDatabase.
 */
package com.bratatia.miband6_watchface.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bratatia.miband6_watchface.db.dao.DownloadDao;
import com.bratatia.miband6_watchface.db.table.DownloadTable;

@Database(entities = {DownloadTable.class}, version = 1, exportSchema = false)
public abstract class Mi6Db extends RoomDatabase {
    // volatile makes the double-checked locking publish a fully built instance.
    private static volatile Mi6Db INSTANCE;

    public abstract DownloadDao downloadDao();

    public static Mi6Db getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (Mi6Db.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an activity;
                    // Room rejects queries on the main thread with this builder.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), Mi6Db.class, "mi6_db").build();
                }
            }
        }
        return INSTANCE;
    }
}
