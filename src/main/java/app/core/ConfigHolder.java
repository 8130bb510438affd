/*
 * Holds a composite listener; the constructor does not store the marker argument.
 */
package app.core;

public final class ConfigHolder {
		public final CompositeListener listener;

		public ConfigHolder(CompositeListener listener, ConfigMarker marker) {
			this.listener = listener;
		}
}
