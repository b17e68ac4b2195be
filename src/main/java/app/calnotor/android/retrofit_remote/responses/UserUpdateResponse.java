/*
 * Response body of the user update call: success code and message texts.
 */
package app.calnotor.android.retrofit_remote.responses;

public class UserUpdateResponse {

    public int success;
    public String msg;
    public String description;
}
