// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad request's info.
package app.core;

public class AdRequestInfo {
}
