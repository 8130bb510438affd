// Stand-in for Google Mobile Ads' client registry under its renamed name: j is AdsProvider's
// instance.
package app.core;

public class m64 {
    public static final AdsProvider j = AdsProvider.instance;
}
