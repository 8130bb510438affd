// Stand-in for a protobuf-lite internal type (not rebuilt): the map-field schema.
package app.core;

import java.util.Map;

public interface FieldMapFactory {
    Map<?, ?> asMap(Object object);

    Entry.Type<?, ?> entryType(Object object);

    Map<?, ?> asMutableMap(Object object);

    boolean isImmutable(Object object);

    Object newEmptyMap(Object unused);

    Object freeze(Object map);

    Object mergeFrom(Object destMap, Object srcMap);
}
