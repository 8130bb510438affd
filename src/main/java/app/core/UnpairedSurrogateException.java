package app.core;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        // Message names the index and the length, as in "Unpaired surrogate at index 3 of 10".
        super(StringHelper.concat(54, "Unpaired surrogate at index ", index, " of ", length));
    }
}
