// Stand-in for a Dagger internal type (not rebuilt): the module that provides the context.
package app.core;

import android.content.Context;

public class ContextModule {
    public Object delegate;
    public Context context;
}
