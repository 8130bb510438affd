// Stand-in for a Google Mobile Ads internal type (not rebuilt): an item callback's failure.
package app.core;

public class CallbackException extends Exception {
}
