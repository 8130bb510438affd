package app.core;

/**
 * One event that can be delivered to any listener of this type.
 */
public interface ListenerNotifier<ListenerT> {
	/**
	 * Calls the given listener.
	 */
	void notifyListener(ListenerT listener);
}
