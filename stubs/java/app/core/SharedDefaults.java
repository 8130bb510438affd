// Stand-in for a Google Mobile Ads internal type (not rebuilt): the SDK's default executor.
package app.core;

import java.util.concurrent.Executor;

public final class SharedDefaults {
    public static final Executor DEFAULT = Runnable::run;
}
