/*
 * Retrofit service with one GET request to the version endpoint, parsed as CheckVersionResponse.
 */
package app.calnotor.android.retrofit_remote.interfaces;

import app.calnotor.android.retrofit_remote.responses.CheckVersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CheckVersion {
    @GET("/api/user/version")
    Call<CheckVersionResponse> get();
}
