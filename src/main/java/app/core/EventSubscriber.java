/*
 * Fans resource events out to the subscriber set given to the base class. Each callback wraps its
 * argument in a matching notifier object and hands it to the inherited dispatch method.
 */
package app.core;

import java.util.Set;

public final class EventSubscriber extends ListenerDispatcher<ResourceEventListener> implements ResourceEventListener {
		public EventSubscriber(Set<ListenerEntry<ResourceEventListener>> subscribers) {
				super(subscribers);
		}

		@Override
		public final void onResourceKey(final ResourceKey resourceKey) {
				dispatch(new ResourceKeyNotifier(resourceKey));
		}

		@Override
		public final void onRequestConfig(final RequestConfig resource) {
				dispatch(new RequestConfigNotifier(resource));
		}
}
