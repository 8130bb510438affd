// Stand-in for a Play services internal type (not rebuilt): the event component's builder.
package app.core;

public class EventComponentBuilder implements EventComponent {
    public ContextModule contextModule;
    public ModuleBinding moduleBinding;
}
