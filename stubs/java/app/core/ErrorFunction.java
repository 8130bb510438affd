// Stand-in for a Google Mobile Ads internal type (not rebuilt): a future's error function.
package app.core;

public interface ErrorFunction {
    Object apply(Object value);
}
