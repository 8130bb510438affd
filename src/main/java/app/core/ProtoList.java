/*
 * List contract that adds makeImmutable, a method taking a ProtoWriter, and access to the raw
 * backing list.
 */
package app.core;

import java.util.List;

public interface ProtoList extends List {
  ProtoList makeImmutable();

  void addField(ProtoWriter protoWriter);

  List<?> getRawList();
}
