// Stand-in for a Kotlin stdlib internal type (not rebuilt): a function type.
package app.core;

public interface Provider2<R> {
}
