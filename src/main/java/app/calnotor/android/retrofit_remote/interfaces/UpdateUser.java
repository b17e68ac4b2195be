/*
 * Retrofit service with one GET request. The access token goes in the Authorization header and the
 * Firebase token in the firebase_token query parameter.
 */
package app.calnotor.android.retrofit_remote.interfaces;

import app.calnotor.android.retrofit_remote.responses.UserUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface UpdateUser {
    @GET("/api/user/update")
    Call<UserUpdateResponse> update(@Header("Authorization") String accessToken, @Query("firebase_token") String firebase_token);
}
