// Stand-in for Google Mobile Ads' mediation adapter creator handed to the loader builder: no
// mediation adapters are reached.
package app.core;

public class AdapterCreator {
}
