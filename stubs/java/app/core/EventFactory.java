// Stand-in for a Play services internal type (not rebuilt): the event component factory.
package app.core;

import android.content.Context;
import java.util.concurrent.Executor;

public abstract class EventFactory {
    public final Component component = new Component();

    public EventFactory(Context context, Executor executor, EventStorage storage, BackgroundWorker worker, LifecycleEventHandler handler, EventCallback callback) {
    }

    public abstract EventComponent build(Clock clock, ContextModule extras, ModuleBinding external);

    public static class Component {
        public EventComponentBuilder newBuilder() {
            return new EventComponentBuilder();
        }
    }
}
