/*
 * Fetches one page of filtered products with an asynchronous Retrofit call. Each request returns a
 * fresh MutableLiveData that later gets the product list on a successful response, or null on an
 * error status or network failure. One instance is shared by every FilterModel.
 */
package com.bratatia.miband6_watchface.fragment.filter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bratatia.miband6_watchface.api.Api;
import com.bratatia.miband6_watchface.api.RetrofitService;
import com.bratatia.miband6_watchface.model.DetailAlbumResponse;
import com.bratatia.miband6_watchface.model.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FilterRepository {

    private final Api mApi;
    private static FilterRepository filterRepository;

    /**
     * Built lazily on first use, so the first caller's context creates the Retrofit service reused
     * by every later caller.
     */
    static FilterRepository getInstance(Context context) {
        if (filterRepository == null) {
            filterRepository = new FilterRepository(context);
        }
        return filterRepository;
    }

    public FilterRepository(Context context) {
        mApi = RetrofitService.createService(Api.class, context);
    }

    MutableLiveData<List<Product>> getFilterProduct(String id, String textLang, String page) {
        final MutableLiveData<List<Product>> data = new MutableLiveData<>();
        Call<DetailAlbumResponse> call = mApi.getFilterResult(id, textLang,page);
        call.enqueue(new Callback<DetailAlbumResponse>() {
            @Override
            public void onResponse(Call<DetailAlbumResponse> call, Response<DetailAlbumResponse> response) {
                if (response.isSuccessful()) {
                    // Retrofit delivers callbacks on the Android main thread, which permits
                    // setValue here.
                    data.setValue(response.body().getProducts());
                } else {
                    // Null is the failure signal FilterFragment checks to undo its page increment.
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<DetailAlbumResponse> call, Throwable t) {
                data.setValue(null);
            }
        });
        return data;
    }

}
