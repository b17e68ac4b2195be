/*
 * Data-binding ID table whose only entry is the catch-all _all.
 */
package app.calnotor.android;

public class BR {
  public static final int _all = 0;
}
