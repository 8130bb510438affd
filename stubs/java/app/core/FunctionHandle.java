// Stand-in for a Kotlin stdlib internal type (not rebuilt): a function reference's continuation handle.
package app.core;

public interface FunctionHandle extends Invoker<Object> {
}
