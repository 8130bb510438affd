/*
 * Dialog button handler that tells the owner's listener the keyed dialog was dismissed. When the
 * owner has a screen name, it also tracks a dialog_click event with dialog_action set to dismiss.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogOwner owner;
    public final String key;
    public final Context context;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button counts as a dismissal.
        owner.listener.onDismiss(key);
        if (owner.screenName != null) {
            Map<String, String> map = new HashMap<>();
            map.put("dialog_action", "dismiss");
            EventTracker.track(context, owner.screenName, owner.listener, key, "dialog_click", map);
        }

    }

    public DialogClickListener(DialogOwner owner, String key, Context context) {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }
}
