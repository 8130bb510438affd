// Stand-in for a Dagger internal type (not rebuilt): a factory.
package app.core;

public interface InstanceSource {
    Object get();
}
