// Stand-in for a Google Mobile Ads internal type (not rebuilt): a result.
package app.core;

public class Result {
}
