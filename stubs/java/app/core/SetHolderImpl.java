// Stand-in for a Dagger internal type (not rebuilt): a set of registered elements.
package app.core;

import java.util.Set;

public class SetHolderImpl {
    public SetHolderImpl(Set<?> items) {
    }
}
