// Stand-in for a Google Mobile Ads internal type (not rebuilt): a component facade base.
package app.core;

public class BaseFacade {
    public final AppComponent component;

    public BaseFacade(AppComponent component) {
        this.component = component;
    }
}
