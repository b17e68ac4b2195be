/*
 * Plain holder for a user's id, phone and name, matching the keys of the stored user JSON.
 */
package app.calnotor.android.models;

public class User {

    public int id;
    public String phone;
    public String name;
}
