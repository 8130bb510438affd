// Stand-in for a Kotlin stdlib internal type (not rebuilt): a consumer function.
package app.core;

public interface ValueConsumer {
    void accept(Object value);
}
