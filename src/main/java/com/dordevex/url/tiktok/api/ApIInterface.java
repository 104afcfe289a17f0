/*
 * Retrofit service with a single GET call whose JSON response is parsed into ApiData.
 */
package com.dordevex.url.tiktok.api;

import com.dordevex.url.tiktok.api.model.ApiData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApIInterface {

    @GET("sampledev/tiktok/t2.php")
    Call<ApiData> getMyData();

}
