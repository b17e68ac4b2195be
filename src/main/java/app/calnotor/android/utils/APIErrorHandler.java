/*
 * Turns a failed Retrofit call into an error dialog with a retry button that cannot be cancelled.
 * An HTTP error status shows the msg field from the error body, or a message that carries the
 * status code when there is no such field. A network failure shows a fixed connection message.
 * Pressing the button dismisses the dialog and then calls the RetryListener, so the caller
 * reissues the request.
 */
package app.calnotor.android.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calnotor.android.dialogs.MessageDialog;

import com.google.gson.JsonParser;

import retrofit2.Response;

public class APIErrorHandler {

    public interface RetryListener {
        void onRetry();
    }

    public static void orResponseErrorHandler(FragmentManager fragmentManager, Context context, Response<?> response, RetryListener retryListener) {
        // This is the fallback when parsing fails; for example, a 500 with an empty body shows
        // this text with 500 in it.
        String message = "خطای سرور (" + response.code() + ")";
        try {
            message = JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("msg").getAsString();
        } catch (Exception e) { // no body, or no msg in it
            e.printStackTrace();
        }
        showRetryDialog(fragmentManager, message, retryListener);
    }

    public static void onFailureErrorHandler(FragmentManager fragmentManager, Throwable t, RetryListener retryListener) {
        showRetryDialog(fragmentManager, "ارتباط با سرور برقرار نشد. اتصال اینترنت خود را بررسی کنید", retryListener);
    }

    private static void showRetryDialog(FragmentManager fragmentManager, String message, RetryListener retryListener) {
        // A one-element array lets the lambda reach the dialog it is being built into, since a
        // plain local could not be referenced before it is assigned.
        MessageDialog[] messageDialog = new MessageDialog[1];
        messageDialog[0] = new MessageDialog("خطا", message, "تلاش مجدد", () -> {
            messageDialog[0].dismiss();
            retryListener.onRetry();
        });
        messageDialog[0].setCancelable(false);
        messageDialog[0].show(fragmentManager, "APIErrorHandler");
    }
}
