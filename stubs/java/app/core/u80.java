// Stand-in for Google Mobile Ads' AdError under its renamed name: a code, b message.
package app.core;

public class u80 {
    public final int a;
    public final String b;

    public u80(int code, String message) {
        a = code;
        b = message;
    }
}
