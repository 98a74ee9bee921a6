/*
 * Reads every stored download row on a new background thread, turns each into its Product and
 * publishes the list through a fresh MutableLiveData. One shared instance holds the DAO taken from
 * the database.
 */
package com.bratatia.miband6_watchface.fragment.history;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bratatia.miband6_watchface.db.Mi6Db;
import com.bratatia.miband6_watchface.db.dao.DownloadDao;
import com.bratatia.miband6_watchface.db.table.DownloadTable;
import com.bratatia.miband6_watchface.model.Product;

import java.util.ArrayList;
import java.util.List;

public class HistoryRepository {

    private static HistoryRepository historyRepository;
    private DownloadDao downloadDao;

    public static HistoryRepository getInstance(Context context) {
        if (historyRepository == null) {
            historyRepository = new HistoryRepository(context);
        }
        return historyRepository;
    }

    public HistoryRepository(Context context) {
        Mi6Db db = Mi6Db.getDatabase(context);
        // downloadDao stays null when no database is returned.
        if (db != null) {
            downloadDao = db.downloadDao();
        }
    }
    /**
     * Returns at once; the value arrives later from the worker thread.
     */
    MutableLiveData<List<Product>> getDownloadAll() {
        final MutableLiveData<List<Product>> data = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DownloadTable> list = downloadDao.getDownloadAll();
                final List<Product> listProduct = new ArrayList<>();
                // A null DAO result yields an empty list, which HistoryFragment treats as no data.
                if (list != null) {
                    for (DownloadTable downloadTable : list) {
                        listProduct.add(downloadTable.getProduct());
                    }
                }
                // postValue is needed because this runs off the main thread; observers get the
                // list on the main thread.
                data.postValue(listProduct);
            }
        }).start();

        return data;
    }
}
