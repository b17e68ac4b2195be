/*
 * Response body of the version check. The nested classes map the details object and its
 * android_update fields.
 */
package app.calnotor.android.retrofit_remote.responses;

public class CheckVersionResponse {

    public int success;
    public String msg;
    public String description;
    public Details details;

    public static class Details {

        public AndroidUpdate android_update;
    }

    public static class AndroidUpdate {

        public int last_forced_version;
        public int last_optional_version;
        public String update_link;
    }
}
