// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad response's info.
package app.core;

public class ResponseInfo {
}
