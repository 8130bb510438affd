// Stand-in for a Firebase measurement internal type (not rebuilt): a phenotype flag at its default.
package app.core;

public class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> Flag<T> create(FlagContext context, String name, T defaultValue) {
        return new Flag<>(defaultValue);
    }

    public T get() {
        return defaultValue;
    }
}
