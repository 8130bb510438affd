// Stand-in for a protobuf-lite internal type (not rebuilt): a trace enum of the signal message.
package app.core;

public enum TraceStatus {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE
}
