// Stand-in for a Kotlin stdlib internal type (not rebuilt): a continuation (Kotlin's Continuation).
package app.core;

public interface Invoker<T> {
}
