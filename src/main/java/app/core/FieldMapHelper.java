/*
 * Map-field strategy over FreezableLinkedMap; every value arrives as Object and is cast. New maps
 * are copies of the shared EMPTY instance, and freezing only clears the mutable flag. A merge
 * copies a frozen destination before adding the source entries.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldMapHelper implements FieldMapFactory {
  @Override
  public Map<?, ?> asMap(Object object) {
    return (FreezableLinkedMap<?, ?>) object;
  }

  @Override
  public Entry.Type<?, ?> entryType(Object object) {
    ((Entry<?, ?>) object).validate();
    return null;
  }

  @Override
  public Map<?, ?> asMutableMap(Object object) {
    return (FreezableLinkedMap<?, ?>) object;
  }

  @Override
  public boolean isImmutable(Object object) {
    // A map counts as immutable once freeze has cleared its mutable flag.
    return !((FreezableLinkedMap<?, ?>) object).mutable;
  }

  @Override
  public Object newEmptyMap(Object unused) {
    return FreezableLinkedMap.EMPTY.copy();
  }

  @Override
  public Object freeze(Object forMap) {
    FreezableLinkedMap<?, ?> mutableMap = (FreezableLinkedMap<?, ?>) forMap;
    mutableMap.mutable = false;
    return forMap;
  }

  @Override
  public Object mergeFrom(Object destMap, Object srcMap) {
    FreezableLinkedMap<?, ?> dest = (FreezableLinkedMap<?, ?>) destMap;
    LinkedHashMap src = (FreezableLinkedMap<?, ?>) srcMap;
    // With an empty source, dest comes back unchanged even when frozen. Otherwise a frozen dest is
    // replaced by a copy, so callers must keep the returned map rather than the one they passed
    // in.
    if (!src.isEmpty()) {
      if (!dest.mutable) {
        dest = dest.copy();
      }
      dest.ensureMutable();
      if (!src.isEmpty()) {
        dest.putAll(src);
      }
    }
    return dest;
  }
}
