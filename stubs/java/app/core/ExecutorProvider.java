// Stand-in for a Google Mobile Ads internal type (not rebuilt): an executor configuration.
package app.core;

public class ExecutorProvider {
}
