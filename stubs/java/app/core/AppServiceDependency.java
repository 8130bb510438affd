// Stand-in for a Google Mobile Ads internal type (not rebuilt): the dependency of that service.
package app.core;

public class AppServiceDependency {
}
