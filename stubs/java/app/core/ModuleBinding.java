// Stand-in for a Dagger internal type (not rebuilt): a module's multibindings.
package app.core;

import java.util.Set;

public class ModuleBinding {
    public Set<HandlerBinding<EventHandler>> handlerBindings;
    public Set<SetItemProvider<ProvidedItem>> elements;
    public Set<Binding<Item>> bindings;
}
