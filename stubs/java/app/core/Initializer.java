// Stand-in for a Google Mobile Ads internal type (not rebuilt): a bundle initializer.
package app.core;

public interface Initializer {
    void initialize(Object target);
}
