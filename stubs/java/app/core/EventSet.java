// Stand-in for a Google Mobile Ads internal type (not rebuilt): a set of event listeners.
package app.core;

import java.util.Set;

public class EventSet {
    public EventSet(Set<?> listeners) {
    }
}
