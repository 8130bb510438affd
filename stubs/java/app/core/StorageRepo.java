// Stand-in for a Google Mobile Ads internal type (not rebuilt): a component repository.
package app.core;

public class StorageRepo {
}
