/*
 * Base for coroutine continuations that builds the intercepted() result lazily. On first call it
 * casts itself to FunctionHandle, registers that with ReferenceRegistry and caches it in a
 * transient field, so serialization drops the cache.
 */
package app.core;

import java.io.Serializable;
import kotlin.coroutines.Continuation;

public abstract class AbstractContinuation implements Continuation<Object>, Serializable {
    public transient Continuation<Object> intercepted;

    public final Object result = UNINITIALIZED;

    public static final Object UNINITIALIZED = Uninitialized.INSTANCE;

    public Continuation<Object> intercepted() {
        Continuation<Object> result = this.intercepted;
        if (result == null) {
            // A subclass that is not a FunctionHandle fails here with ClassCastException.
            FunctionHandle handle = (FunctionHandle) this;
            result = handle;
            ReferenceRegistry.register(handle);
            intercepted = result;

        }

        return result;
    }

    public static class Uninitialized implements Serializable {

        public static final Uninitialized INSTANCE = new Uninitialized();

    }
}
