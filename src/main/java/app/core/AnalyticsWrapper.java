/*
 * Passes analytics calls straight through to the wrapped AnalyticsManager, which holds all the
 * state. Reads of user properties, default event parameters and conditional properties go through
 * unchanged, while logEvent adds three fixed arguments.
 */
package app.core;

import android.os.Bundle;

import java.util.Map;

public class AnalyticsWrapper{

	public final AnalyticsManager manager;

	public interface Listener extends AnalyticsListener {}

	public AnalyticsWrapper(AnalyticsManager manager) {
		this.manager = manager;
	}

	public Map<String, Object> getUserProperties(
			String origin, String pattern, boolean includeInternal) {
		return this.manager.getUserProperties(origin, pattern, includeInternal);
	}

	public void logEvent(String origin, String name, Bundle params) {
		// The manager's three extra arguments are always true, true and null here; callers cannot
		// change them.
		this.manager.logEvent(origin, name, params, true, true, null);
	}

	public void setDefaultEventParameters(Bundle parameters) {
		this.manager.setDefaultEventParameters(parameters);
	}

	public void setConditionalProperty(String origin, String propertyEvent, Bundle bundle) {
		this.manager.setConditionalProperty(origin, propertyEvent, bundle);
	}

}
