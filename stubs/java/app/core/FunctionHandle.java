// Stand-in for a Kotlin stdlib internal type (not rebuilt): a function reference's continuation handle.
package app.core;

import kotlin.coroutines.Continuation;

public interface FunctionHandle extends Continuation<Object> {
}
