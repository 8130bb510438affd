// Stand-in for a Dagger internal type (not rebuilt): a set of bindings.
package app.core;

import java.util.Set;

public class SetFactory {
    public SetFactory(Set<?> bindings) {
    }
}
