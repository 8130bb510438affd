// Stand-in for a Google Mobile Ads internal type (not rebuilt): a loaded ad response.
package app.core;

public class AdResponse {
}
