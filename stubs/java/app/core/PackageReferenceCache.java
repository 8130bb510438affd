// Stand-in for a Google Mobile Ads internal type (not rebuilt): a per-package reference cache.
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class PackageReferenceCache<T> {
    public final ConcurrentHashMap<String, AtomicReference<T>> references = new ConcurrentHashMap<>();

    public AtomicReference<T> referenceFor(String packageName) {
        references.putIfAbsent(packageName, new AtomicReference<T>());
        return references.get(packageName);
    }
}
