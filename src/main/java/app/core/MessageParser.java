/*
 * parseField stores each field as a value in the builder, which is cast to UnknownFieldSet, and
 * keys it by the field number combined with the wire type. Groups are read by calling parseField
 * recursively on a fresh set. The caller must already have read the tag, because it comes from
 * getLastTag. Subclasses provide builder creation, byte storage and message building.
 */
package app.core;

/**
 * Reads single protobuf fields into a set of unknown fields.
 */
public abstract class MessageParser<MessageType, BuilderType> {

		public abstract BuilderType newBuilder();

		public abstract BuilderType toBuilder(Object message);

		/**
		 * Reads the field whose tag was read last from {@code field} into {@code parameterBuilder}.
		 *
		 * @return false if the tag ends a group, true otherwise
		 */
		@SuppressWarnings("unchecked")
		public final boolean parseField(
				BuilderType parameterBuilder,
				CodedInputStream field
		) throws InvalidProtocolBufferException {
			int tag, fieldNumber;
			tag = field.getLastTag();
			// For example, tag 26 gives field 26 >>> 3 = 3 and wire type 26 & 7 = 2, a
			// length-delimited field.
			fieldNumber = tag >>> 3;
			int wireType = tag & 7;

			switch(wireType) {
				case 0:
					long varInt = field.readVarint();
					((UnknownFieldSet) parameterBuilder).put(fieldNumber << 3 | 0, Long.valueOf(varInt));
					return true;
				case 1:
					long fixed64 = field.readFixed64();
					((UnknownFieldSet) parameterBuilder).put(fieldNumber << 3 | 1, Long.valueOf(fixed64));
					return true;
				case 2:
					// Byte fields go to the subclass with the field number rather than the full
					// tag.
					putBytes(parameterBuilder, fieldNumber, field.readBytes());
					return true;
				case 3:
					UnknownFieldSet group = UnknownFieldSet.create();
					// For field 5, the group is stored under 40 | 3 = 43 and must be closed by tag
					// 40 | 4 = 44.
					int startGroupTag = fieldNumber << 3;
					int endGroupTag = startGroupTag | 4;
					// Stops at the end of input, which nextFieldNumber reports as
					// Integer.MAX_VALUE, or when the nested parseField meets an end-group tag.
					while (field.nextFieldNumber() != Integer.MAX_VALUE) {
							if (!parseField((BuilderType) group, field)) {
									break;
							}
					}

					// Rejects a group that reached the end of input or was closed by a different
					// field's end tag.
					if (endGroupTag != field.getLastTag()) {
							throw InvalidProtocolBufferException.invalidEndTag();
					}

					// The nested set is frozen before it is stored.
					group.isMutable = false;
					((UnknownFieldSet) parameterBuilder).put(startGroupTag | 3, group);
					return true;
				case 4:
					// An end-group tag tells the enclosing group loop to stop.
					return false;
				case 5:
					final int fixed32 = field.readFixed32();
					((UnknownFieldSet) parameterBuilder).put(fieldNumber << 3 | 5, Integer.valueOf(fixed32));
					return true;
				default:
					// Wire types 6 and 7 are rejected.
					throw InvalidProtocolBufferException.invalidWireType();
			}
		}

		public abstract void putVarint(BuilderType parameterBuilder, int tag, long varInt);

		public abstract void putBytes(BuilderType parameterBuilder, int fieldNumber, ByteString varLength);

		public abstract void makeImmutable(Object partialMessage);

		public abstract void mergeFrom(Object message, BuilderType builder);

		public abstract MessageType build(Object message);

		public abstract boolean hasMore(CodedInputStream proto);
 }
