// Stand-in for a Dagger internal type (not rebuilt): a registered set element.
package app.core;

public class RegisteredItem {
}
