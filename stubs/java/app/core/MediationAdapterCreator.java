// Stand-in for Google Mobile Ads' mediation adapter creator under another name.
package app.core;

public class MediationAdapterCreator extends AdapterCreator {
}
