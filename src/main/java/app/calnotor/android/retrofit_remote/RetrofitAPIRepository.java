/*
 * Starts asynchronous HTTP calls on the Retrofit instance returned by
 * RetrofitAPIClient.getInitialClient(). Each method builds a service proxy from the annotated
 * interface and queues the request with enqueue, so the result reaches the caller's Callback
 * instead of being returned.
 */
package app.calnotor.android.retrofit_remote;

import app.calnotor.android.retrofit_remote.interfaces.CheckVersion;
import app.calnotor.android.retrofit_remote.interfaces.UpdateUser;
import app.calnotor.android.retrofit_remote.responses.CheckVersionResponse;
import app.calnotor.android.retrofit_remote.responses.UserUpdateResponse;

import retrofit2.Callback;

public class RetrofitAPIRepository {


    public void getVersion(Callback<CheckVersionResponse> callback) {
        RetrofitAPIClient.getInitialClient()
                .create(CheckVersion.class)
                .get()
                .enqueue(callback);
    }

    /**
     * Both tokens are passed through unchanged. UpdateUser places them in the Authorization header
     * and the query string.
     */
    public void updateUser(String accessToken, String firebaseToken , Callback<UserUpdateResponse> callback) {
        RetrofitAPIClient.getInitialClient()
                .create(UpdateUser.class)
                .update(accessToken,firebaseToken)
                .enqueue(callback);
    }

}
