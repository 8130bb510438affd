/*
 * Unknown-field strategy for GeneratedMessage. It reads or replaces a message's unknownFields and
 * puts a fresh ProtoMessage in place of the shared DEFAULT_INSTANCE before the first write. It
 * freezes by clearing the mutable flag, and it stores varint and length-delimited values under
 * tags built from the field number and the wire type.
 */
package app.core;

public class ProtoFieldHelper extends MessageParser {
  @Override
  public boolean hasMore(CodedInputStream input) {
    // Always reports that there is nothing more to read.
    return false;
  }

  @Override
  public Object newBuilder() {
    return ProtoMessage.newBuilder();
  }

  @Override
  public Object toBuilder(Object messageLite) {
    GeneratedMessage generatedMessage = (GeneratedMessage) messageLite;
    ProtoMessage unknownFieldSetLite = generatedMessage.unknownFields;
    // DEFAULT_INSTANCE is shared by every message that uses it, so the first toBuilder call puts a
    // message-owned builder in its place; later calls return that same builder.
    if (unknownFieldSetLite == ProtoMessage.DEFAULT_INSTANCE) {
      unknownFieldSetLite = ProtoMessage.newBuilder();
      generatedMessage.unknownFields = unknownFieldSetLite;
    }
    return unknownFieldSetLite;
  }

  @Override
  public Object build(Object messageLite) {
    return ((GeneratedMessage) messageLite).unknownFields;
  }

  @Override
  public void makeImmutable(Object messageLite) {
    GeneratedMessage generatedMessage = (GeneratedMessage) messageLite;
    generatedMessage.unknownFields.mutable = false;
  }

  @Override
  public void mergeFrom(Object owner, Object other) {
    GeneratedMessage generatedMessage = (GeneratedMessage) owner;
    // The owner's unknown fields are replaced by other outright, and nothing from the old set is
    // kept.
    generatedMessage.unknownFields = (ProtoMessage) other;
  }

  @Override
  public void putVarint(Object fieldSet, int fieldNumber, long value) {
    ProtoMessage fieldSetBuilder = (ProtoMessage) fieldSet;
    // The tag is the field number shifted left 3 bits, ORed with wire type 0 for a varint; field 5
    // gives tag 40.
    fieldSetBuilder.putField(fieldNumber << 3 | 0, value);
  }

  @Override
  public void putBytes(Object fieldSet, int fieldNumber, ByteString bytes) {
    ProtoMessage fieldSetBuilder = (ProtoMessage) fieldSet;
    // Wire type 2 marks length-delimited data, so field 5 gives tag 42.
    fieldSetBuilder.putField(fieldNumber << 3 | 2, bytes);
  }
}
