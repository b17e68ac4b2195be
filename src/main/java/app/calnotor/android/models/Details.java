/*
 * Plain data holder whose field names mirror the keys of the stored details JSON, for example
 * about, telephone and is_store_mode.
 */
package app.calnotor.android.models;

public class Details {

    public String about;
    public String exit_url;
    public String telephone;
    public String guide;
    public String terms;
    public String refer;
    public String pricing;
    public String android_images_base_url;
    public String images_base_url;
    public int is_store_mode;
}
