/*
 * Sends updateUser through RetrofitAPIRepository to a MockWebServer and checks both sides. The
 * request must go to the update path with the Firebase token as a query parameter and the given
 * value as the Authorization header. The parsed response must carry success and msg. The server's
 * base URL is passed in through the system property that Constants reads.
 */
package app.calnotor.android.retrofit_remote;

import app.calnotor.android.retrofit_remote.responses.UserUpdateResponse;
import app.calnotor.android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static app.calnotor.android.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitAPIRepositoryTest {

    @Test
    public void updateUserSendsTokenWithAuthorization() throws Exception {
        // try-with-resources shuts the mock server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"success\":1,\"msg\":\"ذخیره شد\",\"description\":\"ok\"}"));
            System.setProperty(Constants.SERVER_URL, server.url("/").toString());
            // Callbacks are delivered on the main looper, so the body is held in an
            // AtomicReference and the looper is idled until it is set.
            AtomicReference<UserUpdateResponse> answer = new AtomicReference<>();
            new RetrofitAPIRepository().updateUser("Bearer abc", "firebase-1", new Callback<UserUpdateResponse>() {
                @Override
                public void onResponse(Call<UserUpdateResponse> call, Response<UserUpdateResponse> response) {
                    answer.set(response.body());
                }

                @Override
                public void onFailure(Call<UserUpdateResponse> call, Throwable t) {
                    // Throwing here turns a transport failure into a test failure with its cause,
                    // rather than waiting until idleUntil gives up.
                    throw new AssertionError(t);
                }
            });
            idleUntil(() -> answer.get() != null);

            RecordedRequest request = server.takeRequest();
            assertEquals("/api/user/update?firebase_token=firebase-1", request.getPath());
            assertEquals("Bearer abc", request.getHeader("Authorization"));
            // success and msg come from Gson mapping the JSON body onto UserUpdateResponse's
            // fields.
            assertEquals(1, answer.get().success);
            assertEquals("ذخیره شد", answer.get().msg);
        }
    }
}
