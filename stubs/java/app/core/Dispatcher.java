// Stand-in for a Google Mobile Ads internal type (not rebuilt): the ad request configuration.
package app.core;

public class Dispatcher {
}
