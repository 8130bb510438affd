/*
 * Combines an ISO language code and a query into one string.
 */
package app.core;

public interface StringCombiner {
  String combine(String isoLanguageCode, String query);
}
