// Stand-in for Google Mobile Ads' LoadAdError under its renamed name.
package app.core;

public class g90 extends u80 {
    public g90(int code, String message) {
        super(code, message);
    }
}
