/*
 * Reports a map of string query parameters for a context object whose type the caller chooses.
 */
package app.core;

import java.util.Map;

public interface Reporter<ContextT> {
  void report(ContextT context, Map<String, String> queryParams);
}
