/*
 * Wraps an AppComponent: resume and pause go to the component's lifecycle, and the getters hand
 * out its repositories and state objects. Construction also runs AdNetworkChecker.check on the
 * component. Most getters return the component's accessor results directly. getProfile runs
 * AppComponent.initProfile on the profileRepo field before returning it.
 */
package app.core;

public class AppSettingsFacade extends BaseFacade implements FacadeListener {

    public AppSettingsFacade(AppComponent component) {
        super(component);
        AdNetworkChecker.check(component);
    }

    @Override
    public void onResume() {
        component.getLifecycle().onResume();
    }

    @Override
    public void onPause() {
        component.getLifecycle().onPause();
    }

    public void reset() {
        component.clear();
    }

    public SubscriptionState getSubscriptions() {
        return component.subscriptions();
    }

    public NotificationHub getNotifications() {
        return component.notifications();
    }

    public InventoryRepo getInventory() {
        return component.inventory();
    }

    public CartState getCart() {
        return component.cart();
    }

    public OrderRepo getOrders() {
        return component.orders();
    }

    public ProfileRepo getProfile() {
        // Runs on every call, not just the first, so the repo is passed through initProfile each
        // time it is fetched.
        AppComponent.initProfile(component.profileRepo);
        return component.profileRepo;
    }

    public StorageRepo getStorage() {
        return component.storage();
    }
}
