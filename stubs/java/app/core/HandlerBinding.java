// Stand-in for a Dagger internal type (not rebuilt): a bound handler.
package app.core;

public class HandlerBinding<T> {
}
