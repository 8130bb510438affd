// Stand-in for a Kotlin stdlib internal type (not rebuilt): Kotlin's PropertyReferenceImpl (owner, name and signature of a property reference).
package app.core;

import kotlin.reflect.KCallable;

public abstract class PropertyReferenceImpl extends PropertyBase {
    public Object owner;
    public String name;
    public String signature;

    @Override
    protected KCallable computeReflected() {
        return this;
    }
}
