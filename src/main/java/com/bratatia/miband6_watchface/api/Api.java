package com.bratatia.miband6_watchface.api;

import com.bratatia.miband6_watchface.model.DetailAlbumResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    /**
     * One page of the products of a tag and language; a null argument is left out, which means all.
     */
    @GET("filter")
    Call<DetailAlbumResponse> getFilterResult(@Query("id") String id, @Query("lang") String lang, @Query("page") String page);
}
