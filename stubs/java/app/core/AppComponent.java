// Stand-in for a Google Mobile Ads internal type (not rebuilt): the component behind the settings facade.
package app.core;

public class AppComponent {
    public ProfileRepo profileRepo;

    public static void initProfile(ProfileRepo repo) {
    }

    public FacadeListener getLifecycle() {
        return null;
    }

    public void clear() {
    }

    public SubscriptionState subscriptions() {
        return null;
    }

    public NotificationHub notifications() {
        return null;
    }

    public InventoryRepo inventory() {
        return null;
    }

    public CartState cart() {
        return null;
    }

    public OrderRepo orders() {
        return null;
    }

    public StorageRepo storage() {
        return null;
    }
}
