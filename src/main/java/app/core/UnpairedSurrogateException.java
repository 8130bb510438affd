package app.core;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        // Message names index i and the count i2, as in "Unpaired surrogate at index 3 of 10".
        super(StringHelper.concat(54, "Unpaired surrogate at index ", i, " of ", i2));
    }
}
