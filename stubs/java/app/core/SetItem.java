// Stand-in for a Dagger internal type (not rebuilt): a set element type.
package app.core;

public class SetItem {
}
