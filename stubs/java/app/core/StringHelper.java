// Stand-in for a protobuf-lite internal type (not rebuilt): the string concatenation helper.
package app.core;

public final class StringHelper {
    public static String concat(int capacity, String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
