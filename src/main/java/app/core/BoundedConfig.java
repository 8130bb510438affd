/*
 * Plain mutable settings: maxSize starts at 1000, count starts at zero, and a listener field.
 */
package app.core;

public class BoundedConfig {

    public int maxSize = 1000;

    public int count = 0;

    public Input listener;

}
