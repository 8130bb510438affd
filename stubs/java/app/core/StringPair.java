// Stand-in for a Google Mobile Ads internal type (not rebuilt): a pair of strings.
package app.core;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
