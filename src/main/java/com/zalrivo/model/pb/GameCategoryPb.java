/*
 * Defines four protobuf message types for game categories, each with a Builder: a category record
 * with a nested list of area entries, a request with a user id and query source, and a response
 * with a return code, message text and a list of categories. When this outer class loads, its
 * static initializer rebuilds the file descriptor from embedded serialized data. It then fills the
 * static descriptor and accessor-table fields that every nested class reads for reflection.
 * Incoming bytes pass through a class's PARSER into a private parsing constructor. Outgoing data
 * is set on a Builder, frozen by buildPartial, sized by getSerializedSize and written by writeTo.
 * Messages are not reassigned after construction except for cached String/bytes forms, while
 * builders keep per-field presence bits and copy-on-write lists.
 */
package com.zalrivo.model.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the descriptor state shared by all four message classes. The nested classes read these
 * static fields directly. Reading a static field of this class first runs its static initializer,
 * so the descriptors are in place before any nested class can use them.
 */
public final class GameCategoryPb {

	/**
	 * Set only by the assigner callback inside the static initializer, never by direct assignment,
	 * so it stays null until that callback has run.
	 */
	public static Descriptors.FileDescriptor fileDescriptor;

	/**
	 * Descriptor of the category record type, taken at index 0 of the file's message types; the
	 * index must keep matching that type's position in the embedded descriptor data.
	 */
	public static final Descriptors.Descriptor gameCategoryInfoDescriptor;

	/**
	 * Maps field names to reflective accessors for the category record. The camel-case names are
	 * combined with get/set/has prefixes to find methods on the message and Builder when
	 * ensureFieldAccessorsInitialized first runs.
	 */
	public static GeneratedMessage.FieldAccessorTable gameCategoryInfoFieldAccessorTable;

	/**
	 * Descriptor of the area entry type, taken at index 1 of the file's message types.
	 */
	public static final Descriptors.Descriptor areaGameCategoryInfoDescriptor;

	public static GeneratedMessage.FieldAccessorTable areaGameCategoryInfoFieldAccessorTable;

	/**
	 * Descriptor of the request type, taken at index 2 of the file's message types.
	 */
	public static final Descriptors.Descriptor getAllGameCategoryReqDescriptor;

	public static GeneratedMessage.FieldAccessorTable getAllGameCategoryReqFieldAccessorTable;

	/**
	 * Descriptor of the response type, taken at index 3 of the file's message types.
	 */
	public static final Descriptors.Descriptor getAllGameCategoryRspDescriptor;

	public static GeneratedMessage.FieldAccessorTable getAllGameCategoryRspFieldAccessorTable;

	static {
		// The pieces are concatenated and read as one serialized file descriptor with no
		// dependencies, hence the empty array passed below. Reflection and the descriptor come
		// from this data, while the parsing constructors below match fixed tag numbers, so both
		// must describe the same field numbers and types.
		String[] descriptorData = { "\n\024GameCategoryPb.proto\022\026com.aphrodite.m"
				+ "odel.pb\"\313\001\n\020GameCategoryInfo\022\n\n\002id\030\001 \001(\004"
				+ "\022\014\n\004name\030\002 \001(\t\022\013\n\003pic\030\003 \001(\t\022\020\n\010parentId"
				+ "\030\004 \001(\004\022?\n\tareaInfos\030\005 \003(\0132,.com.aphrodit"
				+ "e.model.pb.AreaGameCategoryInfo\022\021\n\tperso"
				+ "nNum\030\006 \001(\004\022\022\n\nbackground\030\007 \001(\t\022\026\n\016roomBa"
				+ "ckground\030\010 \001(\t\"0\n\024AreaGameCategoryInfo\022\n"
				+ "\n\002id\030\001 \001(\004\022\014\n\004name\030\002 \001(\t\"7\n\025GetAllGameCa"
				+ "tegoryReq\022\013\n\003uid\030\001 \001(\004\022\021\n\tqueryFrom\030\002 \001(" + "\r\"}\n\025GetAllGameCategoryRsp\022\022\n\007retCode"
				+ "\030\001 \002(\r:\0010\022\013\n\003msg\030\002 \001(\t\022C\n\021gameCategoryIn"
				+ "fos\030\003 \003(\0132(.com.aphrodite.model.pb.GameC" + "ategoryInfo" };
		// The library calls this back with the finished descriptor; this is the one place
		// fileDescriptor gets its value. Returning null tells the library there is no extension
		// registry to fill.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				GameCategoryPb.fileDescriptor = root;
				return null;
			}
		};
		// Parses and links the descriptor and calls the assigner before returning, so the
		// getFileDescriptor calls that follow already see a non-null value.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {},
				assigner);
		// The accessor name arrays list fields in field-number order; for example "AreaInfos" is
		// fifth because areaInfos is field 5, and reordering breaks the mapping to descriptor
		// fields.
		gameCategoryInfoDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
		String[] gameCategoryInfoFields = new String[] { "Id", "Name", "Pic", "ParentId", "AreaInfos", "PersonNum",
				"Background", "RoomBackground" };
		gameCategoryInfoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(gameCategoryInfoDescriptor,
				gameCategoryInfoFields);
		areaGameCategoryInfoDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(1);
		String[] areaGameCategoryInfoFields = new String[] { "Id", "Name" };
		areaGameCategoryInfoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(areaGameCategoryInfoDescriptor,
				areaGameCategoryInfoFields);
		getAllGameCategoryReqDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(2);
		String[] getAllGameCategoryReqFields = new String[] { "Uid", "QueryFrom" };
		getAllGameCategoryReqFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				getAllGameCategoryReqDescriptor, getAllGameCategoryReqFields);
		getAllGameCategoryRspDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(3);
		String[] getAllGameCategoryRspFields = new String[] { "RetCode", "Msg", "GameCategoryInfos" };
		getAllGameCategoryRspFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				getAllGameCategoryRspDescriptor, getAllGameCategoryRspFields);
	}

	/**
	 * Being a static method of this class, a call from outside first triggers the static
	 * initializer, so external callers get the built descriptor rather than null.
	 */
	public static Descriptors.FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	/**
	 * Read-only view shared by the immutable message and its Builder, so code can inspect either
	 * without building. The uint64 fields arrive as Java long, so values of 2^63 and above read as
	 * negative numbers and need Long unsigned helpers for display.
	 */
	public interface GameCategoryInfoOrBuilder extends MessageOrBuilder {

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		boolean hasId();

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		long getId();

		/**
		 * <code>optional string name = 2;</code>
		 */
		boolean hasName();

		/**
		 * <code>optional string name = 2;</code>
		 */
		String getName();

		/**
		 * <code>optional string name = 2;</code>
		 */
		ByteString getNameBytes();

		/**
		 * <code>optional string pic = 3;</code>
		 */
		boolean hasPic();

		/**
		 * <code>optional string pic = 3;</code>
		 */
		String getPic();

		/**
		 * <code>optional string pic = 3;</code>
		 */
		ByteString getPicBytes();

		/**
		 * <code>optional uint64 parentId = 4;</code>
		 */
		boolean hasParentId();

		/**
		 * <code>optional uint64 parentId = 4;</code>
		 */
		long getParentId();

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		List<AreaGameCategoryInfo> getAreaInfosList();

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		AreaGameCategoryInfo getAreaInfos(int index);

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		int getAreaInfosCount();

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		List<? extends AreaGameCategoryInfoOrBuilder> getAreaInfosOrBuilderList();

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		AreaGameCategoryInfoOrBuilder getAreaInfosOrBuilder(int index);

		/**
		 * <code>optional uint64 personNum = 6;</code>
		 */
		boolean hasPersonNum();

		/**
		 * <code>optional uint64 personNum = 6;</code>
		 */
		long getPersonNum();

		/**
		 * <code>optional string background = 7;</code>
		 */
		boolean hasBackground();

		/**
		 * <code>optional string background = 7;</code>
		 */
		String getBackground();

		/**
		 * <code>optional string background = 7;</code>
		 */
		ByteString getBackgroundBytes();

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		boolean hasRoomBackground();

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		String getRoomBackground();

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		ByteString getRoomBackgroundBytes();
	}

	/**
	 * Protobuf type {@code com.zalrivo.model.pb.GameCategoryInfo}
	 */
	public static final class GameCategoryInfo extends GeneratedMessage implements GameCategoryInfoOrBuilder {
		// Use GameCategoryInfo.newBuilder() to construct.
		private GameCategoryInfo(GeneratedMessage.Builder<?> builder) {
			// Used only by Builder.buildPartial, which assigns every field value and the presence
			// bits directly after this returns; here only the builder's collected unknown fields
			// are taken over.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Makes the default instance without parsing. The fields keep Java defaults (null strings
		 * and list) until the static block at the end of this class calls initFields.
		 */
		private GameCategoryInfo(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * One shared instance with no fields present; Builder.mergeFrom compares against it by
		 * identity to skip merging entirely.
		 */
		private static final GameCategoryInfo defaultInstance;

		public static GameCategoryInfo getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public GameCategoryInfo getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Holds every field whose tag the parsing switch does not match; writeTo appends them
		 * after the known fields so data this class does not understand survives a parse-and-write
		 * round trip.
		 */
		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads one tag at a time until the input ends or an end-group tag arrives. Each tag is
		 * the field number shifted left by 3, OR-ed with the wire type: varint 0, length-delimited
		 * 2. For example, field 5 as a length-delimited message gives 5<<3|2 = 42.
		 */
		private GameCategoryInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local flag word for list ownership during this parse: bit 0x10 means areaInfos_ has
			// been replaced by a fresh ArrayList. It has nothing to do with bit 0x10 of
			// this.bitField0_, which marks personNum.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 when the input is exhausted, which ends the loop through
					// case 0.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Unmatched tags, including a known number with an unexpected wire type such
					// as 10 (field 1 sent length-delimited), are kept in unknownFields.
					// parseUnknownField returns false on an end-group tag, which also ends this
					// message.
					default: {
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Tag 8 is field 1 as varint (1<<3|0). If the field appears twice, the later
					// value overwrites the earlier, so the last occurrence wins.
					case 8: {
						this.bitField0_ |= 0x00000001;
						this.id_ = input.readUInt64();
						break;
					}
					// Tag 18 is field 2, length-delimited (2<<3|2). The raw bytes are stored
					// undecoded; getName converts them to a String only when first asked.
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000002;
						this.name_ = bs;
						break;
					}
					// Tag 26 is field 3, length-delimited (3<<3|2), kept as raw bytes like name.
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000004;
						this.pic_ = bs;
						break;
					}
					// Tag 32 is field 4 as varint (4<<3|0).
					case 32: {
						this.bitField0_ |= 0x00000008;
						this.parentId_ = input.readUInt64();
						break;
					}
					case 42: {
						// The first element allocates a new list; adding to the immutable empty
						// list that initFields set would throw.
						if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
							this.areaInfos_ = new ArrayList<AreaGameCategoryInfo>();
							mutable_bitField0_ |= 0x00000010;
						}
						// Each occurrence of tag 42 appends one nested area entry, parsed by that
						// type's PARSER within the length prefix that follows the tag; wire order
						// is kept.
						this.areaInfos_.add(input.readMessage(AreaGameCategoryInfo.PARSER, extensionRegistry));
						break;
					}
					// Tag 48 is field 6 as varint. Its presence bit is 0x10 because the repeated
					// field takes no presence bit in the message's layout.
					case 48: {
						this.bitField0_ |= 0x00000010;
						this.personNum_ = input.readUInt64();
						break;
					}
					// Tag 58 is field 7, length-delimited (7<<3|2), stored as raw bytes.
					case 58: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000020;
						this.background_ = bs;
						break;
					}
					// Tag 66 is field 8, length-delimited (8<<3|2), stored as raw bytes.
					case 66: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000040;
						this.roomBackground_ = bs;
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches this half-built message to the exception so Builder.mergeFrom can still
				// merge the fields read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O failures are rethrown as the protobuf exception type, carrying the
				// same partial message.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and failure alike, so even a partial message never exposes a
				// modifiable list. When no element arrived, areaInfos_ stays the empty list from
				// initFields.
				if ((mutable_bitField0_ & 0x00000010) == 0x00000010) {
					this.areaInfos_ = Collections.unmodifiableList(this.areaInfos_);
				}
				// Freezing the collected unknown fields here also covers the error paths, so
				// getUnknownFields never returns null.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return gameCategoryInfoDescriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			// The first call resolves the reflective accessors against this class and its Builder;
			// later calls return the already resolved table.
			return gameCategoryInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GameCategoryInfo.class,
					Builder.class);
		}

		/**
		 * parsePartialFrom skips the required-field check. The parseFrom methods inherited from
		 * AbstractParser call it and then reject messages whose isInitialized is false.
		 */
		public static Parser<GameCategoryInfo> PARSER = new AbstractParser<GameCategoryInfo>() {
			@Override
			public GameCategoryInfo parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GameCategoryInfo(input, extensionRegistry);
			}
		};

		@Override
		public Parser<GameCategoryInfo> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits of the built message: 0x01 id, 0x02 name, 0x04 pic, 0x08 parentId, 0x10
		 * personNum, 0x20 background, 0x40 roomBackground. areaInfos has no bit; its presence is
		 * the list size.
		 */
		private int bitField0_;

		public static final int ID_FIELD_NUMBER = 1;
		private long id_;

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		@Override
		public boolean hasId() {
			// True only if the field came off the wire or was set on the builder, even when the
			// value equals the default 0. That is how an explicit 0 is told apart from an absent
			// field.
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		@Override
		public long getId() {
			return this.id_;
		}

		public static final int NAME_FIELD_NUMBER = 2;
		/**
		 * Holds either a String or a ByteString; each accessor swaps in the form it last produced,
		 * so repeated reads of the same form skip conversion.
		 */
		private Object name_;

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public boolean hasName() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public String getName() {
			// A cached String is returned directly. Otherwise the bytes are decoded as UTF-8, and
			// the String is cached only if the bytes are valid UTF-8. Malformed bytes therefore
			// stay stored for exact re-serialization and are decoded again on each call.
			Object ref = this.name_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.name_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public ByteString getNameBytes() {
			// Encodes a cached String to UTF-8 once and keeps the bytes in its place. writeTo and
			// getSerializedSize call this, so after the first size computation the field holds the
			// bytes form.
			Object ref = this.name_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.name_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int PIC_FIELD_NUMBER = 3;
		private Object pic_;

		/**
		 * <code>optional string pic = 3;</code>
		 */
		@Override
		public boolean hasPic() {
			return ((this.bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>optional string pic = 3;</code>
		 */
		@Override
		public String getPic() {
			// Same String/bytes caching as getName: a String is cached only when the stored bytes
			// are valid UTF-8.
			Object ref = this.pic_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.pic_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string pic = 3;</code>
		 */
		@Override
		public ByteString getPicBytes() {
			// Same bytes caching as getNameBytes, reached from writeTo and getSerializedSize for
			// field 3.
			Object ref = this.pic_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.pic_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int PARENTID_FIELD_NUMBER = 4;
		private long parentId_;

		/**
		 * <code>optional uint64 parentId = 4;</code>
		 */
		@Override
		public boolean hasParentId() {
			// Bit 0x08 separates an explicit parentId of 0 from one that was never sent.
			return ((this.bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>optional uint64 parentId = 4;</code>
		 */
		@Override
		public long getParentId() {
			return this.parentId_;
		}

		public static final int AREAINFOS_FIELD_NUMBER = 5;
		/**
		 * Never null once constructed: the empty list from initFields, the frozen list from
		 * parsing, or the list buildPartial hands over.
		 */
		private List<AreaGameCategoryInfo> areaInfos_;

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		@Override
		public List<AreaGameCategoryInfo> getAreaInfosList() {
			// Returns the internal list itself without copying. The parse and buildPartial paths
			// shown wrap or replace it so that it cannot be modified.
			return this.areaInfos_;
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		@Override
		public List<? extends AreaGameCategoryInfoOrBuilder> getAreaInfosOrBuilderList() {
			return this.areaInfos_;
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		@Override
		public int getAreaInfosCount() {
			// The count for the repeated field; 0 also means the field is absent, since it has no
			// presence bit.
			return this.areaInfos_.size();
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		@Override
		public AreaGameCategoryInfo getAreaInfos(int index) {
			// Throws IndexOutOfBoundsException for an index outside 0 to getAreaInfosCount()-1.
			return this.areaInfos_.get(index);
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.AreaGameCategoryInfo areaInfos =
		 * 5;</code>
		 */
		@Override
		public AreaGameCategoryInfoOrBuilder getAreaInfosOrBuilder(int index) {
			return this.areaInfos_.get(index);
		}

		public static final int PERSONNUM_FIELD_NUMBER = 6;
		private long personNum_;

		/**
		 * <code>optional uint64 personNum = 6;</code>
		 */
		@Override
		public boolean hasPersonNum() {
			// personNum uses message bit 0x10 but builder bit 0x20; buildPartial translates
			// between the two.
			return ((this.bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <code>optional uint64 personNum = 6;</code>
		 */
		@Override
		public long getPersonNum() {
			return this.personNum_;
		}

		public static final int BACKGROUND_FIELD_NUMBER = 7;
		private Object background_;

		/**
		 * <code>optional string background = 7;</code>
		 */
		@Override
		public boolean hasBackground() {
			return ((this.bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * <code>optional string background = 7;</code>
		 */
		@Override
		public String getBackground() {
			// Same String/bytes caching as getName, for field 7.
			Object ref = this.background_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.background_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string background = 7;</code>
		 */
		@Override
		public ByteString getBackgroundBytes() {
			Object ref = this.background_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.background_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int ROOMBACKGROUND_FIELD_NUMBER = 8;
		private Object roomBackground_;

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		@Override
		public boolean hasRoomBackground() {
			return ((this.bitField0_ & 0x00000040) == 0x00000040);
		}

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		@Override
		public String getRoomBackground() {
			// Same String/bytes caching as getName, for field 8.
			Object ref = this.roomBackground_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.roomBackground_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string roomBackground = 8;</code>
		 */
		@Override
		public ByteString getRoomBackgroundBytes() {
			Object ref = this.roomBackground_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.roomBackground_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Puts every field at its default before parsing, so fields missing from the input read as
		 * 0, "" or an empty list instead of null.
		 */
		private void initFields() {
			this.id_ = 0L;
			this.name_ = "";
			this.pic_ = "";
			this.parentId_ = 0L;
			this.areaInfos_ = Collections.emptyList();
			this.personNum_ = 0L;
			this.background_ = "";
			this.roomBackground_ = "";
		}

		/**
		 * Cache for isInitialized: -1 not yet checked, 0 missing a required field, 1 complete.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			// Neither this type nor its nested area type has required fields, so the check always
			// settles at 1.
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Computing the size first stores the sizes of this message and every nested entry;
			// writeMessage needs each nested size for the length prefix it writes before the
			// entry.
			getSerializedSize();
			// Only fields whose presence bit is set are written, in field-number order; a
			// set-looking value without its bit costs no bytes.
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt64(1, this.id_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getNameBytes());
			}
			if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getPicBytes());
			}
			if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeUInt64(4, this.parentId_);
			}
			// Each element is written under tag 42 with its length prefix; an empty list writes
			// nothing.
			for (int i = 0; i < this.areaInfos_.size(); i++) {
				output.writeMessage(5, this.areaInfos_.get(i));
			}
			if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeUInt64(6, this.personNum_);
			}
			if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(7, getBackgroundBytes());
			}
			if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(8, getRoomBackgroundBytes());
			}
			// Unknown fields go last, after all known ones, so they are kept as received.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not computed yet. Caching is possible because fields are not reassigned after
		 * construction; the String/bytes swaps do not change the encoded bytes.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Must count exactly what writeTo writes, or length prefixes written by a parent would not
		 * match. Example: id 300 alone takes 1 tag byte plus 2 varint bytes = 3. Adding name "abc"
		 * adds 1 tag + 1 length + 3 bytes = 5, for a total of 8.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt64Size(1, this.id_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getNameBytes());
			}
			if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, getPicBytes());
			}
			if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeUInt64Size(4, this.parentId_);
			}
			for (int i = 0; i < this.areaInfos_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(5, this.areaInfos_.get(i));
			}
			if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeUInt64Size(6, this.personNum_);
			}
			if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBytesSize(7, getBackgroundBytes());
			}
			if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeBytesSize(8, getRoomBackgroundBytes());
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		/**
		 * Java serialization writes the replacement object the superclass supplies, not this
		 * object's fields.
		 */
		@Override
		public Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException
		 * on malformed input. This type has no required fields, so missing fields never cause a
		 * failure.
		 */
		public static GameCategoryInfo parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GameCategoryInfo parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GameCategoryInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GameCategoryInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GameCategoryInfo parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GameCategoryInfo parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes, allowing several messages
		 * on one stream; returns null if the stream ends before the prefix.
		 */
		public static GameCategoryInfo parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static GameCategoryInfo parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static GameCategoryInfo parseFrom(CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GameCategoryInfo parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * A fresh builder with every field unset and areaInfos empty.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies through mergeFrom, so only fields present in the prototype become present in the
		 * builder.
		 */
		public static Builder newBuilder(GameCategoryInfo prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			// A builder that starts as a copy of this message; edits to it never touch this
			// message.
			return newBuilder(this);
		}

		/**
		 * Used by the library when this message is nested inside a parent builder; the parent is
		 * passed so it can be told when this builder changes.
		 */
		@Override
		public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.zalrivo.model.pb.GameCategoryInfo}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder>
				implements GameCategoryInfoOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return gameCategoryInfoDescriptor;
			}

			@Override
			public FieldAccessorTable internalGetFieldAccessorTable() {
				// Same lazy resolution as the message's table, bound to the same pair of classes.
				return gameCategoryInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
						GameCategoryInfo.class, Builder.class);
			}

			// Construct using GameCategoryInfo.newBuilder()
			private Builder() {
				// Starts with every field unset; areaInfos_ is the shared empty list until the
				// first write.
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * GeneratedMessage.alwaysUseFieldBuilders is a library flag; when it is set, the
			 * nested-builder form of areaInfos is created at once instead of on first use.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getAreaInfosFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				// Resets state held by the base class, such as unknown fields, before this class
				// resets its own fields and bits.
				super.clear();
				this.id_ = 0L;
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.name_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.pic_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				this.parentId_ = 0L;
				this.bitField0_ = (this.bitField0_ & ~0x00000008);
				// Once a field builder exists, the list lives inside it and areaInfos_ stays null,
				// so clearing must go through the field builder.
				if (this.areaInfosBuilder_ == null) {
					this.areaInfos_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000010);
				} else {
					this.areaInfosBuilder_.clear();
				}
				this.personNum_ = 0L;
				this.bitField0_ = (this.bitField0_ & ~0x00000020);
				this.background_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000040);
				this.roomBackground_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000080);
				return this;
			}

			@Override
			public Builder clone() {
				// Copies through buildPartial and mergeFrom. The copy shares the immutable element
				// values but not a modifiable list; buildPartial also freezes this builder's list,
				// so the next edit here copies it first.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return gameCategoryInfoDescriptor;
			}

			@Override
			public GameCategoryInfo getDefaultInstanceForType() {
				return GameCategoryInfo.getDefaultInstance();
			}

			@Override
			public GameCategoryInfo build() {
				// Throws UninitializedMessageException if isInitialized is false; with no required
				// fields in this type that never happens.
				GameCategoryInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public GameCategoryInfo buildPartial() {
				GameCategoryInfo result = new GameCategoryInfo(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.id_ = this.id_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.name_ = this.name_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.pic_ = this.pic_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.parentId_ = this.parentId_;
				// In list mode, a list the builder owns is wrapped unmodifiable and the ownership
				// bit is dropped. The message and builder then share it read-only, and the
				// builder's next change copies it through ensureAreaInfosIsMutable.
				if (this.areaInfosBuilder_ == null) {
					if ((this.bitField0_ & 0x00000010) == 0x00000010) {
						this.areaInfos_ = Collections.unmodifiableList(this.areaInfos_);
						this.bitField0_ = (this.bitField0_ & ~0x00000010);
					}
					result.areaInfos_ = this.areaInfos_;
				} else {
					// In field-builder mode, the field builder produces the element list for the
					// message.
					result.areaInfos_ = this.areaInfosBuilder_.build();
				}
				// Builder bit 0x20 (personNum) becomes message bit 0x10.
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000010;
				}
				result.personNum_ = this.personNum_;
				// Builder bit 0x40 (background) becomes message bit 0x20.
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000020;
				}
				result.background_ = this.background_;
				// Builder bit 0x80 (roomBackground) becomes message bit 0x40.
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000040;
				}
				result.roomBackground_ = this.roomBackground_;
				result.bitField0_ = to_bitField0_;
				// Tells the base class the builder state was just built, which affects later
				// change notifications to a parent builder.
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// A message of this exact type goes through the typed merge; any other message
				// goes through the base class's descriptor-driven merge.
				if ((other instanceof GameCategoryInfo)) {
					return mergeFrom((GameCategoryInfo) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Singular fields are overwritten only when present in the other message; repeated
			 * entries are appended. Example: this holding areaInfos [A] merged with [B, C] gives
			 * [A, B, C], and an absent name in the other keeps this builder's name.
			 */
			public Builder mergeFrom(GameCategoryInfo other) {
				if (other == GameCategoryInfo.getDefaultInstance())
					return this;
				if (other.hasId()) {
					setId(other.getId());
				}
				if (other.hasName()) {
					this.bitField0_ |= 0x00000002;
					// Copies the raw stored form, String or ByteString, so no UTF-8 conversion is
					// needed.
					this.name_ = other.name_;
					onChanged();
				}
				if (other.hasPic()) {
					this.bitField0_ |= 0x00000004;
					this.pic_ = other.pic_;
					onChanged();
				}
				if (other.hasParentId()) {
					setParentId(other.getParentId());
				}
				if (this.areaInfosBuilder_ == null) {
					if (!other.areaInfos_.isEmpty()) {
						// When this list is empty, the other message's list is adopted without
						// copying and ownership is cleared. The next add then copies it instead of
						// changing the other message's list.
						if (this.areaInfos_.isEmpty()) {
							this.areaInfos_ = other.areaInfos_;
							this.bitField0_ = (this.bitField0_ & ~0x00000010);
						} else {
							ensureAreaInfosIsMutable();
							this.areaInfos_.addAll(other.areaInfos_);
						}
						onChanged();
					}
				} else if (!other.areaInfos_.isEmpty()) {
					// An empty field builder is discarded and replaced by the adopted list; a new
					// one is made right away only when the library flag asks for it.
					if (this.areaInfosBuilder_.isEmpty()) {
						this.areaInfosBuilder_.dispose();
						this.areaInfosBuilder_ = null;
						this.areaInfos_ = other.areaInfos_;
						this.bitField0_ = (this.bitField0_ & ~0x00000010);
						this.areaInfosBuilder_ = (GeneratedMessage.alwaysUseFieldBuilders
								? getAreaInfosFieldBuilder()
								: null);
					} else {
						// A non-empty field builder takes the other's entries appended after its
						// own.
						this.areaInfosBuilder_.addAllMessages(other.areaInfos_);
					}
				}
				if (other.hasPersonNum()) {
					setPersonNum(other.getPersonNum());
				}
				if (other.hasBackground()) {
					this.bitField0_ |= 0x00000040;
					this.background_ = other.background_;
					onChanged();
				}
				if (other.hasRoomBackground()) {
					this.bitField0_ |= 0x00000080;
					this.roomBackground_ = other.roomBackground_;
					onChanged();
				}
				// Unknown fields of the other message are merged into this builder's set too.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// Nothing is required in this type, so a builder is always complete.
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Parses a whole message from the stream first, then merges it, so this builder's
				// fields are changed only through mergeFrom.
				GameCategoryInfo parsedMessage = null;
				try {
					parsedMessage = (GameCategoryInfo) GameCategoryInfo.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On a parse error, the partial message is recovered and merged in the finally
					// block before the exception propagates. The builder keeps what was read up to
					// the error.
					parsedMessage = (GameCategoryInfo) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Builder presence bits: 0x01 id, 0x02 name, 0x04 pic, 0x08 parentId, 0x10 areaInfos_
			 * is a modifiable list owned by this builder, 0x20 personNum, 0x40 background, 0x80
			 * roomBackground.
			 */
			private int bitField0_;

			private long id_;

			@Override
			public boolean hasId() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public long getId() {
				return this.id_;
			}

			/**
			 * Any long is accepted; a negative value is written as the same 64 bits, which a
			 * uint64 reader sees as a value of 2^63 or more.
			 */
			public Builder setId(long value) {
				this.bitField0_ |= 0x00000001;
				this.id_ = value;
				onChanged();
				return this;
			}

			public Builder clearId() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.id_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as "" so getName returns an empty string before any set.
			 */
			private Object name_ = "";

			@Override
			public boolean hasName() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public String getName() {
				// Same caching as the message's getName: the String replaces the bytes only when
				// they are valid UTF-8.
				Object ref = this.name_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.name_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getNameBytes() {
				Object ref = this.name_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.name_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null; the String is kept as is and encoded to UTF-8 only when bytes are
			 * needed.
			 */
			public Builder setName(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.name_ = value;
				onChanged();
				return this;
			}

			public Builder clearName() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				// Restores the default instance's value, which is "" since initFields set it.
				this.name_ = GameCategoryInfo.getDefaultInstance().getName();
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without checking UTF-8 validity; getName decodes them later.
			 */
			public Builder setNameBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.name_ = value;
				onChanged();
				return this;
			}

			private Object pic_ = "";

			@Override
			public boolean hasPic() {
				return ((this.bitField0_ & 0x00000004) == 0x00000004);
			}

			@Override
			public String getPic() {
				Object ref = this.pic_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.pic_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getPicBytes() {
				Object ref = this.pic_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.pic_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null and stores the String unencoded, like setName.
			 */
			public Builder setPic(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000004;
				this.pic_ = value;
				onChanged();
				return this;
			}

			public Builder clearPic() {
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				this.pic_ = GameCategoryInfo.getDefaultInstance().getPic();
				onChanged();
				return this;
			}

			/**
			 * Stores pic bytes without a UTF-8 check, like setNameBytes.
			 */
			public Builder setPicBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000004;
				this.pic_ = value;
				onChanged();
				return this;
			}

			private long parentId_;

			@Override
			public boolean hasParentId() {
				return ((this.bitField0_ & 0x00000008) == 0x00000008);
			}

			@Override
			public long getParentId() {
				return this.parentId_;
			}

			public Builder setParentId(long value) {
				this.bitField0_ |= 0x00000008;
				this.parentId_ = value;
				onChanged();
				return this;
			}

			public Builder clearParentId() {
				this.bitField0_ = (this.bitField0_ & ~0x00000008);
				this.parentId_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as the shared immutable empty list. With bit 0x10 clear the list is not owned
			 * and must be copied before any change.
			 */
			private List<AreaGameCategoryInfo> areaInfos_ = Collections.emptyList();

			/**
			 * Copy-on-write: the first change after adopting or sharing a list copies it into a
			 * new ArrayList. Example: after mergeFrom adopted [B], adding D yields a private [B,
			 * D] and leaves the other message's list unchanged.
			 */
			private void ensureAreaInfosIsMutable() {
				if ((this.bitField0_ & 0x00000010) != 0x00000010) {
					this.areaInfos_ = new ArrayList<AreaGameCategoryInfo>(this.areaInfos_);
					this.bitField0_ |= 0x00000010;
				}
			}

			@Override
			public List<AreaGameCategoryInfo> getAreaInfosList() {
				if (this.areaInfosBuilder_ == null) {
					// Returns a read-only view of the current list rather than a copy.
					return Collections.unmodifiableList(this.areaInfos_);
				}
				return this.areaInfosBuilder_.getMessageList();
			}

			@Override
			public int getAreaInfosCount() {
				if (this.areaInfosBuilder_ == null) {
					return this.areaInfos_.size();
				}
				return this.areaInfosBuilder_.getCount();
			}

			@Override
			public AreaGameCategoryInfo getAreaInfos(int index) {
				if (this.areaInfosBuilder_ == null) {
					// Same bounds as List.get: 0 to getAreaInfosCount()-1.
					return (AreaGameCategoryInfo) this.areaInfos_.get(index);
				}
				return (AreaGameCategoryInfo) this.areaInfosBuilder_.getMessage(index);
			}

			/**
			 * Replaces the element at index, which must already exist; in list mode a null value
			 * is rejected before the list is copied.
			 */
			public Builder setAreaInfos(int index, AreaGameCategoryInfo value) {
				if (this.areaInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureAreaInfosIsMutable();
					this.areaInfos_.set(index, value);
					onChanged();
				} else {
					this.areaInfosBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * The given builder is built now, so later edits to builderForValue do not reach this
			 * list.
			 */
			public Builder setAreaInfos(int index, AreaGameCategoryInfo.Builder builderForValue) {
				if (this.areaInfosBuilder_ == null) {
					ensureAreaInfosIsMutable();
					this.areaInfos_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.areaInfosBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Appends at the end; in list mode null is rejected before any copy is made.
			 */
			public Builder addAreaInfos(AreaGameCategoryInfo value) {
				if (this.areaInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureAreaInfosIsMutable();
					this.areaInfos_.add(value);
					onChanged();
				} else {
					this.areaInfosBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * Inserts at index, shifting later entries right; index may equal the current count to
			 * append.
			 */
			public Builder addAreaInfos(int index, AreaGameCategoryInfo value) {
				if (this.areaInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureAreaInfosIsMutable();
					this.areaInfos_.add(index, value);
					onChanged();
				} else {
					this.areaInfosBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addAreaInfos(AreaGameCategoryInfo.Builder builderForValue) {
				if (this.areaInfosBuilder_ == null) {
					ensureAreaInfosIsMutable();
					this.areaInfos_.add(builderForValue.build());
					onChanged();
				} else {
					this.areaInfosBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addAreaInfos(int index, AreaGameCategoryInfo.Builder builderForValue) {
				if (this.areaInfosBuilder_ == null) {
					ensureAreaInfosIsMutable();
					this.areaInfos_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.areaInfosBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Copies the list into a private one first, then appends every value in iteration
			 * order.
			 */
			public Builder addAllAreaInfos(Iterable<? extends AreaGameCategoryInfo> values) {
				if (this.areaInfosBuilder_ == null) {
					ensureAreaInfosIsMutable();
					GeneratedMessage.Builder.addAll(values, this.areaInfos_);

					onChanged();
				} else {
					this.areaInfosBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * In list mode, drops back to the shared empty list and clears ownership; otherwise it
			 * empties the field builder.
			 */
			public Builder clearAreaInfos() {
				if (this.areaInfosBuilder_ == null) {
					this.areaInfos_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000010);
					onChanged();
				} else {
					this.areaInfosBuilder_.clear();
				}
				return this;
			}

			/**
			 * Removes the entry at index and shifts later ones left; in list mode a copy is made
			 * first if the list is shared.
			 */
			public Builder removeAreaInfos(int index) {
				if (this.areaInfosBuilder_ == null) {
					ensureAreaInfosIsMutable();
					this.areaInfos_.remove(index);
					onChanged();
				} else {
					this.areaInfosBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * Switches this builder to field-builder mode for good and returns a nested builder
			 * whose edits show up in this builder's later build.
			 */
			public AreaGameCategoryInfo.Builder getAreaInfosBuilder(int index) {
				return (AreaGameCategoryInfo.Builder) getAreaInfosFieldBuilder().getBuilder(index);
			}

			@Override
			public AreaGameCategoryInfoOrBuilder getAreaInfosOrBuilder(int index) {
				if (this.areaInfosBuilder_ == null) {
					return (AreaGameCategoryInfoOrBuilder) this.areaInfos_.get(index);
				}
				return (AreaGameCategoryInfoOrBuilder) this.areaInfosBuilder_.getMessageOrBuilder(index);
			}

			@Override
			public List<? extends AreaGameCategoryInfoOrBuilder> getAreaInfosOrBuilderList() {
				if (this.areaInfosBuilder_ != null) {
					return this.areaInfosBuilder_.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.areaInfos_);
			}

			/**
			 * Appends a default area entry and returns its builder for filling in; this also
			 * switches to field-builder mode.
			 */
			public AreaGameCategoryInfo.Builder addAreaInfosBuilder() {
				return (AreaGameCategoryInfo.Builder) getAreaInfosFieldBuilder()
						.addBuilder(AreaGameCategoryInfo.getDefaultInstance());
			}

			public AreaGameCategoryInfo.Builder addAreaInfosBuilder(int index) {
				return (AreaGameCategoryInfo.Builder) getAreaInfosFieldBuilder()
						.addBuilder(index, AreaGameCategoryInfo.getDefaultInstance());
			}

			/**
			 * All nested builders, one per entry; calling it also switches to field-builder mode.
			 */
			public List<AreaGameCategoryInfo.Builder> getAreaInfosBuilderList() {
				return getAreaInfosFieldBuilder().getBuilderList();
			}

			/**
			 * Null while in list mode; once created, it holds the entries and areaInfos_ is null.
			 */
			private RepeatedFieldBuilder<AreaGameCategoryInfo, AreaGameCategoryInfo.Builder, AreaGameCategoryInfoOrBuilder> areaInfosBuilder_;

			/**
			 * Hands the current list to a new field builder and tells it whether the list is owned
			 * (bit 0x10), which parent to notify and whether this builder is clean. areaInfos_ is
			 * then nulled, so every accessor checks areaInfosBuilder_ first.
			 */
			private RepeatedFieldBuilder<AreaGameCategoryInfo, AreaGameCategoryInfo.Builder, AreaGameCategoryInfoOrBuilder> getAreaInfosFieldBuilder() {
				if (this.areaInfosBuilder_ == null) {
					this.areaInfosBuilder_ = new RepeatedFieldBuilder<AreaGameCategoryInfo, AreaGameCategoryInfo.Builder, AreaGameCategoryInfoOrBuilder>(
							this.areaInfos_, (this.bitField0_ & 0x00000010) == 0x00000010, getParentForChildren(),
							isClean());

					this.areaInfos_ = null;
				}
				return this.areaInfosBuilder_;
			}

			/**
			 * personNum uses builder bit 0x20, mapped to message bit 0x10 by buildPartial.
			 */
			private long personNum_;

			@Override
			public boolean hasPersonNum() {
				return ((this.bitField0_ & 0x00000020) == 0x00000020);
			}

			@Override
			public long getPersonNum() {
				return this.personNum_;
			}

			/**
			 * Sets builder bit 0x20, not 0x10, which here means list ownership.
			 */
			public Builder setPersonNum(long value) {
				this.bitField0_ |= 0x00000020;
				this.personNum_ = value;
				onChanged();
				return this;
			}

			public Builder clearPersonNum() {
				this.bitField0_ = (this.bitField0_ & ~0x00000020);
				this.personNum_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * background uses builder bit 0x40, mapped to message bit 0x20.
			 */
			private Object background_ = "";

			@Override
			public boolean hasBackground() {
				return ((this.bitField0_ & 0x00000040) == 0x00000040);
			}

			@Override
			public String getBackground() {
				Object ref = this.background_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.background_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getBackgroundBytes() {
				Object ref = this.background_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.background_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null and stores the String unencoded, like setName.
			 */
			public Builder setBackground(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000040;
				this.background_ = value;
				onChanged();
				return this;
			}

			public Builder clearBackground() {
				this.bitField0_ = (this.bitField0_ & ~0x00000040);
				this.background_ = GameCategoryInfo.getDefaultInstance().getBackground();
				onChanged();
				return this;
			}

			public Builder setBackgroundBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000040;
				this.background_ = value;
				onChanged();
				return this;
			}

			/**
			 * roomBackground uses builder bit 0x80, mapped to message bit 0x40.
			 */
			private Object roomBackground_ = "";

			@Override
			public boolean hasRoomBackground() {
				return ((this.bitField0_ & 0x00000080) == 0x00000080);
			}

			@Override
			public String getRoomBackground() {
				Object ref = this.roomBackground_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.roomBackground_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getRoomBackgroundBytes() {
				Object ref = this.roomBackground_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.roomBackground_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null; sets builder bit 0x80 for field 8.
			 */
			public Builder setRoomBackground(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000080;
				this.roomBackground_ = value;
				onChanged();
				return this;
			}

			public Builder clearRoomBackground() {
				this.bitField0_ = (this.bitField0_ & ~0x00000080);
				this.roomBackground_ = GameCategoryInfo.getDefaultInstance().getRoomBackground();
				onChanged();
				return this;
			}

			public Builder setRoomBackgroundBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000080;
				this.roomBackground_ = value;
				onChanged();
				return this;
			}
		}

		static {
			// Runs after the class's other static fields, PARSER included, are set; initFields
			// makes the default instance read as "" and 0 with no presence bits.
			defaultInstance = new GameCategoryInfo(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of an area entry, shared by the message and its Builder; id is uint64 carried
	 * in a Java long.
	 */
	public interface AreaGameCategoryInfoOrBuilder extends MessageOrBuilder {

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		boolean hasId();

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		long getId();

		/**
		 * <code>optional string name = 2;</code>
		 */
		boolean hasName();

		/**
		 * <code>optional string name = 2;</code>
		 */
		String getName();

		/**
		 * <code>optional string name = 2;</code>
		 */
		ByteString getNameBytes();
	}

	/**
	 * Protobuf type {@code com.zalrivo.model.pb.AreaGameCategoryInfo}
	 */
	public static final class AreaGameCategoryInfo extends GeneratedMessage implements AreaGameCategoryInfoOrBuilder {
		// Use AreaGameCategoryInfo.newBuilder() to construct.
		private AreaGameCategoryInfo(GeneratedMessage.Builder<?> builder) {
			// Used only by buildPartial, which sets id_, name_ and the presence bits right after
			// this returns.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default-instance constructor; name_ stays null until the static block runs initFields.
		 */
		private AreaGameCategoryInfo(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final AreaGameCategoryInfo defaultInstance;

		public static AreaGameCategoryInfo getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public AreaGameCategoryInfo getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Keeps unmatched fields of an area entry so they are written back out after id and name.
		 */
		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Same loop as the category record's parser, with only tags 8 (field 1 varint) and 18
		 * (field 2 length-delimited) recognised. There is no list, so no ownership flags are
		 * needed.
		 */
		private AreaGameCategoryInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Any other tag is kept as unknown; an end-group tag stops the loop.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						this.bitField0_ |= 0x00000001;
						// A repeated tag 8 overwrites the earlier value.
						this.id_ = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000002;
						// Name bytes are kept undecoded until getName is called.
						this.name_ = bs;
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partial entry travels with the exception so a Builder merge can keep what
				// was read.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return areaGameCategoryInfoDescriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return areaGameCategoryInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
					AreaGameCategoryInfo.class, Builder.class);
		}

		public static Parser<AreaGameCategoryInfo> PARSER = new AbstractParser<AreaGameCategoryInfo>() {
			@Override
			public AreaGameCategoryInfo parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new AreaGameCategoryInfo(input, extensionRegistry);
			}
		};

		@Override
		public Parser<AreaGameCategoryInfo> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x01 id, 0x02 name; the builder uses the same layout.
		 */
		private int bitField0_;

		public static final int ID_FIELD_NUMBER = 1;
		private long id_;

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		@Override
		public boolean hasId() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>optional uint64 id = 1;</code>
		 */
		@Override
		public long getId() {
			return this.id_;
		}

		public static final int NAME_FIELD_NUMBER = 2;
		private Object name_;

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public boolean hasName() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public String getName() {
			// The String is cached only when the bytes are valid UTF-8; malformed names are
			// decoded again on every call.
			Object ref = this.name_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.name_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string name = 2;</code>
		 */
		@Override
		public ByteString getNameBytes() {
			// Caches the UTF-8 bytes in place of the String; writeTo and getSerializedSize rely on
			// this.
			Object ref = this.name_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.name_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.id_ = 0L;
			this.name_ = "";
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * No required fields, so this always settles at 1 after the first call.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Example: id 5 and name "ab" are written as 0x08 0x05 0x12 0x02 'a' 'b', six bytes, and
		 * unknown fields follow.
		 */
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt64(1, this.id_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getNameBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Counts the same fields as writeTo; for the example above, 2 + 4 = 6. The result is
		 * cached in memoizedSerializedSize.
		 */
		@Override
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt64Size(1, this.id_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getNameBytes());
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Delegates to PARSER; malformed input throws InvalidProtocolBufferException, and missing
		 * fields just read as defaults.
		 */
		public static AreaGameCategoryInfo parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AreaGameCategoryInfo parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AreaGameCategoryInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AreaGameCategoryInfo parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AreaGameCategoryInfo parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AreaGameCategoryInfo parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Expects a varint length before the entry; returns null if the stream is already at its
		 * end.
		 */
		public static AreaGameCategoryInfo parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static AreaGameCategoryInfo parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static AreaGameCategoryInfo parseFrom(CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static AreaGameCategoryInfo parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Only fields present in the prototype become present in the new builder.
		 */
		public static Builder newBuilder(AreaGameCategoryInfo prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.zalrivo.model.pb.AreaGameCategoryInfo}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder>
				implements AreaGameCategoryInfoOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return areaGameCategoryInfoDescriptor;
			}

			@Override
			public FieldAccessorTable internalGetFieldAccessorTable() {
				return areaGameCategoryInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
						AreaGameCategoryInfo.class, Builder.class);
			}

			// Construct using AreaGameCategoryInfo.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * This type has no message fields, so there is nothing to create up front and the
			 * branch is empty.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				// Resets base-class state such as unknown fields, then id, name and both presence
				// bits.
				super.clear();
				this.id_ = 0L;
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.name_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				return this;
			}

			@Override
			public Builder clone() {
				// Builds a snapshot and merges it into a new builder; both types of field are
				// immutable values, so nothing is shared that can change.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return areaGameCategoryInfoDescriptor;
			}

			@Override
			public AreaGameCategoryInfo getDefaultInstanceForType() {
				return AreaGameCategoryInfo.getDefaultInstance();
			}

			@Override
			public AreaGameCategoryInfo build() {
				// Never throws for this type, since no field is required.
				AreaGameCategoryInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public AreaGameCategoryInfo buildPartial() {
				// Bits map one to one here (0x01 id, 0x02 name), because there is no list
				// ownership bit to skip.
				AreaGameCategoryInfo result = new AreaGameCategoryInfo(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.id_ = this.id_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.name_ = this.name_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if ((other instanceof AreaGameCategoryInfo)) {
					return mergeFrom((AreaGameCategoryInfo) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Copies id and name only when present in the other entry; name is taken in its stored
			 * form without conversion.
			 */
			public Builder mergeFrom(AreaGameCategoryInfo other) {
				if (other == AreaGameCategoryInfo.getDefaultInstance())
					return this;
				if (other.hasId()) {
					setId(other.getId());
				}
				if (other.hasName()) {
					this.bitField0_ |= 0x00000002;
					this.name_ = other.name_;
					onChanged();
				}
				// Unknown fields of the other entry are added to this builder's set.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				AreaGameCategoryInfo parsedMessage = null;
				try {
					parsedMessage = (AreaGameCategoryInfo) AreaGameCategoryInfo.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// The partial entry read before an error is merged in the finally block before
					// the exception goes on.
					parsedMessage = (AreaGameCategoryInfo) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			private long id_;

			@Override
			public boolean hasId() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public long getId() {
				return this.id_;
			}

			/**
			 * Any long is stored; negative values stand for uint64 values at or above 2^63 on the
			 * wire.
			 */
			public Builder setId(long value) {
				this.bitField0_ |= 0x00000001;
				this.id_ = value;
				onChanged();
				return this;
			}

			public Builder clearId() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.id_ = 0L;
				onChanged();
				return this;
			}

			private Object name_ = "";

			@Override
			public boolean hasName() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public String getName() {
				Object ref = this.name_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					// Caches the decoded String only for valid UTF-8, as in the message.
					if (bs.isValidUtf8()) {
						this.name_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getNameBytes() {
				Object ref = this.name_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.name_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null and stores the String unencoded.
			 */
			public Builder setName(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.name_ = value;
				onChanged();
				return this;
			}

			public Builder clearName() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.name_ = AreaGameCategoryInfo.getDefaultInstance().getName();
				onChanged();
				return this;
			}

			/**
			 * Stores bytes without a UTF-8 check; getName decodes them later.
			 */
			public Builder setNameBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.name_ = value;
				onChanged();
				return this;
			}
		}

		static {
			// Built after PARSER and the other static fields; no presence bits are set on it.
			defaultInstance = new AreaGameCategoryInfo(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of the request. queryFrom is uint32 carried in a Java int, so values of 2^31
	 * and above read as negative.
	 */
	public interface GetAllGameCategoryReqOrBuilder extends MessageOrBuilder {

		/**
		 * <code>optional uint64 uid = 1;</code>
		 */
		boolean hasUid();

		/**
		 * <code>optional uint64 uid = 1;</code>
		 */
		long getUid();

		/**
		 * <code>optional uint32 queryFrom = 2;</code>
		 */
		boolean hasQueryFrom();

		/**
		 * <code>optional uint32 queryFrom = 2;</code>
		 */
		int getQueryFrom();
	}

	/**
	 * Protobuf type {@code com.zalrivo.model.pb.GetAllGameCategoryReq}
	 */
	public static final class GetAllGameCategoryReq extends GeneratedMessage
			implements GetAllGameCategoryReqOrBuilder {
		// Use GetAllGameCategoryReq.newBuilder() to construct.
		private GetAllGameCategoryReq(GeneratedMessage.Builder<?> builder) {
			// Used only by buildPartial, which assigns uid_, queryFrom_ and the bits right after
			// this returns.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default-instance constructor; both numbers stay 0 until initFields runs anyway.
		 */
		private GetAllGameCategoryReq(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final GetAllGameCategoryReq defaultInstance;

		public static GetAllGameCategoryReq getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public GetAllGameCategoryReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Recognises tag 8 (field 1 varint, 1<<3|0) and tag 16 (field 2 varint, 2<<3|0);
		 * everything else is stored as unknown.
		 */
		private GetAllGameCategoryReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// An end-group tag makes this return false and ends the loop.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						this.bitField0_ |= 0x00000001;
						this.uid_ = input.readUInt64();
						break;
					}
					case 16: {
						this.bitField0_ |= 0x00000002;
						// A later tag 16 overwrites an earlier one, so the last value wins.
						this.queryFrom_ = input.readUInt32();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partial request goes with the exception for a Builder merge.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return getAllGameCategoryReqDescriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return getAllGameCategoryReqFieldAccessorTable.ensureFieldAccessorsInitialized(
					GetAllGameCategoryReq.class, Builder.class);
		}

		public static Parser<GetAllGameCategoryReq> PARSER = new AbstractParser<GetAllGameCategoryReq>() {
			@Override
			public GetAllGameCategoryReq parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GetAllGameCategoryReq(input, extensionRegistry);
			}
		};

		@Override
		public Parser<GetAllGameCategoryReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x01 uid, 0x02 queryFrom; the builder uses the same layout.
		 */
		private int bitField0_;

		public static final int UID_FIELD_NUMBER = 1;
		private long uid_;

		/**
		 * <code>optional uint64 uid = 1;</code>
		 */
		@Override
		public boolean hasUid() {
			// Separates an explicit uid of 0 from one that was never sent.
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>optional uint64 uid = 1;</code>
		 */
		@Override
		public long getUid() {
			return this.uid_;
		}

		public static final int QUERYFROM_FIELD_NUMBER = 2;
		private int queryFrom_;

		/**
		 * <code>optional uint32 queryFrom = 2;</code>
		 */
		@Override
		public boolean hasQueryFrom() {
			// Separates an explicit queryFrom of 0 from one that was never sent.
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>optional uint32 queryFrom = 2;</code>
		 */
		@Override
		public int getQueryFrom() {
			return this.queryFrom_;
		}

		/**
		 * Both fields read 0 when absent from the input.
		 */
		private void initFields() {
			this.uid_ = 0L;
			this.queryFrom_ = 0;
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			// No required fields, so this always settles at 1.
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Example: uid 1 and queryFrom 2 are written as 0x08 0x01 0x10 0x02, four bytes,
			// followed by any unknown fields.
			getSerializedSize();
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt64(1, this.uid_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, this.queryFrom_);
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			// -1 means not yet computed; for the example above the result is 4.
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt64Size(1, this.uid_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt32Size(2, this.queryFrom_);
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Delegates to PARSER; a request with no fields at all parses to an instance with no
		 * presence bits set.
		 */
		public static GetAllGameCategoryReq parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GetAllGameCategoryReq parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GetAllGameCategoryReq parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GetAllGameCategoryReq parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GetAllGameCategoryReq parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GetAllGameCategoryReq parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length and then the request; returns null at end of stream.
		 */
		public static GetAllGameCategoryReq parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static GetAllGameCategoryReq parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static GetAllGameCategoryReq parseFrom(CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GetAllGameCategoryReq parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields present in the prototype.
		 */
		public static Builder newBuilder(GetAllGameCategoryReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.zalrivo.model.pb.GetAllGameCategoryReq}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder>
				implements GetAllGameCategoryReqOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return getAllGameCategoryReqDescriptor;
			}

			@Override
			public FieldAccessorTable internalGetFieldAccessorTable() {
				return getAllGameCategoryReqFieldAccessorTable.ensureFieldAccessorsInitialized(
						GetAllGameCategoryReq.class, Builder.class);
			}

			// Construct using GetAllGameCategoryReq.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * The request has no message fields, so nothing is created up front.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				// Resets base-class state, then both numbers and their presence bits.
				super.clear();
				this.uid_ = 0L;
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.queryFrom_ = 0;
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return getAllGameCategoryReqDescriptor;
			}

			@Override
			public GetAllGameCategoryReq getDefaultInstanceForType() {
				return GetAllGameCategoryReq.getDefaultInstance();
			}

			@Override
			public GetAllGameCategoryReq build() {
				// Never throws for this type, since no field is required.
				GetAllGameCategoryReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public GetAllGameCategoryReq buildPartial() {
				// Bits map one to one; values are copied even when unset, and the bits decide what
				// is written.
				GetAllGameCategoryReq result = new GetAllGameCategoryReq(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.uid_ = this.uid_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.queryFrom_ = this.queryFrom_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				if ((other instanceof GetAllGameCategoryReq)) {
					return mergeFrom((GetAllGameCategoryReq) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Overwrites uid and queryFrom only when present in the other request; unknown fields
			 * are merged after.
			 */
			public Builder mergeFrom(GetAllGameCategoryReq other) {
				if (other == GetAllGameCategoryReq.getDefaultInstance())
					return this;
				if (other.hasUid()) {
					setUid(other.getUid());
				}
				if (other.hasQueryFrom()) {
					setQueryFrom(other.getQueryFrom());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				GetAllGameCategoryReq parsedMessage = null;
				try {
					parsedMessage = (GetAllGameCategoryReq) GetAllGameCategoryReq.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// The partial request read before an error is merged in the finally block
					// before the exception goes on.
					parsedMessage = (GetAllGameCategoryReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			private long uid_;

			@Override
			public boolean hasUid() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public long getUid() {
				return this.uid_;
			}

			/**
			 * Any long is stored; negatives stand for uint64 values at or above 2^63.
			 */
			public Builder setUid(long value) {
				this.bitField0_ |= 0x00000001;
				this.uid_ = value;
				onChanged();
				return this;
			}

			public Builder clearUid() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.uid_ = 0L;
				onChanged();
				return this;
			}

			private int queryFrom_;

			@Override
			public boolean hasQueryFrom() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public int getQueryFrom() {
				return this.queryFrom_;
			}

			/**
			 * Any int is stored; negatives are written as the matching uint32 value at or above
			 * 2^31.
			 */
			public Builder setQueryFrom(int value) {
				this.bitField0_ |= 0x00000002;
				this.queryFrom_ = value;
				onChanged();
				return this;
			}

			public Builder clearQueryFrom() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.queryFrom_ = 0;
				onChanged();
				return this;
			}
		}

		static {
			// Default request with no presence bits, built after PARSER.
			defaultInstance = new GetAllGameCategoryReq(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of the response. retCode is the one required field across these types, so it
	 * decides whether a response is complete.
	 */
	public interface GetAllGameCategoryRspOrBuilder extends MessageOrBuilder {

		/**
		 * <code>required uint32 retCode = 1 [default = 0];</code>
		 */
		boolean hasRetCode();

		/**
		 * <code>required uint32 retCode = 1 [default = 0];</code>
		 */
		int getRetCode();

		/**
		 * <code>optional string msg = 2;</code>
		 */
		boolean hasMsg();

		/**
		 * <code>optional string msg = 2;</code>
		 */
		String getMsg();

		/**
		 * <code>optional string msg = 2;</code>
		 */
		ByteString getMsgBytes();

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		List<GameCategoryInfo> getGameCategoryInfosList();

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		GameCategoryInfo getGameCategoryInfos(int index);

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		int getGameCategoryInfosCount();

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		List<? extends GameCategoryInfoOrBuilder> getGameCategoryInfosOrBuilderList();

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		GameCategoryInfoOrBuilder getGameCategoryInfosOrBuilder(int index);
	}

	/**
	 * Protobuf type {@code com.zalrivo.model.pb.GetAllGameCategoryRsp}
	 */
	public static final class GetAllGameCategoryRsp extends GeneratedMessage
			implements GetAllGameCategoryRspOrBuilder {
		// Use GetAllGameCategoryRsp.newBuilder() to construct.
		private GetAllGameCategoryRsp(GeneratedMessage.Builder<?> builder) {
			// Used only by buildPartial, which assigns retCode_, msg_, the category list and the
			// bits afterwards.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default-instance constructor; msg_ and the list stay null until the static block calls
		 * initFields.
		 */
		private GetAllGameCategoryRsp(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final GetAllGameCategoryRsp defaultInstance;

		public static GetAllGameCategoryRsp getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public GetAllGameCategoryRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Recognises tag 8 (field 1 varint), tag 18 (field 2 length-delimited) and tag 26 (field 3
		 * length-delimited). Each tag 26 carries one full category record, which is parsed
		 * recursively together with its own area entries.
		 */
		private GetAllGameCategoryRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local flag: bit 0x04 means gameCategoryInfos_ has been replaced by a fresh ArrayList
			// during this parse.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Unmatched tags are kept as unknown; an end-group tag stops the loop.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						this.bitField0_ |= 0x00000001;
						// A later tag 8 overwrites an earlier retCode.
						this.retCode_ = input.readUInt32();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0_ |= 0x00000002;
						// msg bytes are kept undecoded until getMsg is called.
						this.msg_ = bs;
						break;
					}
					case 26: {
						// The first category allocates a new list instead of adding to the
						// immutable empty list from initFields.
						if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
							this.gameCategoryInfos_ = new ArrayList<GameCategoryInfo>();
							mutable_bitField0_ |= 0x00000004;
						}
						this.gameCategoryInfos_.add(input.readMessage(GameCategoryInfo.PARSER, extensionRegistry));
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partial response goes with the exception, so a Builder merge keeps the
				// categories read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs even on failure, so the response never exposes a modifiable list; with no
				// categories, the empty list from initFields stays.
				if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
					this.gameCategoryInfos_ = Collections.unmodifiableList(this.gameCategoryInfos_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return getAllGameCategoryRspDescriptor;
		}

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return getAllGameCategoryRspFieldAccessorTable.ensureFieldAccessorsInitialized(
					GetAllGameCategoryRsp.class, Builder.class);
		}

		public static Parser<GetAllGameCategoryRsp> PARSER = new AbstractParser<GetAllGameCategoryRsp>() {
			@Override
			public GetAllGameCategoryRsp parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GetAllGameCategoryRsp(input, extensionRegistry);
			}
		};

		@Override
		public Parser<GetAllGameCategoryRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits of the response: 0x01 retCode, 0x02 msg. The category list has none, so an
		 * empty list means absent.
		 */
		private int bitField0_;

		public static final int RETCODE_FIELD_NUMBER = 1;
		private int retCode_;

		/**
		 * <code>required uint32 retCode = 1 [default = 0];</code>
		 */
		@Override
		public boolean hasRetCode() {
			// Required-field check: isInitialized is false until this bit is set, even though
			// retCode reads 0 either way.
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required uint32 retCode = 1 [default = 0];</code>
		 */
		@Override
		public int getRetCode() {
			return this.retCode_;
		}

		public static final int MSG_FIELD_NUMBER = 2;
		private Object msg_;

		/**
		 * <code>optional string msg = 2;</code>
		 */
		@Override
		public boolean hasMsg() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>optional string msg = 2;</code>
		 */
		@Override
		public String getMsg() {
			// The String is cached only when the bytes are valid UTF-8; malformed text is decoded
			// again on each call.
			Object ref = this.msg_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.msg_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string msg = 2;</code>
		 */
		@Override
		public ByteString getMsgBytes() {
			// Caches the UTF-8 bytes in place of the String for writeTo and getSerializedSize.
			Object ref = this.msg_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.msg_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int GAMECATEGORYINFOS_FIELD_NUMBER = 3;
		/**
		 * Never null after construction: the empty list, the frozen parsed list, or the list
		 * buildPartial handed over.
		 */
		private List<GameCategoryInfo> gameCategoryInfos_;

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		@Override
		public List<GameCategoryInfo> getGameCategoryInfosList() {
			// Returns the internal list itself without copying.
			return this.gameCategoryInfos_;
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		@Override
		public List<? extends GameCategoryInfoOrBuilder> getGameCategoryInfosOrBuilderList() {
			return this.gameCategoryInfos_;
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		@Override
		public int getGameCategoryInfosCount() {
			return this.gameCategoryInfos_.size();
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		@Override
		public GameCategoryInfo getGameCategoryInfos(int index) {
			// Index must lie in 0 to getGameCategoryInfosCount()-1, or List.get throws.
			return this.gameCategoryInfos_.get(index);
		}

		/**
		 * <code>repeated .com.zalrivo.model.pb.GameCategoryInfo gameCategoryInfos =
		 * 3;</code>
		 */
		@Override
		public GameCategoryInfoOrBuilder getGameCategoryInfosOrBuilder(int index) {
			return this.gameCategoryInfos_.get(index);
		}

		/**
		 * Absent fields read as 0, "" and an empty list after parsing.
		 */
		private void initFields() {
			this.retCode_ = 0;
			this.msg_ = "";
			this.gameCategoryInfos_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			// The first call checks retCode and caches the result as 1 or 0; later calls return
			// the cached value.
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// A response without retCode is incomplete: build throws, and the parseFrom methods
			// reject input lacking field 1. The category records are not checked because their
			// type has no required fields.
			if (!(hasRetCode())) {
				this.memoizedIsInitialized = 0;
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Sizes the response and every nested record and area entry first, so each
			// writeMessage can write its length prefix.
			getSerializedSize();
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, this.retCode_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getMsgBytes());
			}
			// Each category is written under tag 26 with its length prefix; an empty list writes
			// nothing.
			for (int i = 0; i < this.gameCategoryInfos_.size(); i++) {
				output.writeMessage(3, this.gameCategoryInfos_.get(i));
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			// -1 means not yet computed. The size includes every nested record's size plus its tag
			// and length-prefix bytes.
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// Only present fields are counted, matching writeTo exactly.
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt32Size(1, this.retCode_);
			}
			if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
			}
			for (int i = 0; i < this.gameCategoryInfos_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(3, this.gameCategoryInfos_.get(i));
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Unlike the other types, parsing here fails for otherwise valid bytes that lack retCode,
		 * because the parseFrom methods check isInitialized.
		 */
		public static GetAllGameCategoryRsp parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GetAllGameCategoryRsp parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GetAllGameCategoryRsp parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static GetAllGameCategoryRsp parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static GetAllGameCategoryRsp parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GetAllGameCategoryRsp parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length and then the response; returns null at end of stream.
		 */
		public static GetAllGameCategoryRsp parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static GetAllGameCategoryRsp parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static GetAllGameCategoryRsp parseFrom(CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static GetAllGameCategoryRsp parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields present in the prototype; categories are appended to the new
		 * builder's empty list.
		 */
		public static Builder newBuilder(GetAllGameCategoryRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.zalrivo.model.pb.GetAllGameCategoryRsp}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder>
				implements GetAllGameCategoryRspOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return getAllGameCategoryRspDescriptor;
			}

			@Override
			public FieldAccessorTable internalGetFieldAccessorTable() {
				return getAllGameCategoryRspFieldAccessorTable.ensureFieldAccessorsInitialized(
						GetAllGameCategoryRsp.class, Builder.class);
			}

			// Construct using GetAllGameCategoryRsp.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the library flag is set, the category list gets its nested-builder form at
			 * once.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getGameCategoryInfosFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				super.clear();
				this.retCode_ = 0;
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.msg_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				// In field-builder mode the list lives inside gameCategoryInfosBuilder_, so
				// clearing goes through it.
				if (this.gameCategoryInfosBuilder_ == null) {
					this.gameCategoryInfos_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000004);
				} else {
					this.gameCategoryInfosBuilder_.clear();
				}
				return this;
			}

			@Override
			public Builder clone() {
				// Snapshot and merge: the clone shares immutable category records but not a
				// modifiable list.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return getAllGameCategoryRspDescriptor;
			}

			@Override
			public GetAllGameCategoryRsp getDefaultInstanceForType() {
				return GetAllGameCategoryRsp.getDefaultInstance();
			}

			@Override
			public GetAllGameCategoryRsp build() {
				// Example: newBuilder().setMsg("x").build() throws because retCode was never set,
				// while buildPartial returns the incomplete response.
				GetAllGameCategoryRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public GetAllGameCategoryRsp buildPartial() {
				// Bits 0x01 and 0x02 map one to one; builder bit 0x04 is list ownership and has no
				// counterpart in the message.
				GetAllGameCategoryRsp result = new GetAllGameCategoryRsp(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.retCode_ = this.retCode_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.msg_ = this.msg_;
				if (this.gameCategoryInfosBuilder_ == null) {
					// An owned list is frozen and ownership dropped, so the message and builder
					// share it read-only until the builder's next change copies it.
					if ((this.bitField0_ & 0x00000004) == 0x00000004) {
						this.gameCategoryInfos_ = Collections.unmodifiableList(this.gameCategoryInfos_);
						this.bitField0_ = (this.bitField0_ & ~0x00000004);
					}
					result.gameCategoryInfos_ = this.gameCategoryInfos_;
				} else {
					// In field-builder mode, the field builder produces the category list for the
					// response.
					result.gameCategoryInfos_ = this.gameCategoryInfosBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// A response of this type goes through the typed merge; any other message goes
				// through the base class's reflective merge.
				if ((other instanceof GetAllGameCategoryRsp)) {
					return mergeFrom((GetAllGameCategoryRsp) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * retCode and msg are overwritten only when present in the other response; categories
			 * are appended. Example: [X] merged with [Y] gives [X, Y].
			 */
			public Builder mergeFrom(GetAllGameCategoryRsp other) {
				if (other == GetAllGameCategoryRsp.getDefaultInstance())
					return this;
				if (other.hasRetCode()) {
					setRetCode(other.getRetCode());
				}
				if (other.hasMsg()) {
					this.bitField0_ |= 0x00000002;
					this.msg_ = other.msg_;
					onChanged();
				}
				if (this.gameCategoryInfosBuilder_ == null) {
					if (!other.gameCategoryInfos_.isEmpty()) {
						// An empty own list adopts the other's immutable list without copying;
						// clearing ownership makes the next add copy it.
						if (this.gameCategoryInfos_.isEmpty()) {
							this.gameCategoryInfos_ = other.gameCategoryInfos_;
							this.bitField0_ = (this.bitField0_ & ~0x00000004);
						} else {
							ensureGameCategoryInfosIsMutable();
							this.gameCategoryInfos_.addAll(other.gameCategoryInfos_);
						}
						onChanged();
					}
				} else if (!other.gameCategoryInfos_.isEmpty()) {
					// An empty field builder is discarded and the other's list adopted; a new
					// field builder is made at once only under the library flag.
					if (this.gameCategoryInfosBuilder_.isEmpty()) {
						this.gameCategoryInfosBuilder_.dispose();
						this.gameCategoryInfosBuilder_ = null;
						this.gameCategoryInfos_ = other.gameCategoryInfos_;
						this.bitField0_ = (this.bitField0_ & ~0x00000004);
						this.gameCategoryInfosBuilder_ = (GeneratedMessage.alwaysUseFieldBuilders
								? getGameCategoryInfosFieldBuilder()
								: null);
					} else {
						this.gameCategoryInfosBuilder_.addAllMessages(other.gameCategoryInfos_);
					}
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// A builder is incomplete until setRetCode runs or a merge brings a retCode, even
				// when the value is 0.
				if (!(hasRetCode())) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				GetAllGameCategoryRsp parsedMessage = null;
				try {
					parsedMessage = (GetAllGameCategoryRsp) GetAllGameCategoryRsp.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// The partial response read before an error is merged in the finally block,
					// then the exception goes on.
					parsedMessage = (GetAllGameCategoryRsp) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Builder bits: 0x01 retCode, 0x02 msg, 0x04 gameCategoryInfos_ is a modifiable list
			 * owned by this builder.
			 */
			private int bitField0_;

			private int retCode_;

			@Override
			public boolean hasRetCode() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			@Override
			public int getRetCode() {
				return this.retCode_;
			}

			/**
			 * Setting any value, 0 included, satisfies the required check; negative ints stand for
			 * uint32 values at or above 2^31.
			 */
			public Builder setRetCode(int value) {
				this.bitField0_ |= 0x00000001;
				this.retCode_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clearing makes the builder incomplete again, so build throws until retCode is set
			 * anew.
			 */
			public Builder clearRetCode() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.retCode_ = 0;
				onChanged();
				return this;
			}

			private Object msg_ = "";

			@Override
			public boolean hasMsg() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			@Override
			public String getMsg() {
				Object ref = this.msg_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.msg_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getMsgBytes() {
				Object ref = this.msg_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.msg_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Rejects null and stores the String unencoded.
			 */
			public Builder setMsg(String value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.msg_ = value;
				onChanged();
				return this;
			}

			public Builder clearMsg() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				// Restores the default instance's msg, which is "".
				this.msg_ = GetAllGameCategoryRsp.getDefaultInstance().getMsg();
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without a UTF-8 check; getMsg decodes them later.
			 */
			public Builder setMsgBytes(ByteString value) {
				if (value == null)
					throw new NullPointerException();
				this.bitField0_ |= 0x00000002;
				this.msg_ = value;
				onChanged();
				return this;
			}

			/**
			 * Starts as the shared immutable empty list, not owned, so the first change copies it.
			 */
			private List<GameCategoryInfo> gameCategoryInfos_ = Collections.emptyList();

			/**
			 * Copy-on-write: a shared or adopted list is copied into a new ArrayList before its
			 * first change, and bit 0x04 marks it as owned.
			 */
			private void ensureGameCategoryInfosIsMutable() {
				if ((this.bitField0_ & 0x00000004) != 0x00000004) {
					this.gameCategoryInfos_ = new ArrayList<GameCategoryInfo>(this.gameCategoryInfos_);
					this.bitField0_ |= 0x00000004;
				}
			}

			@Override
			public List<GameCategoryInfo> getGameCategoryInfosList() {
				if (this.gameCategoryInfosBuilder_ == null) {
					// Returns a read-only view of the current list rather than a copy.
					return Collections.unmodifiableList(this.gameCategoryInfos_);
				}
				return this.gameCategoryInfosBuilder_.getMessageList();
			}

			@Override
			public int getGameCategoryInfosCount() {
				if (this.gameCategoryInfosBuilder_ == null) {
					return this.gameCategoryInfos_.size();
				}
				return this.gameCategoryInfosBuilder_.getCount();
			}

			@Override
			public GameCategoryInfo getGameCategoryInfos(int index) {
				if (this.gameCategoryInfosBuilder_ == null) {
					return (GameCategoryInfo) this.gameCategoryInfos_.get(index);
				}
				return (GameCategoryInfo) this.gameCategoryInfosBuilder_.getMessage(index);
			}

			/**
			 * Replaces an existing entry; in list mode null is rejected before any copy.
			 */
			public Builder setGameCategoryInfos(int index, GameCategoryInfo value) {
				if (this.gameCategoryInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.set(index, value);
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * The given builder is built immediately; later edits to it do not reach this list.
			 */
			public Builder setGameCategoryInfos(int index, GameCategoryInfo.Builder builderForValue) {
				if (this.gameCategoryInfosBuilder_ == null) {
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Appends at the end; in list mode null is rejected before the list is copied.
			 */
			public Builder addGameCategoryInfos(GameCategoryInfo value) {
				if (this.gameCategoryInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.add(value);
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.addMessage(value);
				}
				return this;
			}

			public Builder addGameCategoryInfos(int index, GameCategoryInfo value) {
				if (this.gameCategoryInfosBuilder_ == null) {
					if (value == null)
						throw new NullPointerException();
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.add(index, value);
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addGameCategoryInfos(GameCategoryInfo.Builder builderForValue) {
				if (this.gameCategoryInfosBuilder_ == null) {
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.add(builderForValue.build());
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addGameCategoryInfos(int index, GameCategoryInfo.Builder builderForValue) {
				if (this.gameCategoryInfosBuilder_ == null) {
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Makes the list private first, then appends every value in iteration order.
			 */
			public Builder addAllGameCategoryInfos(Iterable<? extends GameCategoryInfo> values) {
				if (this.gameCategoryInfosBuilder_ == null) {
					ensureGameCategoryInfosIsMutable();
					GeneratedMessage.Builder.addAll(values, this.gameCategoryInfos_);

					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * In list mode, returns to the shared empty list and clears ownership.
			 */
			public Builder clearGameCategoryInfos() {
				if (this.gameCategoryInfosBuilder_ == null) {
					this.gameCategoryInfos_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000004);
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.clear();
				}
				return this;
			}

			/**
			 * Removes the entry at index and shifts later entries left.
			 */
			public Builder removeGameCategoryInfos(int index) {
				if (this.gameCategoryInfosBuilder_ == null) {
					ensureGameCategoryInfosIsMutable();
					this.gameCategoryInfos_.remove(index);
					onChanged();
				} else {
					this.gameCategoryInfosBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * Switches this builder to field-builder mode for good; edits through the returned
			 * builder appear in this response's next build.
			 */
			public GameCategoryInfo.Builder getGameCategoryInfosBuilder(int index) {
				return (GameCategoryInfo.Builder) getGameCategoryInfosFieldBuilder().getBuilder(index);
			}

			@Override
			public GameCategoryInfoOrBuilder getGameCategoryInfosOrBuilder(int index) {
				if (this.gameCategoryInfosBuilder_ == null) {
					return (GameCategoryInfoOrBuilder) this.gameCategoryInfos_.get(index);
				}
				return (GameCategoryInfoOrBuilder) this.gameCategoryInfosBuilder_.getMessageOrBuilder(index);
			}

			@Override
			public List<? extends GameCategoryInfoOrBuilder> getGameCategoryInfosOrBuilderList() {
				if (this.gameCategoryInfosBuilder_ != null) {
					return this.gameCategoryInfosBuilder_.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.gameCategoryInfos_);
			}

			/**
			 * Appends an empty category record and returns its builder for filling in; this also
			 * switches to field-builder mode.
			 */
			public GameCategoryInfo.Builder addGameCategoryInfosBuilder() {
				return (GameCategoryInfo.Builder) getGameCategoryInfosFieldBuilder()
						.addBuilder(GameCategoryInfo.getDefaultInstance());
			}

			public GameCategoryInfo.Builder addGameCategoryInfosBuilder(int index) {
				return (GameCategoryInfo.Builder) getGameCategoryInfosFieldBuilder()
						.addBuilder(index, GameCategoryInfo.getDefaultInstance());
			}

			public List<GameCategoryInfo.Builder> getGameCategoryInfosBuilderList() {
				return getGameCategoryInfosFieldBuilder().getBuilderList();
			}

			/**
			 * Null while in list mode; once set, it holds the categories and gameCategoryInfos_ is
			 * null.
			 */
			private RepeatedFieldBuilder<GameCategoryInfo, GameCategoryInfo.Builder, GameCategoryInfoOrBuilder> gameCategoryInfosBuilder_;

			/**
			 * Hands the current list, its ownership bit 0x04, the parent for change notices and
			 * the clean state to a new field builder, then nulls the plain list. From then on
			 * every accessor takes the field-builder branch.
			 */
			private RepeatedFieldBuilder<GameCategoryInfo, GameCategoryInfo.Builder, GameCategoryInfoOrBuilder> getGameCategoryInfosFieldBuilder() {
				if (this.gameCategoryInfosBuilder_ == null) {
					this.gameCategoryInfosBuilder_ = new RepeatedFieldBuilder<GameCategoryInfo, GameCategoryInfo.Builder, GameCategoryInfoOrBuilder>(
							this.gameCategoryInfos_, (this.bitField0_ & 0x00000004) == 0x00000004,
							getParentForChildren(), isClean());

					this.gameCategoryInfos_ = null;
				}
				return this.gameCategoryInfosBuilder_;
			}
		}

		static {
			// Default response built after PARSER. It has no retCode bit, so isInitialized on it
			// returns false.
			defaultInstance = new GetAllGameCategoryRsp(true);
			defaultInstance.initFields();
		}
	}
}
