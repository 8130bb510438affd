// Stand-in for a Google Mobile Ads internal type (not rebuilt): the base of the SDK's listener stubs.
package app.core;

public class ListenerStub {
}
