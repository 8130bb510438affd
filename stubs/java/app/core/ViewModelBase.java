// Stand-in for a Google Mobile Ads internal type (not rebuilt): a view model base.
package app.core;

public class ViewModelBase {
}
