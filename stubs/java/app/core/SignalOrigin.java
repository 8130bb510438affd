// Stand-in for a Google Mobile Ads internal type (not rebuilt): a signal source enum.
package app.core;

public enum SignalOrigin {
    ENUM_SIGNAL_SOURCE_CALLER_PROVIDED,
    ENUM_SIGNAL_SOURCE_GASS,
    ENUM_SIGNAL_SOURCE_ADSHIELD
}
