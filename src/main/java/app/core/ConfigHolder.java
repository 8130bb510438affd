package app.core;

public final class ConfigHolder {
		/**
		 * Set once at construction and never replaced.
		 */
		public final CompositeListener config;

		public ConfigHolder(CompositeListener config, ConfigMarker listener) {
			this.config = config;
		}
}
