// Stand-in for a Google Mobile Ads internal type (not rebuilt): a typed holder.
package app.core;

public interface BaseHolder<T> {
}
