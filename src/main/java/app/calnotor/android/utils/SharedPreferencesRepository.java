/*
 * Wraps the private "app_needs" SharedPreferences file as a string store keyed by the public
 * constants. Plain values go through saveString and getString. The details object and the user
 * object are stored as JSON strings under DETAILS and USER and decoded with Gson on every read.
 * getDetail and getUserProperty pick single fields out of that JSON, and setUserName rewrites the
 * USER JSON. getAccessToken and getSaeidLocalURL build request values from stored entries.
 */
package app.calnotor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.calnotor.android.models.Details;
import app.calnotor.android.models.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SharedPreferencesRepository {
    public static String PLACE_ID = "PLACE_ID";
    public static String SUB_DOMAIN = "SUB_DOMAIN";
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private String MY_PREFS_NAME = "app_needs";

    public static final String FIREBASE_DEVICE_ID = "FIREBASE_DEVICE_ID";
    public static String TRANSACTION_ID = "TRANSACTION_ID";
    public static String REF_NUM = "REF_NUM";
    public static String ACCESS_TOKEN = "accessToken";
    public static String REFRESH_TOKEN = "refreshToken";
    public static String AMOUNT = "AMOUNT";
    public static String PLATE_TYPE = "PLATE_TYPE";
    public static String TAG1 = "TAG1";
    public static String TAG2 = "TAG2";
    public static String TAG3 = "TAG3";
    public static String TAG4 = "TAG4";

    public static String SLIDES = "slides";
    public static final String EXIT_URL = "exit_url";
    public static final String ABOUT_US = "about_us";
    public static final String telephone = "telephone";

    public static final String images_base_url = "images_base_url";
    public static final String android_images_base_url = "android_images_base_url";
    public static String sms_number = "sms_number";
    public static String about_us_url = "about_us_url";
    public static String qr_url = "qr_url";
    public static String rules_url = "rules_url";
    public static String guide_url = "guide_url";
    public static String refresh_time = "refresh_time";
    public static String OUR_TOKEN = "our_token";
    public static final String pricing = "pricing";
    public static final String REFER = "refer";
    public static final String TERMS = "terms";
    public static final String GUIDE = "guide";
    public static final String IS_STORE_MODE = "is_store_mode";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String ID = "id";
    public static String USER = "user";
    public static String SERVICES = "services";
    public static String DETAILS= "details";

    private String UNSYCNCED_RES_NUMS = "unsynced_res_nums";

    /**
     * The editor and the reader point at the same file. Every saveString call reuses the one
     * editor.
     */
    public SharedPreferencesRepository(Context context) {
        editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        editor.putString(key, value);
        // apply() updates memory at once, so a following getString sees the new value, while the
        // disk write happens in the background.
        editor.apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string rather than null.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getDetail(String key) {
        Gson gson = new Gson();
        Type type = new TypeToken<Details>() {}.getType();
        Details details = gson.fromJson(getString(DETAILS), type);
        // Returns null when the stored JSON decodes to nothing. A key not in the switch returns
        // the text "unknown key" instead of null, so callers have to tell the two apart.
        if (details == null) return null;
        switch (key) {
            case (ABOUT_US):
                return details.about;
            case (EXIT_URL):
                return details.exit_url;
            case (telephone):
                return details.telephone;
            case (GUIDE):
                return details.guide;
            case (TERMS):
                return details.terms;
            case (REFER):
                return details.refer;
            case (pricing):
                return details.pricing;
            case (android_images_base_url):
                return details.android_images_base_url;
            case (images_base_url):
                return details.images_base_url;
            case (IS_STORE_MODE):
                // The int is returned as decimal text, for example 1 becomes "1".
                return Integer.toString(details.is_store_mode);
            default:
                return "unknown key";
        }
    }

    public String getUserProperty(String key) {
        Gson gson = new Gson();
        Type type = new TypeToken<User>(){}.getType();
        User user = gson.fromJson(getString(USER), type);
        // Works the same way as getDetail: null when no user is stored, "unknown key" for other
        // keys, and id converted to text.
        if (user == null) return null;
        switch (key) {
            case (ID):
                return Integer.toString(user.id);
            case (PHONE):
                return user.phone;
            case (NAME):
                return user.name;
            default:
                return "unknown key";
        }
    }

    public void setUserName(String name) {
        Gson gson = new Gson();
        Type type = new TypeToken<User>(){}.getType();
        User user = gson.fromJson(getString(USER), type);
        // Read-modify-write: a stored user's other fields are kept. When no user exists yet, a
        // fresh User is created.
        if (user == null) user = new User();
        user.name = name;
        saveString(USER, gson.toJson(user));
    }

    public String getAccessToken() {
        // The space after Bearer is already percent-encoded for use inside a URL. With the token
        // "abc" this returns "Bearer%20abc".
        return "Bearer%20" + this.getString(ACCESS_TOKEN);
    }

    public String getSubDomain() {
        return this.getString(SUB_DOMAIN);
    }

    public String getSaeidLocalURL() {
            // With the token "abc" and subdomain "x" this yields serverUrl() +
            // "?token=Bearer%20abc&city=x&client=android". Stored values are inserted as they are,
            // without further encoding.
            return Constants.serverUrl() + "?token=" + getAccessToken() + "&city=" + getSubDomain() + "&client=android";
    }
}
