package com.valletro.chat.proto;

import com.google.protobuf.AbstractMessage;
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
import java.util.Objects;

public final class BodyDefine {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteAudioBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteTextBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteVideoBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteDefaultBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteImageBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteEmotionBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_RemoteTipsBody_fieldAccessorTable;

    private BodyDefine() {
    }

    static {
        String[] descriptorData = {"\n\u0010BodyDefine.proto\u0012\u0014com.party.chat.proto\"G\n\u000fRemoteAudioBody\u0012\u0011\n\tserverURL\u0018\u0001 \u0002(\t\u0012\u0010\n\bduration\u0018\u0002 \u0002(\r\u0012\u000f\n\u0007content\u0018\u0003 \u0001(\f\">\n\u000eRemoteTextBody\u0012\f\n\u0004text\u0018\u0001 \u0002(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\f\u0012\r\n\u0005extra\u0018\u0003 \u0001(\f\"k\n\u000fRemoteVideoBody\u0012\u0011\n\tserverURL\u0018\u0001 \u0002(\t\u0012\u0010\n\bduration\u0018\u0002 \u0002(\r\u0012\f\n\u0004size\u0018\u0003 \u0002(\r\u0012\u000f\n\u0007content\u0018\u0004 \u0001(\f\u0012\u0014\n\fthumbnailURL\u0018\u0005 \u0001(\t\"$\n\u0011RemoteDefaultBody\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\f\"s\n\u000fRemoteImageBody\u0012\u0010\n\bmimeType\u0018\u0001 \u0001(\t\u0012\u0010\n\bimageURL\u0018\u0002 \u0001(\t\u0012\r\n\u0005width\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0004 \u0001(\r\u0012\f\n\u0004size\u0018\u0005 \u0001(\u0004\u0012\u000f\n\u0007content\u0018\u0006 \u0001(\f\"\u008a\u0001\n\u0011RemoteEmotionBody\u0012\u0010\n\bmimeType\u0018\u0001 \u0001(\t\u0012\u0010\n\bimageURL\u0018\u0002 \u0001(\t\u0012\r\n\u0005width\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0004 \u0001(\r\u0012\f\n\u0004size\u0018\u0005 \u0001(\u0004\u0012\u000f\n\u0007content\u0018\u0006 \u0001(\f\u0012\u0013\n\u000bdescription\u0018\u0007 \u0001(\t\"/\n\u000eRemoteTipsBody\u0012\f\n\u0004tips\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\f*X\n\bBodyType\u0012\n\n\u0006Custom\u0010\u0000\u0012\b\n\u0004Text\u0010\u0001\u0012\t\n\u0005Audio\u0010\u0002\u0012\t\n\u0005Video\u0010\u0003\u0012\t\n\u0005Image\u0010\u0004\u0012\u000b\n\u0007Emotion\u0010\u0005\u0012\b\n\u0004Tips\u0010\u0006"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // Resolve each message descriptor by its position in the file and bind its field accessors
        internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_valletro_chat_proto_RemoteAudioBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor,
                new String[]{"ServerURL", "Duration", "Content"});
        internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_valletro_chat_proto_RemoteTextBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor,
                new String[]{"Text", "Content", "Extra"});
        internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_com_valletro_chat_proto_RemoteVideoBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor,
                new String[]{"ServerURL", "Duration", "Size", "Content", "ThumbnailURL"});
        internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_com_valletro_chat_proto_RemoteDefaultBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor,
                new String[]{"Content"});
        internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_com_valletro_chat_proto_RemoteImageBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor,
                new String[]{"MimeType", "ImageURL", "Width", "Height", "Size", "Content"});
        internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_com_valletro_chat_proto_RemoteEmotionBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor,
                new String[]{"MimeType", "ImageURL", "Width", "Height", "Size", "Content", "Description"});
        internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor = getDescriptor().getMessageTypes().get(6);
        internal_static_com_valletro_chat_proto_RemoteTipsBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor,
                new String[]{"Tips", "Content"});
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface RemoteAudioBodyOrBuilder extends MessageOrBuilder {
        String getServerURL();

        ByteString getServerURLBytes();

        boolean hasServerURL();

        int getDuration();

        boolean hasDuration();

        ByteString getContent();

        boolean hasContent();
    }

    public interface RemoteTextBodyOrBuilder extends MessageOrBuilder {
        String getText();

        ByteString getTextBytes();

        boolean hasText();

        ByteString getContent();

        boolean hasContent();

        ByteString getExtra();

        boolean hasExtra();
    }

    public interface RemoteVideoBodyOrBuilder extends MessageOrBuilder {
        String getServerURL();

        ByteString getServerURLBytes();

        boolean hasServerURL();

        int getDuration();

        boolean hasDuration();

        int getSize();

        boolean hasSize();

        ByteString getContent();

        boolean hasContent();

        String getThumbnailURL();

        ByteString getThumbnailURLBytes();

        boolean hasThumbnailURL();
    }

    public enum BodyType implements ProtocolMessageEnum {
        Custom(0, 0),
        Text(1, 1),
        Audio(2, 2),
        Video(3, 3),
        Image(4, 4),
        Emotion(5, 5),
        Tips(6, 6),
        ;

        public static final int Custom_VALUE = 0;
        public static final int Text_VALUE = 1;
        public static final int Audio_VALUE = 2;
        public static final int Video_VALUE = 3;
        public static final int Image_VALUE = 4;
        public static final int Emotion_VALUE = 5;
        public static final int Tips_VALUE = 6;
        private static Internal.EnumLiteMap<BodyType> internalValueMap = new Internal.EnumLiteMap<BodyType>() {
            public BodyType findValueByNumber(int id) {
                return BodyType.valueOf(id);
            }
        };
        private static final BodyType[] VALUES = BodyType.values();
        private final int index;
        private final int value;

        BodyType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return BodyDefine.getDescriptor().getEnumTypes().get(0);
        }

        public static BodyType valueOf(int value) {
            switch (value) {
                case 0:
                    return Custom;
                case 1:
                    return Text;
                case 2:
                    return Audio;
                case 3:
                    return Video;
                case 4:
                    return Image;
                case 5:
                    return Emotion;
                case 6:
                    return Tips;
            }
            return null;
        }

        public static Internal.EnumLiteMap<BodyType> internalGetValueMap() {
            return internalValueMap;
        }

        public static BodyType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor())
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            return VALUES[desc.getIndex()];
        }
    }

    public interface RemoteDefaultBodyOrBuilder extends MessageOrBuilder {
        ByteString getContent();

        boolean hasContent();
    }

    public interface RemoteImageBodyOrBuilder extends MessageOrBuilder {
        String getMimeType();

        ByteString getMimeTypeBytes();

        boolean hasMimeType();

        String getImageURL();

        ByteString getImageURLBytes();

        boolean hasImageURL();

        int getWidth();

        boolean hasWidth();

        int getHeight();

        boolean hasHeight();

        long getSize();

        boolean hasSize();

        ByteString getContent();

        boolean hasContent();
    }

    public interface RemoteEmotionBodyOrBuilder extends MessageOrBuilder {
        String getMimeType();

        ByteString getMimeTypeBytes();

        boolean hasMimeType();

        String getImageURL();

        ByteString getImageURLBytes();

        boolean hasImageURL();

        int getWidth();

        boolean hasWidth();

        int getHeight();

        boolean hasHeight();

        long getSize();

        boolean hasSize();

        ByteString getContent();

        boolean hasContent();

        String getDescription();

        ByteString getDescriptionBytes();

        boolean hasDescription();
    }

    public interface RemoteTipsBodyOrBuilder extends MessageOrBuilder {
        String getTips();

        ByteString getTipsBytes();

        boolean hasTips();

        ByteString getContent();

        boolean hasContent();
    }

    public static final class RemoteAudioBody extends
            GeneratedMessage implements RemoteAudioBodyOrBuilder {
        public static final int SERVERURL_FIELD_NUMBER = 1;
        public static final int DURATION_FIELD_NUMBER = 2;
        public static final int CONTENT_FIELD_NUMBER = 3;
        public static Parser<RemoteAudioBody> PARSER = new AbstractParser<RemoteAudioBody>() {
            public RemoteAudioBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteAudioBody(input, extensionRegistry);
            }
        };
        private static final RemoteAudioBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteAudioBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object serverURL_;
        private int duration_;
        private ByteString content_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteAudioBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteAudioBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteAudioBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor;
        }

        public static RemoteAudioBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteAudioBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteAudioBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteAudioBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteAudioBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteAudioBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteAudioBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteAudioBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteAudioBody parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteAudioBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteAudioBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteAudioBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteAudioBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteAudioBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteAudioBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.serverURL_ = bs;
                            break;
                        }
                        case 16: {
                            this.bitField0_ = this.bitField0_ | 2;
                            this.duration_ = input.readUInt32();
                            break;
                        }
                        case 26: {
                            this.bitField0_ = this.bitField0_ | 4;
                            this.content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteAudioBody> getParserForType() {
            return PARSER;
        }

        public String getServerURL() {
            Object ref = this.serverURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.serverURL_ = s;
                }

                return s;
            }
        }

        public ByteString getServerURLBytes() {
            Object ref = this.serverURL_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.serverURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getDuration() {
            return this.duration_;
        }

        public ByteString getContent() {
            return this.content_;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.serverURL_ = "";
            this.duration_ = 0;
            this.content_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasServerURL()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasDuration()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getServerURLBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt32(2, this.duration_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.content_);
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getServerURLBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeUInt32Size(2, this.duration_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.content_);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public boolean hasServerURL() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasContent() {
            return (this.bitField0_ & 4) == 4;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteAudioBodyOrBuilder {
            private Object serverURL_;
            private int duration_;
            private int bitField0_;
            private ByteString content_;

            private Builder() {
                this.serverURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.serverURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.serverURL_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.duration_ = 0;
                this.bitField0_ = this.bitField0_ & -3;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -5;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteAudioBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteAudioBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteAudioBody.class, Builder.class);
            }

            @Override
            public RemoteAudioBody getDefaultInstanceForType() {
                return RemoteAudioBody.getDefaultInstance();
            }

            @Override
            public RemoteAudioBody build() {
                RemoteAudioBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteAudioBody buildPartial() {
                RemoteAudioBody result = new RemoteAudioBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.serverURL_ = this.serverURL_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.duration_ = this.duration_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.content_ = this.content_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteAudioBody) {
                    return this.mergeFrom((RemoteAudioBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteAudioBody other) {
                if (other == RemoteAudioBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasServerURL()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.serverURL_ = other.serverURL_;
                        this.onChanged();
                    }

                    if (other.hasDuration()) {
                        this.setDuration(other.getDuration());
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteAudioBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteAudioBody) RemoteAudioBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteAudioBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasServerURL() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasDuration() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public final boolean isInitialized() {
                if (!this.hasServerURL()) {
                    return false;
                } else return this.hasDuration();
            }

            public String getServerURL() {
                Object ref = this.serverURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.serverURL_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setServerURL(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.serverURL_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearServerURL() {
                this.bitField0_ = this.bitField0_ & -2;
                this.serverURL_ = RemoteAudioBody.getDefaultInstance().getServerURL();
                this.onChanged();
                return this;
            }

            public ByteString getServerURLBytes() {
                Object ref = this.serverURL_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.serverURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setServerURLBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.serverURL_ = value;
                this.onChanged();
                return this;
            }

            public int getDuration() {
                return this.duration_;
            }

            public Builder setDuration(int value) {
                this.bitField0_ = this.bitField0_ | 2;
                this.duration_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDuration() {
                this.bitField0_ = this.bitField0_ & -3;
                this.duration_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 4;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -5;
                this.content_ = RemoteAudioBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteTextBody extends
            GeneratedMessage
            implements RemoteTextBodyOrBuilder {
        public static final int TEXT_FIELD_NUMBER = 1;
        public static final int CONTENT_FIELD_NUMBER = 2;
        public static final int EXTRA_FIELD_NUMBER = 3;
        public static Parser<RemoteTextBody> PARSER = new AbstractParser<RemoteTextBody>() {
            public RemoteTextBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteTextBody(input, extensionRegistry);
            }
        };
        private static final RemoteTextBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteTextBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object text_;
        private ByteString content_;
        private ByteString extra_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteTextBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteTextBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteTextBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return com.valletro.chat.proto.BodyDefine.internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor;
        }

        public static RemoteTextBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteTextBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteTextBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteTextBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteTextBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteTextBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteTextBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteTextBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteTextBody parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteTextBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteTextBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteTextBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTextBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteTextBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteTextBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 18: {
                            this.bitField0_ = this.bitField0_ | 2;
                            this.content_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.bitField0_ = this.bitField0_ | 4;
                            this.extra_ = input.readBytes();
                            break;
                        }
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.text_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteTextBody> getParserForType() {
            return PARSER;
        }

        public String getText() {
            Object ref = this.text_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.text_ = s;
                }

                return s;
            }
        }

        public ByteString getTextBytes() {
            Object ref = this.text_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.text_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public ByteString getContent() {
            return this.content_;
        }

        public ByteString getExtra() {
            return this.extra_;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.text_ = "";
            this.content_ = ByteString.EMPTY;
            this.extra_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasText()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getTextBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.content_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.extra_);
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getTextBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.content_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.extra_);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public boolean hasText() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasContent() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasExtra() {
            return (this.bitField0_ & 4) == 4;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteTextBodyOrBuilder {
            private Object text_;
            private int bitField0_;
            private ByteString content_;
            private ByteString extra_;

            private Builder() {
                this.text_ = "";
                this.content_ = ByteString.EMPTY;
                this.extra_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.text_ = "";
                this.content_ = ByteString.EMPTY;
                this.extra_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.text_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -3;
                this.extra_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -5;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTextBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTextBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteTextBody.class, Builder.class);
            }

            @Override
            public RemoteTextBody getDefaultInstanceForType() {
                return RemoteTextBody.getDefaultInstance();
            }

            @Override
            public RemoteTextBody build() {
                RemoteTextBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteTextBody buildPartial() {
                RemoteTextBody result = new RemoteTextBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.text_ = this.text_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.content_ = this.content_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.extra_ = this.extra_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteTextBody) {
                    return this.mergeFrom((RemoteTextBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteTextBody other) {
                if (other == RemoteTextBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasText()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.text_ = other.text_;
                        this.onChanged();
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    if (other.hasExtra()) {
                        this.setExtra(other.getExtra());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteTextBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteTextBody) RemoteTextBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteTextBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasText() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasExtra() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public final boolean isInitialized() {
                if (!this.hasText()) {
                    return false;
                } else {
                    return true;
                }
            }

            public String getText() {
                Object ref = this.text_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.text_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setText(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.text_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearText() {
                this.bitField0_ = this.bitField0_ & -2;
                this.text_ = RemoteTextBody.getDefaultInstance().getText();
                this.onChanged();
                return this;
            }

            public ByteString getTextBytes() {
                Object ref = this.text_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.text_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTextBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.text_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -3;
                this.content_ = RemoteTextBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            public ByteString getExtra() {
                return this.extra_;
            }

            public Builder setExtra(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 4;
                this.extra_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearExtra() {
                this.bitField0_ = this.bitField0_ & -5;
                this.extra_ = RemoteTextBody.getDefaultInstance().getExtra();
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteVideoBody extends
            GeneratedMessage
            implements RemoteVideoBodyOrBuilder {
        public static final int SERVERURL_FIELD_NUMBER = 1;
        public static final int DURATION_FIELD_NUMBER = 2;
        public static final int SIZE_FIELD_NUMBER = 3;
        public static final int CONTENT_FIELD_NUMBER = 4;
        public static final int THUMBNAILURL_FIELD_NUMBER = 5;
        public static Parser<RemoteVideoBody> PARSER = new AbstractParser<RemoteVideoBody>() {
            public RemoteVideoBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteVideoBody(input, extensionRegistry);
            }
        };
        private static final RemoteVideoBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteVideoBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object serverURL_;
        private int duration_;
        private int size_;
        private ByteString content_;
        private Object thumbnailURL_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteVideoBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteVideoBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteVideoBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor;
        }

        public static RemoteVideoBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteVideoBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteVideoBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteVideoBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteVideoBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteVideoBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteVideoBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteVideoBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteVideoBody parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteVideoBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteVideoBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteVideoBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteVideoBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteVideoBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteVideoBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.serverURL_ = bs;
                            break;
                        }
                        case 16: {
                            this.bitField0_ = this.bitField0_ | 2;
                            this.duration_ = input.readUInt32();
                            break;
                        }
                        case 24: {
                            this.bitField0_ = this.bitField0_ | 4;
                            this.size_ = input.readUInt32();
                            break;
                        }
                        case 34: {
                            this.bitField0_ = this.bitField0_ | 8;
                            this.content_ = input.readBytes();
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 16;
                            this.thumbnailURL_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteVideoBody> getParserForType() {
            return PARSER;
        }

        public String getServerURL() {
            Object ref = this.serverURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.serverURL_ = s;
                }

                return s;
            }
        }

        public ByteString getServerURLBytes() {
            Object ref = this.serverURL_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.serverURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getDuration() {
            return this.duration_;
        }

        public int getSize() {
            return this.size_;
        }

        public ByteString getContent() {
            return this.content_;
        }

        public String getThumbnailURL() {
            Object ref = this.thumbnailURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.thumbnailURL_ = s;
                }

                return s;
            }
        }

        public ByteString getThumbnailURLBytes() {
            Object ref = this.thumbnailURL_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.thumbnailURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.serverURL_ = "";
            this.duration_ = 0;
            this.size_ = 0;
            this.content_ = ByteString.EMPTY;
            this.thumbnailURL_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasServerURL()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasDuration()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasSize()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getServerURLBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt32(2, this.duration_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt32(3, this.size_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, this.content_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, this.getThumbnailURLBytes());
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getServerURLBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeUInt32Size(2, this.duration_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeUInt32Size(3, this.size_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeBytesSize(4, this.content_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeBytesSize(5, this.getThumbnailURLBytes());
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public boolean hasServerURL() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasSize() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasContent() {
            return (this.bitField0_ & 8) == 8;
        }

        public boolean hasThumbnailURL() {
            return (this.bitField0_ & 16) == 16;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteVideoBodyOrBuilder {
            private Object serverURL_;
            private int duration_;
            private int size_;
            private int bitField0_;
            private ByteString content_;
            private Object thumbnailURL_;

            private Builder() {
                this.serverURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.thumbnailURL_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.serverURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.thumbnailURL_ = "";
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.serverURL_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.duration_ = 0;
                this.bitField0_ = this.bitField0_ & -3;
                this.size_ = 0;
                this.bitField0_ = this.bitField0_ & -5;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -9;
                this.thumbnailURL_ = "";
                this.bitField0_ = this.bitField0_ & -17;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteVideoBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteVideoBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteVideoBody.class, Builder.class);
            }

            @Override
            public RemoteVideoBody getDefaultInstanceForType() {
                return RemoteVideoBody.getDefaultInstance();
            }

            @Override
            public RemoteVideoBody build() {
                RemoteVideoBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteVideoBody buildPartial() {
                RemoteVideoBody result = new RemoteVideoBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.serverURL_ = this.serverURL_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.duration_ = this.duration_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.size_ = this.size_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.content_ = this.content_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.thumbnailURL_ = this.thumbnailURL_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteVideoBody) {
                    return this.mergeFrom((RemoteVideoBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteVideoBody other) {
                if (other == RemoteVideoBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasServerURL()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.serverURL_ = other.serverURL_;
                        this.onChanged();
                    }

                    if (other.hasDuration()) {
                        this.setDuration(other.getDuration());
                    }

                    if (other.hasSize()) {
                        this.setSize(other.getSize());
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    if (other.hasThumbnailURL()) {
                        this.bitField0_ = this.bitField0_ | 16;
                        this.thumbnailURL_ = other.thumbnailURL_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteVideoBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteVideoBody) RemoteVideoBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteVideoBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasServerURL() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasDuration() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasSize() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasThumbnailURL() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public final boolean isInitialized() {
                if (!this.hasServerURL()) {
                    return false;
                } else if (!this.hasDuration()) {
                    return false;
                } else return this.hasSize();
            }

            public String getServerURL() {
                Object ref = this.serverURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.serverURL_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setServerURL(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.serverURL_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearServerURL() {
                this.bitField0_ = this.bitField0_ & -2;
                this.serverURL_ = RemoteVideoBody.getDefaultInstance().getServerURL();
                this.onChanged();
                return this;
            }

            public ByteString getServerURLBytes() {
                Object ref = this.serverURL_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.serverURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setServerURLBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.serverURL_ = value;
                this.onChanged();
                return this;
            }

            public int getDuration() {
                return this.duration_;
            }

            public Builder setDuration(int value) {
                this.bitField0_ = this.bitField0_ | 2;
                this.duration_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDuration() {
                this.bitField0_ = this.bitField0_ & -3;
                this.duration_ = 0;
                this.onChanged();
                return this;
            }

            public int getSize() {
                return this.size_;
            }

            public Builder setSize(int value) {
                this.bitField0_ = this.bitField0_ | 4;
                this.size_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSize() {
                this.bitField0_ = this.bitField0_ & -5;
                this.size_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 8;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -9;
                this.content_ = RemoteVideoBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            public String getThumbnailURL() {
                Object ref = this.thumbnailURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.thumbnailURL_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setThumbnailURL(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 16;
                this.thumbnailURL_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearThumbnailURL() {
                this.bitField0_ = this.bitField0_ & -17;
                this.thumbnailURL_ = RemoteVideoBody.getDefaultInstance().getThumbnailURL();
                this.onChanged();
                return this;
            }

            public ByteString getThumbnailURLBytes() {
                Object ref = this.thumbnailURL_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.thumbnailURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setThumbnailURLBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 16;
                this.thumbnailURL_ = value;
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteDefaultBody extends
            GeneratedMessage
            implements RemoteDefaultBodyOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 2;
        public static Parser<RemoteDefaultBody> PARSER = new AbstractParser<RemoteDefaultBody>() {
            public RemoteDefaultBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteDefaultBody(input, extensionRegistry);
            }
        };
        private static final RemoteDefaultBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteDefaultBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private ByteString content_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteDefaultBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteDefaultBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteDefaultBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor;
        }

        public static RemoteDefaultBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteDefaultBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteDefaultBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteDefaultBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteDefaultBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteDefaultBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteDefaultBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteDefaultBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteDefaultBody parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteDefaultBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteDefaultBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteDefaultBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteDefaultBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteDefaultBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteDefaultBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 18: {
                            this.bitField0_ = this.bitField0_ | 1;
                            this.content_ = input.readBytes();
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteDefaultBody> getParserForType() {
            return PARSER;
        }

        public ByteString getContent() {
            return this.content_;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.content_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(2, this.content_);
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(2, this.content_);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public boolean hasContent() {
            return (this.bitField0_ & 1) == 1;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteDefaultBodyOrBuilder {
            private int bitField0_;
            private ByteString content_;

            private Builder() {
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -2;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteDefaultBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteDefaultBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteDefaultBody.class, Builder.class);
            }

            @Override
            public RemoteDefaultBody getDefaultInstanceForType() {
                return RemoteDefaultBody.getDefaultInstance();
            }

            @Override
            public RemoteDefaultBody build() {
                RemoteDefaultBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteDefaultBody buildPartial() {
                RemoteDefaultBody result = new RemoteDefaultBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.content_ = this.content_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteDefaultBody) {
                    return this.mergeFrom((RemoteDefaultBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteDefaultBody other) {
                if (other == RemoteDefaultBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteDefaultBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteDefaultBody) RemoteDefaultBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteDefaultBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -2;
                this.content_ = RemoteDefaultBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteImageBody extends
            GeneratedMessage
            implements RemoteImageBodyOrBuilder {
        public static final int MIMETYPE_FIELD_NUMBER = 1;
        public static final int IMAGEURL_FIELD_NUMBER = 2;
        public static final int WIDTH_FIELD_NUMBER = 3;
        public static final int HEIGHT_FIELD_NUMBER = 4;
        public static final int SIZE_FIELD_NUMBER = 5;
        public static final int CONTENT_FIELD_NUMBER = 6;
        public static Parser<RemoteImageBody> PARSER = new AbstractParser<RemoteImageBody>() {
            public RemoteImageBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteImageBody(input, extensionRegistry);
            }
        };
        private static final RemoteImageBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteImageBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object mimeType_;
        private Object imageURL_;
        private int width_;
        private int height_;
        private long size_;
        private ByteString content_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteImageBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteImageBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteImageBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor;
        }

        public static RemoteImageBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteImageBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteImageBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteImageBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteImageBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteImageBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteImageBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteImageBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteImageBody parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteImageBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteImageBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteImageBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteImageBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteImageBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteImageBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.mimeType_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 2;
                            this.imageURL_ = bs;
                            break;
                        }
                        case 24: {
                            this.bitField0_ = this.bitField0_ | 4;
                            this.width_ = input.readUInt32();
                            break;
                        }
                        case 32: {
                            this.bitField0_ = this.bitField0_ | 8;
                            this.height_ = input.readUInt32();
                            break;
                        }
                        case 40: {
                            this.bitField0_ = this.bitField0_ | 16;
                            this.size_ = input.readUInt64();
                            break;
                        }
                        case 50: {
                            this.bitField0_ = this.bitField0_ | 32;
                            this.content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteImageBody> getParserForType() {
            return PARSER;
        }

        public String getMimeType() {
            Object ref = this.mimeType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.mimeType_ = s;
                }

                return s;
            }
        }

        public ByteString getMimeTypeBytes() {
            Object ref = this.mimeType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.mimeType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getImageURL() {
            Object ref = this.imageURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.imageURL_ = s;
                }

                return s;
            }
        }

        public ByteString getImageURLBytes() {
            Object ref = this.imageURL_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.imageURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getWidth() {
            return this.width_;
        }

        public int getHeight() {
            return this.height_;
        }

        public long getSize() {
            return this.size_;
        }

        public ByteString getContent() {
            return this.content_;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.mimeType_ = "";
            this.imageURL_ = "";
            this.width_ = 0;
            this.height_ = 0;
            this.size_ = 0L;
            this.content_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getMimeTypeBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getImageURLBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt32(3, this.width_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeUInt32(4, this.height_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeUInt64(5, this.size_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, this.content_);
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getMimeTypeBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getImageURLBytes());
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeUInt32Size(3, this.width_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeUInt32Size(4, this.height_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeUInt64Size(5, this.size_);
                }
                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeBytesSize(6, this.content_);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public boolean hasMimeType() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasImageURL() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasWidth() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasHeight() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasSize() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasContent() {
            return (this.bitField0_ & 32) == 32;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteImageBodyOrBuilder {
            private Object mimeType_;
            private Object imageURL_;
            private int width_;
            private int height_;
            private long size_;
            private int bitField0_;
            private ByteString content_;

            private Builder() {
                this.mimeType_ = "";
                this.imageURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.mimeType_ = "";
                this.imageURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.mimeType_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.imageURL_ = "";
                this.bitField0_ = this.bitField0_ & -3;
                this.width_ = 0;
                this.bitField0_ = this.bitField0_ & -5;
                this.height_ = 0;
                this.bitField0_ = this.bitField0_ & -9;
                this.size_ = 0L;
                this.bitField0_ = this.bitField0_ & -17;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -33;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteImageBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteImageBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteImageBody.class, Builder.class);
            }

            @Override
            public RemoteImageBody getDefaultInstanceForType() {
                return RemoteImageBody.getDefaultInstance();
            }

            @Override
            public RemoteImageBody build() {
                RemoteImageBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteImageBody buildPartial() {
                RemoteImageBody result = new RemoteImageBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.mimeType_ = this.mimeType_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.imageURL_ = this.imageURL_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.width_ = this.width_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.height_ = this.height_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.size_ = this.size_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.content_ = this.content_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteImageBody) {
                    return this.mergeFrom((RemoteImageBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteImageBody other) {
                if (other == RemoteImageBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasMimeType()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.mimeType_ = other.mimeType_;
                        this.onChanged();
                    }

                    if (other.hasImageURL()) {
                        this.bitField0_ = this.bitField0_ | 2;
                        this.imageURL_ = other.imageURL_;
                        this.onChanged();
                    }

                    if (other.hasWidth()) {
                        this.setWidth(other.getWidth());
                    }

                    if (other.hasHeight()) {
                        this.setHeight(other.getHeight());
                    }

                    if (other.hasSize()) {
                        this.setSize(other.getSize());
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteImageBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteImageBody) RemoteImageBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteImageBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasMimeType() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasImageURL() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasWidth() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasHeight() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasSize() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public String getMimeType() {
                Object ref = this.mimeType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.mimeType_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setMimeType(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.mimeType_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMimeType() {
                this.bitField0_ = this.bitField0_ & -2;
                this.mimeType_ = RemoteImageBody.getDefaultInstance().getMimeType();
                this.onChanged();
                return this;
            }

            public ByteString getMimeTypeBytes() {
                Object ref = this.mimeType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.mimeType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMimeTypeBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.mimeType_ = value;
                this.onChanged();
                return this;
            }

            public String getImageURL() {
                Object ref = this.imageURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.imageURL_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setImageURL(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.imageURL_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearImageURL() {
                this.bitField0_ = this.bitField0_ & -3;
                this.imageURL_ = RemoteImageBody.getDefaultInstance().getImageURL();
                this.onChanged();
                return this;
            }

            public ByteString getImageURLBytes() {
                Object ref = this.imageURL_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.imageURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setImageURLBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.imageURL_ = value;
                this.onChanged();
                return this;
            }

            public int getWidth() {
                return this.width_;
            }

            public Builder setWidth(int value) {
                this.bitField0_ = this.bitField0_ | 4;
                this.width_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearWidth() {
                this.bitField0_ = this.bitField0_ & -5;
                this.width_ = 0;
                this.onChanged();
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.bitField0_ = this.bitField0_ | 8;
                this.height_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.bitField0_ = this.bitField0_ & -9;
                this.height_ = 0;
                this.onChanged();
                return this;
            }

            public long getSize() {
                return this.size_;
            }

            public Builder setSize(long value) {
                this.bitField0_ = this.bitField0_ | 16;
                this.size_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSize() {
                this.bitField0_ = this.bitField0_ & -17;
                this.size_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 32;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -33;
                this.content_ = RemoteImageBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteEmotionBody extends
            GeneratedMessage
            implements RemoteEmotionBodyOrBuilder {
        public static final int MIMETYPE_FIELD_NUMBER = 1;
        public static final int IMAGEURL_FIELD_NUMBER = 2;
        public static final int WIDTH_FIELD_NUMBER = 3;
        public static final int HEIGHT_FIELD_NUMBER = 4;
        public static final int SIZE_FIELD_NUMBER = 5;
        public static final int CONTENT_FIELD_NUMBER = 6;
        public static final int DESCRIPTION_FIELD_NUMBER = 7;
        public static Parser<RemoteEmotionBody> PARSER = new AbstractParser<RemoteEmotionBody>() {
            public RemoteEmotionBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteEmotionBody(input, extensionRegistry);
            }
        };
        private static final RemoteEmotionBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteEmotionBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object mimeType_;
        private Object imageURL_;
        private int width_;
        private int height_;
        private long size_;
        private ByteString content_;
        private Object description_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteEmotionBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteEmotionBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteEmotionBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor;
        }

        public static RemoteEmotionBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteEmotionBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteEmotionBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteEmotionBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteEmotionBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteEmotionBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteEmotionBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteEmotionBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteEmotionBody parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteEmotionBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteEmotionBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteEmotionBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteEmotionBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteEmotionBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteEmotionBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.mimeType_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 2;
                            this.imageURL_ = bs;
                            break;
                        }
                        case 24: {
                            this.bitField0_ = this.bitField0_ | 4;
                            this.width_ = input.readUInt32();
                            break;
                        }
                        case 32: {
                            this.bitField0_ = this.bitField0_ | 8;
                            this.height_ = input.readUInt32();
                            break;
                        }
                        case 40: {
                            this.bitField0_ = this.bitField0_ | 16;
                            this.size_ = input.readUInt64();
                            break;
                        }
                        case 50: {
                            this.bitField0_ = this.bitField0_ | 32;
                            this.content_ = input.readBytes();
                            break;
                        }
                        case 58: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 64;
                            this.description_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteEmotionBody> getParserForType() {
            return PARSER;
        }

        public String getMimeType() {
            Object ref = this.mimeType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.mimeType_ = s;
                }

                return s;
            }
        }

        public ByteString getMimeTypeBytes() {
            Object ref = this.mimeType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.mimeType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getImageURL() {
            Object ref = this.imageURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.imageURL_ = s;
                }

                return s;
            }
        }

        public ByteString getImageURLBytes() {
            Object ref = this.imageURL_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.imageURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getWidth() {
            return this.width_;
        }

        public int getHeight() {
            return this.height_;
        }

        public long getSize() {
            return this.size_;
        }

        public ByteString getContent() {
            return this.content_;
        }

        public String getDescription() {
            Object ref = this.description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.description_ = s;
                }

                return s;
            }
        }

        public ByteString getDescriptionBytes() {
            Object ref = this.description_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.mimeType_ = "";
            this.imageURL_ = "";
            this.width_ = 0;
            this.height_ = 0;
            this.size_ = 0L;
            this.content_ = ByteString.EMPTY;
            this.description_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getMimeTypeBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getImageURLBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt32(3, this.width_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeUInt32(4, this.height_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeUInt64(5, this.size_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, this.content_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, this.getDescriptionBytes());
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getMimeTypeBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getImageURLBytes());
                }
                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeUInt32Size(3, this.width_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeUInt32Size(4, this.height_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeUInt64Size(5, this.size_);
                }
                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeBytesSize(6, this.content_);
                }
                if ((this.bitField0_ & 64) == 64) {
                    size += CodedOutputStream.computeBytesSize(7, this.getDescriptionBytes());
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public boolean hasMimeType() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasImageURL() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasWidth() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasHeight() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasSize() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasContent() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public boolean hasDescription() {
            return (this.bitField0_ & 64) == 64;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteEmotionBodyOrBuilder {
            private Object mimeType_;
            private Object imageURL_;
            private int width_;
            private int height_;
            private long size_;
            private int bitField0_;
            private ByteString content_;
            private Object description_;

            private Builder() {
                this.mimeType_ = "";
                this.imageURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.description_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.mimeType_ = "";
                this.imageURL_ = "";
                this.content_ = ByteString.EMPTY;
                this.description_ = "";
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.mimeType_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.imageURL_ = "";
                this.bitField0_ = this.bitField0_ & -3;
                this.width_ = 0;
                this.bitField0_ = this.bitField0_ & -5;
                this.height_ = 0;
                this.bitField0_ = this.bitField0_ & -9;
                this.size_ = 0L;
                this.bitField0_ = this.bitField0_ & -17;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -33;
                this.description_ = "";
                this.bitField0_ = this.bitField0_ & -65;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteEmotionBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteEmotionBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteEmotionBody.class, Builder.class);
            }

            @Override
            public RemoteEmotionBody getDefaultInstanceForType() {
                return RemoteEmotionBody.getDefaultInstance();
            }

            @Override
            public RemoteEmotionBody build() {
                RemoteEmotionBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteEmotionBody buildPartial() {
                RemoteEmotionBody result = new RemoteEmotionBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.mimeType_ = this.mimeType_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.imageURL_ = this.imageURL_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.width_ = this.width_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.height_ = this.height_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.size_ = this.size_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.content_ = this.content_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }

                result.description_ = this.description_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteEmotionBody) {
                    return this.mergeFrom((RemoteEmotionBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteEmotionBody other) {
                if (other == RemoteEmotionBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasMimeType()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.mimeType_ = other.mimeType_;
                        this.onChanged();
                    }

                    if (other.hasImageURL()) {
                        this.bitField0_ = this.bitField0_ | 2;
                        this.imageURL_ = other.imageURL_;
                        this.onChanged();
                    }

                    if (other.hasWidth()) {
                        this.setWidth(other.getWidth());
                    }

                    if (other.hasHeight()) {
                        this.setHeight(other.getHeight());
                    }

                    if (other.hasSize()) {
                        this.setSize(other.getSize());
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    if (other.hasDescription()) {
                        this.bitField0_ = this.bitField0_ | 64;
                        this.description_ = other.description_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteEmotionBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteEmotionBody) RemoteEmotionBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteEmotionBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasMimeType() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasImageURL() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasWidth() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasHeight() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasSize() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean hasDescription() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public String getMimeType() {
                Object ref = this.mimeType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.mimeType_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setMimeType(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.mimeType_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMimeType() {
                this.bitField0_ = this.bitField0_ & -2;
                this.mimeType_ = RemoteEmotionBody.getDefaultInstance().getMimeType();
                this.onChanged();
                return this;
            }

            public ByteString getMimeTypeBytes() {
                Object ref = this.mimeType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.mimeType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMimeTypeBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.mimeType_ = value;
                this.onChanged();
                return this;
            }

            public String getImageURL() {
                Object ref = this.imageURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.imageURL_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setImageURL(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.imageURL_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearImageURL() {
                this.bitField0_ = this.bitField0_ & -3;
                this.imageURL_ = RemoteEmotionBody.getDefaultInstance().getImageURL();
                this.onChanged();
                return this;
            }

            public ByteString getImageURLBytes() {
                Object ref = this.imageURL_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.imageURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setImageURLBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.imageURL_ = value;
                this.onChanged();
                return this;
            }

            public int getWidth() {
                return this.width_;
            }

            public Builder setWidth(int value) {
                this.bitField0_ = this.bitField0_ | 4;
                this.width_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearWidth() {
                this.bitField0_ = this.bitField0_ & -5;
                this.width_ = 0;
                this.onChanged();
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.bitField0_ = this.bitField0_ | 8;
                this.height_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.bitField0_ = this.bitField0_ & -9;
                this.height_ = 0;
                this.onChanged();
                return this;
            }

            public long getSize() {
                return this.size_;
            }

            public Builder setSize(long value) {
                this.bitField0_ = this.bitField0_ | 16;
                this.size_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSize() {
                this.bitField0_ = this.bitField0_ & -17;
                this.size_ = 0L;
                this.onChanged();
                return this;
            }

            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 32;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -33;
                this.content_ = RemoteEmotionBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            public String getDescription() {
                Object ref = this.description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.description_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setDescription(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 64;
                this.description_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDescription() {
                this.bitField0_ = this.bitField0_ & -65;
                this.description_ = RemoteEmotionBody.getDefaultInstance().getDescription();
                this.onChanged();
                return this;
            }

            public ByteString getDescriptionBytes() {
                Object ref = this.description_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDescriptionBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 64;
                this.description_ = value;
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }

    public static final class RemoteTipsBody extends
            GeneratedMessage
            implements RemoteTipsBodyOrBuilder {
        public static final int TIPS_FIELD_NUMBER = 1;
        public static final int CONTENT_FIELD_NUMBER = 2;
        public static Parser<RemoteTipsBody> PARSER = new AbstractParser<RemoteTipsBody>() {
            public RemoteTipsBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RemoteTipsBody(input, extensionRegistry);
            }
        };
        private static final RemoteTipsBody defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new RemoteTipsBody(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object tips_;
        private ByteString content_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RemoteTipsBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RemoteTipsBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RemoteTipsBody getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor;
        }

        public static RemoteTipsBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteTipsBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteTipsBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RemoteTipsBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RemoteTipsBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteTipsBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RemoteTipsBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RemoteTipsBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RemoteTipsBody parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RemoteTipsBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RemoteTipsBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public RemoteTipsBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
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

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTipsBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RemoteTipsBody.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RemoteTipsBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ = this.bitField0_ | 1;
                            this.tips_ = bs;
                            break;
                        }
                        case 18: {
                            this.bitField0_ = this.bitField0_ | 2;
                            this.content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public Parser<RemoteTipsBody> getParserForType() {
            return PARSER;
        }

        public String getTips() {
            Object ref = this.tips_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.tips_ = s;
                }

                return s;
            }
        }

        public ByteString getTipsBytes() {
            Object ref = this.tips_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.tips_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public ByteString getContent() {
            return this.content_;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private void initFields() {
            this.tips_ = "";
            this.content_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getTipsBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.content_);
            }
            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getTipsBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.content_);
                }
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public boolean hasTips() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasContent() {
            return (this.bitField0_ & 2) == 2;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteTipsBodyOrBuilder {
            private Object tips_;
            private int bitField0_;
            private ByteString content_;

            private Builder() {
                this.tips_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.tips_ = "";
                this.content_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.tips_ = "";
                this.bitField0_ = this.bitField0_ & -2;
                this.content_ = ByteString.EMPTY;
                this.bitField0_ = this.bitField0_ & -3;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTipsBody_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return BodyDefine.internal_static_com_valletro_chat_proto_RemoteTipsBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RemoteTipsBody.class, Builder.class);
            }

            @Override
            public RemoteTipsBody getDefaultInstanceForType() {
                return RemoteTipsBody.getDefaultInstance();
            }

            @Override
            public RemoteTipsBody build() {
                RemoteTipsBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public RemoteTipsBody buildPartial() {
                RemoteTipsBody result = new RemoteTipsBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.tips_ = this.tips_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.content_ = this.content_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RemoteTipsBody) {
                    return this.mergeFrom((RemoteTipsBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RemoteTipsBody other) {
                if (other == RemoteTipsBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTips()) {
                        this.bitField0_ = this.bitField0_ | 1;
                        this.tips_ = other.tips_;
                        this.onChanged();
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RemoteTipsBody parsedMessage = null;

                try {
                    parsedMessage = (RemoteTipsBody) RemoteTipsBody.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RemoteTipsBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasTips() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public String getTips() {
                Object ref = this.tips_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.tips_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public Builder setTips(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.tips_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTips() {
                this.bitField0_ = this.bitField0_ & -2;
                this.tips_ = RemoteTipsBody.getDefaultInstance().getTips();
                this.onChanged();
                return this;
            }

            public ByteString getTipsBytes() {
                Object ref = this.tips_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.tips_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTipsBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 1;
                this.tips_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getContent() {
                return this.content_;
            }

            public Builder setContent(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ = this.bitField0_ | 2;
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearContent() {
                this.bitField0_ = this.bitField0_ & -3;
                this.content_ = RemoteTipsBody.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }
        }
    }
}
