// Stand-in for a Google Mobile Ads internal type (not rebuilt): the module of an event source.
package app.core;

public class SourceModule {
}
