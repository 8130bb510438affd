// Stand-in for a protobuf-lite internal type (not rebuilt): a generated message's accessor interface.
package app.core;

public interface ExperimentMessageOrBuilder {
}
