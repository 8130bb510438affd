// Stand-in for a Google Mobile Ads internal type (not rebuilt): a composite component.
package app.core;

public class CompositeComponent {
    public CompositeComponent(ComponentSource source, ComponentConfig config) {
    }
}
