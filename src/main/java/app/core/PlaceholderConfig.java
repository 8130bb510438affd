/*
 * Subclass of ConfigBase that declares no members of its own.
 */
package app.core;

public class PlaceholderConfig extends ConfigBase {
}
