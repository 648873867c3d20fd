/*
 * Encodes and decodes seven protocol buffer message types. Their fields are unsigned 64-bit ids,
 * unsigned 32-bit codes, UTF-8 strings, and in one type a repeated list of another of the types.
 * Each type has an immutable message class and a mutable Builder, plus an OrBuilder interface that
 * both implement for reading. Bytes come in through each class's static PARSER, whose
 * parsePartialFrom runs a private constructor that loops over wire tags, filling fields and a
 * presence bitmask. writeTo writes out only the fields whose presence bit is set, and the Builders
 * gather values and bits that buildPartial copies into a new message. The outer static block
 * builds the descriptors and field accessor tables that the reflective getDescriptor and
 * internalGetFieldAccessorTable methods return.
 */
package com.zalrivo.model.pb;

import com.google.protobuf.AbstractMessageLite;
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

public final class FeedBack {
    /**
     * Immutable message with an unsigned 64-bit field 1 (uid) and a string field 2 (content). Bit
     * 1 of bitField0_ records that uid is present and bit 2 that content is, so a uid of 0 or an
     * empty content that was explicitly set is still written out. No field is required, so
     * isInitialized returns true for every instance and both build and parseFrom accept any state.
     */
    public static final class FeedbackReq extends GeneratedMessage implements FeedbackReqOrBuilder {
        /**
         * Used only by Builder.buildPartial, which writes the field values and presence bits
         * straight into the new object after this returns. Both memo fields start at -1, meaning
         * not yet computed, and the unknown fields are taken from the builder at this moment.
         */
        private FeedbackReq(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only to create the shared default instance, and the flag is ignored. Fields are
         * filled afterwards by initFields in the static block, with no presence bits set, so every
         * has method of the default instance returns false.
         */
        private FeedbackReq(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Returns the descriptor that the outer class's static block took from index 0 of the
         * file's message types. Reading that outer static field triggers the outer static block if
         * it has not run yet.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.feedbackReqDescriptor;
        }

        /**
         * Supplies the table the GeneratedMessage base class uses for reflective access. On first
         * use ensureFieldAccessorsInitialized binds the names listed in the outer static block
         * (Uid, Content) to accessor methods of this class and of Builder, so renaming those
         * methods breaks reflection.
         */
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.feedbackReqAccessorTable.ensureFieldAccessorsInitialized(FeedbackReq.class, Builder.class);
        }

        public Parser<FeedbackReq> getParserForType() {
            return PARSER;
        }

        public static FeedbackReq getDefaultInstance() {
            return defaultInstance;
        }

        public FeedbackReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Parsing constructor, reached only through PARSER. It resets fields to their defaults,
         * then reads tags until end of input or a group end. A tag is the field number shifted
         * left three bits plus the wire type: 8 is field 1 as a varint and 18 is field 2 as
         * length-delimited bytes. Any other tag, including a known field number sent with a
         * different wire type, goes to the unknown field set, so writeTo emits it again.
         */
        private FeedbackReq(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    // readTag returns 0 once the input is exhausted, and case 0 turns that into
                    // the end of the loop.
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            // If field 1 occurs several times, each occurrence overwrites uid_, so
                            // the last value wins.
                            bitField0_ |= 1;
                            uid_ = codedinputstream.readUInt64();
                            break;

                        case 18: // '\022'
                            // The raw bytes are stored without UTF-8 decoding, and getContent
                            // decodes them on first read. Example: the bytes 0x12 0x02 followed by
                            // two bytes are read as tag 18, a length of 2 and a two-byte value.
                            com.google.protobuf.ByteString bytestring = codedinputstream.readBytes();
                            bitField0_ |= 2;
                            content_ = bytestring;
                            break;

                        default:
                            // parseUnknownField stores the field in builder and returns false only
                            // for a tag that closes a group, which ends this message.
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // Attaching the partly filled object lets Builder.mergeFrom(CodedInputStream) keep
                // the fields read before the failure while still rethrowing.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                // Other I/O failures are rewrapped as InvalidProtocolBufferException, so callers
                // of parsePartialFrom see one exception type, again carrying the partial message.
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even an unfinished message gets its
                // unknown fields. The final field is assigned exactly once on either path.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public boolean hasUid() {
            // Presence is kept apart from the value. A parsed uid of 0 still sets bit 1, while an
            // absent uid leaves the bit clear and getUid returns the default 0.
            return (bitField0_ & 1) == 1;
        }

        public long getUid() {
            return uid_;
        }

        public boolean hasContent() {
            return (bitField0_ & 2) == 2;
        }

        public String getContent() {
            // content_ holds either a String or a ByteString. A ByteString is decoded here, and
            // the String replaces it only when the bytes are valid UTF-8. Invalid input is
            // therefore decoded again on each call, with replacement characters, and
            // getContentBytes still returns the original bytes rather than a lossy re-encoding.
            Object obj = content_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                content_ = s;
            }
            return s;
        }

        public ByteString getContentBytes() {
            // Encodes a String to UTF-8 once and caches the bytes in content_. writeTo and
            // getSerializedSize both call this, so the string is encoded only once; a later
            // getContent then decodes the bytes again.
            Object obj = content_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                content_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Sets the defaults, uid 0 and the empty string. It runs before parsing and for the
         * default instance, and it never touches bitField0_.
         */
        private void initFields() {
            uid_ = 0L;
            content_ = "";
        }

        /**
         * Caches the answer in memoizedIsInitialized (-1 unknown, 0 false, 1 true). No field is
         * required here, so the first call stores 1.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            // Called only for its side effects. It fills memoizedSerializedSize and, through
            // getContentBytes, caches content_ as bytes before the write below uses them; the
            // returned value is discarded.
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                // Fields are written in ascending field number with the same tags the parser
                // accepts, so writeTo output parses back into the same set of present fields.
                codedoutputstream.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeBytes(2, getContentBytes());
            }
            // Unknown fields from parsing go last, so data under field numbers this class does not
            // know survives a parse-and-write round trip.
            getUnknownFields().writeTo(codedoutputstream);
        }

        public int getSerializedSize() {
            // Returns the cached size when one is stored. Otherwise each present field costs its
            // tag plus its payload: uid 300 takes 1 tag byte plus 2 varint bytes, 3 in all, and
            // content "hi" takes 1 tag, 1 length and 2 bytes, 4 in all. A message with both is 7
            // bytes plus any unknown fields. The cache holds because no method changes the fields
            // once the message is returned.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getContentBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization of a message goes through the replacement object returned by the
         * superclass rather than through these fields directly.
         */
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every parseFrom overload hands the input to PARSER. PARSER runs the parsing constructor
         * and then, unlike parsePartialFrom, rejects a result whose isInitialized is false; for
         * this type that check never fails.
         */
        public static FeedbackReq parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return FeedbackReq.PARSER.parseFrom(bytestring);
        }

        /**
         * The registry is passed down to the parsing constructor and on to parseUnknownField for
         * each tag that is not field 1 or 2.
         */
        public static FeedbackReq parseFrom(ByteString bytestring,
                                            ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return FeedbackReq.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        /**
         * Parses the whole array as one message. Trailing bytes that form valid fields are taken
         * in as unknown fields or as later values of known fields.
         */
        public static FeedbackReq parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return FeedbackReq.PARSER.parseFrom(abyte0);
        }

        public static FeedbackReq parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return FeedbackReq.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        /**
         * Reads the stream to its end as one message. To put several messages on one stream, write
         * each with writeDelimitedTo and read them with parseDelimitedFrom.
         */
        public static FeedbackReq parseFrom(InputStream inputstream) throws IOException {
            return FeedbackReq.PARSER.parseFrom(inputstream);
        }

        public static FeedbackReq parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackReq.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so the stream is left at
         * the start of the next message. It returns null when the stream is already at its end.
         */
        public static FeedbackReq parseDelimitedFrom(InputStream inputstream) throws IOException {
            return FeedbackReq.PARSER.parseDelimitedFrom(inputstream);
        }

        public static FeedbackReq parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackReq.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads from the coded stream's current position until a 0 tag, a group end, or the
         * stream's current limit.
         */
        public static FeedbackReq parseFrom(CodedInputStream codedinputstream) throws IOException {
            return FeedbackReq.PARSER.parseFrom(codedinputstream);
        }

        public static FeedbackReq parseFrom(CodedInputStream codedinputstream,
                                            ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackReq.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        /**
         * Each call returns a fresh, independent builder with no field set and content starting as
         * the empty string.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the given message's present fields and unknown fields through mergeFrom.
         * Passing the default instance gives an empty builder.
         */
        public static Builder newBuilder(FeedbackReq feedbackreq) {
            return newBuilder().mergeFrom(feedbackreq);
        }

        /**
         * Edits to the returned builder never reach this message. The builder keeps its own scalar
         * copies and shares only String or ByteString objects, which cannot change.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder variant that reports its changes to a parent builder, used when the library
         * builds this message as a nested field of another builder.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static final int UID_FIELD_NUMBER = 1;
        /**
         * Presence bits: 1 for uid and 2 for content. Only the parsing constructor and
         * Builder.buildPartial write it.
         */
        private int bitField0_;
        private long uid_;
        public static final int CONTENT_FIELD_NUMBER = 2;
        /**
         * Holds a String or a ByteString. Which one depends on how the value arrived and on which
         * getter ran last.
         */
        private Object content_;
        public static Parser<FeedbackReq> PARSER;
        /**
         * Shared empty instance. Builder.mergeFrom compares against it by identity to skip a merge
         * that would change nothing.
         */
        private static final FeedbackReq defaultInstance;
        private final UnknownFieldSet unknownFields;
        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized;
        /**
         * Cached byte size for getSerializedSize, with -1 meaning not yet computed.
         */
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            // parsePartialFrom is the one method AbstractParser needs. Its other parse variants
            // wrap bytes or streams in a CodedInputStream and call it, then add the initialization
            // check.
            PARSER = new AbstractParser<FeedbackReq>() {

                public FeedbackReq parsePartialFrom(CodedInputStream codedinputstream,
                                                    ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new FeedbackReq(codedinputstream, extensionregistrylite);
                }

            };
            // The flag argument only selects the constructor. initFields then gives uid 0 and
            // content "" with no presence bits set.
            defaultInstance = new FeedbackReq(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart that keeps its own uid_, content_ and bitField0_, with the same bit
         * meanings as the message. build or buildPartial copies them into a new FeedbackReq, and
         * the builder can still be changed afterwards without affecting the message it built.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FeedbackReqOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.feedbackReqDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.feedbackReqAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.FeedbackReq.class, com.zalrivo.model.pb.FeedBack.FeedbackReq.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.FeedbackReq.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and clears its bit. The mask 0xfffffffe drops bit 1
             * and 0xfffffffd drops bit 2, leaving other bits as they were. super.clear() also
             * discards the builder's unknown fields.
             */
            public Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = bitField0_ & 0xfffffffe;
                content_ = "";
                bitField0_ = bitField0_ & 0xfffffffd;
                return this;
            }

            /**
             * Takes a snapshot with buildPartial, so a builder can be cloned whatever its state,
             * and merges that snapshot into a new builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.feedbackReqDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.FeedbackReq getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.FeedbackReq.getDefaultInstance();
            }

            /**
             * Runs buildPartial and then checks isInitialized. For this type the check always
             * passes, so build and buildPartial give equal results.
             */
            public com.zalrivo.model.pb.FeedBack.FeedbackReq build() {
                com.zalrivo.model.pb.FeedBack.FeedbackReq feedbackreq = buildPartial();
                if (feedbackreq.isInitialized()) {
                    return feedbackreq;
                } else {
                    throw newUninitializedMessageException(feedbackreq);
                }
            }

            /**
             * Copies every value unconditionally but copies a presence bit only when it is set, so
             * an unset field carries its default value with a clear bit. Example: after setUid(5)
             * alone, bitField0_ is 1, and the message gets uid 5, content "" and bit 1 only.
             * onBuilt then tells the base class a message has been produced.
             */
            public com.zalrivo.model.pb.FeedBack.FeedbackReq buildPartial() {
                com.zalrivo.model.pb.FeedBack.FeedbackReq feedbackreq = new com.zalrivo.model.pb.FeedBack.FeedbackReq(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }

                feedbackreq.uid_ = uid_;
                if ((i & 2) == 2) {
                    k |= 2;
                }

                feedbackreq.content_ = content_;
                feedbackreq.bitField0_ = k;
                onBuilt();
                return feedbackreq;
            }

            /**
             * A FeedbackReq goes to the typed overload below. Any other message type falls back to
             * the superclass's descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.FeedbackReq) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.FeedbackReq) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Copies only the fields the source has set, overwriting this builder's values for
             * them and leaving the others alone. content_ is copied as whatever object the source
             * holds, String or ByteString, so no UTF-8 work happens here. The source's unknown
             * fields are merged into this builder's own.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.FeedbackReq feedbackreq) {
                // Identity check against the shared default instance, which has no field set, so
                // merging it would change nothing.
                if (feedbackreq == com.zalrivo.model.pb.FeedBack.FeedbackReq.getDefaultInstance()) {
                    return this;
                }
                if (feedbackreq.hasUid()) {
                    setUid(feedbackreq.getUid());
                }
                if (feedbackreq.hasContent()) {
                    bitField0_ = bitField0_ | 2;
                    content_ = feedbackreq.content_;
                    onChanged();
                }
                mergeUnknownFields(feedbackreq.getUnknownFields());
                return this;
            }

            /**
             * No field is required, so every builder state counts as complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one whole message with parsePartialFrom and merges it field by field. If
             * parsing fails, the finally block merges the unfinished message attached by the
             * parsing constructor before the exception propagates, so fields read before the error
             * still reach this builder.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.FeedbackReq feedbackreq = null;
                try {
                    com.zalrivo.model.pb.FeedBack.FeedbackReq feedbackreq1 =
                            com.zalrivo.model.pb.FeedBack.FeedbackReq.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    feedbackreq = feedbackreq1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    feedbackreq = (com.zalrivo.model.pb.FeedBack.FeedbackReq) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    // Null only when parsing threw without an unfinished message attached, and
                    // nothing is merged then.
                    if (feedbackreq != null) {
                        mergeFrom(feedbackreq);
                    }
                }
                return this;
            }

            /**
             * Builder-side presence bits, with the same meaning as the message's: 1 for uid, 2 for
             * content.
             */
            private int bitField0_;
            private long uid_;
            private Object content_;


            public boolean hasUid() {
                return (bitField0_ & 1) == 1;
            }

            public long getUid() {
                return uid_;
            }

            /**
             * Accepts any long. The value is written as an unsigned varint, so a negative long
             * takes 10 bytes on the wire and reads back as the same long.
             */
            public Builder setUid(long l) {
                bitField0_ = bitField0_ | 1;
                uid_ = l;
                onChanged();
                return this;
            }

            /**
             * Clears bit 1, so writeTo omits field 1, and puts back the default 0.
             */
            public Builder clearUid() {
                bitField0_ = bitField0_ & 0xfffffffe;
                uid_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasContent() {
                return (bitField0_ & 2) == 2;
            }

            /**
             * Follows the same caching rule as the message getter: decoded bytes replace content_
             * only when they are valid UTF-8.
             */
            public String getContent() {
                Object obj = content_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        content_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            /**
             * Caches the UTF-8 encoding in content_. A following buildPartial then hands the
             * ByteString to the message, whose writeTo needs no further encoding.
             */
            public com.google.protobuf.ByteString getContentBytes() {
                Object obj = content_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    content_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Throws NullPointerException before touching any state. An empty string is accepted
             * and still marks content as present, so field 2 is written with length 0.
             */
            public Builder setContent(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    content_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back the default instance's value, the empty string, and clears bit 2 so field
             * 2 is left out.
             */
            public Builder clearContent() {
                bitField0_ = bitField0_ & 0xfffffffd;
                content_ = getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given, without checking UTF-8. getContent on invalid bytes
             * returns a string with replacement characters and keeps the bytes.
             */
            public Builder setContentBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    content_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * content_ starts as the empty string so the getters never see null; uid_ starts at
             * Java's 0 default.
             */
            private Builder() {
                content_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                content_ = "";
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view implemented by both FeedbackReq and its Builder, so code that only reads uid
     * and content can take either one.
     */
    public interface FeedbackReqOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasUid();

        public abstract long getUid();

        public abstract boolean hasContent();

        public abstract String getContent();

        public abstract com.google.protobuf.ByteString getContentBytes();
    }

    /**
     * Message with an unsigned 32-bit field 1 (retCode) and a string field 2 (msg), using presence
     * bits 1 and 2. retCode is required: isInitialized is false until it is present. Builder.build
     * therefore throws and PARSER.parseFrom rejects input without field 1, while buildPartial and
     * parsePartialFrom accept it.
     */
    public static final class FeedbackRsp extends GeneratedMessage implements FeedbackRspOrBuilder {
        private FeedbackRsp(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private FeedbackRsp(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.feedbackRspDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.feedbackRspAccessorTable.ensureFieldAccessorsInitialized(FeedbackRsp.class, Builder.class);
        }

        public Parser<FeedbackRsp> getParserForType() {
            return PARSER;
        }

        public static FeedbackRsp getDefaultInstance() {
            return defaultInstance;
        }

        public FeedbackRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Same loop as FeedbackReq's parser: tag 8 is field 1 read as a uint32, and tag 18 is
         * field 2 kept as raw bytes. A uint32 above 2147483647 lands in the int as a negative
         * number.
         */
        private FeedbackRsp(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            bitField0_ |= 1;
                            // Each occurrence of field 1 overwrites the last one, and bit 1 stays
                            // set.
                            retCode_ = codedinputstream.readUInt32();
                            break;

                        case 18: // '\022'
                            com.google.protobuf.ByteString bytestring = codedinputstream.readBytes();
                            bitField0_ |= 2;
                            // Stored undecoded; getMsg decodes on demand and caches the String
                            // only for valid UTF-8.
                            msg_ = bytestring;
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // The partial message carries whatever retCode and msg were read before the error,
                // and the builder's stream merge keeps them.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Set on every path, so a message passed on through an exception still has its
                // unknown fields.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public boolean hasRetCode() {
            // True for a retCode of 0 that was actually present, which is what isInitialized
            // checks.
            return (bitField0_ & 1) == 1;
        }

        public int getRetCode() {
            return retCode_;
        }

        public boolean hasMsg() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * Lazy decode. Bytes that are not valid UTF-8 are decoded again on every call and never
         * replace msg_.
         */
        public String getMsg() {
            Object obj = msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                msg_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded form, which getSerializedSize and writeTo both use.
         */
        public ByteString getMsgBytes() {
            Object obj = msg_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                msg_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Defaults are 0 and "", with no presence bits touched.
         */
        private void initFields() {
            retCode_ = 0;
            msg_ = "";
        }

        /**
         * Stores 0 when field 1 is missing and 1 otherwise, so later calls skip the check. A
         * retCode explicitly set to 0 counts as present.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasRetCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Sizes are computed and cached first; then retCode and msg are written in field order,
         * followed by unknown fields.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                // A negative int is written as a 5-byte varint and reads back as the same int.
                codedoutputstream.writeUInt32(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeBytes(2, getMsgBytes());
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: retCode 0 costs 2 bytes (tag and one varint byte) and msg "ok" costs 4 (tag,
         * length, two bytes), 6 in all. A missing field costs nothing.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Unlike FeedbackReq, this can fail on well-formed bytes: input without field 1 raises
         * InvalidProtocolBufferException for the missing required field. parsePartialFrom on
         * PARSER skips that check.
         */
        public static FeedbackRsp parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return FeedbackRsp.PARSER.parseFrom(bytestring);
        }

        public static FeedbackRsp parseFrom(ByteString bytestring,
                                            ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return FeedbackRsp.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static FeedbackRsp parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return FeedbackRsp.PARSER.parseFrom(abyte0);
        }

        public static FeedbackRsp parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return FeedbackRsp.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static FeedbackRsp parseFrom(InputStream inputstream) throws IOException {
            return FeedbackRsp.PARSER.parseFrom(inputstream);
        }

        public static FeedbackRsp parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackRsp.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed message and returns null when the stream is already at its
         * end. The required-field check applies here too.
         */
        public static FeedbackRsp parseDelimitedFrom(InputStream inputstream) throws IOException {
            return FeedbackRsp.PARSER.parseDelimitedFrom(inputstream);
        }

        public static FeedbackRsp parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackRsp.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static FeedbackRsp parseFrom(CodedInputStream codedinputstream) throws IOException {
            return FeedbackRsp.PARSER.parseFrom(codedinputstream);
        }

        public static FeedbackRsp parseFrom(CodedInputStream codedinputstream,
                                            ExtensionRegistryLite extensionregistrylite) throws IOException {
            return FeedbackRsp.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The copy keeps the source's presence bits, so a source without retCode gives a builder
         * whose build still throws.
         */
        public static Builder newBuilder(FeedbackRsp feedbackrsp) {
            return newBuilder().mergeFrom(feedbackrsp);
        }

        /**
         * Edits to the returned builder never reach this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static final int RETCODE_FIELD_NUMBER = 1;
        private int bitField0_;
        private int retCode_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        /**
         * Created in the static block below; its parsePartialFrom runs the parsing constructor.
         */
        public static Parser<FeedbackRsp> PARSER;
        /**
         * Shared empty instance; it lacks retCode, so its isInitialized is false.
         */
        private static final FeedbackRsp defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<FeedbackRsp>() {

                public FeedbackRsp parsePartialFrom(CodedInputStream codedinputstream,
                                                    ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new FeedbackRsp(codedinputstream, extensionregistrylite);
                }

            };
            // No bits set, so the default instance counts as incomplete, and build() on a fresh
            // builder throws the same way.
            defaultInstance = new FeedbackRsp(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart with its own retCode_, msg_ and presence bits 1 and 2. build refuses
         * to produce a message until setRetCode has been called.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FeedbackRspOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.feedbackRspDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.feedbackRspAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.FeedbackRsp.class, com.zalrivo.model.pb.FeedBack.FeedbackRsp.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.FeedbackRsp.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Masks 0xfffffffe and 0xfffffffd clear bits 1 and 2. The builder is then incomplete
             * again, and super.clear() drops unknown fields.
             */
            public Builder clear() {
                super.clear();
                retCode_ = 0;
                bitField0_ = bitField0_ & 0xfffffffe;
                msg_ = "";
                bitField0_ = bitField0_ & 0xfffffffd;
                return this;
            }

            /**
             * Uses buildPartial, so even a builder without retCode can be cloned.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.feedbackRspDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.FeedbackRsp getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.FeedbackRsp.getDefaultInstance();
            }

            /**
             * Throws, through newUninitializedMessageException, when retCode has not been set.
             * buildPartial returns a message without it instead.
             */
            public com.zalrivo.model.pb.FeedBack.FeedbackRsp build() {
                com.zalrivo.model.pb.FeedBack.FeedbackRsp feedbackrsp = buildPartial();
                if (feedbackrsp.isInitialized()) {
                    return feedbackrsp;
                } else {
                    throw newUninitializedMessageException(feedbackrsp);
                }
            }

            /**
             * Presence bits are copied only when set, while values are always copied. Example:
             * after setMsg("x") alone, the message has bit 2, msg "x" and retCode 0 without bit 1,
             * and isInitialized is false.
             */
            public com.zalrivo.model.pb.FeedBack.FeedbackRsp buildPartial() {
                com.zalrivo.model.pb.FeedBack.FeedbackRsp feedbackrsp = new com.zalrivo.model.pb.FeedBack.FeedbackRsp(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1) {
                    k |= 1;
                }
                feedbackrsp.retCode_ = retCode_;
                if ((i & 2) == 2) {
                    k |= 2;
                }

                feedbackrsp.msg_ = msg_;
                feedbackrsp.bitField0_ = k;
                onBuilt();
                return feedbackrsp;
            }

            /**
             * A FeedbackRsp goes to the typed overload, and any other type goes to the
             * descriptor-based merge in the superclass.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.FeedbackRsp) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.FeedbackRsp) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Overwrites only the fields the source has. setRetCode is used for field 1 so bit 1
             * is set and onChanged fires, while msg_ is copied as its stored object with no
             * conversion.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.FeedbackRsp feedbackrsp) {
                if (feedbackrsp == com.zalrivo.model.pb.FeedBack.FeedbackRsp.getDefaultInstance()) {
                    return this;
                }
                if (feedbackrsp.hasRetCode()) {
                    setRetCode(feedbackrsp.getRetCode());
                }
                if (feedbackrsp.hasMsg()) {
                    bitField0_ = bitField0_ | 2;
                    msg_ = feedbackrsp.msg_;
                    onChanged();
                }
                mergeUnknownFields(feedbackrsp.getUnknownFields());
                return this;
            }

            /**
             * Applies the same rule as the message without caching, because the builder's state
             * keeps changing.
             */
            public final boolean isInitialized() {
                if (!hasRetCode()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses partially, so a stream lacking retCode merges without error here; only a
             * later build() enforces the rule.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.FeedbackRsp feedbackrsp = null;
                try {
                    com.zalrivo.model.pb.FeedBack.FeedbackRsp feedbackrsp1 =
                            com.zalrivo.model.pb.FeedBack.FeedbackRsp.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    feedbackrsp = feedbackrsp1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    feedbackrsp = (com.zalrivo.model.pb.FeedBack.FeedbackRsp) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (feedbackrsp != null) {
                        mergeFrom(feedbackrsp);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int retCode_;
            private Object msg_;

            public boolean hasRetCode() {
                return (bitField0_ & 1) == 1;
            }

            public int getRetCode() {
                return retCode_;
            }

            /**
             * Sets bit 1, which is all build needs; any int is accepted, 0 included.
             */
            public Builder setRetCode(int i) {
                bitField0_ = bitField0_ | 1;
                retCode_ = i;
                onChanged();
                return this;
            }

            /**
             * Clearing makes the builder incomplete: build throws until setRetCode is called
             * again.
             */
            public Builder clearRetCode() {
                bitField0_ = bitField0_ & 0xfffffffe;
                retCode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (bitField0_ & 2) == 2;
            }

            /**
             * Same lazy UTF-8 decode and cache rule as the message's getMsg.
             */
            public String getMsg() {
                Object obj = msg_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        msg_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            public com.google.protobuf.ByteString getMsgBytes() {
                Object obj = msg_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    msg_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Rejects null before touching any state. An empty string still sets bit 2.
             */
            public Builder setMsg(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back the default instance's msg, the empty string, and clears bit 2 so field 2
             * is left out.
             */
            public Builder clearMsg() {
                bitField0_ = bitField0_ & 0xfffffffd;
                msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            /**
             * Bytes are stored as given with no UTF-8 check; getMsg handles invalid bytes with
             * replacement characters.
             */
            public Builder setMsgBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * msg_ must start non-null because the getters cast it without a null check.
             */
            private Builder() {
                msg_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                msg_ = "";
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view shared by FeedbackRsp and its Builder.
     */
    public static interface FeedbackRspOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasRetCode();

        public abstract int getRetCode();

        public abstract boolean hasMsg();

        public abstract String getMsg();

        public abstract com.google.protobuf.ByteString getMsgBytes();
    }

    /**
     * Message with two optional string fields numbered 2 (code) and 3 (name); there is no field 1.
     * Presence bit 1 belongs to code and bit 2 to name, so bit positions do not match field
     * numbers. Neither field is required. GetReportReasonsRsp holds a list of these.
     */
    public static final class ReportReason extends GeneratedMessage implements ReportReasonOrBuilder {
        private ReportReason(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private ReportReason(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.reportReasonDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.reportReasonAccessorTable.ensureFieldAccessorsInitialized(ReportReason.class, Builder.class);
        }

        public Parser<ReportReason> getParserForType() {
            return PARSER;
        }

        public static ReportReason getDefaultInstance() {
            return defaultInstance;
        }

        public ReportReason getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tag 18 is field 2 and tag 26 is field 3, both length-delimited. A field-1 tag such as 8
         * is not handled by a case and ends up in the unknown set.
         */
        private ReportReason(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 18: // '\022'
                            // Field 2 sets presence bit 1, not bit 2; writeTo and the Builder use
                            // the same mapping.
                            com.google.protobuf.ByteString bytestring = codedinputstream.readBytes();
                            bitField0_ |= 1;
                            code_ = bytestring;
                            break;

                        case 26: // '\032'
                            // Field 3 sets presence bit 2.
                            com.google.protobuf.ByteString bytestring1 = codedinputstream.readBytes();
                            bitField0_ |= 2;
                            name_ = bytestring1;
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // The partial object is attached so a builder merge or a containing list parse can
                // see what was read.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Built on every path, so an unfinished element still carries its unknown fields.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public boolean hasCode() {
            return (bitField0_ & 1) == 1;
        }

        /**
         * Decodes lazily and caches the String only when the bytes are valid UTF-8.
         */
        public String getCode() {
            Object obj = code_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                code_ = s;
            }
            return s;
        }

        /**
         * Caches the UTF-8 bytes, which getSerializedSize and writeTo reuse.
         */
        public ByteString getCodeBytes() {
            Object obj = code_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                code_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        public boolean hasName() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * Same lazy decode rule as getCode, applied to name_.
         */
        public String getName() {
            Object obj = name_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                name_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded name for the size and write steps.
         */
        public ByteString getNameBytes() {
            Object obj = name_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                name_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Both strings default to "" with no presence bits.
         */
        private void initFields() {
            code_ = "";
            name_ = "";
        }

        /**
         * No field is required, so the stored answer is always 1. GetReportReasonsRsp also skips
         * checking its elements.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes field 2 for bit 1 and field 3 for bit 2, matching the parser's mapping. Unknown
         * fields go last.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                codedoutputstream.writeBytes(2, getCodeBytes());
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeBytes(3, getNameBytes());
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: code "A1" costs 1 tag, 1 length and 2 bytes, 4 in all; name set to "" costs 1
         * tag and 1 length, 2 in all; total 6. Inside a GetReportReasonsRsp each element adds a
         * field-3 tag and a length prefix on top of this size.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(2, getCodeBytes());
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(3, getNameBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * PARSER's initialization check never fails for this type, so this behaves like a partial
         * parse.
         */
        public static ReportReason parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return ReportReason.PARSER.parseFrom(bytestring);
        }

        public static ReportReason parseFrom(ByteString bytestring,
											 ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportReason.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static ReportReason parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return ReportReason.PARSER.parseFrom(abyte0);
        }

        public static ReportReason parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportReason.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static ReportReason parseFrom(InputStream inputstream) throws IOException {
            return ReportReason.PARSER.parseFrom(inputstream);
        }

        public static ReportReason parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReason.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed element and returns null at end of stream.
         */
        public static ReportReason parseDelimitedFrom(InputStream inputstream) throws IOException {
            return ReportReason.PARSER.parseDelimitedFrom(inputstream);
        }

        public static ReportReason parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReason.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static ReportReason parseFrom(CodedInputStream codedinputstream) throws IOException {
            return ReportReason.PARSER.parseFrom(codedinputstream);
        }

        public static ReportReason parseFrom(CodedInputStream codedinputstream,
                                            ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReason.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only present fields and unknown fields of the given message.
         */
        public static Builder newBuilder(ReportReason reportreason) {
            return newBuilder().mergeFrom(reportreason);
        }

        /**
         * The builder does not share state that can change with this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        private int bitField0_;
        public static final int CODE_FIELD_NUMBER = 2;
        private Object code_;
        public static final int NAME_FIELD_NUMBER = 3;
        private Object name_;
        /**
         * Also passed to readMessage by GetReportReasonsRsp's parsing constructor for each element
         * of its list.
         */
        public static Parser<ReportReason> PARSER;
        private static final ReportReason defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<ReportReason>() {

                public ReportReason parsePartialFrom(CodedInputStream codedinputstream,
                                                    ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new ReportReason(codedinputstream, extensionregistrylite);
                }

            };
            // The default instance also serves as the starting value for addReportReasonsBuilder
            // in GetReportReasonsRsp's Builder.
            defaultInstance = new ReportReason(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart holding code_ and name_ with presence bits 1 and 2.
         * GetReportReasonsRsp's builder can hold builders of this type for in-place editing of
         * list elements.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ReportReasonOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.reportReasonDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.reportReasonAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.ReportReason.class, com.zalrivo.model.pb.FeedBack.ReportReason.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.ReportReason.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * 0xfffffffe clears bit 1 (code) and 0xfffffffd clears bit 2 (name); super.clear()
             * drops unknown fields.
             */
            public Builder clear() {
                super.clear();
                code_ = "";
                bitField0_ = bitField0_ & 0xfffffffe;
                name_ = "";
                bitField0_ = bitField0_ & 0xfffffffd;
                return this;
            }

            /**
             * Snapshot through buildPartial merged into a fresh builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.reportReasonDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.ReportReason getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.ReportReason.getDefaultInstance();
            }

            /**
             * The isInitialized check always passes for this type, so build never throws here.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason build() {
                com.zalrivo.model.pb.FeedBack.ReportReason reportreason = buildPartial();
                if (reportreason.isInitialized()) {
                    return reportreason;
                } else {
                    throw newUninitializedMessageException(reportreason);
                }
            }

            /**
             * Copies both strings as stored objects and only the set presence bits. Example: after
             * setName("n") alone, bitField0_ is 2, so the message has name "n", code "", and only
             * hasName true.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason buildPartial() {
                com.zalrivo.model.pb.FeedBack.ReportReason reportreason = new com.zalrivo.model.pb.FeedBack.ReportReason(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }

                reportreason.code_ = code_;
                if ((i & 2) == 2) {
                    k |= 2;
                }

                reportreason.name_ = name_;
                reportreason.bitField0_ = k;
                onBuilt();
                return reportreason;
            }

            /**
             * A ReportReason goes to the typed overload, and any other type goes to the
             * superclass's descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.ReportReason) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.ReportReason) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Copies each present string as the stored object, String or ByteString, overwriting
             * this builder's value. The bit and onChanged are set inline rather than through the
             * setters.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.ReportReason reportreason) {
                if (reportreason == com.zalrivo.model.pb.FeedBack.ReportReason.getDefaultInstance()) {
                    return this;
                }
                if (reportreason.hasCode()) {
                    bitField0_ = bitField0_ | 1;
                    code_ = reportreason.code_;
                    onChanged();
                }
                if (reportreason.hasName()) {
                    bitField0_ = bitField0_ | 2;
                    name_ = reportreason.name_;
                    onChanged();
                }
                mergeUnknownFields(reportreason.getUnknownFields());
                return this;
            }

            /**
             * No required field, so every state is complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges the fields parsed before a failure, then rethrows.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.ReportReason reportreason = null;
                try {
                    com.zalrivo.model.pb.FeedBack.ReportReason reportreason1 =
                            com.zalrivo.model.pb.FeedBack.ReportReason.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    reportreason = reportreason1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    reportreason = (com.zalrivo.model.pb.FeedBack.ReportReason) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (reportreason != null) {
                        mergeFrom(reportreason);
                    }
                }
                return this;
            }

            private int bitField0_;
            private Object code_;
            private Object name_;


            /**
             * Bit 1 stands for field 2 (code).
             */
            public boolean hasCode() {
                return (bitField0_ & 1) == 1;
            }

            public String getCode() {
                Object obj = code_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        code_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            public com.google.protobuf.ByteString getCodeBytes() {
                Object obj = code_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    code_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Rejects null before changing state. An empty code still sets bit 1, so it is
             * written.
             */
            public Builder setCode(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 1;
                    code_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back the default instance's code, the empty string, and clears bit 1.
             */
            public Builder clearCode() {
                bitField0_ = bitField0_ & 0xfffffffe;
                code_ = getDefaultInstance().getCode();
                onChanged();
                return this;
            }

            /**
             * Bytes are stored without a UTF-8 check.
             */
            public Builder setCodeBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 1;
                    code_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * Bit 2 stands for field 3 (name).
             */
            public boolean hasName() {
                return (bitField0_ & 2) == 2;
            }

            public String getName() {
                Object obj = name_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        name_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            public com.google.protobuf.ByteString getNameBytes() {
                Object obj = name_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    name_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Rejects null; an empty name is still present and written.
             */
            public Builder setName(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    name_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back "" from the default instance and clears bit 2.
             */
            public Builder clearName() {
                bitField0_ = bitField0_ & 0xfffffffd;
                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes unchecked; getName decodes them later.
             */
            public Builder setNameBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    name_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * Both strings start as "" so the getters never cast null.
             */
            private Builder() {
                code_ = "";
                name_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                code_ = "";
                name_ = "";
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view of one element; GetReportReasonsRsp returns it for elements that may be
     * either built messages or live builders.
     */
    public static interface ReportReasonOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasCode();

        public abstract String getCode();

        public abstract com.google.protobuf.ByteString getCodeBytes();

        public abstract boolean hasName();

        public abstract String getName();

        public abstract com.google.protobuf.ByteString getNameBytes();
    }

   /**
    * Single-field message with an optional unsigned 64-bit field 1 (uid) and presence bit 1. With
    * nothing set it serializes to zero bytes plus any unknown fields.
    */
   public static final class GetReportReasonsReq extends GeneratedMessage implements GetReportReasonsReqOrBuilder {
        private GetReportReasonsReq(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private GetReportReasonsReq(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.getReportReasonsReqDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.getReportReasonsReqAccessorTable.ensureFieldAccessorsInitialized(GetReportReasonsReq.class, Builder.class);
        }

        public Parser<GetReportReasonsReq> getParserForType() {
            return PARSER;
        }

        public static GetReportReasonsReq getDefaultInstance() {
            return defaultInstance;
        }

        public GetReportReasonsReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Only tag 8 (field 1 as a varint) is handled by a case. Every other tag is kept as an
         * unknown field.
         */
        private GetReportReasonsReq(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            bitField0_ |= 1;
                            // The last occurrence of field 1 wins.
                            uid_ = codedinputstream.readUInt64();
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // The partial message carries uid if it was read before the error.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Distinguishes an explicit uid of 0 from an absent one.
         */
        public boolean hasUid() {
            return (bitField0_ & 1) == 1;
        }

        public long getUid() {
            return uid_;
        }

        /**
         * Default uid is 0 with bit 1 clear.
         */
        private void initFields() {
            uid_ = 0L;
        }

        /**
         * No required field, so the stored answer is always 1.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes field 1 only when bit 1 is set, then unknown fields.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                codedoutputstream.writeUInt64(1, uid_);
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: uid 1 costs 2 bytes (tag and one varint byte), and uid 300 costs 3. An empty
         * message costs 0.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt64Size(1, uid_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Input with no recognized field parses to an instance with bit 1 clear, not an error.
         */
        public static GetReportReasonsReq parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return GetReportReasonsReq.PARSER.parseFrom(bytestring);
        }

        public static GetReportReasonsReq parseFrom(ByteString bytestring,
                                                    ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return GetReportReasonsReq.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static GetReportReasonsReq parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return GetReportReasonsReq.PARSER.parseFrom(abyte0);
        }

        public static GetReportReasonsReq parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return GetReportReasonsReq.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static GetReportReasonsReq parseFrom(InputStream inputstream) throws IOException {
            return GetReportReasonsReq.PARSER.parseFrom(inputstream);
        }

        public static GetReportReasonsReq parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsReq.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed message and returns null at end of stream.
         */
        public static GetReportReasonsReq parseDelimitedFrom(InputStream inputstream) throws IOException {
            return GetReportReasonsReq.PARSER.parseDelimitedFrom(inputstream);
        }

        public static GetReportReasonsReq parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsReq.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static GetReportReasonsReq parseFrom(CodedInputStream codedinputstream) throws IOException {
            return GetReportReasonsReq.PARSER.parseFrom(codedinputstream);
        }

        public static GetReportReasonsReq parseFrom(CodedInputStream codedinputstream,
                                                   ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsReq.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies uid only if the source has it, plus unknown fields.
         */
        public static Builder newBuilder(GetReportReasonsReq getReportReasonsReq) {
            return newBuilder().mergeFrom(getReportReasonsReq);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        /**
         * Presence bit 1 for uid is the only bit in use.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private long uid_;
        public static Parser<GetReportReasonsReq> PARSER;
        private static final GetReportReasonsReq defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<GetReportReasonsReq>() {

                public GetReportReasonsReq parsePartialFrom(CodedInputStream codedinputstream,
                                                            ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new GetReportReasonsReq(codedinputstream, extensionregistrylite);
                }

            };
            // Default instance: uid 0, bit 1 clear.
            defaultInstance = new GetReportReasonsReq(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart holding uid_ and presence bit 1.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements GetReportReasonsReqOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.getReportReasonsReqDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.getReportReasonsReqAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.class, com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * 0xfffffffe clears bit 1, and super.clear() drops unknown fields.
             */
            public Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = bitField0_ & 0xfffffffe;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.getReportReasonsReqDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.getDefaultInstance();
            }

            /**
             * The initialization check always passes for this type.
             */
            public com.zalrivo.model.pb.FeedBack.GetReportReasonsReq build() {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getReportReasonsReq = buildPartial();
                if (getReportReasonsReq.isInitialized()) {
                    return getReportReasonsReq;
                } else {
                    throw newUninitializedMessageException(getReportReasonsReq);
                }
            }

            /**
             * Copies uid always and bit 1 only when it is set.
             */
            public com.zalrivo.model.pb.FeedBack.GetReportReasonsReq buildPartial() {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getReportReasonsReq = new com.zalrivo.model.pb.FeedBack.GetReportReasonsReq(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }

                getReportReasonsReq.uid_ = uid_;
                getReportReasonsReq.bitField0_ = k;
                onBuilt();
                return getReportReasonsReq;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.GetReportReasonsReq) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.GetReportReasonsReq) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Uses setUid, so bit 1 is set and onChanged fires only when the source has uid.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getReportReasonsReq) {
                if (getReportReasonsReq == com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.getDefaultInstance()) {
                    return this;
                }
                if (getReportReasonsReq.hasUid()) {
                    setUid(getReportReasonsReq.getUid());
                }
                mergeUnknownFields(getReportReasonsReq.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses partially and merges; on failure the fields read so far are merged before the
             * exception propagates.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getReportReasonsReq = null;
                try {
                    com.zalrivo.model.pb.FeedBack.GetReportReasonsReq getReportReasonsReq1 =
                            com.zalrivo.model.pb.FeedBack.GetReportReasonsReq.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    getReportReasonsReq = getReportReasonsReq1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    getReportReasonsReq = (com.zalrivo.model.pb.FeedBack.GetReportReasonsReq) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (getReportReasonsReq != null) {
                        mergeFrom(getReportReasonsReq);
                    }
                }
                return this;
            }

            private int bitField0_;
            private long uid_;


            public boolean hasUid() {
                return (bitField0_ & 1) == 1;
            }

            public long getUid() {
                return uid_;
            }

            /**
             * Any long is accepted; a negative one takes 10 bytes on the wire as an unsigned
             * varint.
             */
            public Builder setUid(long l) {
                bitField0_ = bitField0_ | 1;
                uid_ = l;
                onChanged();
                return this;
            }

            /**
             * Clears bit 1 so field 1 is left out, and puts back 0.
             */
            public Builder clearUid() {
                bitField0_ = bitField0_ & 0xfffffffe;
                uid_ = 0L;
                onChanged();
                return this;
            }

            /**
             * There is no string field, so nothing needs a non-null starting value.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view shared by GetReportReasonsReq and its Builder.
     */
    public static interface GetReportReasonsReqOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasUid();

        public abstract long getUid();
    }

    /**
     * Message with a required uint32 field 1 (retCode), a string field 2 (msg) and a repeated
     * field 3 of ReportReason elements. The list has no presence bit; it is never null, empty by
     * default, and unmodifiable once parsed or built. isInitialized checks only retCode.
     */
    public static final class GetReportReasonsRsp extends GeneratedMessage implements GetReportReasonsRspOrBuilder {
        private GetReportReasonsRsp(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private GetReportReasonsRsp(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.getReportReasonsRspDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.getReportReasonsRspAccessorTable.ensureFieldAccessorsInitialized(GetReportReasonsRsp.class, Builder.class);
        }

        public Parser<GetReportReasonsRsp> getParserForType() {
            return PARSER;
        }

        public static GetReportReasonsRsp getDefaultInstance() {
            return defaultInstance;
        }

        public GetReportReasonsRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Same loop as the other parsers, plus tag 26 for list elements. mutable_bitField0_ is
         * local and only records whether the list has been swapped for a fresh ArrayList, because
         * initFields left the shared empty list in place and that list cannot be added to.
         */
        private GetReportReasonsRsp(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            bitField0_ |= 1;
                            retCode_ = codedinputstream.readUInt32();
                            break;

                        case 18: // '\022'
                            com.google.protobuf.ByteString bytestring = codedinputstream.readBytes();
                            bitField0_ |= 2;
                            msg_ = bytestring;
                            break;
                        case 26: // '\032'
                            // The first field-3 entry replaces the shared empty list with an
                            // ArrayList, and later entries reuse it. Example: three tag-26 entries
                            // cause one allocation and give a list of size 3 in wire order.
                            if ((mutable_bitField0_ & 4) != 4) {
                                reportReasons_ = new ArrayList<ReportReason>();
                                mutable_bitField0_ |= 4;
                            }
                            // Each element is length-prefixed. readMessage limits
                            // ReportReason.PARSER to that many bytes, so an element cannot read
                            // into the next entry, and fields inside it that are not known stay in
                            // its own unknown set.
                            reportReasons_.add(codedinputstream.readMessage(ReportReason.PARSER, extensionregistrylite));
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Wraps the list so getReportReasonsList callers cannot change it. This also runs
                // after a failure, so an unfinished message holds an unmodifiable list of the
                // elements parsed so far. When no element arrived, the shared empty list stays.
                if ((mutable_bitField0_ & 4) == 4) {
                    reportReasons_ = Collections.unmodifiableList(reportReasons_);
                }
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Bit 1 is the only condition isInitialized checks.
         */
        public boolean hasRetCode() {
            return (bitField0_ & 1) == 1;
        }

        public int getRetCode() {
            return retCode_;
        }

        public boolean hasMsg() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * Lazy UTF-8 decode, cached only for valid bytes.
         */
        public String getMsg() {
            Object obj = msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                msg_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded msg for the size and write steps.
         */
        public ByteString getMsgBytes() {
            Object obj = msg_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                msg_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Returns the internal list itself, which is unmodifiable, so no copy is made.
         */
        public List<ReportReason> getReportReasonsList() {
            return reportReasons_;
        }

        /**
         * Same list typed as read-only element views.
         */
        public List<? extends ReportReasonOrBuilder> getReportReasonsOrBuilderList() {
            return reportReasons_;
        }

        /**
         * Reports 0 for a message without elements, because the list is never null.
         */
        public int getReportReasonsCount() {
            return reportReasons_.size();
        }

        /**
         * The index must be in 0 to count-1; otherwise the list throws IndexOutOfBoundsException.
         */
        public ReportReason getReportReasons(int i) {
            return reportReasons_.get(i);
        }

        public ReportReasonOrBuilder getReportReasonsOrBuilder(int i) {
            return reportReasons_.get(i);
        }

        /**
         * Defaults: retCode 0, msg "" and the shared empty list, with no presence bits.
         */
        private void initFields() {
            retCode_ = 0;
            msg_ = "";
            reportReasons_ = Collections.emptyList();
        }

        /**
         * Only field 1 is checked. ReportReason has no required field, so its elements need no
         * check.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasRetCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Sizes are computed and cached first, which also caches each element's size that
         * writeMessage uses for that element's length prefix.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                codedoutputstream.writeUInt32(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeBytes(2, getMsgBytes());
            }
            // Each element becomes its own field-3 entry, in list order, so parsing the output
            // rebuilds the same order.
            for (int i = 0; i < reportReasons_.size(); i++) {
                codedoutputstream.writeMessage(3, reportReasons_.get(i));
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: retCode 0 costs 2 bytes, and two elements of 6 bytes each (as in ReportReason's
         * size example) cost 1 tag, 1 length and 6 bytes, 8 apiece, 16 in all. Total 18 plus msg
         * if set.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            for (int i = 0; i < reportReasons_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, reportReasons_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Input without field 1 is rejected even when it holds list elements; parsePartialFrom on
         * PARSER accepts it.
         */
        public static GetReportReasonsRsp parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return GetReportReasonsRsp.PARSER.parseFrom(bytestring);
        }

        public static GetReportReasonsRsp parseFrom(ByteString bytestring,
                                                   ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return GetReportReasonsRsp.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static GetReportReasonsRsp parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return GetReportReasonsRsp.PARSER.parseFrom(abyte0);
        }

        public static GetReportReasonsRsp parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return GetReportReasonsRsp.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static GetReportReasonsRsp parseFrom(InputStream inputstream) throws IOException {
            return GetReportReasonsRsp.PARSER.parseFrom(inputstream);
        }

        public static GetReportReasonsRsp parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsRsp.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed message and returns null at end of stream.
         */
        public static GetReportReasonsRsp parseDelimitedFrom(InputStream inputstream) throws IOException {
            return GetReportReasonsRsp.PARSER.parseDelimitedFrom(inputstream);
        }

        public static GetReportReasonsRsp parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsRsp.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static GetReportReasonsRsp parseFrom(CodedInputStream codedinputstream) throws IOException {
            return GetReportReasonsRsp.PARSER.parseFrom(codedinputstream);
        }

        public static GetReportReasonsRsp parseFrom(CodedInputStream codedinputstream,
                                                   ExtensionRegistryLite extensionregistrylite) throws IOException {
            return GetReportReasonsRsp.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The new builder starts by sharing the source's unmodifiable list, without a copy, and
         * copies it on the first edit.
         */
        public static Builder newBuilder(GetReportReasonsRsp getReportReasonsRsp) {
            return newBuilder().mergeFrom(getReportReasonsRsp);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder variant linked to a parent builder, used when the library builds this message as
         * a nested field.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        /**
         * Only bits 1 and 2 are used in the message; bit 4 is a builder-side flag that
         * buildPartial never copies.
         */
        private int bitField0_;
        public static final int RETCODE_FIELD_NUMBER = 1;
        private int retCode_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        public static final int REPORTREASONS_FIELD_NUMBER = 3;
        /**
         * Never null: it is the shared empty list or an unmodifiable list after parsing or
         * building.
         */
        private java.util.List<com.zalrivo.model.pb.FeedBack.ReportReason> reportReasons_;
        /**
         * Created in the static block below; its parsePartialFrom runs the parsing constructor.
         */
        public static Parser<GetReportReasonsRsp> PARSER;
        private static final GetReportReasonsRsp defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<GetReportReasonsRsp>() {

                public GetReportReasonsRsp parsePartialFrom(CodedInputStream codedinputstream,
                                                           ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new GetReportReasonsRsp(codedinputstream, extensionregistrylite);
                }

            };
            // Default instance with retCode unset and the shared empty list.
            defaultInstance = new GetReportReasonsRsp(true);
            defaultInstance.initFields();
        }

        /**
         * Besides the scalar fields, the Builder holds the list in one of two modes. While
         * reportReasonsBuilder_ is null, a plain list sits in reportReasons_. Once
         * getReportReasonsFieldBuilder runs, a RepeatedFieldBuilder owns the elements and any
         * element builders, and reportReasons_ is null. Every list method picks the mode from
         * reportReasonsBuilder_, and mergeFrom and getReportReasonsFieldBuilder are the only code
         * that changes the mode. Bit 4 means reportReasons_ is a private ArrayList that may be
         * changed in place.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements GetReportReasonsRspOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.getReportReasonsRspDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.getReportReasonsRspAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.class, com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.Builder.class);
            }

            /**
             * When the library's alwaysUseFieldBuilders flag is on, the builder enters
             * field-builder mode as soon as it is constructed.
             */
            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.alwaysUseFieldBuilders) {
                    getReportReasonsFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * In list mode it returns to the shared empty list and clears bit 4 with mask
             * 0xfffffffb, so the next add copies first. In field-builder mode it empties the field
             * builder but keeps using it.
             */
            public Builder clear() {
                super.clear();
                retCode_ = 0;
                bitField0_ = bitField0_ & 0xfffffffe;
                msg_ = "";
                bitField0_ = bitField0_ & 0xfffffffd;
                if (reportReasonsBuilder_ == null) {
                    reportReasons_ = java.util.Collections.emptyList();
                    bitField0_ = bitField0_ & 0xfffffffb;
                } else {
                    reportReasonsBuilder_.clear();
                }
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.getReportReasonsRspDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.getDefaultInstance();
            }

            /**
             * Throws when retCode is missing, whatever the list holds.
             */
            public com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp build() {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getReportReasonsRsp = buildPartial();
                if (getReportReasonsRsp.isInitialized()) {
                    return getReportReasonsRsp;
                } else {
                    throw newUninitializedMessageException(getReportReasonsRsp);
                }
            }

            /**
             * Copies the scalar fields and set bits as the other builders do, then hands over the
             * list as shown below.
             */
            public com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp buildPartial() {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getReportReasonsRsp = new com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }

                getReportReasonsRsp.retCode_ = retCode_;
                if ((i & 2) == 2) {
                    k |= 2;
                }

                getReportReasonsRsp.msg_ = msg_;
                // In list mode a private list is wrapped unmodifiable and bit 4 cleared. The
                // message and builder then share it, and the builder's next edit copies it first
                // through ensureReportReasonsIsMutable, so later adds never change the built
                // message's list.
                if (reportReasonsBuilder_ == null) {
                    if ((bitField0_ & 4) == 4) {
                        reportReasons_ = java.util.Collections.unmodifiableList(reportReasons_);
                        bitField0_ = bitField0_ & 0xfffffffb;
                    }
                    getReportReasonsRsp.reportReasons_ = reportReasons_;
                } else {
                    // In field-builder mode the field builder produces an immutable list of the
                    // current elements, building any element builders it holds.
                    getReportReasonsRsp.reportReasons_ = reportReasonsBuilder_.build();
                }
                // k has only bits 1 and 2, so bit 4 never reaches the message.
                getReportReasonsRsp.bitField0_ = k;
                onBuilt();
                return getReportReasonsRsp;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Scalars present in the source overwrite this builder's values, while list elements
             * are appended after this builder's own rather than replacing them.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getReportReasonsRsp) {
                if (getReportReasonsRsp == com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.getDefaultInstance()) {
                    return this;
                }
                if (getReportReasonsRsp.hasRetCode()) {
                    setRetCode(getReportReasonsRsp.getRetCode());
                }
                if (getReportReasonsRsp.hasMsg()) {
                    bitField0_ = bitField0_ | 2;
                    msg_ = getReportReasonsRsp.msg_;
                    onChanged();
                }
                if (reportReasonsBuilder_ == null) {
                    // List mode: an empty list here adopts the source's unmodifiable list without
                    // copying and clears bit 4; otherwise the list is made private and the
                    // elements appended. Example: merging a message with [A, B] into a builder
                    // holding [C] gives [C, A, B].
                    if (!getReportReasonsRsp.reportReasons_.isEmpty()) {
                        if (reportReasons_.isEmpty()) {
                            reportReasons_ = getReportReasonsRsp.reportReasons_;
                            bitField0_ = bitField0_ & 0xfffffffb;
                        } else {
                            ensureReportReasonsIsMutable();
                            reportReasons_.addAll(getReportReasonsRsp.reportReasons_);
                        }
                        onChanged();
                    }
                } else if (!getReportReasonsRsp.reportReasons_.isEmpty()) {
                    // Field-builder mode with no elements: the field builder is disposed and the
                    // source list adopted directly. A new field builder is made again only when
                    // alwaysUseFieldBuilders is set; with elements present, the source messages
                    // are appended to the field builder.
                    if (reportReasonsBuilder_.isEmpty()) {
                        reportReasonsBuilder_.dispose();
                        reportReasonsBuilder_ = null;
                        reportReasons_ = getReportReasonsRsp.reportReasons_;
                        bitField0_ = bitField0_ & 0xfffffffb;
                        reportReasonsBuilder_ =
                                com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.alwaysUseFieldBuilders ? getReportReasonsFieldBuilder() : null;
                    } else {
                        reportReasonsBuilder_.addAllMessages(getReportReasonsRsp.reportReasons_);
                    }
                }
                mergeUnknownFields(getReportReasonsRsp.getUnknownFields());
                return this;
            }

            /**
             * Checks only retCode, matching the message rule.
             */
            public final boolean isInitialized() {
                if (!hasRetCode()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses partially, so a stream without retCode merges without error; list elements
             * are appended through the typed mergeFrom.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getReportReasonsRsp = null;
                try {
                    com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp getReportReasonsRsp1 =
                            com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    getReportReasonsRsp = getReportReasonsRsp1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    getReportReasonsRsp = (com.zalrivo.model.pb.FeedBack.GetReportReasonsRsp) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (getReportReasonsRsp != null) {
                        mergeFrom(getReportReasonsRsp);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int retCode_;
            private Object msg_;
            /**
             * Starts as the shared empty list with bit 4 clear, so the first add copies it into an
             * ArrayList.
             */
            private java.util.List<com.zalrivo.model.pb.FeedBack.ReportReason> reportReasons_ =
                    java.util.Collections.emptyList();
            /**
             * Null until getReportReasonsFieldBuilder runs. Once it is set, it owns the elements
             * and reportReasons_ is null.
             */
            private com.google.protobuf.RepeatedFieldBuilder<com.zalrivo.model.pb.FeedBack.ReportReason,
                    com.zalrivo.model.pb.FeedBack.ReportReason.Builder, com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder> reportReasonsBuilder_;


            public boolean hasRetCode() {
                return (bitField0_ & 1) == 1;
            }

            public int getRetCode() {
                return retCode_;
            }

            /**
             * Sets bit 1, which is all build needs.
             */
            public Builder setRetCode(int i) {
                bitField0_ = bitField0_ | 1;
                retCode_ = i;
                onChanged();
                return this;
            }

            /**
             * Makes the builder incomplete again until setRetCode is called.
             */
            public Builder clearRetCode() {
                bitField0_ = bitField0_ & 0xfffffffe;
                retCode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (bitField0_ & 2) == 2;
            }

            /**
             * Same lazy UTF-8 decode and caching rule as the message.
             */
            public String getMsg() {
                Object obj = msg_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        msg_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            /**
             * Caches the encoded form for a later buildPartial.
             */
            public com.google.protobuf.ByteString getMsgBytes() {
                Object obj = msg_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    msg_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Rejects null. An empty msg is still present and written.
             */
            public Builder setMsg(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back the default instance's msg, the empty string, and clears bit 2.
             */
            public Builder clearMsg() {
                bitField0_ = bitField0_ & 0xfffffffd;
                msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without a UTF-8 check.
             */
            public Builder setMsgBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * Copy-on-write step. While bit 4 is clear the current list may be shared (the empty
             * default, an adopted source list, or one handed to a built message), so it is copied
             * into a new ArrayList and bit 4 set. Later calls see the bit and change the list in
             * place.
             */
            private void ensureReportReasonsIsMutable() {
                if ((bitField0_ & 4) != 4) {
                    reportReasons_ = new java.util.ArrayList<com.zalrivo.model.pb.FeedBack.ReportReason>(reportReasons_);
                    bitField0_ = bitField0_ | 4;
                }
            }

            /**
             * List mode returns a read-only view of the current list object, not a copy.
             * Field-builder mode returns the field builder's list of messages.
             */
            public java.util.List<com.zalrivo.model.pb.FeedBack.ReportReason> getReportReasonsList() {
                if (reportReasonsBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(reportReasons_);
                } else {
                    return reportReasonsBuilder_.getMessageList();
                }
            }

            /**
             * Counts the plain list or the field builder's elements, according to the mode.
             */
            public int getReportReasonsCount() {
                if (reportReasonsBuilder_ == null) {
                    return reportReasons_.size();
                } else {
                    return reportReasonsBuilder_.getCount();
                }
            }

            /**
             * The index must be in 0 to count-1. Field-builder mode builds the element from its
             * builder if one exists.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason getReportReasons(int i) {
                if (reportReasonsBuilder_ == null) {
                    return reportReasons_.get(i);
                } else {
                    return reportReasonsBuilder_.getMessage(i);
                }
            }

            /**
             * Replaces an element at index i, which must already exist. Null is rejected here only
             * in list mode; in field-builder mode the value goes straight to setMessage.
             */
            public Builder setReportReasons(int i, com.zalrivo.model.pb.FeedBack.ReportReason reportreason) {
                if (reportReasonsBuilder_ == null) {
                    if (reportreason == null) {
                        throw new NullPointerException();
                    } else {
                        ensureReportReasonsIsMutable();
                        reportReasons_.set(i, reportreason);
                        onChanged();
                        return this;
                    }
                } else {
                    reportReasonsBuilder_.setMessage(i, reportreason);
                    return this;
                }
            }

            /**
             * Builds the given element builder at once, so later changes to that builder do not
             * reach this list. A ReportReason builder's build never throws, since that type has no
             * required field.
             */
            public Builder setReportReasons(int i, com.zalrivo.model.pb.FeedBack.ReportReason.Builder builder) {
                if (reportReasonsBuilder_ == null) {
                    ensureReportReasonsIsMutable();
                    reportReasons_.set(i, builder.build());
                    onChanged();
                } else {
                    reportReasonsBuilder_.setMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Appends one element. Null is rejected in list mode, and the list is copied first if
             * it is still shared.
             */
            public Builder addReportReasons(com.zalrivo.model.pb.FeedBack.ReportReason reportreason) {
                if (reportReasonsBuilder_ == null) {
                    if (reportreason == null) {
                        throw new NullPointerException();
                    } else {
                        ensureReportReasonsIsMutable();
                        reportReasons_.add(reportreason);
                        onChanged();
                        return this;
                    }
                } else {
                    reportReasonsBuilder_.addMessage(reportreason);
                    return this;
                }
            }

            /**
             * Inserts at index i and shifts later elements; i equal to the count appends.
             */
            public Builder addReportReasons(int i, com.zalrivo.model.pb.FeedBack.ReportReason reportreason) {
                if (reportReasonsBuilder_ == null) {
                    if (reportreason == null) {
                        throw new NullPointerException();
                    } else {
                        ensureReportReasonsIsMutable();
                        reportReasons_.add(i, reportreason);
                        onChanged();
                        return this;
                    }
                } else {
                    reportReasonsBuilder_.addMessage(i, reportreason);
                    return this;
                }
            }

            /**
             * Takes a snapshot of the builder at call time and appends it.
             */
            public Builder addReportReasons(com.zalrivo.model.pb.FeedBack.ReportReason.Builder builder) {
                if (reportReasonsBuilder_ == null) {
                    ensureReportReasonsIsMutable();
                    reportReasons_.add(builder.build());
                    onChanged();
                } else {
                    reportReasonsBuilder_.addMessage(builder.build());
                }
                return this;
            }

            /**
             * Inserts a snapshot of the builder at index i.
             */
            public Builder addReportReasons(int i, com.zalrivo.model.pb.FeedBack.ReportReason.Builder builder) {
                if (reportReasonsBuilder_ == null) {
                    ensureReportReasonsIsMutable();
                    reportReasons_.add(i, builder.build());
                    onChanged();
                } else {
                    reportReasonsBuilder_.addMessage(i, builder.build());
                }
                return this;
            }

            /**
             * Appends the elements in iteration order, after making the plain list private in list
             * mode.
             */
            public Builder addAllReportReasons(Iterable<? extends com.zalrivo.model.pb.FeedBack.ReportReason> iterable) {
                if (reportReasonsBuilder_ == null) {
                    ensureReportReasonsIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, reportReasons_);
                    onChanged();
                } else {
                    reportReasonsBuilder_.addAllMessages(iterable);
                }
                return this;
            }

            /**
             * List mode goes back to the shared empty list and clears bit 4. Field-builder mode
             * empties the field builder and stays in that mode.
             */
            public Builder clearReportReasons() {
                if (reportReasonsBuilder_ == null) {
                    reportReasons_ = java.util.Collections.emptyList();
                    bitField0_ = bitField0_ & 0xfffffffb;
                    onChanged();
                } else {
                    reportReasonsBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes index i and shifts later elements down. The plain list is copied first if
             * shared.
             */
            public Builder removeReportReasons(int i) {
                if (reportReasonsBuilder_ == null) {
                    ensureReportReasonsIsMutable();
                    reportReasons_.remove(i);
                    onChanged();
                } else {
                    reportReasonsBuilder_.remove(i);
                }
                return this;
            }

            /**
             * Switches the builder into field-builder mode and returns a builder for element i.
             * Edits made through it change this builder's element in place and show up in the next
             * buildPartial.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason.Builder getReportReasonsBuilder(int i) {
                return (com.zalrivo.model.pb.FeedBack.ReportReason.Builder) getReportReasonsFieldBuilder().getBuilder(i);
            }

            /**
             * Returns the built element in list mode, or in field-builder mode either a message or
             * a live element builder.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder getReportReasonsOrBuilder(int i) {
                if (reportReasonsBuilder_ == null) {
                    return reportReasons_.get(i);
                } else {
                    return reportReasonsBuilder_.getMessageOrBuilder(i);
                }
            }

            /**
             * Read-only list of element views in either mode.
             */
            public java.util.List<? extends com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder> getReportReasonsOrBuilderList() {
                if (reportReasonsBuilder_ != null) {
                    return reportReasonsBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(reportReasons_);
                }
            }

            /**
             * Appends a new element that starts from the empty ReportReason and returns its
             * builder. This also switches to field-builder mode.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason.Builder addReportReasonsBuilder() {
                return (com.zalrivo.model.pb.FeedBack.ReportReason.Builder) getReportReasonsFieldBuilder().addBuilder(
                        com.zalrivo.model.pb.FeedBack.ReportReason.getDefaultInstance());
            }

            /**
             * Inserts a new empty element at index i and returns its builder, in field-builder
             * mode.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReason.Builder addReportReasonsBuilder(int i) {
                return (com.zalrivo.model.pb.FeedBack.ReportReason.Builder) getReportReasonsFieldBuilder().addBuilder(
                        i, com.zalrivo.model.pb.FeedBack.ReportReason.getDefaultInstance());
            }

            /**
             * Builders for all elements; calling this switches to field-builder mode.
             */
            public java.util.List<com.zalrivo.model.pb.FeedBack.ReportReason.Builder> getReportReasonsBuilderList() {
                return getReportReasonsFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder lazily from the current list. The second argument tells
             * it, from bit 4, whether the list is this builder's private ArrayList or must be
             * copied before changes. getParentForChildren and isClean link element edits back to
             * this builder. reportReasons_ is then set to null so no path can use the stale plain
             * list.
             */
            private com.google.protobuf.RepeatedFieldBuilder<com.zalrivo.model.pb.FeedBack.ReportReason, com.zalrivo.model.pb.FeedBack.ReportReason.Builder,
                    com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder> getReportReasonsFieldBuilder() {
                if (reportReasonsBuilder_ == null) {
                    reportReasonsBuilder_ = new RepeatedFieldBuilder<com.zalrivo.model.pb.FeedBack.ReportReason,
                            com.zalrivo.model.pb.FeedBack.ReportReason.Builder, com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder>(
                            reportReasons_, (bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    reportReasons_ = null;
                }
                return reportReasonsBuilder_;
            }

            /**
             * msg_ starts as ""; the list field already has the empty list from its initializer.
             */
            private Builder() {
                msg_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                msg_ = "";
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view shared by GetReportReasonsRsp and its Builder, including list access by index
     * and as element views.
     */
    public static interface GetReportReasonsRspOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasRetCode();

        public abstract int getRetCode();

        public abstract boolean hasMsg();

        public abstract String getMsg();

        public abstract com.google.protobuf.ByteString getMsgBytes();

        public abstract java.util.List<com.zalrivo.model.pb.FeedBack.ReportReason> getReportReasonsList();

        public abstract com.zalrivo.model.pb.FeedBack.ReportReason getReportReasons(int i);

        public abstract int getReportReasonsCount();

        public abstract java.util.List<? extends com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder>
        getReportReasonsOrBuilderList();

        public abstract com.zalrivo.model.pb.FeedBack.ReportReasonOrBuilder getReportReasonsOrBuilder(int i);
    }

    /**
     * Message with required unsigned 64-bit fields 1 (uid) and 2 (targetUid), optional string
     * fields 3 (reasonCode) and 4 (desc), and an optional unsigned 32-bit field 5 (sourceType).
     * Presence bits 1, 2, 4, 8 and 16 follow field order. isInitialized needs both ids, so build
     * and parseFrom fail without them.
     */
    public static final class ReportReq extends GeneratedMessage implements ReportReqOrBuilder {
        private ReportReq(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private ReportReq(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.reportReqDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.reportReqAccessorTable.ensureFieldAccessorsInitialized(ReportReq.class, Builder.class);
        }

        public Parser<ReportReq> getParserForType() {
            return PARSER;
        }

        public static ReportReq getDefaultInstance() {
            return defaultInstance;
        }

        public ReportReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tags: 8 and 16 are fields 1 and 2 as varints, 26 and 34 are fields 3 and 4 as
         * length-delimited bytes, and 40 is field 5 as a varint. Every other tag goes to the
         * unknown set.
         */
        private ReportReq(CodedInputStream codedinputstream,
											 ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            bitField0_ |= 1;
                            uid_ = codedinputstream.readUInt64();
                            break;

                        case 16: // '\020'
                            bitField0_ |= 2;
                            targetUid_ = codedinputstream.readUInt64();
                            break;

                        case 26: // '\032'
                            // The string is kept as raw bytes and decoded on first getReasonCode.
                            ByteString reasonCode = codedinputstream.readBytes();
                            bitField0_ |= 4;
                            reasonCode_ = reasonCode;
                            break;

                        case 34: // '\"'
                            ByteString desc = codedinputstream.readBytes();
                            bitField0_ |= 8;
                            desc_ = desc;
                            break;

                        case 40: // '('
                            bitField0_ |= 16;
                            // A uint32 above 2147483647 is stored in the int as a negative number.
                            sourceType_ = codedinputstream.readUInt32();
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // The partial message carries the ids read so far, even if one is missing.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Built on every path, so unfinished messages keep their unknown fields.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public boolean hasUid() {
            return (bitField0_ & 1) == 1;
        }

        public long getUid() {
            return uid_;
        }

        /**
         * Bit 2 for targetUid is the second condition isInitialized checks.
         */
        public boolean hasTargetUid() {
            return (bitField0_ & 2) == 2;
        }

        public long getTargetUid() {
            return targetUid_;
        }

        public boolean hasReasonCode() {
            return (bitField0_ & 4) == 4;
        }

        /**
         * Lazy decode, cached only for valid UTF-8.
         */
        public String getReasonCode() {
            Object obj = reasonCode_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                reasonCode_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded reasonCode for the size and write steps.
         */
        public ByteString getReasonCodeBytes() {
            Object obj = reasonCode_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                reasonCode_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        public boolean hasDesc() {
            return (bitField0_ & 8) == 8;
        }

        /**
         * Lazy decode of desc with the same caching rule.
         */
        public String getDesc() {
            Object obj = desc_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                desc_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded desc.
         */
        public ByteString getDescBytes() {
            Object obj = desc_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                desc_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Bit 16 marks field 5 as present, so a sourceType of 0 can be sent.
         */
        public boolean hasSourceType() {
            return (bitField0_ & 16) == 16;
        }

        public int getSourceType() {
            return sourceType_;
        }

        /**
         * Defaults: both ids 0, both strings "", sourceType 0, with no presence bits set.
         */
        private void initFields() {
            uid_ = 0L;
            targetUid_ = 0L;
            reasonCode_ = "";
            desc_ = "";
            sourceType_ = 0;
        }

        /**
         * Checks uid before targetUid and stores 0 at the first missing one. With both set, even
         * to 0, it stores 1.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTargetUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in order 1 to 5 after caching sizes and string bytes, then unknown
         * fields.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                codedoutputstream.writeUInt64(1, uid_);
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeUInt64(2, targetUid_);
            }
            if ((bitField0_ & 4) == 4) {
                codedoutputstream.writeBytes(3, getReasonCodeBytes());
            }
            if ((bitField0_ & 8) == 8) {
                codedoutputstream.writeBytes(4, getDescBytes());
            }
            if ((bitField0_ & 16) == 16) {
                codedoutputstream.writeUInt32(5, sourceType_);
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: uid 1 (2 bytes), targetUid 2 (2 bytes), reasonCode "x" (tag, length and 1 byte,
         * 3 in all) and sourceType 1 (2 bytes) total 9 bytes. desc adds 2 bytes plus its UTF-8
         * length when set.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt64Size(1, uid_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeUInt64Size(2, targetUid_);
            }
            if ((bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getReasonCodeBytes());
            }
            if ((bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getDescBytes());
            }
            if ((bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeUInt32Size(5, sourceType_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Input missing field 1 or 2 is rejected here even if it is otherwise well formed.
         */
        public static ReportReq parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return ReportReq.PARSER.parseFrom(bytestring);
        }

        public static ReportReq parseFrom(ByteString bytestring,
											ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportReq.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static ReportReq parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return ReportReq.PARSER.parseFrom(abyte0);
        }

        public static ReportReq parseFrom(byte abyte0[],
											ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportReq.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static ReportReq parseFrom(InputStream inputstream) throws IOException {
            return ReportReq.PARSER.parseFrom(inputstream);
        }

        public static ReportReq parseFrom(InputStream inputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReq.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed message and returns null at end of stream.
         */
        public static ReportReq parseDelimitedFrom(InputStream inputstream) throws IOException {
            return ReportReq.PARSER.parseDelimitedFrom(inputstream);
        }

        public static ReportReq parseDelimitedFrom(InputStream inputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReq.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static ReportReq parseFrom(CodedInputStream codedinputstream) throws IOException {
            return ReportReq.PARSER.parseFrom(codedinputstream);
        }

        public static ReportReq parseFrom(CodedInputStream codedinputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportReq.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies present fields, so a source missing an id gives a builder whose build throws.
         */
        public static Builder newBuilder(ReportReq reportreq) {
            return newBuilder().mergeFrom(reportreq);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static final int UID_FIELD_NUMBER = 1;
        /**
         * Presence bits: 1 uid, 2 targetUid, 4 reasonCode, 8 desc, 16 sourceType.
         */
        private int bitField0_;
        private long uid_;
        public static final int TARGETUID_FIELD_NUMBER = 2;
        private long targetUid_;
        public static final int REASONCODE_FIELD_NUMBER = 3;
        private Object reasonCode_;
        public static final int DESC_FIELD_NUMBER = 4;
        private Object desc_;
        public static final int SOURCETYPE_FIELD_NUMBER = 5;
        private int sourceType_;
        /**
         * Created in the static block below; its parsePartialFrom runs the parsing constructor.
         */
        public static Parser<ReportReq> PARSER;
        private static final ReportReq defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<ReportReq>() {

                public ReportReq parsePartialFrom(CodedInputStream codedinputstream,
											ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new ReportReq(codedinputstream, extensionregistrylite);
                }

            };
            // Default instance: both ids unset, so its isInitialized is false.
            defaultInstance = new ReportReq(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart with the same five fields and presence bits. build refuses until
         * setUid and setTargetUid have both been called.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ReportReqOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.reportReqDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.reportReqAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.ReportReq.class, com.zalrivo.model.pb.FeedBack.ReportReq.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.ReportReq.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Masks 0xfffffffe, 0xfffffffd, 0xfffffffb, 0xfffffff7 and 0xffffffef clear bits 1, 2,
             * 4, 8 and 16 in turn, next to each field's reset.
             */
            public Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = bitField0_ & 0xfffffffe;
                targetUid_ = 0L;
                bitField0_ = bitField0_ & 0xfffffffd;
                reasonCode_ = "";
                bitField0_ = bitField0_ & 0xfffffffb;
                desc_ = "";
                bitField0_ = bitField0_ & 0xfffffff7;
                sourceType_ = 0;
                bitField0_ = bitField0_ & 0xffffffef;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.reportReqDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.ReportReq getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.ReportReq.getDefaultInstance();
            }

            /**
             * Throws when uid or targetUid is missing.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReq build() {
                com.zalrivo.model.pb.FeedBack.ReportReq reportreq = buildPartial();
                if (reportreq.isInitialized()) {
                    return reportreq;
                } else {
                    throw newUninitializedMessageException(reportreq);
                }
            }

            /**
             * Values are always copied, bits only when set. Example: setUid(1) and
             * setReasonCode("r") give bitField0_ 5, so the message has bits 1 and 4, targetUid 0
             * without bit 2, and isInitialized false.
             */
            public com.zalrivo.model.pb.FeedBack.ReportReq buildPartial() {
                com.zalrivo.model.pb.FeedBack.ReportReq reportreq = new com.zalrivo.model.pb.FeedBack.ReportReq(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }

                reportreq.uid_ = uid_;
                if ((i & 2) == 2) {
                    k |= 2;
                }

                reportreq.targetUid_ = targetUid_;
                if ((i & 4) == 4) {
                    k |= 4;
                }

                reportreq.reasonCode_ = reasonCode_;
                if ((i & 8) == 8) {
                    k |= 8;
                }

                reportreq.desc_ = desc_;
                if ((i & 16) == 16) {
                    k |= 16;
                }

                reportreq.sourceType_ = sourceType_;
                reportreq.bitField0_ = k;
                onBuilt();
                return reportreq;
            }

            /**
             * A ReportReq goes to the typed overload, and any other type goes to the
             * descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.ReportReq) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.ReportReq) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * Overwrites only the fields the source has. Numeric fields go through their setters,
             * and the strings are copied as stored objects, String or ByteString.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.ReportReq reportreq) {
                if (reportreq == com.zalrivo.model.pb.FeedBack.ReportReq.getDefaultInstance()) {
                    return this;
                }
                if (reportreq.hasUid()) {
                    setUid(reportreq.getUid());
                }
                if (reportreq.hasTargetUid()) {
                    setTargetUid(reportreq.getTargetUid());
                }
                if (reportreq.hasReasonCode()) {
                    bitField0_ = bitField0_ | 4;
                    reasonCode_ = reportreq.reasonCode_;
                    onChanged();
                }
                if (reportreq.hasDesc()) {
                    bitField0_ = bitField0_ | 8;
                    desc_ = reportreq.desc_;
                    onChanged();
                }
                if (reportreq.hasSourceType()) {
                    setSourceType(reportreq.getSourceType());
                }
                mergeUnknownFields(reportreq.getUnknownFields());
                return this;
            }

            /**
             * Same two required-field checks as the message, without caching.
             */
            public final boolean isInitialized() {
                if (!hasUid()) {
                    return false;
                }
                if (!hasTargetUid()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses partially, so missing ids do not fail here; only build enforces them.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.ReportReq reportreq = null;
                try {
                    com.zalrivo.model.pb.FeedBack.ReportReq reportreq1 =
                            com.zalrivo.model.pb.FeedBack.ReportReq.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    reportreq = reportreq1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    reportreq = (com.zalrivo.model.pb.FeedBack.ReportReq) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (reportreq != null) {
                        mergeFrom(reportreq);
                    }
                }
                return this;
            }

            private int bitField0_;
            private long uid_;
            private long targetUid_;
            /**
             * The string fields start as "" through these initializers, so the Builder
             * constructors need not set them.
             */
            private Object reasonCode_ = "";
            private Object desc_ = "";
            private int sourceType_;


            public boolean hasUid() {
                return (bitField0_ & 1) == 1;
            }

            public long getUid() {
                return uid_;
            }

            /**
             * Any long; a negative one takes 10 bytes as an unsigned varint.
             */
            public Builder setUid(long l) {
                bitField0_ = bitField0_ | 1;
                uid_ = l;
                onChanged();
                return this;
            }

            /**
             * Clears bit 1, so build throws until uid is set again.
             */
            public Builder clearUid() {
                bitField0_ = bitField0_ & 0xfffffffe;
                uid_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasTargetUid() {
                return (bitField0_ & 2) == 2;
            }

            public long getTargetUid() {
                return targetUid_;
            }

            /**
             * Sets bit 2, the second field build needs.
             */
            public Builder setTargetUid(long l) {
                bitField0_ = bitField0_ | 2;
                targetUid_ = l;
                onChanged();
                return this;
            }

            /**
             * Clears bit 2 with 0xfffffffd; build throws until targetUid is set again.
             */
            public Builder clearTargetUid() {
                bitField0_ = bitField0_ & 0xfffffffd;
                targetUid_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasReasonCode() {
                return (bitField0_ & 4) == 4;
            }

            /**
             * Same lazy decode and caching rule as the message getter.
             */
            public String getReasonCode() {
                Object obj = reasonCode_;
                if (!(obj instanceof String)) {
                    ByteString bytestring = (ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        reasonCode_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            /**
             * Caches the encoded reasonCode for a later buildPartial.
             */
            public ByteString getReasonCodeBytes() {
                Object obj = reasonCode_;
                if (obj instanceof String) {
                    ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                    reasonCode_ = bytestring;
                    return bytestring;
                } else {
                    return (ByteString) obj;
                }
            }

			/**
			 * Rejects null before changing state; 0x00000004 is presence bit 4. An empty
			 * reasonCode is still written.
			 */
			public Builder setReasonCode(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				reasonCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearReasonCode() {
				// ~0x00000004 equals the mask 0xfffffffb used in clear(); this resets reasonCode
				// to "" from the default instance.
				bitField0_ = (bitField0_ & ~0x00000004);
				reasonCode_ = getDefaultInstance().getReasonCode();
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without a UTF-8 check.
			 */
			public Builder setReasonCodeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				reasonCode_ = value;
				onChanged();
				return this;
			}

            public boolean hasDesc() {
                return (bitField0_ & 8) == 8;
            }

            /**
             * Lazy decode of desc, cached only for valid UTF-8.
             */
            public String getDesc() {
                Object obj = desc_;
                if (!(obj instanceof String)) {
                    ByteString bytestring = (ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        desc_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            /**
             * Caches the encoded desc.
             */
            public ByteString getDescBytes() {
                Object obj = desc_;
                if (obj instanceof String) {
                    ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                    desc_ = bytestring;
                    return bytestring;
                } else {
                    return (ByteString) obj;
                }
            }

			/**
			 * Rejects null; 0x00000008 is presence bit 8 for desc.
			 */
			public Builder setDesc(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				desc_ = value;
				onChanged();
				return this;
			}

			public Builder clearDesc() {
				// ~0x00000008 equals 0xfffffff7; desc goes back to "".
				bitField0_ = (bitField0_ & ~0x00000008);
				desc_ = getDefaultInstance().getDesc();
				onChanged();
				return this;
			}

			/**
			 * Stores desc bytes unchecked.
			 */
			public Builder setDescBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				desc_ = value;
				onChanged();
				return this;
			}

            public boolean hasSourceType() {
                return (bitField0_ & 16) == 16;
            }

            public int getSourceType() {
                return sourceType_;
            }

            /**
             * A negative int is written as a 5-byte varint and reads back unchanged.
             */
            public Builder setSourceType(int i) {
                bitField0_ = bitField0_ | 16;
                sourceType_ = i;
                onChanged();
                return this;
            }

            /**
             * 0xffffffef clears bit 16, so field 5 is left out.
             */
            public Builder clearSourceType() {
                bitField0_ = bitField0_ & 0xffffffef;
                sourceType_ = 0;
                onChanged();
                return this;
            }

            /**
             * The field initializers have already set the strings, so only the field-builder hook
             * runs.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view shared by ReportReq and its Builder.
     */
    public static interface ReportReqOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasUid();

        public abstract long getUid();

        public abstract boolean hasTargetUid();

        public abstract long getTargetUid();

        public abstract boolean hasReasonCode();

        public abstract String getReasonCode();

        public abstract ByteString getReasonCodeBytes();

        public abstract boolean hasDesc();

        public abstract String getDesc();

        public abstract ByteString getDescBytes();

        public abstract boolean hasSourceType();

        public abstract int getSourceType();
    }

    /**
     * Message with a required uint32 field 1 (retCode) and an optional string field 2 (msg), with
     * presence bits 1 and 2. isInitialized is false until retCode is present, so build and
     * parseFrom fail without it.
     */
    public static final class ReportRsp extends GeneratedMessage implements ReportRspOrBuilder {
        private ReportRsp(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private ReportRsp(boolean flag) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FeedBack.reportRspDescriptor;
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FeedBack.reportRspAccessorTable.ensureFieldAccessorsInitialized(ReportRsp.class, Builder.class);
        }

        public Parser<ReportRsp> getParserForType() {
            return PARSER;
        }

        public static ReportRsp getDefaultInstance() {
            return defaultInstance;
        }

        public ReportRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tag 8 is field 1 as a varint and tag 18 is field 2 as bytes; all other tags are kept as
         * unknown fields.
         */
        private ReportRsp(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean flag = false;
            try {
                while (!flag) {
                    int j = codedinputstream.readTag();
                    switch (j) {
                        case 0: // '\0'
                            flag = true;
                            break;

                        case 8: // '\b'
                            bitField0_ |= 1;
                            // Later occurrences overwrite earlier ones.
                            retCode_ = codedinputstream.readUInt32();
                            break;

                        case 18: // '\022'
                            com.google.protobuf.ByteString bytestring = codedinputstream.readBytes();
                            bitField0_ |= 2;
                            msg_ = bytestring;
                            break;

                        default:
                            if (!parseUnknownField(codedinputstream, builder, extensionregistrylite, j)) {
                                flag = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                // The partial message goes with the exception so a builder merge keeps what was
                // read.
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            } catch (IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Built on every path.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public boolean hasRetCode() {
            return (bitField0_ & 1) == 1;
        }

        public int getRetCode() {
            return retCode_;
        }

        public boolean hasMsg() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * Lazy UTF-8 decode, cached only for valid bytes.
         */
        public String getMsg() {
            Object obj = msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytestring = (ByteString) obj;
            String s = bytestring.toStringUtf8();
            if (bytestring.isValidUtf8()) {
                msg_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded msg.
         */
        public ByteString getMsgBytes() {
            Object obj = msg_;
            if (obj instanceof String) {
                ByteString bytestring = ByteString.copyFromUtf8((String) obj);
                msg_ = bytestring;
                return bytestring;
            }
            return (ByteString) obj;
        }

        /**
         * Defaults 0 and "", with no bits.
         */
        private void initFields() {
            retCode_ = 0;
            msg_ = "";
        }

        /**
         * Stores 0 when field 1 is missing and 1 otherwise; an explicit 0 counts as present.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasRetCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in order after caching sizes, then unknown fields.
         */
        public void writeTo(CodedOutputStream codedoutputstream) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                codedoutputstream.writeUInt32(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                codedoutputstream.writeBytes(2, getMsgBytes());
            }
            getUnknownFields().writeTo(codedoutputstream);
        }

        /**
         * Example: retCode 5 costs 2 bytes, and msg "done" costs 1 tag, 1 length and 4 bytes, 6 in
         * all, so 8 bytes together.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, retCode_);
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMsgBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Input without field 1 is rejected; parsePartialFrom on PARSER is the lenient path.
         */
        public static ReportRsp parseFrom(ByteString bytestring)
                throws InvalidProtocolBufferException {
            return ReportRsp.PARSER.parseFrom(bytestring);
        }

        public static ReportRsp parseFrom(ByteString bytestring,
											ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportRsp.PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static ReportRsp parseFrom(byte abyte0[]) throws InvalidProtocolBufferException {
            return ReportRsp.PARSER.parseFrom(abyte0);
        }

        public static ReportRsp parseFrom(byte abyte0[],
											ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
            return ReportRsp.PARSER.parseFrom(abyte0, extensionregistrylite);
        }

        public static ReportRsp parseFrom(InputStream inputstream) throws IOException {
            return ReportRsp.PARSER.parseFrom(inputstream);
        }

        public static ReportRsp parseFrom(InputStream inputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportRsp.PARSER.parseFrom(inputstream, extensionregistrylite);
        }

        /**
         * Reads one length-prefixed message and returns null at end of stream.
         */
        public static ReportRsp parseDelimitedFrom(InputStream inputstream) throws IOException {
            return ReportRsp.PARSER.parseDelimitedFrom(inputstream);
        }

        public static ReportRsp parseDelimitedFrom(InputStream inputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportRsp.PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
        }

        public static ReportRsp parseFrom(CodedInputStream codedinputstream) throws IOException {
            return ReportRsp.PARSER.parseFrom(codedinputstream);
        }

        public static ReportRsp parseFrom(CodedInputStream codedinputstream,
											ExtensionRegistryLite extensionregistrylite) throws IOException {
            return ReportRsp.PARSER.parseFrom(codedinputstream, extensionregistrylite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only present fields, so a source without retCode gives a builder whose build
         * throws.
         */
        public static Builder newBuilder(ReportRsp reportrsp) {
            return newBuilder().mergeFrom(reportrsp);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent) {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static final int RETCODE_FIELD_NUMBER = 1;
        private int bitField0_;
        private int retCode_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        /**
         * Created in the static block below; its parsePartialFrom runs the parsing constructor.
         */
        public static Parser<ReportRsp> PARSER;
        private static final ReportRsp defaultInstance;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;


        static {
            PARSER = new AbstractParser<ReportRsp>() {

                public ReportRsp parsePartialFrom(CodedInputStream codedinputstream,
                                                    ExtensionRegistryLite extensionregistrylite) throws InvalidProtocolBufferException {
                    return new ReportRsp(codedinputstream, extensionregistrylite);
                }

            };
            // Default instance with retCode unset, so its isInitialized is false.
            defaultInstance = new ReportRsp(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart holding retCode_, msg_ and presence bits 1 and 2.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ReportRspOrBuilder {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return FeedBack.reportRspDescriptor;
            }

            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FeedBack.reportRspAccessorTable.ensureFieldAccessorsInitialized(
                        com.zalrivo.model.pb.FeedBack.ReportRsp.class, com.zalrivo.model.pb.FeedBack.ReportRsp.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.zalrivo.model.pb.FeedBack.ReportRsp.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears both bits with 0xfffffffe and 0xfffffffd and drops unknown fields.
             */
            public Builder clear() {
                super.clear();
                retCode_ = 0;
                bitField0_ = bitField0_ & 0xfffffffe;
                msg_ = "";
                bitField0_ = bitField0_ & 0xfffffffd;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return FeedBack.reportRspDescriptor;
            }

            public com.zalrivo.model.pb.FeedBack.ReportRsp getDefaultInstanceForType() {
                return com.zalrivo.model.pb.FeedBack.ReportRsp.getDefaultInstance();
            }

            /**
             * Throws when retCode is missing.
             */
            public com.zalrivo.model.pb.FeedBack.ReportRsp build() {
                com.zalrivo.model.pb.FeedBack.ReportRsp reportrsp = buildPartial();
                if (reportrsp.isInitialized()) {
                    return reportrsp;
                } else {
                    throw newUninitializedMessageException(reportrsp);
                }
            }

            /**
             * Values are always copied, bits only when set; onBuilt records that a message was
             * produced.
             */
            public com.zalrivo.model.pb.FeedBack.ReportRsp buildPartial() {
                com.zalrivo.model.pb.FeedBack.ReportRsp reportrsp = new com.zalrivo.model.pb.FeedBack.ReportRsp(this);
                int i = bitField0_;
                int k = 0;
                if ((i & 1) == 1 ) {
                    k |= 1;
                }
                reportrsp.retCode_ = retCode_;

                if ((i & 2) == 2) {
                    k |= 2;
                }
                reportrsp.msg_ = msg_;
                reportrsp.bitField0_ = k;
                onBuilt();
                return reportrsp;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof com.zalrivo.model.pb.FeedBack.ReportRsp) {
                    return mergeFrom((com.zalrivo.model.pb.FeedBack.ReportRsp) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            /**
             * setRetCode keeps bit 1 and change notification in one place; msg_ is copied as its
             * stored object.
             */
            public Builder mergeFrom(com.zalrivo.model.pb.FeedBack.ReportRsp reportrsp) {
                if (reportrsp == com.zalrivo.model.pb.FeedBack.ReportRsp.getDefaultInstance()) {
                    return this;
                }
                if (reportrsp.hasRetCode()) {
                    setRetCode(reportrsp.getRetCode());
                }
                if (reportrsp.hasMsg()) {
                    bitField0_ = bitField0_ | 2;
                    msg_ = reportrsp.msg_;
                    onChanged();
                }
                mergeUnknownFields(reportrsp.getUnknownFields());
                return this;
            }

            /**
             * Checks retCode only, without caching.
             */
            public final boolean isInitialized() {
                if (!hasRetCode()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges the fields read so far even when parsing fails, then rethrows.
             */
            public Builder mergeFrom(CodedInputStream codedinputstream,
                                     ExtensionRegistryLite extensionregistrylite) throws IOException {
                com.zalrivo.model.pb.FeedBack.ReportRsp reportrsp = null;
                try {
                    com.zalrivo.model.pb.FeedBack.ReportRsp reportrsp1 =
                            com.zalrivo.model.pb.FeedBack.ReportRsp.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                    reportrsp = reportrsp1;
                } catch (InvalidProtocolBufferException invalidprotocolbufferexception) {
                    reportrsp = (com.zalrivo.model.pb.FeedBack.ReportRsp) invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception;
                } finally {
                    if (reportrsp != null) {
                        mergeFrom(reportrsp);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int retCode_;
            private Object msg_;

            public boolean hasRetCode() {
                return (bitField0_ & 1) == 1;
            }

            public int getRetCode() {
                return retCode_;
            }

            /**
             * Sets bit 1, which is all build needs.
             */
            public Builder setRetCode(int i) {
                bitField0_ = bitField0_ | 1;
                retCode_ = i;
                onChanged();
                return this;
            }

            /**
             * Makes the builder incomplete again.
             */
            public Builder clearRetCode() {
                bitField0_ = bitField0_ & 0xfffffffe;
                retCode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (bitField0_ & 2) == 2;
            }

            /**
             * Same lazy decode rule as the message.
             */
            public String getMsg() {
                Object obj = msg_;
                if (!(obj instanceof String)) {
                    com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString) obj;
                    String s = bytestring.toStringUtf8();
                    if (bytestring.isValidUtf8()) {
                        msg_ = s;
                    }
                    return s;
                } else {
                    return (String) obj;
                }
            }

            /**
             * Caches the encoded form.
             */
            public com.google.protobuf.ByteString getMsgBytes() {
                Object obj = msg_;
                if (obj instanceof String) {
                    com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                    msg_ = bytestring;
                    return bytestring;
                } else {
                    return (com.google.protobuf.ByteString) obj;
                }
            }

            /**
             * Rejects null; an empty msg is still present.
             */
            public Builder setMsg(String s) {
                if (s == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = s;
                    onChanged();
                    return this;
                }
            }

            /**
             * Puts back "" and clears bit 2.
             */
            public Builder clearMsg() {
                bitField0_ = bitField0_ & 0xfffffffd;
                msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setMsgBytes(com.google.protobuf.ByteString bytestring) {
                if (bytestring == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    msg_ = bytestring;
                    onChanged();
                    return this;
                }
            }

            /**
             * msg_ starts non-null because the getters cast it without a null check.
             */
            private Builder() {
                msg_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent builderparent) {
                super(builderparent);
                msg_ = "";
                maybeForceBuilderInitialization();
            }

        }
    }

    /**
     * Read-only view shared by ReportRsp and its Builder.
     */
    public static interface ReportRspOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasRetCode();

        public abstract int getRetCode();

        public abstract boolean hasMsg();

        public abstract String getMsg();

        public abstract com.google.protobuf.ByteString getMsgBytes();
    }

    /**
     * Set by the assigner callback in the static block below. It cannot be final because it is
     * assigned from inside that callback object.
     */
    private static Descriptors.FileDescriptor fileDescriptor;
    /**
     * Descriptor for index 0, returned by FeedbackReq.getDescriptor and by its Builder.
     */
    private static final Descriptors.Descriptor feedbackReqDescriptor;

    static {
        // Serialized descriptor of the whole file, split across concatenated literals. It is
        // parsed as bytes, so its content must stay exactly as is, and its order of message types
        // sets the indexes 0 to 6 used below.
        String descriptorData[] = {
                "\n\016FeedBack.proto\022\026com.aphrodite.model.pb\"+\n\013Feedback"
                        + "Req\022\013\n\003uid\030\001 \001(\004\022\017\n\007content\030\002 \001(\t\".\n\013Feedba"
                        + "ckRsp\022\022\n\007retCode\030\001 \002(\r:\0010\022\013\n\003msg\030\002 \001(\t\"*\n"
                        + "\014ReportReason\022\f\n\004code\030\002 \001(\t\022\f\n\004name\030\003 \001(\t\""
                        + "\"\n\023GetReportReasonsReq\022\013\n\003uid\030\001 \001(\004\"s\n\023Ge"
                        + "tReportReasonsRsp\022\022\n\007retCode\030\001 \002(\r:\0010\022\013\n\003"
                        + "msg\030\002 \001(\t\022;\n\rreportReasons\030\003 \003(\0132$.com.ap"
                        + "hrodite.model.pb.ReportReason\"a\n\tReportR"
                        + "eq\022\013\n\003uid\030\001 \002(\004\022\021\n\ttargetUid\030\002 \002(\004\022\022\n\nrea"
                        + "sonCode\030\003 \001(\t\022\014\n\004desc\030\004 \001(\t\022\022\n\nsourceType"
                        + "\030\005 \001(\r\",\n\tReportRsp\022\022\n\007retCode\030\001 \002(\r:\0010\022\013"
                        + "\n\003msg\030\002 \001(\t"
        };
        // Receives the FileDescriptor once it is built and stores it. Returning null tells the
        // library there is no extension registry to re-parse options with.
        Descriptors.FileDescriptor.InternalDescriptorAssigner descriptorassigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor filedescriptor) {
                FeedBack.fileDescriptor = filedescriptor;
                return null;
            }
        };
        // Builds the FileDescriptor from the data with no dependency files (the empty array) and
        // runs the assigner. fileDescriptor is set once this returns, which every line below
        // relies on.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], descriptorassigner);
        // Each index must match the order of message types in descriptorData; the nested classes'
        // getDescriptor methods return these fields.
        feedbackReqDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(0);
        // Camel-case field names, listed in the descriptor's field order. FieldAccessorTable later
        // looks up getUid, hasUid, setUid and the like by reflection, so these names must match
        // the accessor methods.
        FeedBack.feedbackReqAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.feedbackReqDescriptor, new String[]{
                "Uid", "Content"
        });
        // Index 1; the table names RetCode and Msg, matching FeedbackRsp's accessors.
        feedbackRspDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(1);
        FeedBack.feedbackRspAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.feedbackRspDescriptor, new String[]{
                "RetCode", "Msg"
        });
        // Index 2; the names match ReportReason's getCode and getName families.
        reportReasonDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(2);
        FeedBack.reportReasonAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.reportReasonDescriptor, new String[]{
		        "Code", "Name"
        });
        // Index 3; a single-field table for GetReportReasonsReq.
        getReportReasonsReqDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(3);
        FeedBack.getReportReasonsReqAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.getReportReasonsReqDescriptor, new String[]{
                "Uid"
        });

        // Index 4; for the repeated field, reflection uses the list accessors such as
        // getReportReasonsList and getReportReasonsCount rather than getX and hasX.
        getReportReasonsRspDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(4);
        FeedBack.getReportReasonsRspAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.getReportReasonsRspDescriptor, new String[]{
                "RetCode", "Msg", "ReportReasons"
        });
        // Index 5; five names for ReportReq's fields 1 to 5, in order.
        reportReqDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(5);
        FeedBack.reportReqAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.reportReqDescriptor, new String[]{
                "Uid", "TargetUid", "ReasonCode", "Desc", "SourceType"
        });

        // Index 6; the same two names as FeedbackRsp, bound to ReportRsp's accessors.
        reportRspDescriptor = (Descriptors.Descriptor) FeedBack.fileDescriptor.getMessageTypes().get(6);
        FeedBack.reportRspAccessorTable = new GeneratedMessage.FieldAccessorTable(FeedBack.reportRspDescriptor, new String[]{
                "RetCode", "Msg"
        });
    }
    /**
     * Declared after the static block that assigns it, which Java allows for a simple-name
     * assignment; a static final field with an initializer could not be assigned there at all.
     */
    private static final Descriptors.Descriptor feedbackRspDescriptor;
    /**
     * Non-final and without an initializer. An initializer on a declaration placed after the
     * static block would run after it and overwrite the table built there.
     */
    private static GeneratedMessage.FieldAccessorTable feedbackReqAccessorTable;
    private static GeneratedMessage.FieldAccessorTable feedbackRspAccessorTable;
    private static final Descriptors.Descriptor reportReasonDescriptor;
    private static GeneratedMessage.FieldAccessorTable reportReasonAccessorTable;
    private static final Descriptors.Descriptor getReportReasonsReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable getReportReasonsReqAccessorTable;
    private static final Descriptors.Descriptor getReportReasonsRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable getReportReasonsRspAccessorTable;
    private static final Descriptors.Descriptor reportReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable reportReqAccessorTable;
    private static final Descriptors.Descriptor reportRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable reportRspAccessorTable;
}
