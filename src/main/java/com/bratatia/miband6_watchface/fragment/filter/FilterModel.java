/*
 * Hands filter requests from FilterFragment to the shared FilterRepository, passing the tag id,
 * language and page string through unchanged.
 */
package com.bratatia.miband6_watchface.fragment.filter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bratatia.miband6_watchface.model.Product;

import java.util.List;

public class FilterModel extends AndroidViewModel {
    private final FilterRepository filterRepository;

    public FilterModel(@NonNull Application application) {
        super(application);
        filterRepository = FilterRepository.getInstance(application);
    }

    LiveData<List<Product>> getArrProductFilter(String id, String listLang, String page) {
        return filterRepository.getFilterProduct(id, listLang,page);
    }
}
