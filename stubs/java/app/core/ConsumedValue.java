// Stand-in for a Google Mobile Ads internal type (not rebuilt): a consumed value.
package app.core;

public class ConsumedValue {
}
