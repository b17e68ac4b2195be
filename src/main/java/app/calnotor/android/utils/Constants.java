package app.calnotor.android.utils;

public class Constants {
    public static final String TITLE = "title";
    public static final String LINK = "link";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String URL = "url";
    public static final String SERVER_URL = "calnotor.server";

    // the app's server; the setting calnotor.server points runs and tests at another
    public static String serverUrl() {
        return System.getProperty(SERVER_URL, "http://192.168.1.61:3000");
    }
}
