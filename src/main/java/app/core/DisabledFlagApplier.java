/*
 * Enables a message unless the map's "disabled" value parses as true. A missing value therefore
 * leaves it enabled.
 */
package app.core;

import java.util.Map;

public final class DisabledFlagApplier implements Reporter {
    @Override
    public final void report(Object obj, Map map) {
        ((Message) obj).setEnabled(!Boolean.parseBoolean((String) map.get("disabled")));
    }
}
