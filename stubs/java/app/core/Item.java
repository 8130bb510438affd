// Stand-in for a Dagger internal type (not rebuilt): a bound element type.
package app.core;

public class Item {
}
