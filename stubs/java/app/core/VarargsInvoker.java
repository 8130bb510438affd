// Stand-in for a Kotlin stdlib internal type (not rebuilt): a varargs function type.
package app.core;

public interface VarargsInvoker<R> {
}
