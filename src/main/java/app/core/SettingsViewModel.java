/*
 * Holds the ClientSession passed at construction for this view model.
 */
package app.core;

public final class SettingsViewModel extends ViewModelBase {

    public SettingsViewModel(ClientSession session) {
        super();
        this.session = session;
    }

    public final ClientSession session;

}
