/*
 * Defines five protocol buffer message types and a two-value enum, each message an immutable value
 * paired with a mutable Builder. Data enters either through a message's PARSER, whose private
 * constructor reads the input tag by tag into fields and a presence bitmask, or through Builder
 * setters followed by build or buildPartial, which copy fields and bits into a new message. Output
 * goes through getSerializedSize, which caches the size and the encoded string bytes, and then
 * writeTo, which emits only fields whose presence bit is set, followed by any unknown fields kept
 * from parsing. Descriptors and reflection depend on the static block at the end of GameLogin.
 */
package com.zalrivo.model.pb.account;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Outer holder class with no instances of its own. Its static block builds the file descriptor
 * and, by position, one descriptor and one accessor table per message. The nested messages read
 * those static fields whenever reflection or getDescriptor is used.
 */
public final class GameLogin {
	/**
	 * Protobuf enum {@code com.zalrivo.model.pb.account.AccountType}
	 */
	public enum AccountType
			implements ProtocolMessageEnum {
		/**
		 * <code>VISITOR = 0;</code>
		 */
		VISITOR(0, 0),
		/**
		 * <code>USER = 1;</code>
		 */
		USER(1, 1),
		/**
		 * Each constant carries two ints: its position in the descriptor's value list and its wire
		 * number. Both are 0 for VISITOR and 1 for USER, but the code keeps them apart:
		 * getValueDescriptor uses the index and getNumber uses the wire number.
		 */
		;

		/**
		 * <code>VISITOR = 0;</code>
		 */
		public static final int VISITOR_VALUE = 0;
		/**
		 * <code>USER = 1;</code>
		 */
		public static final int USER_VALUE = 1;


		/**
		 * Returns the wire number that AccountRsp.writeTo and computeEnumSize put on the wire, so
		 * USER is written as 1 and VISITOR as 0.
		 */
		public final int getNumber() { return value; }

		/**
		 * Maps a wire number back to a constant. Any number other than 0 or 1 yields null, and the
		 * AccountRsp parser treats null as an unrecognised value to keep in its unknown field set
		 * rather than as a parse failure.
		 */
		public static AccountType valueOf(int value) {
			switch (value) {
				case 0: return VISITOR;
				case 1: return USER;
				default: return null;
			}
		}

		/**
		 * Exposes the number-to-constant lookup through the library's Internal.EnumLiteMap
		 * interface, so library code can resolve numbers without referring to this enum type
		 * directly.
		 */
		public static Internal.EnumLiteMap<AccountType>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Stateless adapter that only delegates to valueOf(int), so it returns null for the same
		 * unrecognised numbers.
		 */
		private static Internal.EnumLiteMap<AccountType>
				internalValueMap =
				new Internal.EnumLiteMap<AccountType>() {
					public AccountType findValueByNumber(int number) {
						return AccountType.valueOf(number);
					}
				};

		public final Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			// Picks the descriptor entry by the private index, not by the wire number, so the
			// index given to each constant must equal that value's position in the descriptor's
			// value list.
			return getDescriptor().getValues().get(index);
		}
		public final Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		public static final Descriptors.EnumDescriptor
		getDescriptor() {
			// The enum is type 0 of the file descriptor. Calling GameLogin.getDescriptor() here
			// runs the GameLogin static initialiser first if it has not yet run, because
			// fileDescriptor is only assigned there.
			return GameLogin.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Cached copy of values(), kept because values() returns a fresh array on every call. It
		 * is indexed by descriptor position in valueOf(EnumValueDescriptor).
		 */
		private static final AccountType[] VALUES = values();

		public static AccountType valueOf(
				Descriptors.EnumValueDescriptor desc) {
			// Rejects a value descriptor from any other enum type, because its index would point
			// into the wrong value list and return an unrelated constant.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			// For the descriptor of USER, getIndex() is 1 and VALUES[1] is USER. This relies on
			// declaration order matching descriptor order.
			return VALUES[desc.getIndex()];
		}

		/**
		 * Position in the descriptor's value list, used only by getValueDescriptor. The wire
		 * number is stored separately in value.
		 */
		private final int index;
		private final int value;

		/**
		 * Private constructor, so the two declared constants are the only instances. Both
		 * arguments are fixed at declaration time.
		 */
		private AccountType(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	/**
	 * Read-only view implemented both by UserLoginReq and by its Builder, so code can read fields
	 * from a finished message or from a builder in progress through one type. Each string field
	 * offers a presence check, a decoded String and the raw UTF-8 bytes.
	 */
	public interface UserLoginReqOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>required string appNo = 1;</code>
		 */
		boolean hasAppNo();
		/**
		 * <code>required string appNo = 1;</code>
		 */
		String getAppNo();
		/**
		 * <code>required string appNo = 1;</code>
		 */
		ByteString
		getAppNoBytes();

		/**
		 * <code>required string snsId = 2;</code>
		 */
		boolean hasSnsId();
		/**
		 * <code>required string snsId = 2;</code>
		 */
		String getSnsId();
		/**
		 * <code>required string snsId = 2;</code>
		 */
		ByteString
		getSnsIdBytes();

		/**
		 * <code>required string token = 3;</code>
		 */
		boolean hasToken();
		/**
		 * <code>required string token = 3;</code>
		 */
		String getToken();
		/**
		 * <code>required string token = 3;</code>
		 */
		ByteString
		getTokenBytes();

		/**
		 * <code>required string nonce = 4;</code>
		 */
		boolean hasNonce();
		/**
		 * <code>required string nonce = 4;</code>
		 */
		String getNonce();
		/**
		 * <code>required string nonce = 4;</code>
		 */
		ByteString
		getNonceBytes();

		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		boolean hasDeviceNo();
		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		String getDeviceNo();
		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		ByteString
		getDeviceNoBytes();

		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		boolean hasClientVersion();
		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		String getClientVersion();
		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		ByteString
		getClientVersionBytes();

		/**
		 * <code>optional string channel = 7;</code>
		 */
		boolean hasChannel();
		/**
		 * <code>optional string channel = 7;</code>
		 */
		String getChannel();
		/**
		 * <code>optional string channel = 7;</code>
		 */
		ByteString
		getChannelBytes();
	}
	/**
	 * Protobuf type {@code com.zalrivo.model.pb.account.UserLoginReq}
	 */
	public static final class UserLoginReq extends
			GeneratedMessage
			implements UserLoginReqOrBuilder {
		// Use UserLoginReq.newBuilder() to construct.
		private UserLoginReq(GeneratedMessage.Builder<?> builder) {
			// Passes the builder to the base class, then keeps the builder's unknown fields, so
			// data read under unrecognised tags survives a rebuild and is written out again by
			// writeTo.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Creates the bare default instance used only by the static block. Unknown fields start
		 * empty, and the string fields stay null until initFields runs right after this
		 * constructor.
		 */
		private UserLoginReq(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

		/**
		 * Single shared default instance, assigned in the static block at the end of this class.
		 * Every has-method on it returns false and every string getter returns "".
		 */
		private static final UserLoginReq defaultInstance;
		public static UserLoginReq getDefaultInstance() {
			return defaultInstance;
		}

		public UserLoginReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Holds every tag the parsing switch did not recognise. writeTo appends these after the
		 * known fields, so unrecognised data round-trips unchanged.
		 */
		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Parsing constructor reached only through PARSER. It loops until readTag returns 0 at the
		 * end of input or an end-group tag stops it. A field that appears twice is simply
		 * overwritten, so the last occurrence wins.
		 */
		private UserLoginReq(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Sets defaults first, so any field absent from the input reads as "" instead of null,
			// while its presence bit stays clear.
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// A tag packs the field number and the wire type as (number << 3) | type, and
					// readTag returns 0 once the input is exhausted, which the case below turns
					// into loop exit.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Although it is written before the numbered cases, Java still takes a
						// matching case first. Every other tag goes to the unknown field set, and
						// a false return, which means an end-group tag, ends the loop.
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 10 is field 1 with wire type 2 (length-delimited), since 1 << 3 | 2
						// = 10. The raw bytes are stored as they are and decoded to a String only
						// when a getter asks.
						case 10: {
							ByteString bs = input.readBytes();
							// Bit 0x01 records that appNo was present. hasAppNo and writeTo test
							// this bit; they never compare the value with "", so an explicitly
							// empty appNo still counts as present.
							bitField0_ |= 0x00000001;
							appNo_ = bs;
							break;
						}
						// Tag 18 = 2 << 3 | 2 carries snsId, whose presence bit is 0x02.
						case 18: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000002;
							snsId_ = bs;
							break;
						}
						// Tag 26 = 3 << 3 | 2 carries token, whose presence bit is 0x04.
						case 26: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000004;
							token_ = bs;
							break;
						}
						// Tag 34 = 4 << 3 | 2 carries nonce, whose presence bit is 0x08.
						case 34: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000008;
							nonce_ = bs;
							break;
						}
						// Tag 42 = 5 << 3 | 2 carries deviceNo, whose presence bit is 0x10. It is
						// the last of the five required fields.
						case 42: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000010;
							deviceNo_ = bs;
							break;
						}
						// Tag 50 = 6 << 3 | 2 carries clientVersion, whose presence bit is 0x20.
						// The field is optional, so its absence does not affect isInitialized.
						case 50: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000020;
							clientVersion_ = bs;
							break;
						}
						// Tag 58 = 7 << 3 | 2 carries channel, the last known field, with presence
						// bit 0x40. A channel value sent under any other wire type would not match
						// and would land in unknown fields.
						case 58: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000040;
							channel_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message to the exception, so callers such as
				// Builder.mergeFrom can still merge the fields read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O failures are rewrapped, so the parser only ever throws
				// InvalidProtocolBufferException, and the wrapped exception also carries the
				// partial message.
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so the partial message attached to an
				// exception also has the unknown fields read so far.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		/**
		 * Returns the descriptor stored by the GameLogin static block at message index 0.
		 */
		public static final Descriptors.Descriptor
		getDescriptor() {
			return GameLogin.userLoginReqDescriptor;
		}

		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Binds the shared reflective accessor table to this class and its Builder the first
			// time it is needed. The field names listed for it in the static block must match the
			// getter names here.
			return GameLogin.userLoginReqAccessorTable
					.ensureFieldAccessorsInitialized(
							UserLoginReq.class, Builder.class);
		}

		/**
		 * Shared parser. parsePartialFrom skips the required-field check. The library's parseFrom
		 * methods call isInitialized afterwards and throw if any of appNo, snsId, token, nonce or
		 * deviceNo is missing.
		 */
		public static Parser<UserLoginReq> PARSER =
				new AbstractParser<UserLoginReq>() {
					public UserLoginReq parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						return new UserLoginReq(input, extensionRegistry);
					}
				};

		@Override
		public Parser<UserLoginReq> getParserForType() {
			return PARSER;
		}

		/**
		 * One presence bit per field in field-number order, from 0x01 for field 1 up to 0x40 for
		 * field 7. Example: a value of 0x0B means appNo, snsId and nonce are set, because 0x01 +
		 * 0x02 + 0x08 = 0x0B.
		 */
		private int bitField0_;
		public static final int APPNO_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString. The getters swap one form for the other in place,
		 * so repeated reads do not repeat the conversion.
		 */
		private Object appNo_;
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public boolean hasAppNo() {
			// True only when the field was read from input or copied from a builder with its bit
			// set, even if its value is the empty string.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public String getAppNo() {
			// If the field still holds raw bytes, this decodes them. The decoded String replaces
			// the bytes only when they are valid UTF-8, so malformed input keeps its original
			// bytes for re-serialization, and each call returns a fresh lossy decode.
			Object ref = appNo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					appNo_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public ByteString
		getAppNoBytes() {
			// The reverse conversion: a String is encoded to UTF-8 once and the ByteString is
			// cached in the field, which is what getSerializedSize and writeTo read.
			Object ref = appNo_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				appNo_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int SNSID_FIELD_NUMBER = 2;
		private Object snsId_;
		/**
		 * <code>required string snsId = 2;</code>
		 */
		public boolean hasSnsId() {
			// Tests bit 0x02, the bit the parser sets for tag 18.
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>required string snsId = 2;</code>
		 */
		public String getSnsId() {
			// Same lazy decoding as getAppNo. snsId is one of the five fields isInitialized
			// requires, and an empty value still passes that check once its bit is set.
			Object ref = snsId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					snsId_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string snsId = 2;</code>
		 */
		public ByteString
		getSnsIdBytes() {
			// Caches the encoded form so that a later writeTo does not encode the same String
			// again.
			Object ref = snsId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				snsId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int TOKEN_FIELD_NUMBER = 3;
		private Object token_;
		/**
		 * <code>required string token = 3;</code>
		 */
		public boolean hasToken() {
			// Tests bit 0x04, set for tag 26.
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>required string token = 3;</code>
		 */
		public String getToken() {
			// Returns "" both when token is absent and when it was sent empty, so hasToken is the
			// only way to tell these two cases apart.
			Object ref = token_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					token_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string token = 3;</code>
		 */
		public ByteString
		getTokenBytes() {
			Object ref = token_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				token_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int NONCE_FIELD_NUMBER = 4;
		private Object nonce_;
		/**
		 * <code>required string nonce = 4;</code>
		 */
		public boolean hasNonce() {
			// Tests bit 0x08, set for tag 34.
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>required string nonce = 4;</code>
		 */
		public String getNonce() {
			Object ref = nonce_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					nonce_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string nonce = 4;</code>
		 */
		public ByteString
		getNonceBytes() {
			Object ref = nonce_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				nonce_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int DEVICENO_FIELD_NUMBER = 5;
		private Object deviceNo_;
		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		public boolean hasDeviceNo() {
			// Tests bit 0x10, set for tag 42.
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		public String getDeviceNo() {
			Object ref = deviceNo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					deviceNo_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string deviceNo = 5;</code>
		 */
		public ByteString
		getDeviceNoBytes() {
			Object ref = deviceNo_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				deviceNo_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CLIENTVERSION_FIELD_NUMBER = 6;
		private Object clientVersion_;
		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		public boolean hasClientVersion() {
			// Tests bit 0x20. The field is optional, so a false result does not make the message
			// incomplete.
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		public String getClientVersion() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					clientVersion_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string clientVersion = 6;</code>
		 */
		public ByteString
		getClientVersionBytes() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				clientVersion_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CHANNEL_FIELD_NUMBER = 7;
		private Object channel_;
		/**
		 * <code>optional string channel = 7;</code>
		 */
		public boolean hasChannel() {
			// Tests bit 0x40, the highest presence bit this message uses.
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		/**
		 * <code>optional string channel = 7;</code>
		 */
		public String getChannel() {
			Object ref = channel_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					channel_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string channel = 7;</code>
		 */
		public ByteString
		getChannelBytes() {
			Object ref = channel_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				channel_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Resets every field to "", the value getters report for absent fields. It leaves
		 * bitField0_ untouched, so on a fresh instance every has-method stays false.
		 */
		private void initFields() {
			appNo_ = "";
			snsId_ = "";
			token_ = "";
			nonce_ = "";
			deviceNo_ = "";
			clientVersion_ = "";
			channel_ = "";
		}
		/**
		 * Three-state cache: -1 not yet computed, 0 a required field is missing, 1 complete.
		 * Caching is valid because the message does not change after construction.
		 */
		private byte memoizedIsInitialized = -1;
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			// Checks the five required fields in field order and stops at the first one missing.
			// clientVersion and channel are optional and not checked.
			if (!hasAppNo()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSnsId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasToken()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasNonce()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasDeviceNo()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes only the fields whose presence bit is set, in ascending field number, then the
		 * unknown fields kept from parsing.
		 */
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Computes and caches the size first. Through the getXBytes calls this also swaps each
			// String field for its encoded ByteString, so the writes below reuse those bytes.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getAppNoBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getSnsIdBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getTokenBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getNonceBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getDeviceNoBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, getClientVersionBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getChannelBytes());
			}
			// Unknown fields go last, after all known fields, whatever order they had in the
			// original input.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed. The message does not change after construction, so the first
		 * result stays valid.
		 */
		private int memoizedSerializedSize = -1;
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// computeBytesSize counts the tag, a length varint and the bytes. Example: appNo "abc"
			// costs 1 tag byte + 1 length byte + 3 data bytes = 5 bytes.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeBytesSize(1, getAppNoBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(2, getSnsIdBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBytesSize(3, getTokenBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getNonceBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(5, getDeviceNoBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream
						.computeBytesSize(6, getClientVersionBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream
						.computeBytesSize(7, getChannelBytes());
			}
			// Adds the bytes needed to re-emit unrecognised tags, so the cached size matches
			// exactly what writeTo produces.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		public Object writeReplace()
				throws ObjectStreamException {
			// Java serialization is handed to the base class's replacement object instead of
			// writing these private fields directly.
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload delegates to PARSER and throws if a required field is missing.
		 * Builder.mergeFrom accepts partial data without that check.
		 */
		public static UserLoginReq parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static UserLoginReq parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static UserLoginReq parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static UserLoginReq parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static UserLoginReq parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static UserLoginReq parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * Expects a varint length prefix before the message bytes, which allows several messages
		 * to be read one after another from one stream.
		 */
		public static UserLoginReq parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}
		public static UserLoginReq parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static UserLoginReq parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static UserLoginReq parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * A new builder has every presence bit clear and every string field set to "".
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		/**
		 * Starts from an empty builder and merges in only the fields set in prototype, together
		 * with its unknown fields.
		 */
		public static Builder newBuilder(UserLoginReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		/**
		 * Returns a new builder seeded from this message. Changes made to that builder never
		 * affect this message.
		 */
		public Builder toBuilder() { return newBuilder(this); }

		/**
		 * Used by the library when this message is nested inside another builder. The parent is
		 * told about edits through onChanged.
		 */
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		/**
		 * Protobuf type {@code com.zalrivo.model.pb.account.UserLoginReq}
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements UserLoginReqOrBuilder {
			public static final Descriptors.Descriptor
			getDescriptor() {
				return GameLogin.userLoginReqDescriptor;
			}

			public FieldAccessorTable
			internalGetFieldAccessorTable() {
				return GameLogin.userLoginReqAccessorTable
						.ensureFieldAccessorsInitialized(
								UserLoginReq.class, Builder.class);
			}

			// Construct using com.zalrivo.model.pb.account.GameLogin.UserLoginReq.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (UserLoginReq.alwaysUseFieldBuilders) {
				}
			}
			private static Builder create() {
				return new Builder();
			}

			/**
			 * super.clear() drops the unknown fields; then each field is reset to "" and its
			 * presence bit cleared, so build() afterwards would fail on the required fields.
			 */
			public Builder clear() {
				super.clear();
				appNo_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				snsId_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				token_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				nonce_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				deviceNo_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				clientVersion_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				channel_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				return this;
			}

			/**
			 * Copies by way of buildPartial, so a builder that still lacks required fields can be
			 * cloned without throwing.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor
			getDescriptorForType() {
				return GameLogin.userLoginReqDescriptor;
			}

			public UserLoginReq getDefaultInstanceForType() {
				return UserLoginReq.getDefaultInstance();
			}

			/**
			 * Throws an uninitialized-message exception when any required field was never set.
			 * Setting a required field to "" counts as set.
			 */
			public UserLoginReq build() {
				UserLoginReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every field value even when its bit is clear, but sets the result's bit only
			 * for fields marked present, so unset fields carry their "" defaults and report has as
			 * false.
			 */
			public UserLoginReq buildPartial() {
				// The message constructor also takes this builder's unknown fields.
				UserLoginReq result = new UserLoginReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// Assigns the reference directly, with no copy; the stored value is a String or a
				// ByteString.
				result.appNo_ = appNo_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.snsId_ = snsId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.token_ = token_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.nonce_ = nonce_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.deviceNo_ = deviceNo_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.clientVersion_ = clientVersion_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.channel_ = channel_;
				// Replaces the result's bits wholesale; the new message starts with bits equal to
				// the builder's present fields only.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * A message of the same type takes the field-by-field path below. Any other message
			 * type goes through the base class's reflective merge.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof UserLoginReq) {
					return mergeFrom((UserLoginReq)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(UserLoginReq other) {
				// The default instance has no fields set, so merging it would change nothing; the
				// identity check skips the work.
				if (other == UserLoginReq.getDefaultInstance()) return this;
				// Only fields present in other overwrite this builder. Example: a builder holding
				// token "a" merged with a message that has only nonce "n" keeps token "a" and
				// gains nonce "n".
				if (other.hasAppNo()) {
					bitField0_ |= 0x00000001;
					// Copies the stored form, String or ByteString, directly, so no decoding or
					// encoding happens during the merge.
					appNo_ = other.appNo_;
					onChanged();
				}
				if (other.hasSnsId()) {
					bitField0_ |= 0x00000002;
					snsId_ = other.snsId_;
					onChanged();
				}
				if (other.hasToken()) {
					bitField0_ |= 0x00000004;
					token_ = other.token_;
					onChanged();
				}
				if (other.hasNonce()) {
					bitField0_ |= 0x00000008;
					nonce_ = other.nonce_;
					onChanged();
				}
				if (other.hasDeviceNo()) {
					bitField0_ |= 0x00000010;
					deviceNo_ = other.deviceNo_;
					onChanged();
				}
				if (other.hasClientVersion()) {
					bitField0_ |= 0x00000020;
					clientVersion_ = other.clientVersion_;
					onChanged();
				}
				if (other.hasChannel()) {
					bitField0_ |= 0x00000040;
					channel_ = other.channel_;
					onChanged();
				}
				// Unknown fields from other are combined with those already held, not substituted
				// for them.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Recomputed on every call without caching, because the builder can keep changing.
			 * build() checks the built message instead of calling this.
			 */
			public final boolean isInitialized() {
				if (!hasAppNo()) {

					return false;
				}
				if (!hasSnsId()) {

					return false;
				}
				if (!hasToken()) {

					return false;
				}
				if (!hasNonce()) {

					return false;
				}
				if (!hasDeviceNo()) {

					return false;
				}
				return true;
			}

			/**
			 * Parses one message from the stream and merges it in. On a parse error the finally
			 * block merges the partial message before the exception propagates, so the builder
			 * keeps what was read up to the error.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				UserLoginReq parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// Recovers the partial message that the parsing constructor attached to the
					// exception, so the finally block can merge it.
					parsedMessage = (UserLoginReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			/**
			 * Builder-side presence bits, using the same bit-per-field layout as the message.
			 */
			private int bitField0_;

			/**
			 * Starts as "" rather than null, so getters are usable before any setter has been
			 * called.
			 */
			private Object appNo_ = "";
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public boolean hasAppNo() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public String getAppNo() {
				// Same lazy decoding as in the message, applied to the builder's own copy of the
				// field.
				Object ref = appNo_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						appNo_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public ByteString
			getAppNoBytes() {
				Object ref = appNo_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					appNo_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder setAppNo(
					String value) {
				// Null is rejected up front. Otherwise the bit is set, so even "" marks the field
				// present and satisfies the required check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				appNo_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder clearAppNo() {
				// Clears the bit and restores the default instance's value, "", so hasAppNo
				// becomes false and build() would fail until appNo is set again.
				bitField0_ = (bitField0_ & ~0x00000001);
				appNo_ = getDefaultInstance().getAppNo();
				onChanged();
				return this;
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder setAppNoBytes(
					ByteString value) {
				// Stores the bytes without checking UTF-8. getAppNo then decodes them lossily each
				// time it is called, while the bytes themselves are serialized unchanged.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				appNo_ = value;
				onChanged();
				return this;
			}

			private Object snsId_ = "";
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public boolean hasSnsId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public String getSnsId() {
				Object ref = snsId_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						snsId_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public ByteString
			getSnsIdBytes() {
				Object ref = snsId_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					snsId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public Builder setSnsId(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x02 for snsId, the same bit the parser uses for tag 18.
				bitField0_ |= 0x00000002;
				snsId_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public Builder clearSnsId() {
				// Clears bit 0x02. Since snsId is required, build() throws until it is set again.
				bitField0_ = (bitField0_ & ~0x00000002);
				snsId_ = getDefaultInstance().getSnsId();
				onChanged();
				return this;
			}
			/**
			 * <code>required string snsId = 2;</code>
			 */
			public Builder setSnsIdBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				snsId_ = value;
				onChanged();
				return this;
			}

			private Object token_ = "";
			/**
			 * <code>required string token = 3;</code>
			 */
			public boolean hasToken() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			/**
			 * <code>required string token = 3;</code>
			 */
			public String getToken() {
				Object ref = token_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						token_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string token = 3;</code>
			 */
			public ByteString
			getTokenBytes() {
				Object ref = token_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					token_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string token = 3;</code>
			 */
			public Builder setToken(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Marks token present with bit 0x04.
				bitField0_ |= 0x00000004;
				token_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string token = 3;</code>
			 */
			public Builder clearToken() {
				bitField0_ = (bitField0_ & ~0x00000004);
				token_ = getDefaultInstance().getToken();
				onChanged();
				return this;
			}
			/**
			 * <code>required string token = 3;</code>
			 */
			public Builder setTokenBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				token_ = value;
				onChanged();
				return this;
			}

			private Object nonce_ = "";
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public boolean hasNonce() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public String getNonce() {
				Object ref = nonce_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						nonce_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public ByteString
			getNonceBytes() {
				Object ref = nonce_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					nonce_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public Builder setNonce(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Marks nonce present with bit 0x08.
				bitField0_ |= 0x00000008;
				nonce_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public Builder clearNonce() {
				bitField0_ = (bitField0_ & ~0x00000008);
				nonce_ = getDefaultInstance().getNonce();
				onChanged();
				return this;
			}
			/**
			 * <code>required string nonce = 4;</code>
			 */
			public Builder setNonceBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				nonce_ = value;
				onChanged();
				return this;
			}

			private Object deviceNo_ = "";
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public boolean hasDeviceNo() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public String getDeviceNo() {
				Object ref = deviceNo_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						deviceNo_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public ByteString
			getDeviceNoBytes() {
				Object ref = deviceNo_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					deviceNo_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public Builder setDeviceNo(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Marks deviceNo present with bit 0x10, the last required field checked by
				// isInitialized.
				bitField0_ |= 0x00000010;
				deviceNo_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public Builder clearDeviceNo() {
				bitField0_ = (bitField0_ & ~0x00000010);
				deviceNo_ = getDefaultInstance().getDeviceNo();
				onChanged();
				return this;
			}
			/**
			 * <code>required string deviceNo = 5;</code>
			 */
			public Builder setDeviceNoBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				deviceNo_ = value;
				onChanged();
				return this;
			}

			private Object clientVersion_ = "";
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public boolean hasClientVersion() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public String getClientVersion() {
				Object ref = clientVersion_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						clientVersion_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public ByteString
			getClientVersionBytes() {
				Object ref = clientVersion_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					clientVersion_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public Builder setClientVersion(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x20. clientVersion is optional, so build() succeeds whether or not
				// this is called.
				bitField0_ |= 0x00000020;
				clientVersion_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public Builder clearClientVersion() {
				bitField0_ = (bitField0_ & ~0x00000020);
				clientVersion_ = getDefaultInstance().getClientVersion();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string clientVersion = 6;</code>
			 */
			public Builder setClientVersionBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				clientVersion_ = value;
				onChanged();
				return this;
			}

			private Object channel_ = "";
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public boolean hasChannel() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public String getChannel() {
				Object ref = channel_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						channel_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public ByteString
			getChannelBytes() {
				Object ref = channel_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					channel_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public Builder setChannel(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x40 for channel.
				bitField0_ |= 0x00000040;
				channel_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public Builder clearChannel() {
				// Clears bit 0x40; writeTo will then omit field 7 entirely rather than writing an
				// empty string.
				bitField0_ = (bitField0_ & ~0x00000040);
				channel_ = getDefaultInstance().getChannel();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string channel = 7;</code>
			 */
			public Builder setChannelBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				channel_ = value;
				onChanged();
				return this;
			}
		}
		static {
			// Builds the default instance with the no-init constructor, then fills every field
			// with "". This runs when UserLoginReq is first initialised.
			defaultInstance = new UserLoginReq(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Shared read view for VisitorRegisterReq and its Builder. It exposes the same field names as
	 * UserLoginReq but without snsId and token, and the remaining fields take different field
	 * numbers.
	 */
	public interface VisitorRegisterReqOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>required string appNo = 1;</code>
		 */
		boolean hasAppNo();
		/**
		 * <code>required string appNo = 1;</code>
		 */
		String getAppNo();
		/**
		 * <code>required string appNo = 1;</code>
		 */
		ByteString
		getAppNoBytes();

		/**
		 * <code>required string nonce = 2;</code>
		 */
		boolean hasNonce();
		/**
		 * <code>required string nonce = 2;</code>
		 */
		String getNonce();
		/**
		 * <code>required string nonce = 2;</code>
		 */
		ByteString
		getNonceBytes();

		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		boolean hasDeviceNo();
		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		String getDeviceNo();
		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		ByteString
		getDeviceNoBytes();

		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		boolean hasClientVersion();
		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		String getClientVersion();
		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		ByteString
		getClientVersionBytes();

		/**
		 * <code>optional string channel = 5;</code>
		 */
		boolean hasChannel();
		/**
		 * <code>optional string channel = 5;</code>
		 */
		String getChannel();
		/**
		 * <code>optional string channel = 5;</code>
		 */
		ByteString
		getChannelBytes();
	}
	/**
	 * Protobuf type {@code com.zalrivo.model.pb.account.VisitorRegisterReq}
	 */
	public static final class VisitorRegisterReq extends
			GeneratedMessage
			implements VisitorRegisterReqOrBuilder {
		// Use VisitorRegisterReq.newBuilder() to construct.
		private VisitorRegisterReq(GeneratedMessage.Builder<?> builder) {
			// Keeps the builder's unknown fields, so tags outside the five known fields survive a
			// build.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Default-instance constructor. Fields are filled by initFields in the static block
		 * straight after.
		 */
		private VisitorRegisterReq(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

		/**
		 * Shared default with no presence bits set.
		 */
		private static final VisitorRegisterReq defaultInstance;
		public static VisitorRegisterReq getDefaultInstance() {
			return defaultInstance;
		}

		public VisitorRegisterReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Tags not handled by the parsing switch, written back after the known fields.
		 */
		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Parsing constructor. The field numbers here differ from UserLoginReq: nonce is field 2
		 * and deviceNo field 3, so bytes written by one of these two types land in other fields if
		 * parsed as the other.
		 */
		private VisitorRegisterReq(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Fills defaults before reading, so absent fields read as "".
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// Reads the next tag, or 0 at the end of input.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Any tag other than 10, 18, 26, 34 or 42 is kept as unknown. A false
						// return from parseUnknownField stops the loop.
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 10 = 1 << 3 | 2 carries appNo, with presence bit 0x01.
						case 10: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000001;
							appNo_ = bs;
							break;
						}
						// Tag 18 = 2 << 3 | 2 carries nonce, with presence bit 0x02; in
						// UserLoginReq the same tag carries snsId.
						case 18: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000002;
							nonce_ = bs;
							break;
						}
						// Tag 26 = 3 << 3 | 2 carries deviceNo, with bit 0x04.
						case 26: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000004;
							deviceNo_ = bs;
							break;
						}
						// Tag 34 = 4 << 3 | 2 carries clientVersion, with bit 0x08. It is
						// optional.
						case 34: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000008;
							clientVersion_ = bs;
							break;
						}
						// Tag 42 = 5 << 3 | 2 carries channel, with bit 0x10.
						case 42: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000010;
							channel_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Hands the partly filled message to the caller along with the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Assigned in finally, so the partial message on an exception still has the
				// unknown fields read so far.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		public static final Descriptors.Descriptor
		getDescriptor() {
			// Descriptor at message index 1 in the file descriptor.
			return GameLogin.visitorRegisterReqDescriptor;
		}

		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return GameLogin.visitorRegisterReqAccessorTable
					.ensureFieldAccessorsInitialized(
							VisitorRegisterReq.class, Builder.class);
		}

		/**
		 * Shared parser. The required-field check happens in the library's parseFrom, not here.
		 */
		public static Parser<VisitorRegisterReq> PARSER =
				new AbstractParser<VisitorRegisterReq>() {
					public VisitorRegisterReq parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						return new VisitorRegisterReq(input, extensionRegistry);
					}
				};

		@Override
		public Parser<VisitorRegisterReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Five presence bits: 0x01 appNo, 0x02 nonce, 0x04 deviceNo, 0x08 clientVersion, 0x10
		 * channel. Example: 0x07 means the three required fields are all set.
		 */
		private int bitField0_;
		public static final int APPNO_FIELD_NUMBER = 1;
		/**
		 * Holds a String or a ByteString, converted lazily by the two getters below.
		 */
		private Object appNo_;
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public boolean hasAppNo() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public String getAppNo() {
			// Decodes the stored bytes on demand and keeps the String only when the bytes are
			// valid UTF-8.
			Object ref = appNo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					appNo_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string appNo = 1;</code>
		 */
		public ByteString
		getAppNoBytes() {
			// Encodes the String once and keeps the bytes for size computation and writing.
			Object ref = appNo_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				appNo_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int NONCE_FIELD_NUMBER = 2;
		private Object nonce_;
		/**
		 * <code>required string nonce = 2;</code>
		 */
		public boolean hasNonce() {
			// Tests bit 0x02, which here belongs to nonce.
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>required string nonce = 2;</code>
		 */
		public String getNonce() {
			Object ref = nonce_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					nonce_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string nonce = 2;</code>
		 */
		public ByteString
		getNonceBytes() {
			Object ref = nonce_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				nonce_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int DEVICENO_FIELD_NUMBER = 3;
		private Object deviceNo_;
		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		public boolean hasDeviceNo() {
			// Tests bit 0x04 for deviceNo.
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		public String getDeviceNo() {
			Object ref = deviceNo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					deviceNo_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string deviceNo = 3;</code>
		 */
		public ByteString
		getDeviceNoBytes() {
			Object ref = deviceNo_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				deviceNo_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CLIENTVERSION_FIELD_NUMBER = 4;
		private Object clientVersion_;
		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		public boolean hasClientVersion() {
			// Tests bit 0x08; clientVersion is optional.
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		public String getClientVersion() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					clientVersion_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string clientVersion = 4;</code>
		 */
		public ByteString
		getClientVersionBytes() {
			Object ref = clientVersion_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				clientVersion_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CHANNEL_FIELD_NUMBER = 5;
		private Object channel_;
		/**
		 * <code>optional string channel = 5;</code>
		 */
		public boolean hasChannel() {
			// Tests bit 0x10; channel is optional.
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * <code>optional string channel = 5;</code>
		 */
		public String getChannel() {
			Object ref = channel_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					channel_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string channel = 5;</code>
		 */
		public ByteString
		getChannelBytes() {
			Object ref = channel_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				channel_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets every field to "" without touching the presence bits.
		 */
		private void initFields() {
			appNo_ = "";
			nonce_ = "";
			deviceNo_ = "";
			clientVersion_ = "";
			channel_ = "";
		}
		/**
		 * Cached verdict: -1 unknown, 0 missing a required field, 1 complete.
		 */
		private byte memoizedIsInitialized = -1;
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			// Requires appNo, nonce and deviceNo. clientVersion and channel are optional.
			if (!hasAppNo()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasNonce()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasDeviceNo()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the set fields in field order, then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Caches the size and the encoded bytes of each string before writing.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getAppNoBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getNonceBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getDeviceNoBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getClientVersionBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getChannelBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Example: appNo "ab" costs 1 + 1 + 2 = 4 bytes, and an empty appNo that is marked
			// present still costs 2 bytes.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeBytesSize(1, getAppNoBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(2, getNonceBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBytesSize(3, getDeviceNoBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getClientVersionBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(5, getChannelBytes());
			}
			// Includes the unknown fields, so the cached total matches what writeTo emits.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		public Object writeReplace()
				throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Throws when appNo, nonce or deviceNo is missing from the parsed bytes.
		 */
		public static VisitorRegisterReq parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static VisitorRegisterReq parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static VisitorRegisterReq parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static VisitorRegisterReq parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static VisitorRegisterReq parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static VisitorRegisterReq parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first, then exactly that many bytes as one message.
		 */
		public static VisitorRegisterReq parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}
		public static VisitorRegisterReq parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static VisitorRegisterReq parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static VisitorRegisterReq parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Starts a builder with no fields set.
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		/**
		 * Seeds a new builder from the set fields of prototype.
		 */
		public static Builder newBuilder(VisitorRegisterReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Builder toBuilder() { return newBuilder(this); }

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		/**
		 * Protobuf type {@code com.zalrivo.model.pb.account.VisitorRegisterReq}
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements VisitorRegisterReqOrBuilder {
			public static final Descriptors.Descriptor
			getDescriptor() {
				return GameLogin.visitorRegisterReqDescriptor;
			}

			public FieldAccessorTable
			internalGetFieldAccessorTable() {
				return GameLogin.visitorRegisterReqAccessorTable
						.ensureFieldAccessorsInitialized(
								VisitorRegisterReq.class, Builder.class);
			}

			// Construct using com.zalrivo.model.pb.account.GameLogin.VisitorRegisterReq.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (VisitorRegisterReq.alwaysUseFieldBuilders) {
				}
			}
			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets each field to "" and clears its bit; super.clear() also drops unknown fields.
			 */
			public Builder clear() {
				super.clear();
				appNo_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				nonce_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				deviceNo_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				clientVersion_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				channel_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				return this;
			}

			/**
			 * Clones through buildPartial, so a builder still missing required fields can be
			 * cloned.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor
			getDescriptorForType() {
				return GameLogin.visitorRegisterReqDescriptor;
			}

			public VisitorRegisterReq getDefaultInstanceForType() {
				return VisitorRegisterReq.getDefaultInstance();
			}

			/**
			 * Throws if appNo, nonce or deviceNo was never set.
			 */
			public VisitorRegisterReq build() {

				VisitorRegisterReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies all five values but sets only the bits of fields marked present, so unset
			 * fields have "" and report has as false.
			 */
			public VisitorRegisterReq buildPartial() {
				VisitorRegisterReq result = new VisitorRegisterReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.appNo_ = appNo_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.nonce_ = nonce_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.deviceNo_ = deviceNo_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.clientVersion_ = clientVersion_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.channel_ = channel_;
				// The result's bits are exactly the builder's present fields.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Same-type messages merge field by field; other message types use reflection in the
			 * base class.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof VisitorRegisterReq) {
					return mergeFrom((VisitorRegisterReq)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(VisitorRegisterReq other) {
				// Merging the default instance is a no-op, so it returns at once.
				if (other == VisitorRegisterReq.getDefaultInstance()) return this;
				// Only fields present in other replace values here; all others keep their current
				// values.
				if (other.hasAppNo()) {
					bitField0_ |= 0x00000001;
					appNo_ = other.appNo_;
					onChanged();
				}
				if (other.hasNonce()) {
					bitField0_ |= 0x00000002;
					nonce_ = other.nonce_;
					onChanged();
				}
				if (other.hasDeviceNo()) {
					bitField0_ |= 0x00000004;
					deviceNo_ = other.deviceNo_;
					onChanged();
				}
				if (other.hasClientVersion()) {
					bitField0_ |= 0x00000008;
					clientVersion_ = other.clientVersion_;
					onChanged();
				}
				if (other.hasChannel()) {
					bitField0_ |= 0x00000010;
					channel_ = other.channel_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Checked again on every call, since the builder can change between calls.
			 */
			public final boolean isInitialized() {
				if (!hasAppNo()) {

					return false;
				}
				if (!hasNonce()) {

					return false;
				}
				if (!hasDeviceNo()) {

					return false;
				}
				return true;
			}

			/**
			 * On a parse error the partial message is merged before the exception escapes.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				VisitorRegisterReq parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// Takes the partial message attached by the parsing constructor.
					parsedMessage = (VisitorRegisterReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			private int bitField0_;

			private Object appNo_ = "";
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public boolean hasAppNo() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public String getAppNo() {
				Object ref = appNo_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						appNo_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public ByteString
			getAppNoBytes() {
				Object ref = appNo_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					appNo_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder setAppNo(
					String value) {
				// Rejects null. Any other value, "" included, sets bit 0x01 and counts toward the
				// required check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				appNo_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder clearAppNo() {
				// Clears bit 0x01 and puts back "" from the default instance.
				bitField0_ = (bitField0_ & ~0x00000001);
				appNo_ = getDefaultInstance().getAppNo();
				onChanged();
				return this;
			}
			/**
			 * <code>required string appNo = 1;</code>
			 */
			public Builder setAppNoBytes(
					ByteString value) {
				// Accepts any bytes without a UTF-8 check; they are written back unchanged.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				appNo_ = value;
				onChanged();
				return this;
			}

			private Object nonce_ = "";
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public boolean hasNonce() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public String getNonce() {
				Object ref = nonce_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						nonce_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public ByteString
			getNonceBytes() {
				Object ref = nonce_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					nonce_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public Builder setNonce(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x02, which in this message belongs to nonce.
				bitField0_ |= 0x00000002;
				nonce_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public Builder clearNonce() {
				bitField0_ = (bitField0_ & ~0x00000002);
				nonce_ = getDefaultInstance().getNonce();
				onChanged();
				return this;
			}
			/**
			 * <code>required string nonce = 2;</code>
			 */
			public Builder setNonceBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				nonce_ = value;
				onChanged();
				return this;
			}

			private Object deviceNo_ = "";
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public boolean hasDeviceNo() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public String getDeviceNo() {
				Object ref = deviceNo_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						deviceNo_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public ByteString
			getDeviceNoBytes() {
				Object ref = deviceNo_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					deviceNo_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public Builder setDeviceNo(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x04 for deviceNo.
				bitField0_ |= 0x00000004;
				deviceNo_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public Builder clearDeviceNo() {
				bitField0_ = (bitField0_ & ~0x00000004);
				deviceNo_ = getDefaultInstance().getDeviceNo();
				onChanged();
				return this;
			}
			/**
			 * <code>required string deviceNo = 3;</code>
			 */
			public Builder setDeviceNoBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				deviceNo_ = value;
				onChanged();
				return this;
			}

			private Object clientVersion_ = "";
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public boolean hasClientVersion() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public String getClientVersion() {
				Object ref = clientVersion_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						clientVersion_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public ByteString
			getClientVersionBytes() {
				Object ref = clientVersion_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					clientVersion_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public Builder setClientVersion(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x08 for the optional clientVersion.
				bitField0_ |= 0x00000008;
				clientVersion_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public Builder clearClientVersion() {
				bitField0_ = (bitField0_ & ~0x00000008);
				clientVersion_ = getDefaultInstance().getClientVersion();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string clientVersion = 4;</code>
			 */
			public Builder setClientVersionBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				clientVersion_ = value;
				onChanged();
				return this;
			}

			private Object channel_ = "";
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public boolean hasChannel() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public String getChannel() {
				Object ref = channel_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						channel_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public ByteString
			getChannelBytes() {
				Object ref = channel_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					channel_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public Builder setChannel(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x10 for the optional channel.
				bitField0_ |= 0x00000010;
				channel_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public Builder clearChannel() {
				// Clears bit 0x10, so field 5 is omitted from the output.
				bitField0_ = (bitField0_ & ~0x00000010);
				channel_ = getDefaultInstance().getChannel();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string channel = 5;</code>
			 */
			public Builder setChannelBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				channel_ = value;
				onChanged();
				return this;
			}
		}
		static {
			// Builds and fills the shared default instance when VisitorRegisterReq is first
			// initialised.
			defaultInstance = new VisitorRegisterReq(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read view for AccountRsp and its Builder. Unlike the request types it mixes integer, enum
	 * and string fields, and only retCode is required.
	 */
	public interface AccountRspOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		boolean hasRetCode();
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		int getRetCode();

		/**
		 * <code>optional uint64 openId = 2;</code>
		 */
		boolean hasOpenId();
		/**
		 * <code>optional uint64 openId = 2;</code>
		 */
		long getOpenId();

		/**
		 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
		 */
		boolean hasAccountType();
		/**
		 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
		 */
		AccountType getAccountType();

		/**
		 * <code>optional string session = 4;</code>
		 */
		boolean hasSession();
		/**
		 * <code>optional string session = 4;</code>
		 */
		String getSession();
		/**
		 * <code>optional string session = 4;</code>
		 */
		ByteString
		getSessionBytes();
	}
	/**
	 * Protobuf type {@code com.zalrivo.model.pb.account.AccountRsp}
	 */
	public static final class AccountRsp extends
			GeneratedMessage
			implements AccountRspOrBuilder {
		// Use AccountRsp.newBuilder() to construct.
		private AccountRsp(GeneratedMessage.Builder<?> builder) {
			// Keeps the builder's unknown fields, including enum numbers this code did not
			// recognise.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Default-instance constructor. initFields in the static block sets retCode 0, openId 0,
		 * accountType VISITOR and session "".
		 */
		private AccountRsp(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

		/**
		 * Shared default. Its getAccountType returns VISITOR while hasAccountType is false.
		 */
		private static final AccountRsp defaultInstance;
		public static AccountRsp getDefaultInstance() {
			return defaultInstance;
		}

		public AccountRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unrecognised tags, and also field 3 when its enum number is not known.
		 */
		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Parsing constructor. It reads two varint integers, one enum and one length-delimited
		 * string; any other tag is kept as unknown.
		 */
		private AccountRsp(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults first, so absent numbers read as 0 and an absent accountType reads as
			// VISITOR.
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// Reads the next tag, or 0 at the end of input.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Tags other than 8, 16, 24 and 34 go to the unknown field set.
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 8 = 1 << 3 | 0, a varint holding retCode.
						case 8: {
							bitField0_ |= 0x00000001;
							// The uint32 value lands in a Java int, so values above 2147483647
							// read as negative. Example: 3000000000 reads as -1294967296.
							retCode_ = input.readUInt32();
							break;
						}
						// Tag 16 = 2 << 3 | 0, a varint holding openId, with presence bit 0x02.
						case 16: {
							bitField0_ |= 0x00000002;
							// A uint64 stored in a long; values at or above 2^63 read as negative.
							openId_ = input.readUInt64();
							break;
						}
						// Tag 24 = 3 << 3 | 0, the accountType enum, sent as a varint.
						case 24: {
							// Reads the raw number before it is mapped to a constant.
							int rawValue = input.readEnum();
							AccountType value = AccountType.valueOf(rawValue);
							// valueOf returned null, meaning the number is neither 0 nor 1.
							// Example: a raw 7 goes into unknown field 3 and leaves hasAccountType
							// false.
							if (value == null) {
								// Re-recording the raw value as varint field 3 means writeTo emits
								// it again, so it is not lost on a round trip.
								unknownFields.mergeVarintField(3, rawValue);
							} else {
								// Only a recognised value sets bit 0x04 and replaces the VISITOR
								// default.
								bitField0_ |= 0x00000004;
								accountType_ = value;
							}
							break;
						}
						// Tag 34 = 4 << 3 | 2 carries session, stored as raw bytes until read,
						// with bit 0x08.
						case 34: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000008;
							session_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Passes the partial message along with the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Set in finally, so a partial message still carries the unknown fields read so
				// far, including unrecognised enum numbers.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		public static final Descriptors.Descriptor
		getDescriptor() {
			// Descriptor at message index 2.
			return GameLogin.accountRspDescriptor;
		}

		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return GameLogin.accountRspAccessorTable
					.ensureFieldAccessorsInitialized(
							AccountRsp.class, Builder.class);
		}

		/**
		 * Shared parser. The library's parseFrom rejects input that lacks retCode.
		 */
		public static Parser<AccountRsp> PARSER =
				new AbstractParser<AccountRsp>() {
					public AccountRsp parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						return new AccountRsp(input, extensionRegistry);
					}
				};

		@Override
		public Parser<AccountRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Four presence bits: 0x01 retCode, 0x02 openId, 0x04 accountType, 0x08 session.
		 */
		private int bitField0_;
		public static final int RETCODE_FIELD_NUMBER = 1;
		/**
		 * Raw 32 bits of the unsigned field, held as a signed Java int.
		 */
		private int retCode_;
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		public boolean hasRetCode() {
			// Separates a retCode sent as 0 from one never sent, since both give getRetCode() ==
			// 0.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		public int getRetCode() {
			// Returns the value as a signed int; callers wanting the unsigned value can use
			// Integer.toUnsignedLong.
			return retCode_;
		}

		public static final int OPENID_FIELD_NUMBER = 2;
		/**
		 * Unsigned 64-bit value held in a signed long.
		 */
		private long openId_;
		/**
		 * <code>optional uint64 openId = 2;</code>
		 */
		public boolean hasOpenId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>optional uint64 openId = 2;</code>
		 */
		public long getOpenId() {
			// 0 when absent; hasOpenId tells whether 0 was actually sent.
			return openId_;
		}

		public static final int ACCOUNTTYPE_FIELD_NUMBER = 3;
		/**
		 * Never null: it starts as VISITOR and is replaced only by a recognised constant.
		 */
		private AccountType accountType_;
		/**
		 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
		 */
		public boolean hasAccountType() {
			// False for an absent field and also for an unrecognised enum number, which is kept in
			// unknown fields instead.
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
		 */
		public AccountType getAccountType() {
			// Returns VISITOR when the field was absent or unrecognised, so check hasAccountType
			// before trusting it.
			return accountType_;
		}

		public static final int SESSION_FIELD_NUMBER = 4;
		/**
		 * String or ByteString, converted lazily by the getters.
		 */
		private Object session_;
		/**
		 * <code>optional string session = 4;</code>
		 */
		public boolean hasSession() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string session = 4;</code>
		 */
		public String getSession() {
			// Decodes the stored bytes on first use, keeping the String only when the bytes are
			// valid UTF-8.
			Object ref = session_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					session_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string session = 4;</code>
		 */
		public ByteString
		getSessionBytes() {
			// Encodes once and caches the bytes for writing.
			Object ref = session_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				session_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets the zero defaults and VISITOR without setting any presence bit.
		 */
		private void initFields() {
			retCode_ = 0;
			openId_ = 0L;
			// VISITOR is the enum constant with wire number 0.
			accountType_ = AccountType.VISITOR;
			session_ = "";
		}
		/**
		 * -1 unknown, 0 retCode missing, 1 complete.
		 */
		private byte memoizedIsInitialized = -1;
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			// retCode is the only required field; the other three may be absent.
			if (!hasRetCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the set fields in order 1 to 4, then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// writeUInt32 takes the int as unsigned, so a negative value is written as its
				// 32-bit unsigned equivalent and reads back as the same int.
				output.writeUInt32(1, retCode_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, openId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Writes the wire number, so USER goes out as 1.
				output.writeEnum(3, accountType_.getNumber());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				// Uses the cached byte form, which getSerializedSize has just created.
				output.writeBytes(4, getSessionBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Tag byte plus varint. Example: retCode 0 costs 2 bytes, and retCode 300 costs 1
				// + 2 = 3 bytes.
				size += CodedOutputStream
						.computeUInt32Size(1, retCode_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// A varint of up to 10 bytes plus the tag; openId 1 costs 2 bytes.
				size += CodedOutputStream
						.computeUInt64Size(2, openId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Example: USER costs 1 tag byte + 1 value byte = 2 bytes.
				size += CodedOutputStream
						.computeEnumSize(3, accountType_.getNumber());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getSessionBytes());
			}
			// Adds the unknown fields, including any unrecognised accountType numbers kept from
			// parsing.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		public Object writeReplace()
				throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Throws when retCode is missing; use a builder merge for partial data.
		 */
		public static AccountRsp parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static AccountRsp parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static AccountRsp parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static AccountRsp parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static AccountRsp parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static AccountRsp parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * Reads a length-prefixed message from a stream.
		 */
		public static AccountRsp parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}
		public static AccountRsp parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static AccountRsp parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static AccountRsp parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * New builder with no presence bits set.
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		/**
		 * Copies only the fields set in prototype.
		 */
		public static Builder newBuilder(AccountRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Builder toBuilder() { return newBuilder(this); }

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		/**
		 * Protobuf type {@code com.zalrivo.model.pb.account.AccountRsp}
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements AccountRspOrBuilder {
			public static final Descriptors.Descriptor
			getDescriptor() {
				return GameLogin.accountRspDescriptor;
			}

			public FieldAccessorTable
			internalGetFieldAccessorTable() {
				return GameLogin.accountRspAccessorTable
						.ensureFieldAccessorsInitialized(
								AccountRsp.class, Builder.class);
			}

			// Construct using com.zalrivo.model.pb.account.GameLogin.AccountRsp.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (AccountRsp.alwaysUseFieldBuilders) {
				}
			}
			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets the four fields to 0, 0, VISITOR and "", clearing each bit.
			 */
			public Builder clear() {
				super.clear();
				retCode_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				openId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				// Resetting to VISITOR with the bit cleared differs from setAccountType(VISITOR),
				// which marks the field present and writes it.
				accountType_ = AccountType.VISITOR;
				bitField0_ = (bitField0_ & ~0x00000004);
				session_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}

			/**
			 * Clones through buildPartial, so a missing retCode does not throw.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor
			getDescriptorForType() {
				return GameLogin.accountRspDescriptor;
			}

			public AccountRsp getDefaultInstanceForType() {
				return AccountRsp.getDefaultInstance();
			}

			/**
			 * Throws if retCode was never set.
			 */
			public AccountRsp build() {
				AccountRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies all four values and only the bits of present fields.
			 */
			public AccountRsp buildPartial() {
				AccountRsp result = new AccountRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.retCode_ = retCode_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.openId_ = openId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				// A builder's accountType is never null, since setAccountType rejects null.
				result.accountType_ = accountType_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.session_ = session_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Same type merges field by field; other types go through reflection.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof AccountRsp) {
					return mergeFrom((AccountRsp)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(AccountRsp other) {
				// The default instance has nothing set, so merging it is skipped.
				if (other == AccountRsp.getDefaultInstance()) return this;
				// Scalar and enum fields merge through their setters, which set the bit and call
				// onChanged.
				if (other.hasRetCode()) {
					// Copies the signed int as is; setRetCode does no range check.
					setRetCode(other.getRetCode());
				}
				if (other.hasOpenId()) {
					setOpenId(other.getOpenId());
				}
				if (other.hasAccountType()) {
					setAccountType(other.getAccountType());
				}
				// The string field is copied in stored form without decoding.
				if (other.hasSession()) {
					bitField0_ |= 0x00000008;
					session_ = other.session_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Only retCode is checked; the builder's state is read again on each call.
			 */
			public final boolean isInitialized() {
				if (!hasRetCode()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges whatever was parsed, even when parsing fails midway, and then rethrows.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				AccountRsp parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (AccountRsp) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			private int bitField0_;

			/**
			 * Builder copy of retCode, default 0.
			 */
			private int retCode_ ;
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public boolean hasRetCode() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public int getRetCode() {
				return retCode_;
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public Builder setRetCode(int value) {
				// Accepts any int, including negatives, which stand for unsigned values above
				// 2147483647.
				bitField0_ |= 0x00000001;
				retCode_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public Builder clearRetCode() {
				// Clears bit 0x01 and resets to 0, after which build() fails because retCode is
				// required.
				bitField0_ = (bitField0_ & ~0x00000001);
				retCode_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of openId, default 0.
			 */
			private long openId_ ;
			/**
			 * <code>optional uint64 openId = 2;</code>
			 */
			public boolean hasOpenId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			/**
			 * <code>optional uint64 openId = 2;</code>
			 */
			public long getOpenId() {
				return openId_;
			}
			/**
			 * <code>optional uint64 openId = 2;</code>
			 */
			public Builder setOpenId(long value) {
				// Sets bit 0x02; any long is accepted.
				bitField0_ |= 0x00000002;
				openId_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional uint64 openId = 2;</code>
			 */
			public Builder clearOpenId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				openId_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as VISITOR with its bit clear.
			 */
			private AccountType accountType_ = AccountType.VISITOR;
			/**
			 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
			 */
			public boolean hasAccountType() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			/**
			 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
			 */
			public AccountType getAccountType() {
				return accountType_;
			}
			/**
			 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
			 */
			public Builder setAccountType(AccountType value) {
				// Rejects null, so getAccountType never returns null.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				accountType_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional .com.zalrivo.model.pb.account.AccountType accountType = 3;</code>
			 */
			public Builder clearAccountType() {
				// Clears bit 0x04 and returns to VISITOR, so field 3 is no longer written.
				bitField0_ = (bitField0_ & ~0x00000004);
				accountType_ = AccountType.VISITOR;
				onChanged();
				return this;
			}

			/**
			 * Starts as "" with its bit clear.
			 */
			private Object session_ = "";
			/**
			 * <code>optional string session = 4;</code>
			 */
			public boolean hasSession() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			/**
			 * <code>optional string session = 4;</code>
			 */
			public String getSession() {
				Object ref = session_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						session_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string session = 4;</code>
			 */
			public ByteString
			getSessionBytes() {
				Object ref = session_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					session_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string session = 4;</code>
			 */
			public Builder setSession(
					String value) {
				// Rejects null; "" sets bit 0x08 and is written as an empty field 4.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				session_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string session = 4;</code>
			 */
			public Builder clearSession() {
				bitField0_ = (bitField0_ & ~0x00000008);
				session_ = getDefaultInstance().getSession();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string session = 4;</code>
			 */
			public Builder setSessionBytes(
					ByteString value) {
				// Stores the bytes without a UTF-8 check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				session_ = value;
				onChanged();
				return this;
			}
		}
		static {
			// Creates and fills the AccountRsp default instance at class initialisation.
			defaultInstance = new AccountRsp(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read view for BsdSdkGetOpenIdReq and its Builder: two required unsigned 64-bit numbers, one
	 * required string (toke) and seven optional strings.
	 */
	public interface BsdSdkGetOpenIdReqOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>required uint64 fuid = 1;</code>
		 */
		boolean hasFuid();
		/**
		 * <code>required uint64 fuid = 1;</code>
		 */
		long getFuid();

		/**
		 * <code>required uint64 devAppId = 2;</code>
		 */
		boolean hasDevAppId();
		/**
		 * <code>required uint64 devAppId = 2;</code>
		 */
		long getDevAppId();

		/**
		 * <code>required string toke = 3;</code>
		 */
		boolean hasToke();
		/**
		 * <code>required string toke = 3;</code>
		 */
		String getToke();
		/**
		 * <code>required string toke = 3;</code>
		 */
		ByteString
		getTokeBytes();

		/**
		 * <code>optional string imei = 4;</code>
		 */
		boolean hasImei();
		/**
		 * <code>optional string imei = 4;</code>
		 */
		String getImei();
		/**
		 * <code>optional string imei = 4;</code>
		 */
		ByteString
		getImeiBytes();

		/**
		 * <code>optional string imsi = 5;</code>
		 */
		boolean hasImsi();
		/**
		 * <code>optional string imsi = 5;</code>
		 */
		String getImsi();
		/**
		 * <code>optional string imsi = 5;</code>
		 */
		ByteString
		getImsiBytes();

		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		boolean hasImeiMd5();
		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		String getImeiMd5();
		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		ByteString
		getImeiMd5Bytes();

		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		boolean hasSdkVersion();
		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		String getSdkVersion();
		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		ByteString
		getSdkVersionBytes();

		/**
		 * <code>optional string ua = 8;</code>
		 */
		boolean hasUa();
		/**
		 * <code>optional string ua = 8;</code>
		 */
		String getUa();
		/**
		 * <code>optional string ua = 8;</code>
		 */
		ByteString
		getUaBytes();

		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		boolean hasCurrentChannel();
		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		String getCurrentChannel();
		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		ByteString
		getCurrentChannelBytes();

		/**
		 * <code>optional string oaid = 10;</code>
		 */
		boolean hasOaid();
		/**
		 * <code>optional string oaid = 10;</code>
		 */
		String getOaid();
		/**
		 * <code>optional string oaid = 10;</code>
		 */
		ByteString
		getOaidBytes();
	}
	/**
	 * Protobuf type {@code com.zalrivo.model.pb.account.BsdSdkGetOpenIdReq}
	 */
	public static final class BsdSdkGetOpenIdReq extends
			GeneratedMessage
			implements BsdSdkGetOpenIdReqOrBuilder {
		// Use BsdSdkGetOpenIdReq.newBuilder() to construct.
		private BsdSdkGetOpenIdReq(GeneratedMessage.Builder<?> builder) {
			// Keeps the builder's unknown fields so they are written again.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Default-instance constructor; initFields sets the two numbers to 0 and the eight strings
		 * to "".
		 */
		private BsdSdkGetOpenIdReq(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

		private static final BsdSdkGetOpenIdReq defaultInstance;
		public static BsdSdkGetOpenIdReq getDefaultInstance() {
			return defaultInstance;
		}

		public BsdSdkGetOpenIdReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Parsing constructor covering fields 1 to 10; any other tag is kept as unknown.
		 */
		private BsdSdkGetOpenIdReq(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults first, so absent fields read as 0 or "".
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// Reads the next tag, or 0 at the end of input.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 8 = 1 << 3 | 0, a varint holding fuid, with presence bit 0x01.
						case 8: {
							bitField0_ |= 0x00000001;
							// uint64 held in a long; very large values read as negative.
							fuid_ = input.readUInt64();
							break;
						}
						// Tag 16 = 2 << 3 | 0, a varint holding devAppId, with bit 0x02.
						case 16: {
							bitField0_ |= 0x00000002;
							devAppId_ = input.readUInt64();
							break;
						}
						// Tag 26 = 3 << 3 | 2 carries toke, the only required string here, with
						// bit 0x04.
						case 26: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000004;
							toke_ = bs;
							break;
						}
						// Tag 34 = 4 << 3 | 2 carries imei, with bit 0x08.
						case 34: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000008;
							imei_ = bs;
							break;
						}
						// Tag 42 = 5 << 3 | 2 carries imsi, with bit 0x10.
						case 42: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000010;
							imsi_ = bs;
							break;
						}
						// Tag 50 = 6 << 3 | 2 carries imeiMd5, with bit 0x20.
						case 50: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000020;
							imeiMd5_ = bs;
							break;
						}
						// Tag 58 = 7 << 3 | 2 carries sdkVersion, with bit 0x40.
						case 58: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000040;
							sdkVersion_ = bs;
							break;
						}
						// Tag 66 = 8 << 3 | 2 carries ua, with bit 0x80.
						case 66: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000080;
							ua_ = bs;
							break;
						}
						// Tag 74 = 9 << 3 | 2 carries currentChannel, with bit 0x100.
						case 74: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000100;
							currentChannel_ = bs;
							break;
						}
						// Tag 82 = 10 << 3 | 2 carries oaid, with bit 0x200, the highest bit used
						// by any message here.
						case 82: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000200;
							oaid_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Passes the partial message with the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Unknown fields are stored even on failure.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		public static final Descriptors.Descriptor
		getDescriptor() {
			// Descriptor at message index 3.
			return GameLogin.bsdSdkGetOpenIdReqDescriptor;
		}

		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return GameLogin.bsdSdkGetOpenIdReqAccessorTable
					.ensureFieldAccessorsInitialized(
							BsdSdkGetOpenIdReq.class, Builder.class);
		}

		/**
		 * Shared parser; the library's parseFrom rejects input missing fuid, devAppId or toke.
		 */
		public static Parser<BsdSdkGetOpenIdReq> PARSER =
				new AbstractParser<BsdSdkGetOpenIdReq>() {
					public BsdSdkGetOpenIdReq parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						return new BsdSdkGetOpenIdReq(input, extensionRegistry);
					}
				};

		@Override
		public Parser<BsdSdkGetOpenIdReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Ten presence bits, 0x001 for field 1 through 0x200 for field 10. Example: 0x007 means
		 * all three required fields are present.
		 */
		private int bitField0_;
		public static final int FUID_FIELD_NUMBER = 1;
		/**
		 * Unsigned 64-bit value held in a signed long.
		 */
		private long fuid_;
		/**
		 * <code>required uint64 fuid = 1;</code>
		 */
		public boolean hasFuid() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>required uint64 fuid = 1;</code>
		 */
		public long getFuid() {
			// 0 when absent; check hasFuid to tell this apart from an explicit 0.
			return fuid_;
		}

		public static final int DEVAPPID_FIELD_NUMBER = 2;
		/**
		 * Unsigned 64-bit value, default 0.
		 */
		private long devAppId_;
		/**
		 * <code>required uint64 devAppId = 2;</code>
		 */
		public boolean hasDevAppId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>required uint64 devAppId = 2;</code>
		 */
		public long getDevAppId() {
			return devAppId_;
		}

		public static final int TOKE_FIELD_NUMBER = 3;
		/**
		 * String or ByteString, converted lazily by the getters below.
		 */
		private Object toke_;
		/**
		 * <code>required string toke = 3;</code>
		 */
		public boolean hasToke() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>required string toke = 3;</code>
		 */
		public String getToke() {
			// Decodes stored bytes and caches the String only when they are valid UTF-8.
			Object ref = toke_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					toke_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>required string toke = 3;</code>
		 */
		public ByteString
		getTokeBytes() {
			// Encodes once and keeps the bytes for writing.
			Object ref = toke_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				toke_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int IMEI_FIELD_NUMBER = 4;
		private Object imei_;
		/**
		 * <code>optional string imei = 4;</code>
		 */
		public boolean hasImei() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string imei = 4;</code>
		 */
		public String getImei() {
			Object ref = imei_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					imei_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string imei = 4;</code>
		 */
		public ByteString
		getImeiBytes() {
			Object ref = imei_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				imei_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int IMSI_FIELD_NUMBER = 5;
		private Object imsi_;
		/**
		 * <code>optional string imsi = 5;</code>
		 */
		public boolean hasImsi() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * <code>optional string imsi = 5;</code>
		 */
		public String getImsi() {
			Object ref = imsi_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					imsi_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string imsi = 5;</code>
		 */
		public ByteString
		getImsiBytes() {
			Object ref = imsi_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				imsi_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int IMEIMD5_FIELD_NUMBER = 6;
		private Object imeiMd5_;
		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		public boolean hasImeiMd5() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		public String getImeiMd5() {
			Object ref = imeiMd5_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					imeiMd5_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string imeiMd5 = 6;</code>
		 */
		public ByteString
		getImeiMd5Bytes() {
			Object ref = imeiMd5_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				imeiMd5_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int SDKVERSION_FIELD_NUMBER = 7;
		private Object sdkVersion_;
		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		public boolean hasSdkVersion() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		public String getSdkVersion() {
			Object ref = sdkVersion_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					sdkVersion_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string sdkVersion = 7;</code>
		 */
		public ByteString
		getSdkVersionBytes() {
			Object ref = sdkVersion_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				sdkVersion_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int UA_FIELD_NUMBER = 8;
		private Object ua_;
		/**
		 * <code>optional string ua = 8;</code>
		 */
		public boolean hasUa() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}
		/**
		 * <code>optional string ua = 8;</code>
		 */
		public String getUa() {
			Object ref = ua_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					ua_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string ua = 8;</code>
		 */
		public ByteString
		getUaBytes() {
			Object ref = ua_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				ua_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CURRENTCHANNEL_FIELD_NUMBER = 9;
		private Object currentChannel_;
		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		public boolean hasCurrentChannel() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}
		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		public String getCurrentChannel() {
			Object ref = currentChannel_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					currentChannel_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string currentChannel = 9;</code>
		 */
		public ByteString
		getCurrentChannelBytes() {
			Object ref = currentChannel_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				currentChannel_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int OAID_FIELD_NUMBER = 10;
		private Object oaid_;
		/**
		 * <code>optional string oaid = 10;</code>
		 */
		public boolean hasOaid() {
			// Tests bit 0x200 for field 10.
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}
		/**
		 * <code>optional string oaid = 10;</code>
		 */
		public String getOaid() {
			Object ref = oaid_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					oaid_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string oaid = 10;</code>
		 */
		public ByteString
		getOaidBytes() {
			Object ref = oaid_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				oaid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets the defaults without setting any presence bit.
		 */
		private void initFields() {
			fuid_ = 0L;
			devAppId_ = 0L;
			toke_ = "";
			imei_ = "";
			imsi_ = "";
			imeiMd5_ = "";
			sdkVersion_ = "";
			ua_ = "";
			currentChannel_ = "";
			oaid_ = "";
		}
		/**
		 * -1 unknown, 0 a required field missing, 1 complete.
		 */
		private byte memoizedIsInitialized = -1;
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			// fuid, devAppId and toke are required; the seven other strings are optional.
			if (!hasFuid()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasDevAppId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasToke()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the set fields in order 1 to 10, then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Caches the size and the encoded bytes of each present string before writing.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// writeUInt64 writes the long's 64 bits as unsigned, so negative values round-trip
				// unchanged.
				output.writeUInt64(1, fuid_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, devAppId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getTokeBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getImeiBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getImsiBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, getImeiMd5Bytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getSdkVersionBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeBytes(8, getUaBytes());
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeBytes(9, getCurrentChannelBytes());
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				// Field 10's tag 82 still fits in one byte, since 82 < 128.
				output.writeBytes(10, getOaidBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Example: fuid 1 costs 2 bytes, while a value needing all 64 bits costs 1 + 10 =
				// 11 bytes.
				size += CodedOutputStream
						.computeUInt64Size(1, fuid_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt64Size(2, devAppId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBytesSize(3, getTokeBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getImeiBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(5, getImsiBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream
						.computeBytesSize(6, getImeiMd5Bytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream
						.computeBytesSize(7, getSdkVersionBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream
						.computeBytesSize(8, getUaBytes());
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream
						.computeBytesSize(9, getCurrentChannelBytes());
			}
			// oaid "xyz" costs 1 + 1 + 3 = 5 bytes.
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream
						.computeBytesSize(10, getOaidBytes());
			}
			// Adds the unknown fields kept from parsing.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		public Object writeReplace()
				throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Throws when any of the three required fields is missing.
		 */
		public static BsdSdkGetOpenIdReq parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static BsdSdkGetOpenIdReq parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static BsdSdkGetOpenIdReq parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static BsdSdkGetOpenIdReq parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static BsdSdkGetOpenIdReq parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static BsdSdkGetOpenIdReq parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix, then one message.
		 */
		public static BsdSdkGetOpenIdReq parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}
		public static BsdSdkGetOpenIdReq parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static BsdSdkGetOpenIdReq parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static BsdSdkGetOpenIdReq parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * New builder with no bits set.
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		public static Builder newBuilder(BsdSdkGetOpenIdReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Builder toBuilder() { return newBuilder(this); }

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		/**
		 * Protobuf type {@code com.zalrivo.model.pb.account.BsdSdkGetOpenIdReq}
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements BsdSdkGetOpenIdReqOrBuilder {
			public static final Descriptors.Descriptor
			getDescriptor() {
				return GameLogin.bsdSdkGetOpenIdReqDescriptor;
			}

			public FieldAccessorTable
			internalGetFieldAccessorTable() {
				return GameLogin.bsdSdkGetOpenIdReqAccessorTable
						.ensureFieldAccessorsInitialized(
								BsdSdkGetOpenIdReq.class, Builder.class);
			}

			// Construct using com.zalrivo.model.pb.account.GameLogin.BsdSdkGetOpenIdReq.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (BsdSdkGetOpenIdReq.alwaysUseFieldBuilders) {
				}
			}
			private static Builder create() {
				return new Builder();
			}

			/**
			 * Clears all ten fields and their bits; super.clear() drops unknown fields.
			 */
			public Builder clear() {
				super.clear();
				fuid_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				devAppId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				toke_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				imei_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				imsi_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				imeiMd5_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				sdkVersion_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				ua_ = "";
				bitField0_ = (bitField0_ & ~0x00000080);
				currentChannel_ = "";
				bitField0_ = (bitField0_ & ~0x00000100);
				oaid_ = "";
				bitField0_ = (bitField0_ & ~0x00000200);
				return this;
			}

			/**
			 * Clones through buildPartial without the required check.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor
			getDescriptorForType() {
				return GameLogin.bsdSdkGetOpenIdReqDescriptor;
			}

			public BsdSdkGetOpenIdReq getDefaultInstanceForType() {
				return BsdSdkGetOpenIdReq.getDefaultInstance();
			}

			/**
			 * Throws if fuid, devAppId or toke was never set.
			 */
			public BsdSdkGetOpenIdReq build() {
				BsdSdkGetOpenIdReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies all ten values and only the bits of present fields.
			 */
			public BsdSdkGetOpenIdReq buildPartial() {
				BsdSdkGetOpenIdReq result = new BsdSdkGetOpenIdReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.fuid_ = fuid_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.devAppId_ = devAppId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.toke_ = toke_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.imei_ = imei_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.imsi_ = imsi_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.imeiMd5_ = imeiMd5_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.sdkVersion_ = sdkVersion_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.ua_ = ua_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.currentChannel_ = currentChannel_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.oaid_ = oaid_;
				// Result bits equal the builder's present-field bits.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Same type merges field by field; others go through reflection.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof BsdSdkGetOpenIdReq) {
					return mergeFrom((BsdSdkGetOpenIdReq)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(BsdSdkGetOpenIdReq other) {
				// Merging the default instance is a no-op.
				if (other == BsdSdkGetOpenIdReq.getDefaultInstance()) return this;
				// The numeric fields merge through their setters, which set the bit and notify the
				// parent.
				if (other.hasFuid()) {
					setFuid(other.getFuid());
				}
				if (other.hasDevAppId()) {
					setDevAppId(other.getDevAppId());
				}
				// String fields copy the stored form and set the matching bit directly.
				if (other.hasToke()) {
					bitField0_ |= 0x00000004;
					toke_ = other.toke_;
					onChanged();
				}
				if (other.hasImei()) {
					bitField0_ |= 0x00000008;
					imei_ = other.imei_;
					onChanged();
				}
				if (other.hasImsi()) {
					bitField0_ |= 0x00000010;
					imsi_ = other.imsi_;
					onChanged();
				}
				if (other.hasImeiMd5()) {
					bitField0_ |= 0x00000020;
					imeiMd5_ = other.imeiMd5_;
					onChanged();
				}
				if (other.hasSdkVersion()) {
					bitField0_ |= 0x00000040;
					sdkVersion_ = other.sdkVersion_;
					onChanged();
				}
				if (other.hasUa()) {
					bitField0_ |= 0x00000080;
					ua_ = other.ua_;
					onChanged();
				}
				if (other.hasCurrentChannel()) {
					bitField0_ |= 0x00000100;
					currentChannel_ = other.currentChannel_;
					onChanged();
				}
				if (other.hasOaid()) {
					bitField0_ |= 0x00000200;
					oaid_ = other.oaid_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Checks the three required fields on each call.
			 */
			public final boolean isInitialized() {
				if (!hasFuid()) {

					return false;
				}
				if (!hasDevAppId()) {

					return false;
				}
				if (!hasToke()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges the partial result before rethrowing on a parse error.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				BsdSdkGetOpenIdReq parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// Retrieves the partial message from the exception.
					parsedMessage = (BsdSdkGetOpenIdReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			private int bitField0_;

			/**
			 * Builder copy of fuid, default 0.
			 */
			private long fuid_ ;
			/**
			 * <code>required uint64 fuid = 1;</code>
			 */
			public boolean hasFuid() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * <code>required uint64 fuid = 1;</code>
			 */
			public long getFuid() {
				return fuid_;
			}
			/**
			 * <code>required uint64 fuid = 1;</code>
			 */
			public Builder setFuid(long value) {
				// Sets bit 0x01; any long value is accepted.
				bitField0_ |= 0x00000001;
				fuid_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required uint64 fuid = 1;</code>
			 */
			public Builder clearFuid() {
				// Clears bit 0x01 and resets to 0, so build() then fails.
				bitField0_ = (bitField0_ & ~0x00000001);
				fuid_ = 0L;
				onChanged();
				return this;
			}

			private long devAppId_ ;
			/**
			 * <code>required uint64 devAppId = 2;</code>
			 */
			public boolean hasDevAppId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			/**
			 * <code>required uint64 devAppId = 2;</code>
			 */
			public long getDevAppId() {
				return devAppId_;
			}
			/**
			 * <code>required uint64 devAppId = 2;</code>
			 */
			public Builder setDevAppId(long value) {
				bitField0_ |= 0x00000002;
				devAppId_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required uint64 devAppId = 2;</code>
			 */
			public Builder clearDevAppId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				devAppId_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of toke, starting as "".
			 */
			private Object toke_ = "";
			/**
			 * <code>required string toke = 3;</code>
			 */
			public boolean hasToke() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			/**
			 * <code>required string toke = 3;</code>
			 */
			public String getToke() {
				Object ref = toke_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						toke_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>required string toke = 3;</code>
			 */
			public ByteString
			getTokeBytes() {
				Object ref = toke_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					toke_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>required string toke = 3;</code>
			 */
			public Builder setToke(
					String value) {
				// Rejects null; "" still sets bit 0x04 and satisfies the required check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				toke_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required string toke = 3;</code>
			 */
			public Builder clearToke() {
				// Clears bit 0x04 and restores "".
				bitField0_ = (bitField0_ & ~0x00000004);
				toke_ = getDefaultInstance().getToke();
				onChanged();
				return this;
			}
			/**
			 * <code>required string toke = 3;</code>
			 */
			public Builder setTokeBytes(
					ByteString value) {
				// Stores raw bytes without a UTF-8 check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				toke_ = value;
				onChanged();
				return this;
			}

			private Object imei_ = "";
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public boolean hasImei() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public String getImei() {
				Object ref = imei_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						imei_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public ByteString
			getImeiBytes() {
				Object ref = imei_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					imei_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public Builder setImei(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				imei_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public Builder clearImei() {
				bitField0_ = (bitField0_ & ~0x00000008);
				imei_ = getDefaultInstance().getImei();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imei = 4;</code>
			 */
			public Builder setImeiBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				imei_ = value;
				onChanged();
				return this;
			}

			private Object imsi_ = "";
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public boolean hasImsi() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public String getImsi() {
				Object ref = imsi_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						imsi_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public ByteString
			getImsiBytes() {
				Object ref = imsi_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					imsi_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public Builder setImsi(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				imsi_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public Builder clearImsi() {
				bitField0_ = (bitField0_ & ~0x00000010);
				imsi_ = getDefaultInstance().getImsi();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imsi = 5;</code>
			 */
			public Builder setImsiBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				imsi_ = value;
				onChanged();
				return this;
			}

			private Object imeiMd5_ = "";
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public boolean hasImeiMd5() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public String getImeiMd5() {
				Object ref = imeiMd5_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						imeiMd5_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public ByteString
			getImeiMd5Bytes() {
				Object ref = imeiMd5_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					imeiMd5_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public Builder setImeiMd5(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				imeiMd5_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public Builder clearImeiMd5() {
				bitField0_ = (bitField0_ & ~0x00000020);
				imeiMd5_ = getDefaultInstance().getImeiMd5();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string imeiMd5 = 6;</code>
			 */
			public Builder setImeiMd5Bytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				imeiMd5_ = value;
				onChanged();
				return this;
			}

			private Object sdkVersion_ = "";
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public boolean hasSdkVersion() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public String getSdkVersion() {
				Object ref = sdkVersion_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						sdkVersion_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public ByteString
			getSdkVersionBytes() {
				Object ref = sdkVersion_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					sdkVersion_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public Builder setSdkVersion(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				sdkVersion_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public Builder clearSdkVersion() {
				bitField0_ = (bitField0_ & ~0x00000040);
				sdkVersion_ = getDefaultInstance().getSdkVersion();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string sdkVersion = 7;</code>
			 */
			public Builder setSdkVersionBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				sdkVersion_ = value;
				onChanged();
				return this;
			}

			private Object ua_ = "";
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public boolean hasUa() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public String getUa() {
				Object ref = ua_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						ua_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public ByteString
			getUaBytes() {
				Object ref = ua_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					ua_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public Builder setUa(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000080;
				ua_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public Builder clearUa() {
				bitField0_ = (bitField0_ & ~0x00000080);
				ua_ = getDefaultInstance().getUa();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string ua = 8;</code>
			 */
			public Builder setUaBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000080;
				ua_ = value;
				onChanged();
				return this;
			}

			private Object currentChannel_ = "";
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public boolean hasCurrentChannel() {
				return ((bitField0_ & 0x00000100) == 0x00000100);
			}
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public String getCurrentChannel() {
				Object ref = currentChannel_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						currentChannel_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public ByteString
			getCurrentChannelBytes() {
				Object ref = currentChannel_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					currentChannel_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public Builder setCurrentChannel(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000100;
				currentChannel_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public Builder clearCurrentChannel() {
				bitField0_ = (bitField0_ & ~0x00000100);
				currentChannel_ = getDefaultInstance().getCurrentChannel();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string currentChannel = 9;</code>
			 */
			public Builder setCurrentChannelBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000100;
				currentChannel_ = value;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of oaid, starting as "".
			 */
			private Object oaid_ = "";
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public boolean hasOaid() {
				return ((bitField0_ & 0x00000200) == 0x00000200);
			}
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public String getOaid() {
				Object ref = oaid_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						oaid_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public ByteString
			getOaidBytes() {
				Object ref = oaid_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					oaid_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public Builder setOaid(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Sets bit 0x200 for field 10.
				bitField0_ |= 0x00000200;
				oaid_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public Builder clearOaid() {
				// Clears bit 0x200, so field 10 is not written.
				bitField0_ = (bitField0_ & ~0x00000200);
				oaid_ = getDefaultInstance().getOaid();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string oaid = 10;</code>
			 */
			public Builder setOaidBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000200;
				oaid_ = value;
				onChanged();
				return this;
			}
		}
		static {
			// Creates and fills the default instance at class initialisation.
			defaultInstance = new BsdSdkGetOpenIdReq(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read view for BsdSdkGetOpenIdRsp and its Builder: a required retCode, two optional unsigned
	 * 64-bit values and two optional strings.
	 */
	public interface BsdSdkGetOpenIdRspOrBuilder
			extends MessageOrBuilder {

		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		boolean hasRetCode();
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		int getRetCode();

		/**
		 * <code>optional uint64 appAccountId = 2;</code>
		 */
		boolean hasAppAccountId();
		/**
		 * <code>optional uint64 appAccountId = 2;</code>
		 */
		long getAppAccountId();

		/**
		 * <code>optional uint64 lastLoginTime = 3;</code>
		 */
		boolean hasLastLoginTime();
		/**
		 * <code>optional uint64 lastLoginTime = 3;</code>
		 */
		long getLastLoginTime();

		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		boolean hasErrMsg();
		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		String getErrMsg();
		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		ByteString
		getErrMsgBytes();

		/**
		 * <code>optional string session = 5;</code>
		 */
		boolean hasSession();
		/**
		 * <code>optional string session = 5;</code>
		 */
		String getSession();
		/**
		 * <code>optional string session = 5;</code>
		 */
		ByteString
		getSessionBytes();
	}
	/**
	 * Protobuf type {@code com.zalrivo.model.pb.account.BsdSdkGetOpenIdRsp}
	 */
	public static final class BsdSdkGetOpenIdRsp extends
			GeneratedMessage
			implements BsdSdkGetOpenIdRspOrBuilder {
		// Use BsdSdkGetOpenIdRsp.newBuilder() to construct.
		private BsdSdkGetOpenIdRsp(GeneratedMessage.Builder<?> builder) {
			// Keeps the builder's unknown fields.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private BsdSdkGetOpenIdRsp(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

		private static final BsdSdkGetOpenIdRsp defaultInstance;
		public static BsdSdkGetOpenIdRsp getDefaultInstance() {
			return defaultInstance;
		}

		public BsdSdkGetOpenIdRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet
		getUnknownFields() {
			return this.unknownFields;
		}
		/**
		 * Parsing constructor covering fields 1 to 5. Tag 24 here is a uint64, whereas in
		 * AccountRsp the same tag is an enum.
		 */
		private BsdSdkGetOpenIdRsp(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults first: the numbers 0, the strings "".
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// Reads the next tag, or 0 at the end of input.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 8 = 1 << 3 | 0 holds retCode, stored in an int.
						case 8: {
							bitField0_ |= 0x00000001;
							retCode_ = input.readUInt32();
							break;
						}
						// Tag 16 = 2 << 3 | 0 holds appAccountId, with bit 0x02.
						case 16: {
							bitField0_ |= 0x00000002;
							appAccountId_ = input.readUInt64();
							break;
						}
						// Tag 24 = 3 << 3 | 0 holds lastLoginTime, with bit 0x04.
						case 24: {
							bitField0_ |= 0x00000004;
							// Read as unsigned 64 bits into a long with no unit conversion.
							lastLoginTime_ = input.readUInt64();
							break;
						}
						// Tag 34 = 4 << 3 | 2 carries errMsg, with bit 0x08.
						case 34: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000008;
							errMsg_ = bs;
							break;
						}
						// Tag 42 = 5 << 3 | 2 carries session, with bit 0x10.
						case 42: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000010;
							session_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Passes the partial message with the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		public static final Descriptors.Descriptor
		getDescriptor() {
			return GameLogin.bsdSdkGetOpenIdRspDescriptor;
		}

		public FieldAccessorTable
		internalGetFieldAccessorTable() {
			return GameLogin.bsdSdkGetOpenIdRspAccessorTable
					.ensureFieldAccessorsInitialized(
							BsdSdkGetOpenIdRsp.class, Builder.class);
		}

		/**
		 * Shared parser; the library's parseFrom rejects input without retCode.
		 */
		public static Parser<BsdSdkGetOpenIdRsp> PARSER =
				new AbstractParser<BsdSdkGetOpenIdRsp>() {
					public BsdSdkGetOpenIdRsp parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						return new BsdSdkGetOpenIdRsp(input, extensionRegistry);
					}
				};

		@Override
		public Parser<BsdSdkGetOpenIdRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Five presence bits: 0x01 retCode up to 0x10 session.
		 */
		private int bitField0_;
		public static final int RETCODE_FIELD_NUMBER = 1;
		/**
		 * Unsigned 32-bit value held in a signed int.
		 */
		private int retCode_;
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		public boolean hasRetCode() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * <code>required uint32 retCode = 1;</code>
		 */
		public int getRetCode() {
			// 0 when absent; hasRetCode tells this apart from an explicit 0.
			return retCode_;
		}

		public static final int APPACCOUNTID_FIELD_NUMBER = 2;
		/**
		 * Unsigned 64-bit value, default 0.
		 */
		private long appAccountId_;
		/**
		 * <code>optional uint64 appAccountId = 2;</code>
		 */
		public boolean hasAppAccountId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * <code>optional uint64 appAccountId = 2;</code>
		 */
		public long getAppAccountId() {
			return appAccountId_;
		}

		public static final int LASTLOGINTIME_FIELD_NUMBER = 3;
		/**
		 * Unsigned 64-bit value, default 0.
		 */
		private long lastLoginTime_;
		/**
		 * <code>optional uint64 lastLoginTime = 3;</code>
		 */
		public boolean hasLastLoginTime() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * <code>optional uint64 lastLoginTime = 3;</code>
		 */
		public long getLastLoginTime() {
			// Returns the raw stored number; values at or above 2^63 come back negative.
			return lastLoginTime_;
		}

		public static final int ERRMSG_FIELD_NUMBER = 4;
		/**
		 * String or ByteString, converted lazily.
		 */
		private Object errMsg_;
		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		public boolean hasErrMsg() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		public String getErrMsg() {
			// Decodes stored bytes and caches the String only for valid UTF-8.
			Object ref = errMsg_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					errMsg_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string errMsg = 4;</code>
		 */
		public ByteString
		getErrMsgBytes() {
			Object ref = errMsg_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				errMsg_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int SESSION_FIELD_NUMBER = 5;
		private Object session_;
		/**
		 * <code>optional string session = 5;</code>
		 */
		public boolean hasSession() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * <code>optional string session = 5;</code>
		 */
		public String getSession() {
			Object ref = session_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					session_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string session = 5;</code>
		 */
		public ByteString
		getSessionBytes() {
			Object ref = session_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				session_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets the defaults without setting any presence bit.
		 */
		private void initFields() {
			retCode_ = 0;
			appAccountId_ = 0L;
			lastLoginTime_ = 0L;
			errMsg_ = "";
			session_ = "";
		}
		/**
		 * -1 unknown, 0 retCode missing, 1 complete.
		 */
		private byte memoizedIsInitialized = -1;
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			// retCode is the only required field.
			if (!hasRetCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the set fields in order, then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Caches the size and the string bytes first.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, retCode_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, appAccountId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Written as an unsigned varint under field 3.
				output.writeUInt64(3, lastLoginTime_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getErrMsgBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getSessionBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, retCode_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt64Size(2, appAccountId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Example: lastLoginTime 1000 costs 1 tag byte + 2 varint bytes = 3 bytes.
				size += CodedOutputStream
						.computeUInt64Size(3, lastLoginTime_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getErrMsgBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(5, getSessionBytes());
			}
			// Adds the unknown fields.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		public Object writeReplace()
				throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Throws when retCode is missing.
		 */
		public static BsdSdkGetOpenIdRsp parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		public static BsdSdkGetOpenIdRsp parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}
		public static BsdSdkGetOpenIdRsp parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(
				CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}
		public static BsdSdkGetOpenIdRsp parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * New builder with no bits set.
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		public static Builder newBuilder(BsdSdkGetOpenIdRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Builder toBuilder() { return newBuilder(this); }

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		/**
		 * Protobuf type {@code com.zalrivo.model.pb.account.BsdSdkGetOpenIdRsp}
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements BsdSdkGetOpenIdRspOrBuilder {
			public static final Descriptors.Descriptor
			getDescriptor() {
				return GameLogin.bsdSdkGetOpenIdRspDescriptor;
			}

			public FieldAccessorTable
			internalGetFieldAccessorTable() {
				return GameLogin.bsdSdkGetOpenIdRspAccessorTable
						.ensureFieldAccessorsInitialized(
								BsdSdkGetOpenIdRsp.class, Builder.class);
			}

			// Construct using com.zalrivo.model.pb.account.GameLogin.BsdSdkGetOpenIdRsp.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (BsdSdkGetOpenIdRsp.alwaysUseFieldBuilders) {
				}
			}
			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets all five fields and bits, and drops unknown fields through super.clear().
			 */
			public Builder clear() {
				super.clear();
				retCode_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				appAccountId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				lastLoginTime_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000004);
				errMsg_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				session_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				return this;
			}

			/**
			 * Clones through buildPartial without the required check.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor
			getDescriptorForType() {
				return GameLogin.bsdSdkGetOpenIdRspDescriptor;
			}

			public BsdSdkGetOpenIdRsp getDefaultInstanceForType() {
				return BsdSdkGetOpenIdRsp.getDefaultInstance();
			}

			/**
			 * Throws if retCode was never set.
			 */
			public BsdSdkGetOpenIdRsp build() {
				BsdSdkGetOpenIdRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies all five values and only the bits of present fields.
			 */
			public BsdSdkGetOpenIdRsp buildPartial() {
				BsdSdkGetOpenIdRsp result = new BsdSdkGetOpenIdRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.retCode_ = retCode_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.appAccountId_ = appAccountId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.lastLoginTime_ = lastLoginTime_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.errMsg_ = errMsg_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.session_ = session_;
				// Result bits equal the builder's present-field bits.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof BsdSdkGetOpenIdRsp) {
					return mergeFrom((BsdSdkGetOpenIdRsp)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Merges only the fields present in other.
			 */
			public Builder mergeFrom(BsdSdkGetOpenIdRsp other) {
				if (other == BsdSdkGetOpenIdRsp.getDefaultInstance()) return this;
				if (other.hasRetCode()) {
					// Numeric fields go through their setters, which set the bit.
					setRetCode(other.getRetCode());
				}
				if (other.hasAppAccountId()) {
					setAppAccountId(other.getAppAccountId());
				}
				if (other.hasLastLoginTime()) {
					setLastLoginTime(other.getLastLoginTime());
				}
				// String fields copy the stored form directly.
				if (other.hasErrMsg()) {
					bitField0_ |= 0x00000008;
					errMsg_ = other.errMsg_;
					onChanged();
				}
				if (other.hasSession()) {
					bitField0_ |= 0x00000010;
					session_ = other.session_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Only retCode is checked, on each call.
			 */
			public final boolean isInitialized() {
				if (!hasRetCode()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges the partial result before rethrowing on error.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				BsdSdkGetOpenIdRsp parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (BsdSdkGetOpenIdRsp) e.getUnfinishedMessage();
					// Rethrown after the finally block has merged the partial message.
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			private int bitField0_;

			/**
			 * Builder copy of retCode, default 0.
			 */
			private int retCode_ ;
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public boolean hasRetCode() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public int getRetCode() {
				return retCode_;
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public Builder setRetCode(int value) {
				// Any int is accepted, negatives included.
				bitField0_ |= 0x00000001;
				retCode_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required uint32 retCode = 1;</code>
			 */
			public Builder clearRetCode() {
				bitField0_ = (bitField0_ & ~0x00000001);
				retCode_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of appAccountId, default 0.
			 */
			private long appAccountId_ ;
			/**
			 * <code>optional uint64 appAccountId = 2;</code>
			 */
			public boolean hasAppAccountId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			/**
			 * <code>optional uint64 appAccountId = 2;</code>
			 */
			public long getAppAccountId() {
				return appAccountId_;
			}
			/**
			 * <code>optional uint64 appAccountId = 2;</code>
			 */
			public Builder setAppAccountId(long value) {
				bitField0_ |= 0x00000002;
				appAccountId_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional uint64 appAccountId = 2;</code>
			 */
			public Builder clearAppAccountId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				appAccountId_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of lastLoginTime, default 0.
			 */
			private long lastLoginTime_ ;
			/**
			 * <code>optional uint64 lastLoginTime = 3;</code>
			 */
			public boolean hasLastLoginTime() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			/**
			 * <code>optional uint64 lastLoginTime = 3;</code>
			 */
			public long getLastLoginTime() {
				return lastLoginTime_;
			}
			/**
			 * <code>optional uint64 lastLoginTime = 3;</code>
			 */
			public Builder setLastLoginTime(long value) {
				// Sets bit 0x04; any long is accepted.
				bitField0_ |= 0x00000004;
				lastLoginTime_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional uint64 lastLoginTime = 3;</code>
			 */
			public Builder clearLastLoginTime() {
				// Clears bit 0x04 and resets to 0.
				bitField0_ = (bitField0_ & ~0x00000004);
				lastLoginTime_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Builder copy of errMsg, starting as "".
			 */
			private Object errMsg_ = "";
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public boolean hasErrMsg() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public String getErrMsg() {
				Object ref = errMsg_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						errMsg_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public ByteString
			getErrMsgBytes() {
				Object ref = errMsg_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					errMsg_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public Builder setErrMsg(
					String value) {
				// Rejects null; "" still sets bit 0x08.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				errMsg_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public Builder clearErrMsg() {
				// Clears bit 0x08 and restores "".
				bitField0_ = (bitField0_ & ~0x00000008);
				errMsg_ = getDefaultInstance().getErrMsg();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string errMsg = 4;</code>
			 */
			public Builder setErrMsgBytes(
					ByteString value) {
				// Stores bytes without a UTF-8 check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				errMsg_ = value;
				onChanged();
				return this;
			}

			private Object session_ = "";
			/**
			 * <code>optional string session = 5;</code>
			 */
			public boolean hasSession() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			/**
			 * <code>optional string session = 5;</code>
			 */
			public String getSession() {
				Object ref = session_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						session_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			/**
			 * <code>optional string session = 5;</code>
			 */
			public ByteString
			getSessionBytes() {
				Object ref = session_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					session_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}
			/**
			 * <code>optional string session = 5;</code>
			 */
			public Builder setSession(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				session_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>optional string session = 5;</code>
			 */
			public Builder clearSession() {
				bitField0_ = (bitField0_ & ~0x00000010);
				session_ = getDefaultInstance().getSession();
				onChanged();
				return this;
			}
			/**
			 * <code>optional string session = 5;</code>
			 */
			public Builder setSessionBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				session_ = value;
				onChanged();
				return this;
			}
		}
		static {
			// Creates and fills the default instance at class initialisation.
			defaultInstance = new BsdSdkGetOpenIdRsp(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Descriptor for message index 0, assigned once in the static block below.
	 */
	private static final Descriptors.Descriptor
			userLoginReqDescriptor;
	/**
	 * Reflective accessor table for UserLoginReq. It is bound to the classes lazily by
	 * ensureFieldAccessorsInitialized.
	 */
	private static
	GeneratedMessage.FieldAccessorTable userLoginReqAccessorTable;
	private static final Descriptors.Descriptor
			visitorRegisterReqDescriptor;
	private static
	GeneratedMessage.FieldAccessorTable visitorRegisterReqAccessorTable;
	private static final Descriptors.Descriptor
			accountRspDescriptor;
	private static
	GeneratedMessage.FieldAccessorTable accountRspAccessorTable;
	private static final Descriptors.Descriptor
			bsdSdkGetOpenIdReqDescriptor;
	private static
	GeneratedMessage.FieldAccessorTable bsdSdkGetOpenIdReqAccessorTable;
	private static final Descriptors.Descriptor
			bsdSdkGetOpenIdRspDescriptor;
	private static
	GeneratedMessage.FieldAccessorTable bsdSdkGetOpenIdRspAccessorTable;

	/**
	 * Root descriptor for every type here; it is null until the static block below has run.
	 */
	public static Descriptors.FileDescriptor
	getDescriptor() {
		return fileDescriptor;
	}
	/**
	 * Set by the assigner callback while the static block builds the descriptor.
	 */
	private static Descriptors.FileDescriptor
	fileDescriptor;
	static {
		// Serialized descriptor covering the five messages and the enum. If a field here and the
		// parsing code above stop describing the same fields, reflection and the parsing code no
		// longer agree.
		String[] descriptorData = {"\n\027account/GameLogin.proto\022\036com.zalrivo" +
				".model.pb.account\"\204\001\n\014UserLoginReq\022\r\n\005a" +
				"ppNo\030\001 \002(\t\022\r\n\005snsId\030\002 \002(\t\022\r\n\005token\030\003 \002(" +
				"\t\022\r\n\005nonce\030\004 \002(\t\022\020\n\010deviceNo\030\005 \002(\t\022\025\n\rc" +
				"lientVersion\030\006 \001(\t\022\017\n\007channel\030\007 \001(\t\"l\n\022V" +
				"isitorRegisterReq\022\r\n\005appNo\030\001 \002(\t\022\r\n\005nonc" +
				"e\030\002 \002(\t\022\020\n\010deviceNo\030\003 \002(\t\022\025\n\rclientVersi" +
				"on\030\004 \001(\t\022\017\n\007channel\030\005 \001(\t\"\200\001\n\nAccountRsp" +
				"\022\017\n\007retCode\030\001 \002(\r\022\016\n\006openId\030\002 \001(\004\022@\n\013acco" +
				"untType\030\003 \001(\0162+.com.zalrivo.model.pb.a" +
				"ccount.AccountType\022\017\n\007session\030\004 \001(\t\"\265\001\n\022" +
				"BsdSdkGetOpenIdReq\022\f\n\004fuid\030\001 \002(\004\022\020\n\010devA" +
				"ppId\030\002 \002(\004\022\f\n\004toke\030\003 \002(\t\022\f\n\004imei\030\004 \001(\t\022\f" +
				"\n\004imsi\030\005 \001(\t\022\017\n\007imeiMd5\030\006 \001(\t\022\022\n\nsdkVers" +
				"ion\030\007 \001(\t\022\n\n\002ua\030\010 \001(\t\022\026\n\016currentChannel" +
				"\030\t \001(\t\022\f\n\004oaid\030\n \001(\t\"s\n\022BsdSdkGetOpenIdR" +
				"sp\022\017\n\007retCode\030\001 \002(\r\022\024\n\014appAccountId\030\002 \001(" +
				"\004\022\025\n\rlastLoginTime\030\003 \001(\004\022\016\n\006errMsg\030\004 \001(\t" +
				"\022\017\n\007session\030\005 \001(\t*$\n\013AccountType\022\013\n\007VISIT" +
				"OR\020\000\022\010\n\004USER\020\001"};
		// The library calls this with the built FileDescriptor. It only records the root.
		Descriptors.FileDescriptor.InternalDescriptorAssigner
				assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				fileDescriptor = root;
				// Returning null means no extension registry is supplied.
				return null;
			}
		};
		// Builds the descriptor with an empty dependency array, so these types refer to nothing
		// outside this descriptor.
		Descriptors.FileDescriptor
				.internalBuildGeneratedFileFrom(descriptorData,
						new Descriptors.FileDescriptor[] {
						}, assigner);
		// Message types are taken by position. This code pairs index 0 with UserLoginReq, 1 with
		// VisitorRegisterReq, 2 with AccountRsp, 3 with BsdSdkGetOpenIdReq and 4 with
		// BsdSdkGetOpenIdRsp.
		userLoginReqDescriptor =
				getDescriptor().getMessageTypes().get(0);
		// Names given without their get, set or has prefix, in field-number order. The table looks
		// up accessors by these names, so renaming a getter means renaming it here too.
		userLoginReqAccessorTable = new
				GeneratedMessage.FieldAccessorTable(
				userLoginReqDescriptor,
				new String[] { "AppNo", "SnsId", "Token", "Nonce", "DeviceNo", "ClientVersion", "Channel", });
		// Index 1 is VisitorRegisterReq, read by its getDescriptor.
		visitorRegisterReqDescriptor =
				getDescriptor().getMessageTypes().get(1);
		// Five names, matching fields 1 to 5 of VisitorRegisterReq.
		visitorRegisterReqAccessorTable = new
				GeneratedMessage.FieldAccessorTable(
				visitorRegisterReqDescriptor,
				new String[] { "AppNo", "Nonce", "DeviceNo", "ClientVersion", "Channel", });
		// Index 2 is AccountRsp.
		accountRspDescriptor =
				getDescriptor().getMessageTypes().get(2);
		// The AccountType entry resolves to the enum getter and setter on AccountRsp and its
		// Builder.
		accountRspAccessorTable = new
				GeneratedMessage.FieldAccessorTable(
				accountRspDescriptor,
				new String[] { "RetCode", "OpenId", "AccountType", "Session", });
		// Index 3 is BsdSdkGetOpenIdReq.
		bsdSdkGetOpenIdReqDescriptor =
				getDescriptor().getMessageTypes().get(3);
		// Ten names in field order, matching the ten has, get and set methods.
		bsdSdkGetOpenIdReqAccessorTable = new
				GeneratedMessage.FieldAccessorTable(
				bsdSdkGetOpenIdReqDescriptor,
				new String[] { "Fuid", "DevAppId", "Toke", "Imei", "Imsi", "ImeiMd5", "SdkVersion", "Ua", "CurrentChannel", "Oaid", });
		// Index 4 is BsdSdkGetOpenIdRsp, the last message type taken.
		bsdSdkGetOpenIdRspDescriptor =
				getDescriptor().getMessageTypes().get(4);
		// Five names matching fields 1 to 5 of BsdSdkGetOpenIdRsp.
		bsdSdkGetOpenIdRspAccessorTable = new
				GeneratedMessage.FieldAccessorTable(
				bsdSdkGetOpenIdRspDescriptor,
				new String[] { "RetCode", "AppAccountId", "LastLoginTime", "ErrMsg", "Session", });
	}
}
