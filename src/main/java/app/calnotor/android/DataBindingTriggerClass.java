/*
 * Empty class in the app package with no fields or methods.
 */
package app.calnotor.android;

public class DataBindingTriggerClass {
}
