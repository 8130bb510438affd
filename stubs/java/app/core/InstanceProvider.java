// Stand-in for a Dagger internal type (not rebuilt): a factory.
package app.core;

public interface InstanceProvider {
    Object get();
}
