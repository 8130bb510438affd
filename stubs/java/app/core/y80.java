// Stand-in for Google Mobile Ads' AdRequest under its renamed name; a_2 is its Builder.
package app.core;

public class y80 extends AdRequest {
    public static class a_2 {
        public y80 a() {
            return new y80();
        }
    }
}
