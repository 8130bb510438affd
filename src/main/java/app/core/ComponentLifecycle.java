/*
 * Three callbacks that hand a component a Context when it is bound, ready or unbound.
 */
package app.core;

import android.content.Context;

public interface ComponentLifecycle {
   void onContextBound(Context context);

   void onContextReady(Context context);

   void onContextUnbound(Context context);
}
