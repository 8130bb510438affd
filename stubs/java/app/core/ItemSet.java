// Stand-in for a Dagger internal type (not rebuilt): a set of provided elements.
package app.core;

import java.util.Set;

public class ItemSet {
    public ItemSet(Set<?> items) {
    }
}
