// Stand-in for a protobuf-lite internal type (not rebuilt): a result enum of the signal message.
package app.core;

public enum ResultStatus {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE
}
