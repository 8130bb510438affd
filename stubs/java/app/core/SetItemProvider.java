// Stand-in for a Dagger internal type (not rebuilt): a provider of a set element.
package app.core;

public class SetItemProvider<T> {
}
