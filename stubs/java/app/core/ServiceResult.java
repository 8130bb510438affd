// Stand-in for a Google Mobile Ads internal type (not rebuilt): a service result.
package app.core;

public class ServiceResult {
}
