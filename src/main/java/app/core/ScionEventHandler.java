/*
 * Routes a reported event to one of three logger calls according to its eventName entry, passing
 * the eventId entry along. Nothing happens when the logger reports itself disabled for the
 * context. Any other name, including a missing one, only logs a warning.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public final class ScionEventHandler implements Reporter<Object> {
    public final Context context;

    public ScionEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void report(Object obj, Map<String, String> map) {
        if (!AdServices.instance.scionLogger.isEnabled(this.context)) {
            return;
        }
        String str = map.get("eventName");
        String str2 = map.get("eventId");
        int c = -1;
        // Matches on hashCode first and then on equals, so a name that only shares a hash fails
        // the second test and gets the warning; a null name hashes to 0 and matches nothing.
        int hashCode = str == null ? 0 : str.hashCode();
        if (hashCode != 94399) {
            if (hashCode != 94401) {
                if (hashCode == 94407 && str.equals("")) {
                    c = 1;
                }
            } else if (str.equals("")) {
                c = 0;
            }
        } else if (str.equals("")) {
            c = 2;
        }
        if (c == 0) {
            AdServices.instance.scionLogger.logEvent(this.context, str2);
        } else if (c != 1) {
            if (c != 2) {
                AdHelpers.logWarning("logScionEvent gmsg contained unsupported eventName");
            } else {
                // The parameterized form also takes a fixed name string and a null parameter set,
                // besides the event id.
                AdServices.instance.scionLogger.logParameterizedEvent(this.context, "", str2, null);
            }
        } else {
            AdServices.instance.scionLogger.logSecondaryEvent(this.context, str2);
        }
    }
}
