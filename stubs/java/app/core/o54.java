// Stand-in for Google Mobile Ads' ad size under its renamed name; h() is the app-open size.
package app.core;

public class o54 {
    public static o54 h() {
        return new o54();
    }
}
