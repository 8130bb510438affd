// Stand-in for Google Mobile Ads' FullScreenContentCallback under its renamed name: a()
// dismissed, a(u80) failed to show, b() shown.
package app.core;

public abstract class e90 {
    public void a() {
    }

    public void a(u80 adError) {
    }

    public void b() {
    }
}
