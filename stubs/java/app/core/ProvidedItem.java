// Stand-in for a Dagger internal type (not rebuilt): a provided set element.
package app.core;

public class ProvidedItem {
}
