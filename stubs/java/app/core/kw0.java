// Stand-in for Google Mobile Ads' mediation adapter creator under another name.
package app.core;

public class kw0 extends AdapterCreator {
}
