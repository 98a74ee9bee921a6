/*
 * Passes HistoryFragment's request for all stored downloads to the shared HistoryRepository
 * singleton.
 */
package com.bratatia.miband6_watchface.fragment.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bratatia.miband6_watchface.model.Product;

import java.util.List;

public class HistoryModel extends AndroidViewModel {
    private HistoryRepository historyRepository;

    public HistoryModel(@NonNull Application application) {
        super(application);
        historyRepository = HistoryRepository.getInstance(application);
    }

    LiveData<List<Product>> getAll() {
        return historyRepository.getDownloadAll();
    }
}
