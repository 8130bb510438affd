/*
 * Gives property references equality, hashing and text. Two references are equal when owner, name,
 * signature and receiver all match. Any other ResultSource2 is compared with the reflected object.
 * hashCode leaves out the receiver, which still agrees with equals. Every cast assumes the
 * instance is a PropertyReferenceImpl.
 */
package app.core;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public abstract class PropertyBase extends CallableReference implements ResultSource2 {
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof PropertyBase) {
			PropertyReferenceImpl left = (PropertyReferenceImpl) this;
			PropertyReferenceImpl right = (PropertyReferenceImpl) obj;
			return left.owner.equals(right.owner)
					&& left.name.equals(right.name)
					&& left.signature.equals(right.signature)
					&& Intrinsics.areEqual(this.receiver, ((PropertyBase) obj).receiver);
		} else if (obj instanceof ResultSource2) {
			return obj.equals(getReflected());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		PropertyReferenceImpl reference = (PropertyReferenceImpl) this;
		return (reference.owner.hashCode() * 31
				+ reference.name.hashCode()) * 31
				+ reference.signature.hashCode();
	}

	@Override
	public String toString() {
		KCallable descriptor = this.getReflected();
		// getReflected returns this object itself when no reflection object exists, so the
		// fallback text is used.
		if (descriptor != (this)) {
			return descriptor.toString();
		} else {
			return "property " + ((PropertyReferenceImpl) this).name + " (Kotlin reflection is not available)";
		}
	}
}
