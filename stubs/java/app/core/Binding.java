// Stand-in for a Dagger internal type (not rebuilt): a bound element.
package app.core;

public class Binding<T> {
}
