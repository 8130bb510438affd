// Stand-in for a Dagger internal type (not rebuilt): a set of provided elements.
package app.core;

import java.util.Set;

public class SetHolder {
    public SetHolder(Set<?> items) {
    }
}
