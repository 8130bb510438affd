// Stand-in for a Google Mobile Ads internal type (not rebuilt): an app configuration.
package app.core;

public class AppConfig {
}
