// Stand-in for a Google Mobile Ads internal type (not rebuilt): the service a Dagger provider builds from its dependency.
package app.core;

public class AppService {
    public final AppServiceDependency dependency;

    public AppService(AppServiceDependency dependency) {
        this.dependency = dependency;
    }
}
