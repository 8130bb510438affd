package app.core;

/**
 * Holds the view a presenter drives; the view is null while none is attached.
 */
public class BasePresenter<T> {
    public T view;

    public boolean isViewAttached() {
        return view != null;
    }
}
