package app.core;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's progress dialog, shown with its own layout and theme.
 */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
