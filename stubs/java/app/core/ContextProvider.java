// Stand-in for a Google Mobile Ads internal type (not rebuilt): a clock provider.
package app.core;

public class ContextProvider {
}
