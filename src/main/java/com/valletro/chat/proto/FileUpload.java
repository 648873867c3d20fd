package com.valletro.chat.proto;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class FileUpload {

    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_AuthRequest_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_AuthRequest_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_AuthResponse_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_AuthResponse_fieldAccessorTable;

    private static final Descriptors.Descriptor internal_static_com_valletro_chat_proto_FileInfo_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_com_valletro_chat_proto_FileInfo_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        final String[] descriptorData = {
            "\n\u0010FileUpload.proto\u0012\u0014com.party.chat.proto\"\u00da\u0001\n\u000bAuthRequest\u0012\u000b\n\u0003rid\u0018\u0001 \u0002(\u0004\u0012\u0010\n\bhttpVerb\u0018\u0002 \u0002(\t\u0012\u0012\n\ncontentMd5\u0018\u0003 \u0002(\t\u0012\u0013\n\u000bcontentType\u0018\u0004 \u0002(\t\u0012\f\n\u0004date\u0018\u0005 \u0002(\t\u0012\u001c\n\u0014canonicalizedHeaders\u0018\u0006 \u0002(\t\u0012\u000e\n\u0006suffix\u0018\u0007 \u0002(\t\u00129\n\bauthType\u0018\b \u0001(\u000e2\u001e.com.party.chat.proto.AuthType:\u0007DEFAULT\u0012\f\n\u0004vuid\u0018\t \u0001(\u0004\"\u00a9\u0001\n\fAuthResponse\u0012\u000b\n\u0003rid\u0018\u0001 \u0002(\u0004\u0012\u0011\n\terrorCode\u0018\u0002 \u0002(\r\u0012\u0010\n\breusable\u0018\u0003 \u0001(\b\u0012\u0015\n\rauthorization\u0018\u0004 \u0001(\t\u00120\n\bfileInfo\u0018\u0005 \u0001(\u000b2\u001e.com.party.chat.proto.FileInf",
            "o\u0012\u0010\n\berrorMsg\u0018\u0006 \u0001(\t\u0012\f\n\u0004date\u0018\u0007 \u0001(\t\"\u00a1\u0001\n\bFileInfo\u0012\u000e\n\u0006bucket\u0018\u0001 \u0002(\t\u0012\u0011\n\tobjectKey\u0018\u0002 \u0002(\t\u0012\u000b\n\u0003url\u0018\u0003 \u0002(\t\u0012\u000b\n\u0003acl\u0018\u0004 \u0002(\t\u0012\u0014\n\fdownload_url\u0018\u0005 \u0001(\t\u0012\u0012\n\nupload_url\u0018\u0006 \u0001(\t\u0012\u0017\n\u000fdownload_domain\u0018\u0007 \u0001(\t\u0012\u0015\n\rupload_domain\u0018\b \u0001(\t**\n\bAuthType\u0012\u000b\n\u0007DEFAULT\u0010\0\u0012\b\n\u0004HEAD\u0010\u0001\u0012\u0007\n\u0003LOG\u0010\u0002"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        }, assigner);
        internal_static_com_valletro_chat_proto_AuthRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_valletro_chat_proto_AuthRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
            internal_static_com_valletro_chat_proto_AuthRequest_descriptor, new String[] {
            "Rid", "HttpVerb", "ContentMd5", "ContentType", "Date", "CanonicalizedHeaders", "Suffix", "AuthType",
            "Vuid",
        });
        internal_static_com_valletro_chat_proto_AuthResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_valletro_chat_proto_AuthResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
            internal_static_com_valletro_chat_proto_AuthResponse_descriptor,
            new String[] {"Rid", "ErrorCode", "Reusable", "Authorization", "FileInfo", "ErrorMsg", "Date",});

        internal_static_com_valletro_chat_proto_FileInfo_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_com_valletro_chat_proto_FileInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
            internal_static_com_valletro_chat_proto_FileInfo_descriptor,
            new String[] {"Bucket", "ObjectKey", "Url", "Acl", "DownloadUrl", "UploadUrl", "DownloadDomain",
                "UploadDomain",});
    }

    private FileUpload() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(final ExtensionRegistry registry) {
    }

    /**
     * Protobuf enum {@code com.valletro.chat.proto.AuthType}
     */
    public enum AuthType implements ProtocolMessageEnum {
        /**
         * <code>DEFAULT = 0;</code>
         */
        DEFAULT(0, 0),

        /**
         * <code>HEAD = 1;</code>
         */
        HEAD(1, 1),

        /**
         * <code>LOG = 2;</code>
         */
        LOG(2, 2),

        ;

        /**
         * <code>DEFAULT = 0;</code>
         */
        public static final int DEFAULT_VALUE = 0;

        /**
         * <code>HEAD = 1;</code>
         */
        public static final int HEAD_VALUE = 1;

        /**
         * <code>LOG = 2;</code>
         */
        public static final int LOG_VALUE = 2;

        private static final AuthType[] VALUES = values();

        private static Internal.EnumLiteMap<AuthType> internalValueMap = new Internal.EnumLiteMap<AuthType>() {

            @Override
            public AuthType findValueByNumber(final int number) {
                return AuthType.valueOf(number);
            }
        };

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return FileUpload.getDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<AuthType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static AuthType valueOf(final int value) {
            switch (value) {
                case 0:
                    return DEFAULT;
                case 1:
                    return HEAD;
                case 2:
                    return LOG;
                default:
                    return null;
            }
        }

        public static AuthType valueOf(final Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;

        private final int value;

        private AuthType(final int index, final int value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }
    }

    /**
     * Protobuf type {@code com.valletro.chat.proto.AuthRequest}
     */
    public static final class AuthRequest extends GeneratedMessage implements AuthRequestOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * <code>required uint64 rid = 1;</code>
         */
        public static final int RID_FIELD_NUMBER = 1;

        /**
         * <code>required string httpVerb = 2;</code>
         */
        public static final int HTTPVERB_FIELD_NUMBER = 2;

        /**
         * <code>required string contentMd5 = 3;</code>
         */
        public static final int CONTENTMD5_FIELD_NUMBER = 3;

        /**
         * <code>required string contentType = 4;</code>
         */
        public static final int CONTENTTYPE_FIELD_NUMBER = 4;

        /**
         * <code>required string date = 5;</code>
         */
        public static final int DATE_FIELD_NUMBER = 5;

        /**
         * <code>required string canonicalizedHeaders = 6;</code>
         */
        public static final int CANONICALIZEDHEADERS_FIELD_NUMBER = 6;

        /**
         * <code>required string suffix = 7;</code>
         */
        public static final int SUFFIX_FIELD_NUMBER = 7;

        /**
         * <code>optional .com.valletro.chat.proto.AuthType authType = 8 [default = DEFAULT];</code>
         */
        public static final int AUTHTYPE_FIELD_NUMBER = 8;

        /**
         * <code>optional uint64 vuid = 9;</code>
         */
        public static final int VUID_FIELD_NUMBER = 9;

        public static Parser<AuthRequest> PARSER = new AbstractParser<AuthRequest>() {

            @Override
            public AuthRequest parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new AuthRequest(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements AuthRequestOrBuilder {

            private int bitField0_;

            private long rid_;

            private Object httpVerb_ = "";

            private Object contentMd5_ = "";

            private Object contentType_ = "";

            private Object date_ = "";

            private Object canonicalizedHeaders_ = "";

            private Object suffix_ = "";

            private AuthType authType_ = AuthType.DEFAULT;

            private long vuid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthRequest_descriptor;
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            // No message-typed fields, so there are no nested field builders to create.
            private void maybeForceBuilderInitialization() {
            }

            public Builder setAuthType(final AuthType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000080;
                this.authType_ = value;
                onChanged();
                return this;
            }

            public Builder setCanonicalizedHeaders(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.canonicalizedHeaders_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string canonicalizedHeaders = 6;</code>
             */
            public Builder setCanonicalizedHeadersBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.canonicalizedHeaders_ = value;
                onChanged();
                return this;
            }

            public Builder setContentMd5(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000004;
                this.contentMd5_ = value;
                onChanged();
                return this;
            }

            public Builder setContentMd5Bytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000004;
                this.contentMd5_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string contentType = 4;</code>
             */
            public Builder setContentType(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.contentType_ = value;
                onChanged();
                return this;
            }

            public Builder setContentTypeBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.contentType_ = value;
                onChanged();
                return this;
            }

            public Builder setDate(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.date_ = value;
                onChanged();
                return this;
            }

            public Builder setDateBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.date_ = value;
                onChanged();
                return this;
            }

            public Builder setHttpVerb(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000002;
                this.httpVerb_ = value;
                onChanged();
                return this;
            }

            public Builder setHttpVerbBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000002;
                this.httpVerb_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 rid = 1;</code>
             */
            public Builder setRid(final long value) {
                this.bitField0_ |= 0x00000001;
                this.rid_ = value;
                onChanged();
                return this;
            }

            public Builder setSuffix(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.suffix_ = value;
                onChanged();
                return this;
            }

            public Builder setSuffixBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.suffix_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional uint64 vuid = 9;</code>
             */
            public Builder setVuid(final long value) {
                this.bitField0_ |= 0x00000100;
                this.vuid_ = value;
                onChanged();
                return this;
            }

            @Override
            public AuthRequest build() {
                final AuthRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AuthRequest buildPartial() {
                final AuthRequest result = new AuthRequest(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.rid_ = this.rid_;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.httpVerb_ = this.httpVerb_;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.contentMd5_ = this.contentMd5_;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.contentType_ = this.contentType_;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.date_ = this.date_;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.canonicalizedHeaders_ = this.canonicalizedHeaders_;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.suffix_ = this.suffix_;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.authType_ = this.authType_;
                if ((from_bitField0_ & 0x00000100) == 0x00000100) {
                    to_bitField0_ |= 0x00000100;
                }
                result.vuid_ = this.vuid_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public AuthRequest getDefaultInstanceForType() {
                return AuthRequest.getDefaultInstance();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.rid_ = 0L;
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.httpVerb_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.contentMd5_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.contentType_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                this.date_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                this.canonicalizedHeaders_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.suffix_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                this.authType_ = AuthType.DEFAULT;
                this.bitField0_ = this.bitField0_ & ~0x00000080;
                this.vuid_ = 0L;
                this.bitField0_ = this.bitField0_ & ~0x00000100;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Builder clearAuthType() {
                this.bitField0_ = this.bitField0_ & ~0x00000080;
                this.authType_ = AuthType.DEFAULT;
                onChanged();
                return this;
            }

            public Builder clearCanonicalizedHeaders() {
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.canonicalizedHeaders_ = getDefaultInstance().getCanonicalizedHeaders();
                onChanged();
                return this;
            }

            public Builder clearContentMd5() {
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.contentMd5_ = getDefaultInstance().getContentMd5();
                onChanged();
                return this;
            }

            public Builder clearContentType() {
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                this.contentType_ = getDefaultInstance().getContentType();
                onChanged();
                return this;
            }

            public Builder clearDate() {
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                this.date_ = getDefaultInstance().getDate();
                onChanged();
                return this;
            }

            public Builder clearHttpVerb() {
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.httpVerb_ = getDefaultInstance().getHttpVerb();
                onChanged();
                return this;
            }

            public Builder clearRid() {
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.rid_ = 0L;
                onChanged();
                return this;
            }

            public Builder clearSuffix() {
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                this.suffix_ = getDefaultInstance().getSuffix();
                onChanged();
                return this;
            }

            public Builder clearVuid() {
                this.bitField0_ = this.bitField0_ & ~0x00000100;
                this.vuid_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public AuthType getAuthType() {
                return this.authType_;
            }

            @Override
            public String getCanonicalizedHeaders() {
                final Object ref = this.canonicalizedHeaders_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.canonicalizedHeaders_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * <code>required string canonicalizedHeaders = 6;</code>
             */
            @Override
            public ByteString getCanonicalizedHeadersBytes() {
                final Object ref = this.canonicalizedHeaders_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.canonicalizedHeaders_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getContentMd5() {
                final Object ref = this.contentMd5_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.contentMd5_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * <code>required string contentMd5 = 3;</code>
             */
            @Override
            public ByteString getContentMd5Bytes() {
                final Object ref = this.contentMd5_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.contentMd5_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getContentType() {
                final Object ref = this.contentType_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.contentType_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * <code>required string contentType = 4;</code>
             */
            @Override
            public ByteString getContentTypeBytes() {
                final Object ref = this.contentType_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.contentType_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getDate() {
                final Object ref = this.date_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.date_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getDateBytes() {
                final Object ref = this.date_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.date_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthRequest_descriptor;
            }

            @Override
            public String getHttpVerb() {
                final Object ref = this.httpVerb_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.httpVerb_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getHttpVerbBytes() {
                final Object ref = this.httpVerb_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.httpVerb_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public long getRid() {
                return this.rid_;
            }

            @Override
            public String getSuffix() {
                final Object ref = this.suffix_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.suffix_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getSuffixBytes() {
                final Object ref = this.suffix_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.suffix_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public long getVuid() {
                return this.vuid_;
            }

            @Override
            public boolean hasAuthType() {
                return (this.bitField0_ & 0x00000080) == 0x00000080;
            }

            @Override
            public boolean hasCanonicalizedHeaders() {
                return (this.bitField0_ & 0x00000020) == 0x00000020;
            }

            @Override
            public boolean hasContentMd5() {
                return (this.bitField0_ & 0x00000004) == 0x00000004;
            }

            @Override
            public boolean hasContentType() {
                return (this.bitField0_ & 0x00000008) == 0x00000008;
            }

            @Override
            public boolean hasDate() {
                return (this.bitField0_ & 0x00000010) == 0x00000010;
            }

            @Override
            public boolean hasHttpVerb() {
                return (this.bitField0_ & 0x00000002) == 0x00000002;
            }

            @Override
            public boolean hasRid() {
                return (this.bitField0_ & 0x00000001) == 0x00000001;
            }

            @Override
            public boolean hasSuffix() {
                return (this.bitField0_ & 0x00000040) == 0x00000040;
            }

            @Override
            public boolean hasVuid() {
                return (this.bitField0_ & 0x00000100) == 0x00000100;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasRid()) {
                    return false;
                }
                if (!hasHttpVerb()) {
                    return false;
                }
                if (!hasContentMd5()) {
                    return false;
                }
                if (!hasContentType()) {
                    return false;
                }
                if (!hasDate()) {
                    return false;
                }
                if (!hasCanonicalizedHeaders()) {
                    return false;
                }
                if (!hasSuffix()) {
                    return false;
                }
                return true;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(AuthRequest.class, Builder.class);
            }

            public Builder mergeFrom(final AuthRequest other) {
                if (other == getDefaultInstance()) {
                    return this;
                }
                if (other.hasRid()) {
                    setRid(other.getRid());
                }
                if (other.hasHttpVerb()) {
                    this.bitField0_ |= 0x00000002;
                    this.httpVerb_ = other.httpVerb_;
                    onChanged();
                }
                if (other.hasContentMd5()) {
                    this.bitField0_ |= 0x00000004;
                    this.contentMd5_ = other.contentMd5_;
                    onChanged();
                }
                if (other.hasContentType()) {
                    this.bitField0_ |= 0x00000008;
                    this.contentType_ = other.contentType_;
                    onChanged();
                }
                if (other.hasDate()) {
                    this.bitField0_ |= 0x00000010;
                    this.date_ = other.date_;
                    onChanged();
                }
                if (other.hasCanonicalizedHeaders()) {
                    this.bitField0_ |= 0x00000020;
                    this.canonicalizedHeaders_ = other.canonicalizedHeaders_;
                    onChanged();
                }
                if (other.hasSuffix()) {
                    this.bitField0_ |= 0x00000040;
                    this.suffix_ = other.suffix_;
                    onChanged();
                }
                if (other.hasAuthType()) {
                    setAuthType(other.getAuthType());
                }
                if (other.hasVuid()) {
                    setVuid(other.getVuid());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
                AuthRequest parsedMessage = null;
                try {
                    parsedMessage = AuthRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (final InvalidProtocolBufferException e) {
                    parsedMessage = (AuthRequest)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof AuthRequest) {
                    return mergeFrom((AuthRequest)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
        }

        private AuthType authType_;

        private static final AuthRequest defaultInstance = new AuthRequest(true);

        static {
            defaultInstance.initFields();
        }

        public static AuthRequest getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FileUpload.internal_static_com_valletro_chat_proto_AuthRequest_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(final AuthRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static AuthRequest parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AuthRequest parseDelimitedFrom(final InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AuthRequest parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthRequest parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthRequest parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthRequest parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthRequest parseFrom(final InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AuthRequest parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static AuthRequest parseFrom(final CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AuthRequest parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public AuthType getAuthType() {
            return this.authType_;
        }

        @Override
        public String getCanonicalizedHeaders() {
            final Object ref = this.canonicalizedHeaders_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.canonicalizedHeaders_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getCanonicalizedHeadersBytes() {
            final Object ref = this.canonicalizedHeaders_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.canonicalizedHeaders_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getContentMd5() {
            final Object ref = this.contentMd5_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.contentMd5_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getContentMd5Bytes() {
            final Object ref = this.contentMd5_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.contentMd5_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getContentType() {
            final Object ref = this.contentType_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.contentType_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getContentTypeBytes() {
            final Object ref = this.contentType_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.contentType_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getDate() {
            final Object ref = this.date_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.date_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getDateBytes() {
            final Object ref = this.date_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.date_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public AuthRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public String getHttpVerb() {
            final Object ref = this.httpVerb_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.httpVerb_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getHttpVerbBytes() {
            final Object ref = this.httpVerb_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.httpVerb_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public Parser<AuthRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public long getRid() {
            return this.rid_;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeUInt64Size(1, this.rid_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeBytesSize(2, getHttpVerbBytes());
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeBytesSize(3, getContentMd5Bytes());
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBytesSize(4, getContentTypeBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeBytesSize(5, getDateBytes());
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getCanonicalizedHeadersBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeBytesSize(7, getSuffixBytes());
            }
            if ((this.bitField0_ & 0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeEnumSize(8, this.authType_.getNumber());
            }
            if ((this.bitField0_ & 0x00000100) == 0x00000100) {
                size += CodedOutputStream.computeUInt64Size(9, this.vuid_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public String getSuffix() {
            final Object ref = this.suffix_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.suffix_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getSuffixBytes() {
            final Object ref = this.suffix_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.suffix_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public long getVuid() {
            return this.vuid_;
        }

        @Override
        public boolean hasAuthType() {
            return (this.bitField0_ & 0x00000080) == 0x00000080;
        }

        @Override
        public boolean hasCanonicalizedHeaders() {
            return (this.bitField0_ & 0x00000020) == 0x00000020;
        }

        @Override
        public boolean hasContentMd5() {
            return (this.bitField0_ & 0x00000004) == 0x00000004;
        }

        @Override
        public boolean hasContentType() {
            return (this.bitField0_ & 0x00000008) == 0x00000008;
        }

        @Override
        public boolean hasDate() {
            return (this.bitField0_ & 0x00000010) == 0x00000010;
        }

        @Override
        public boolean hasHttpVerb() {
            return (this.bitField0_ & 0x00000002) == 0x00000002;
        }

        @Override
        public boolean hasRid() {
            return (this.bitField0_ & 0x00000001) == 0x00000001;
        }

        @Override
        public boolean hasSuffix() {
            return (this.bitField0_ & 0x00000040) == 0x00000040;
        }

        @Override
        public boolean hasVuid() {
            return (this.bitField0_ & 0x00000100) == 0x00000100;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasRid()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasHttpVerb()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasContentMd5()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasContentType()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDate()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCanonicalizedHeaders()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSuffix()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FileUpload.internal_static_com_valletro_chat_proto_AuthRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(AuthRequest.class, Builder.class);
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                output.writeUInt64(1, this.rid_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                output.writeBytes(2, getHttpVerbBytes());
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                output.writeBytes(3, getContentMd5Bytes());
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                output.writeBytes(4, getContentTypeBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                output.writeBytes(5, getDateBytes());
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                output.writeBytes(6, getCanonicalizedHeadersBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                output.writeBytes(7, getSuffixBytes());
            }
            if ((this.bitField0_ & 0x00000080) == 0x00000080) {
                output.writeEnum(8, this.authType_.getNumber());
            }
            if ((this.bitField0_ & 0x00000100) == 0x00000100) {
                output.writeUInt64(9, this.vuid_);
            }
            getUnknownFields().writeTo(output);
        }

        private AuthRequest(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private int              bitField0_;

        private long             rid_;

        private Object           httpVerb_;

        private Object           contentMd5_;

        private Object           contentType_;

        private Object           date_;

        private Object           canonicalizedHeaders_;

        private Object           suffix_;

        private long             vuid_;

        private byte             memoizedIsInitialized;

        private int              memoizedSerializedSize;

        private final UnknownFieldSet unknownFields;

        private AuthRequest(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x00000001;
                            this.rid_ = input.readUInt64();
                            break;
                        }
                        case 18: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000002;
                            this.httpVerb_ = bs;
                            break;
                        }
                        case 26: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000004;
                            this.contentMd5_ = bs;
                            break;
                        }
                        case 34: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000008;
                            this.contentType_ = bs;
                            break;
                        }
                        case 42: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000010;
                            this.date_ = bs;
                            break;
                        }
                        case 50: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000020;
                            this.canonicalizedHeaders_ = bs;
                            break;
                        }
                        case 58: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000040;
                            this.suffix_ = bs;
                            break;
                        }
                        case 64: {
                            final int rawValue = input.readEnum();
                            final AuthType value = AuthType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(8, rawValue);
                            } else {
                                this.bitField0_ |= 0x00000080;
                                this.authType_ = value;
                            }
                            break;
                        }
                        case 72: {
                            this.bitField0_ |= 0x00000100;
                            this.vuid_ = input.readUInt64();
                            break;
                        }
                    }
                }
            } catch (final InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (final IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AuthRequest(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private void initFields() {
            this.rid_ = 0L;
            this.httpVerb_ = "";
            this.contentMd5_ = "";
            this.contentType_ = "";
            this.date_ = "";
            this.canonicalizedHeaders_ = "";
            this.suffix_ = "";
            this.authType_ = AuthType.DEFAULT;
            this.vuid_ = 0L;
        }

    }

    public interface AuthRequestOrBuilder extends MessageOrBuilder {

        AuthType getAuthType();

        String getCanonicalizedHeaders();

        ByteString getCanonicalizedHeadersBytes();

        String getContentMd5();

        ByteString getContentMd5Bytes();

        String getContentType();

        ByteString getContentTypeBytes();

        String getDate();

        ByteString getDateBytes();

        String getHttpVerb();

        ByteString getHttpVerbBytes();

        long getRid();

        String getSuffix();

        ByteString getSuffixBytes();

        long getVuid();

        boolean hasAuthType();

        boolean hasCanonicalizedHeaders();

        boolean hasContentMd5();

        boolean hasContentType();

        boolean hasDate();

        boolean hasHttpVerb();

        boolean hasRid();

        boolean hasSuffix();

        boolean hasVuid();
    }

    /**
     * Protobuf type {@code com.valletro.chat.proto.AuthResponse}
     */
    public static final class AuthResponse extends GeneratedMessage implements AuthResponseOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * <code>required uint64 rid = 1;</code>
         */
        public static final int RID_FIELD_NUMBER = 1;

        /**
         * <code>required uint32 errorCode = 2;</code>
         */
        public static final int ERRORCODE_FIELD_NUMBER = 2;

        /**
         * <code>optional bool reusable = 3;</code>
         */
        public static final int REUSABLE_FIELD_NUMBER = 3;

        /**
         * <code>optional string authorization = 4;</code>
         */
        public static final int AUTHORIZATION_FIELD_NUMBER = 4;

        /**
         * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
         */
        public static final int FILEINFO_FIELD_NUMBER = 5;

        /**
         * <code>optional string errorMsg = 6;</code>
         */
        public static final int ERRORMSG_FIELD_NUMBER = 6;

        /**
         * <code>optional string date = 7;</code>
         */
        public static final int DATE_FIELD_NUMBER = 7;

        public static Parser<AuthResponse> PARSER = new AbstractParser<AuthResponse>() {

            @Override
            public AuthResponse parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new AuthResponse(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements AuthResponseOrBuilder {

            private int bitField0_;

            private long rid_;

            private int                                                     errorCode_;

            private boolean                                                 reusable_;

            private Object                                                  authorization_ = "";

            private FileInfo                                                fileInfo_      = FileInfo.getDefaultInstance();
            private SingleFieldBuilder<FileInfo, FileInfo.Builder, FileInfoOrBuilder> fileInfoBuilder_;

            private Object                                                  errorMsg_      = "";

            private Object                                                  date_          = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthResponse_descriptor;
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder setAuthorization(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.authorization_ = value;
                onChanged();
                return this;
            }

            public Builder setAuthorizationBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.authorization_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string date = 7;</code>
             */
            public Builder setDate(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.date_ = value;
                onChanged();
                return this;
            }

            public Builder setDateBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.date_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 errorCode = 2;</code>
             */
            public Builder setErrorCode(final int value) {
                this.bitField0_ |= 0x00000002;
                this.errorCode_ = value;
                onChanged();
                return this;
            }

            public Builder setErrorMsg(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.errorMsg_ = value;
                onChanged();
                return this;
            }

            public Builder setErrorMsgBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.errorMsg_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
             */
            public Builder setFileInfo(final FileInfo value) {
                if (this.fileInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.fileInfo_ = value;
                    onChanged();
                } else {
                    this.fileInfoBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x00000010;
                return this;
            }

            /**
             * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
             */
            public Builder setFileInfo(final FileInfo.Builder builderForValue) {
                if (this.fileInfoBuilder_ == null) {
                    this.fileInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    this.fileInfoBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x00000010;
                return this;
            }

            /**
             * <code>optional bool reusable = 3;</code>
             */
            public Builder setReusable(final boolean value) {
                this.bitField0_ |= 0x00000004;
                this.reusable_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 rid = 1;</code>
             */
            public Builder setRid(final long value) {
                this.bitField0_ |= 0x00000001;
                this.rid_ = value;
                onChanged();
                return this;
            }

            @Override
            public AuthResponse build() {
                final AuthResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AuthResponse buildPartial() {
                final AuthResponse result = new AuthResponse(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.rid_ = this.rid_;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.errorCode_ = this.errorCode_;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.reusable_ = this.reusable_;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.authorization_ = this.authorization_;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                if (this.fileInfoBuilder_ == null) {
                    result.fileInfo_ = this.fileInfo_;
                } else {
                    result.fileInfo_ = this.fileInfoBuilder_.build();
                }
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.errorMsg_ = this.errorMsg_;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.date_ = this.date_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public AuthResponse getDefaultInstanceForType() {
                return AuthResponse.getDefaultInstance();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.rid_ = 0L;
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.errorCode_ = 0;
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.reusable_ = false;
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.authorization_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                if (this.fileInfoBuilder_ == null) {
                    this.fileInfo_ = FileInfo.getDefaultInstance();
                } else {
                    this.fileInfoBuilder_.clear();
                }
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                this.errorMsg_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.date_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Builder clearAuthorization() {
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                this.authorization_ = getDefaultInstance().getAuthorization();
                onChanged();
                return this;
            }

            public Builder clearDate() {
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                this.date_ = getDefaultInstance().getDate();
                onChanged();
                return this;
            }

            public Builder clearErrorCode() {
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.errorCode_ = 0;
                onChanged();
                return this;
            }

            public Builder clearErrorMsg() {
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.errorMsg_ = getDefaultInstance().getErrorMsg();
                onChanged();
                return this;
            }

            public Builder clearFileInfo() {
                if (this.fileInfoBuilder_ == null) {
                    this.fileInfo_ = FileInfo.getDefaultInstance();
                    onChanged();
                } else {
                    this.fileInfoBuilder_.clear();
                }
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                return this;
            }

            public Builder clearReusable() {
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.reusable_ = false;
                onChanged();
                return this;
            }

            public Builder clearRid() {
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.rid_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public String getAuthorization() {
                final Object ref = this.authorization_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.authorization_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getAuthorizationBytes() {
                final Object ref = this.authorization_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.authorization_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getDate() {
                final Object ref = this.date_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.date_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getDateBytes() {
                final Object ref = this.date_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.date_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthResponse_descriptor;
            }

            @Override
            public int getErrorCode() {
                return this.errorCode_;
            }

            @Override
            public String getErrorMsg() {
                final Object ref = this.errorMsg_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.errorMsg_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getErrorMsgBytes() {
                final Object ref = this.errorMsg_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.errorMsg_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public FileInfo getFileInfo() {
                if (this.fileInfoBuilder_ == null) {
                    return this.fileInfo_;
                } else {
                    return this.fileInfoBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
             */
            public FileInfo.Builder getFileInfoBuilder() {
                this.bitField0_ |= 0x00000010;
                onChanged();
                return getFileInfoFieldBuilder().getBuilder();
            }

            /**
             * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
             */
            @Override
            public FileInfoOrBuilder getFileInfoOrBuilder() {
                if (this.fileInfoBuilder_ != null) {
                    return this.fileInfoBuilder_.getMessageOrBuilder();
                } else {
                    return this.fileInfo_;
                }
            }

            @Override
            public boolean getReusable() {
                return this.reusable_;
            }

            @Override
            public long getRid() {
                return this.rid_;
            }

            @Override
            public boolean hasAuthorization() {
                return (this.bitField0_ & 0x00000008) == 0x00000008;
            }

            @Override
            public boolean hasDate() {
                return (this.bitField0_ & 0x00000040) == 0x00000040;
            }

            @Override
            public boolean hasErrorCode() {
                return (this.bitField0_ & 0x00000002) == 0x00000002;
            }

            @Override
            public boolean hasErrorMsg() {
                return (this.bitField0_ & 0x00000020) == 0x00000020;
            }

            @Override
            public boolean hasFileInfo() {
                return (this.bitField0_ & 0x00000010) == 0x00000010;
            }

            @Override
            public boolean hasReusable() {
                return (this.bitField0_ & 0x00000004) == 0x00000004;
            }

            @Override
            public boolean hasRid() {
                return (this.bitField0_ & 0x00000001) == 0x00000001;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasRid()) {
                    return false;
                }
                if (!hasErrorCode()) {
                    return false;
                }
                if (hasFileInfo()) {
                    if (!getFileInfo().isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FileUpload.internal_static_com_valletro_chat_proto_AuthResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(AuthResponse.class, Builder.class);
            }

            public Builder mergeFileInfo(final FileInfo value) {
                if (this.fileInfoBuilder_ == null) {
                    if ((this.bitField0_ & 0x00000010) == 0x00000010 && this.fileInfo_ != FileInfo.getDefaultInstance()) {
                        this.fileInfo_ = FileInfo.newBuilder(this.fileInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.fileInfo_ = value;
                    }
                    onChanged();
                } else {
                    this.fileInfoBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x00000010;
                return this;
            }

            public Builder mergeFrom(final AuthResponse other) {
                if (other == getDefaultInstance()) {
                    return this;
                }
                if (other.hasRid()) {
                    setRid(other.getRid());
                }
                if (other.hasErrorCode()) {
                    setErrorCode(other.getErrorCode());
                }
                if (other.hasReusable()) {
                    setReusable(other.getReusable());
                }
                if (other.hasAuthorization()) {
                    this.bitField0_ |= 0x00000008;
                    this.authorization_ = other.authorization_;
                    onChanged();
                }
                if (other.hasFileInfo()) {
                    mergeFileInfo(other.getFileInfo());
                }
                if (other.hasErrorMsg()) {
                    this.bitField0_ |= 0x00000020;
                    this.errorMsg_ = other.errorMsg_;
                    onChanged();
                }
                if (other.hasDate()) {
                    this.bitField0_ |= 0x00000040;
                    this.date_ = other.date_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
                AuthResponse parsedMessage = null;
                try {
                    parsedMessage = AuthResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (final InvalidProtocolBufferException e) {
                    parsedMessage = (AuthResponse)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof AuthResponse) {
                    return mergeFrom((AuthResponse)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            private SingleFieldBuilder<FileInfo, FileInfo.Builder, FileInfoOrBuilder> getFileInfoFieldBuilder() {
                if (this.fileInfoBuilder_ == null) {
                    this.fileInfoBuilder_ = new SingleFieldBuilder<FileInfo, FileInfo.Builder, FileInfoOrBuilder>(getFileInfo(),
                        getParentForChildren(), isClean());

                    this.fileInfo_ = null;
                }
                return this.fileInfoBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getFileInfoFieldBuilder();
                }
            }
        }

        private static final AuthResponse defaultInstance = new AuthResponse(true);

        static {
            defaultInstance.initFields();
        }

        public static AuthResponse getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FileUpload.internal_static_com_valletro_chat_proto_AuthResponse_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(final AuthResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static AuthResponse parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AuthResponse parseDelimitedFrom(final InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AuthResponse parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthResponse parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthResponse parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthResponse parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthResponse parseFrom(final InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AuthResponse parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static AuthResponse parseFrom(final CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AuthResponse parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public String getAuthorization() {
            final Object ref = this.authorization_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.authorization_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getAuthorizationBytes() {
            final Object ref = this.authorization_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.authorization_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getDate() {
            final Object ref = this.date_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.date_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getDateBytes() {
            final Object ref = this.date_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.date_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public AuthResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public int getErrorCode() {
            return this.errorCode_;
        }

        @Override
        public String getErrorMsg() {
            final Object ref = this.errorMsg_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.errorMsg_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getErrorMsgBytes() {
            final Object ref = this.errorMsg_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.errorMsg_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public FileInfo getFileInfo() {
            return this.fileInfo_;
        }

        @Override
        public FileInfoOrBuilder getFileInfoOrBuilder() {
            return this.fileInfo_;
        }

        @Override
        public Parser<AuthResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean getReusable() {
            return this.reusable_;
        }

        @Override
        public long getRid() {
            return this.rid_;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeUInt64Size(1, this.rid_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeUInt32Size(2, this.errorCode_);
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeBoolSize(3, this.reusable_);
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBytesSize(4, getAuthorizationBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeMessageSize(5, this.fileInfo_);
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getErrorMsgBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeBytesSize(7, getDateBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public boolean hasAuthorization() {
            return (this.bitField0_ & 0x00000008) == 0x00000008;
        }

        @Override
        public boolean hasDate() {
            return (this.bitField0_ & 0x00000040) == 0x00000040;
        }

        @Override
        public boolean hasErrorCode() {
            return (this.bitField0_ & 0x00000002) == 0x00000002;
        }

        @Override
        public boolean hasErrorMsg() {
            return (this.bitField0_ & 0x00000020) == 0x00000020;
        }

        @Override
        public boolean hasFileInfo() {
            return (this.bitField0_ & 0x00000010) == 0x00000010;
        }

        @Override
        public boolean hasReusable() {
            return (this.bitField0_ & 0x00000004) == 0x00000004;
        }

        @Override
        public boolean hasRid() {
            return (this.bitField0_ & 0x00000001) == 0x00000001;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasRid()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasErrorCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (hasFileInfo()) {
                if (!getFileInfo().isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(final BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FileUpload.internal_static_com_valletro_chat_proto_AuthResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(AuthResponse.class, Builder.class);
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                output.writeUInt64(1, this.rid_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                output.writeUInt32(2, this.errorCode_);
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                output.writeBool(3, this.reusable_);
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                output.writeBytes(4, getAuthorizationBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                output.writeMessage(5, this.fileInfo_);
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                output.writeBytes(6, getErrorMsgBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                output.writeBytes(7, getDateBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private AuthResponse(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private int              bitField0_;

        private long             rid_;

        private int              errorCode_;

        private boolean          reusable_;

        private Object           authorization_;

        private FileInfo         fileInfo_;

        private Object           errorMsg_;

        private Object           date_;

        private byte             memoizedIsInitialized;

        private int              memoizedSerializedSize;

        private final UnknownFieldSet unknownFields;

        private AuthResponse(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x00000001;
                            this.rid_ = input.readUInt64();
                            break;
                        }
                        case 16: {
                            this.bitField0_ |= 0x00000002;
                            this.errorCode_ = input.readUInt32();
                            break;
                        }
                        case 24: {
                            this.bitField0_ |= 0x00000004;
                            this.reusable_ = input.readBool();
                            break;
                        }
                        case 34: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000008;
                            this.authorization_ = bs;
                            break;
                        }
                        case 42: {
                            FileInfo.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                                subBuilder = this.fileInfo_.toBuilder();
                            }
                            this.fileInfo_ = input.readMessage(FileInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.fileInfo_);
                                this.fileInfo_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x00000010;
                            break;
                        }
                        case 50: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000020;
                            this.errorMsg_ = bs;
                            break;
                        }
                        case 58: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000040;
                            this.date_ = bs;
                            break;
                        }
                    }
                }
            } catch (final InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (final IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AuthResponse(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private void initFields() {
            this.rid_ = 0L;
            this.errorCode_ = 0;
            this.reusable_ = false;
            this.authorization_ = "";
            this.fileInfo_ = FileInfo.getDefaultInstance();
            this.errorMsg_ = "";
            this.date_ = "";
        }

    }

    public static interface AuthResponseOrBuilder extends MessageOrBuilder {

        String getAuthorization();

        ByteString getAuthorizationBytes();

        String getDate();

        ByteString getDateBytes();

        int getErrorCode();

        String getErrorMsg();

        ByteString getErrorMsgBytes();

        FileInfo getFileInfo();

        /**
         * <code>optional .com.valletro.chat.proto.FileInfo fileInfo = 5;</code>
         */
        FileInfoOrBuilder getFileInfoOrBuilder();

        boolean getReusable();

        long getRid();

        boolean hasAuthorization();

        boolean hasDate();

        boolean hasErrorCode();

        boolean hasErrorMsg();

        boolean hasFileInfo();

        boolean hasReusable();

        boolean hasRid();
    }

    /**
     * Protobuf type {@code com.valletro.chat.proto.FileInfo}
     */
    public static final class FileInfo extends GeneratedMessage implements FileInfoOrBuilder {

        private static final long serialVersionUID = 0L;

        public static final int BUCKET_FIELD_NUMBER = 1;

        public static final int OBJECTKEY_FIELD_NUMBER = 2;

        public static final int URL_FIELD_NUMBER = 3;

        public static final int ACL_FIELD_NUMBER = 4;

        public static final int DOWNLOAD_URL_FIELD_NUMBER = 5;

        public static final int UPLOAD_URL_FIELD_NUMBER = 6;

        public static final int DOWNLOAD_DOMAIN_FIELD_NUMBER = 7;

        public static final int UPLOAD_DOMAIN_FIELD_NUMBER = 8;

        public static Parser<FileInfo> PARSER = new AbstractParser<FileInfo>() {

            @Override
            public FileInfo parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new FileInfo(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FileInfoOrBuilder {

            private int    bitField0_;

            private Object bucket_         = "";

            private Object objectKey_      = "";

            private Object url_            = "";

            private Object acl_            = "";

            private Object downloadUrl_    = "";

            private Object uploadUrl_      = "";

            private Object downloadDomain_ = "";

            private Object uploadDomain_   = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return FileUpload.internal_static_com_valletro_chat_proto_FileInfo_descriptor;
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(final GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            // No message-typed fields, so there are no nested field builders to create.
            private void maybeForceBuilderInitialization() {
            }

            public Builder setAcl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.acl_ = value;
                onChanged();
                return this;
            }

            public Builder setAclBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000008;
                this.acl_ = value;
                onChanged();
                return this;
            }

            public Builder setBucket(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000001;
                this.bucket_ = value;
                onChanged();
                return this;
            }

            public Builder setBucketBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000001;
                this.bucket_ = value;
                onChanged();
                return this;
            }

            public Builder setDownloadDomain(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.downloadDomain_ = value;
                onChanged();
                return this;
            }

            public Builder setDownloadDomainBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000040;
                this.downloadDomain_ = value;
                onChanged();
                return this;
            }

            public Builder setDownloadUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.downloadUrl_ = value;
                onChanged();
                return this;
            }

            public Builder setDownloadUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000010;
                this.downloadUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string objectKey = 2;</code>
             */
            public Builder setObjectKey(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000002;
                this.objectKey_ = value;
                onChanged();
                return this;
            }

            public Builder setObjectKeyBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000002;
                this.objectKey_ = value;
                onChanged();
                return this;
            }

            public Builder setUploadDomain(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000080;
                this.uploadDomain_ = value;
                onChanged();
                return this;
            }

            public Builder setUploadDomainBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000080;
                this.uploadDomain_ = value;
                onChanged();
                return this;
            }

            public Builder setUploadUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.uploadUrl_ = value;
                onChanged();
                return this;
            }

            public Builder setUploadUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000020;
                this.uploadUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string url = 3;</code>
             */
            public Builder setUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000004;
                this.url_ = value;
                onChanged();
                return this;
            }

            public Builder setUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x00000004;
                this.url_ = value;
                onChanged();
                return this;
            }

            @Override
            public FileInfo build() {
                final FileInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FileInfo buildPartial() {
                final FileInfo result = new FileInfo(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.bucket_ = this.bucket_;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.objectKey_ = this.objectKey_;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.url_ = this.url_;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.acl_ = this.acl_;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.downloadUrl_ = this.downloadUrl_;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.uploadUrl_ = this.uploadUrl_;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.downloadDomain_ = this.downloadDomain_;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.uploadDomain_ = this.uploadDomain_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public FileInfo getDefaultInstanceForType() {
                return FileInfo.getDefaultInstance();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.bucket_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.objectKey_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.url_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.acl_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                this.downloadUrl_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                this.uploadUrl_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.downloadDomain_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                this.uploadDomain_ = "";
                this.bitField0_ = this.bitField0_ & ~0x00000080;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Builder clearAcl() {
                this.bitField0_ = this.bitField0_ & ~0x00000008;
                this.acl_ = getDefaultInstance().getAcl();
                onChanged();
                return this;
            }

            public Builder clearBucket() {
                this.bitField0_ = this.bitField0_ & ~0x00000001;
                this.bucket_ = getDefaultInstance().getBucket();
                onChanged();
                return this;
            }

            public Builder clearDownloadDomain() {
                this.bitField0_ = this.bitField0_ & ~0x00000040;
                this.downloadDomain_ = getDefaultInstance().getDownloadDomain();
                onChanged();
                return this;
            }

            public Builder clearDownloadUrl() {
                this.bitField0_ = this.bitField0_ & ~0x00000010;
                this.downloadUrl_ = getDefaultInstance().getDownloadUrl();
                onChanged();
                return this;
            }

            public Builder clearObjectKey() {
                this.bitField0_ = this.bitField0_ & ~0x00000002;
                this.objectKey_ = getDefaultInstance().getObjectKey();
                onChanged();
                return this;
            }

            public Builder clearUploadDomain() {
                this.bitField0_ = this.bitField0_ & ~0x00000080;
                this.uploadDomain_ = getDefaultInstance().getUploadDomain();
                onChanged();
                return this;
            }

            public Builder clearUploadUrl() {
                this.bitField0_ = this.bitField0_ & ~0x00000020;
                this.uploadUrl_ = getDefaultInstance().getUploadUrl();
                onChanged();
                return this;
            }

            public Builder clearUrl() {
                this.bitField0_ = this.bitField0_ & ~0x00000004;
                this.url_ = getDefaultInstance().getUrl();
                onChanged();
                return this;
            }

            @Override
            public String getAcl() {
                final Object ref = this.acl_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.acl_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getAclBytes() {
                final Object ref = this.acl_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.acl_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getBucket() {
                final Object ref = this.bucket_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.bucket_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getBucketBytes() {
                final Object ref = this.bucket_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.bucket_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FileUpload.internal_static_com_valletro_chat_proto_FileInfo_descriptor;
            }

            @Override
            public String getDownloadDomain() {
                final Object ref = this.downloadDomain_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.downloadDomain_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getDownloadDomainBytes() {
                final Object ref = this.downloadDomain_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.downloadDomain_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getDownloadUrl() {
                final Object ref = this.downloadUrl_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.downloadUrl_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getDownloadUrlBytes() {
                final Object ref = this.downloadUrl_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.downloadUrl_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getObjectKey() {
                final Object ref = this.objectKey_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.objectKey_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getObjectKeyBytes() {
                final Object ref = this.objectKey_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.objectKey_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getUploadDomain() {
                final Object ref = this.uploadDomain_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.uploadDomain_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getUploadDomainBytes() {
                final Object ref = this.uploadDomain_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.uploadDomain_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getUploadUrl() {
                final Object ref = this.uploadUrl_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.uploadUrl_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getUploadUrlBytes() {
                final Object ref = this.uploadUrl_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.uploadUrl_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public String getUrl() {
                final Object ref = this.url_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.url_ = s;
                    }
                    return s;
                } else {
                    return (String)ref;
                }
            }

            @Override
            public ByteString getUrlBytes() {
                final Object ref = this.url_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.url_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            @Override
            public boolean hasAcl() {
                return (this.bitField0_ & 0x00000008) == 0x00000008;
            }

            @Override
            public boolean hasBucket() {
                return (this.bitField0_ & 0x00000001) == 0x00000001;
            }

            @Override
            public boolean hasDownloadDomain() {
                return (this.bitField0_ & 0x00000040) == 0x00000040;
            }

            @Override
            public boolean hasDownloadUrl() {
                return (this.bitField0_ & 0x00000010) == 0x00000010;
            }

            @Override
            public boolean hasObjectKey() {
                return (this.bitField0_ & 0x00000002) == 0x00000002;
            }

            @Override
            public boolean hasUploadDomain() {
                return (this.bitField0_ & 0x00000080) == 0x00000080;
            }

            @Override
            public boolean hasUploadUrl() {
                return (this.bitField0_ & 0x00000020) == 0x00000020;
            }

            @Override
            public boolean hasUrl() {
                return (this.bitField0_ & 0x00000004) == 0x00000004;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasBucket()) {
                    return false;
                }
                if (!hasObjectKey()) {
                    return false;
                }
                if (!hasUrl()) {
                    return false;
                }
                if (!hasAcl()) {
                    return false;
                }
                return true;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FileUpload.internal_static_com_valletro_chat_proto_FileInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(FileInfo.class, Builder.class);
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
                FileInfo parsedMessage = null;
                try {
                    parsedMessage = FileInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (final InvalidProtocolBufferException e) {
                    parsedMessage = (FileInfo)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Builder mergeFrom(final FileInfo other) {
                if (other == FileInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasBucket()) {
                    this.bitField0_ |= 0x00000001;
                    this.bucket_ = other.bucket_;
                    onChanged();
                }
                if (other.hasObjectKey()) {
                    this.bitField0_ |= 0x00000002;
                    this.objectKey_ = other.objectKey_;
                    onChanged();
                }
                if (other.hasUrl()) {
                    this.bitField0_ |= 0x00000004;
                    this.url_ = other.url_;
                    onChanged();
                }
                if (other.hasAcl()) {
                    this.bitField0_ |= 0x00000008;
                    this.acl_ = other.acl_;
                    onChanged();
                }
                if (other.hasDownloadUrl()) {
                    this.bitField0_ |= 0x00000010;
                    this.downloadUrl_ = other.downloadUrl_;
                    onChanged();
                }
                if (other.hasUploadUrl()) {
                    this.bitField0_ |= 0x00000020;
                    this.uploadUrl_ = other.uploadUrl_;
                    onChanged();
                }
                if (other.hasDownloadDomain()) {
                    this.bitField0_ |= 0x00000040;
                    this.downloadDomain_ = other.downloadDomain_;
                    onChanged();
                }
                if (other.hasUploadDomain()) {
                    this.bitField0_ |= 0x00000080;
                    this.uploadDomain_ = other.uploadDomain_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof FileInfo) {
                    return mergeFrom((FileInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
        }

        private static final FileInfo defaultInstance = new FileInfo(true);

        static {
            defaultInstance.initFields();
        }

        public static FileInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FileUpload.internal_static_com_valletro_chat_proto_FileInfo_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(final FileInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static FileInfo parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static FileInfo parseDelimitedFrom(final InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static FileInfo parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FileInfo parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FileInfo parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FileInfo parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FileInfo parseFrom(final InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FileInfo parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FileInfo parseFrom(final CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FileInfo parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public String getAcl() {
            final Object ref = this.acl_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.acl_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getAclBytes() {
            final Object ref = this.acl_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.acl_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getBucket() {
            final Object ref = this.bucket_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.bucket_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getBucketBytes() {
            final Object ref = this.bucket_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.bucket_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public FileInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public String getDownloadDomain() {
            final Object ref = this.downloadDomain_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.downloadDomain_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getDownloadDomainBytes() {
            final Object ref = this.downloadDomain_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.downloadDomain_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getDownloadUrl() {
            final Object ref = this.downloadUrl_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.downloadUrl_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getDownloadUrlBytes() {
            final Object ref = this.downloadUrl_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.downloadUrl_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public Parser<FileInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public String getObjectKey() {
            final Object ref = this.objectKey_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.objectKey_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getObjectKeyBytes() {
            final Object ref = this.objectKey_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.objectKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeBytesSize(1, getBucketBytes());
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeBytesSize(2, getObjectKeyBytes());
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeBytesSize(3, getUrlBytes());
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBytesSize(4, getAclBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeBytesSize(5, getDownloadUrlBytes());
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getUploadUrlBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeBytesSize(7, getDownloadDomainBytes());
            }
            if ((this.bitField0_ & 0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeBytesSize(8, getUploadDomainBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public String getUploadDomain() {
            final Object ref = this.uploadDomain_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.uploadDomain_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getUploadDomainBytes() {
            final Object ref = this.uploadDomain_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.uploadDomain_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getUploadUrl() {
            final Object ref = this.uploadUrl_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.uploadUrl_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getUploadUrlBytes() {
            final Object ref = this.uploadUrl_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.uploadUrl_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public String getUrl() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.url_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString getUrlBytes() {
            final Object ref = this.url_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.url_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        @Override
        public boolean hasAcl() {
            return (this.bitField0_ & 0x00000008) == 0x00000008;
        }

        @Override
        public boolean hasBucket() {
            return (this.bitField0_ & 0x00000001) == 0x00000001;
        }

        @Override
        public boolean hasDownloadDomain() {
            return (this.bitField0_ & 0x00000040) == 0x00000040;
        }

        @Override
        public boolean hasDownloadUrl() {
            return (this.bitField0_ & 0x00000010) == 0x00000010;
        }

        @Override
        public boolean hasObjectKey() {
            return (this.bitField0_ & 0x00000002) == 0x00000002;
        }

        @Override
        public boolean hasUploadDomain() {
            return (this.bitField0_ & 0x00000080) == 0x00000080;
        }

        @Override
        public boolean hasUploadUrl() {
            return (this.bitField0_ & 0x00000020) == 0x00000020;
        }

        @Override
        public boolean hasUrl() {
            return (this.bitField0_ & 0x00000004) == 0x00000004;
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasBucket()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasObjectKey()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUrl()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAcl()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(final BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FileUpload.internal_static_com_valletro_chat_proto_FileInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(FileInfo.class, Builder.class);
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                output.writeBytes(1, getBucketBytes());
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                output.writeBytes(2, getObjectKeyBytes());
            }
            if ((this.bitField0_ & 0x00000004) == 0x00000004) {
                output.writeBytes(3, getUrlBytes());
            }
            if ((this.bitField0_ & 0x00000008) == 0x00000008) {
                output.writeBytes(4, getAclBytes());
            }
            if ((this.bitField0_ & 0x00000010) == 0x00000010) {
                output.writeBytes(5, getDownloadUrlBytes());
            }
            if ((this.bitField0_ & 0x00000020) == 0x00000020) {
                output.writeBytes(6, getUploadUrlBytes());
            }
            if ((this.bitField0_ & 0x00000040) == 0x00000040) {
                output.writeBytes(7, getDownloadDomainBytes());
            }
            if ((this.bitField0_ & 0x00000080) == 0x00000080) {
                output.writeBytes(8, getUploadDomainBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private FileInfo(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private int              bitField0_;

        private Object           bucket_;

        private Object           objectKey_;

        private Object           url_;

        private Object           acl_;

        private Object           downloadUrl_;

        private Object           uploadUrl_;

        private Object           downloadDomain_;

        private Object           uploadDomain_;

        private byte             memoizedIsInitialized;

        private int              memoizedSerializedSize;

        private final UnknownFieldSet unknownFields;

        private FileInfo(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000001;
                            this.bucket_ = bs;
                            break;
                        }
                        case 18: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000002;
                            this.objectKey_ = bs;
                            break;
                        }
                        case 26: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000004;
                            this.url_ = bs;
                            break;
                        }
                        case 34: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000008;
                            this.acl_ = bs;
                            break;
                        }
                        case 42: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000010;
                            this.downloadUrl_ = bs;
                            break;
                        }
                        case 50: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000020;
                            this.uploadUrl_ = bs;
                            break;
                        }
                        case 58: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000040;
                            this.downloadDomain_ = bs;
                            break;
                        }
                        case 66: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000080;
                            this.uploadDomain_ = bs;
                            break;
                        }
                    }
                }
            } catch (final InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (final IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        private FileInfo(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private void initFields() {
            this.bucket_ = "";
            this.objectKey_ = "";
            this.url_ = "";
            this.acl_ = "";
            this.downloadUrl_ = "";
            this.uploadUrl_ = "";
            this.downloadDomain_ = "";
            this.uploadDomain_ = "";
        }

    }

    public static interface FileInfoOrBuilder extends MessageOrBuilder {

        /**
         * <code>required string acl = 4;</code>
         */
        String getAcl();

        ByteString getAclBytes();

        /**
         * <code>required string bucket = 1;</code>
         */
        String getBucket();

        ByteString getBucketBytes();

        String getDownloadDomain();

        ByteString getDownloadDomainBytes();

        String getDownloadUrl();

        ByteString getDownloadUrlBytes();

        /**
         * <code>required string objectKey = 2;</code>
         */
        String getObjectKey();

        /**
         * <code>required string objectKey = 2;</code>
         */
        ByteString getObjectKeyBytes();

        String getUploadDomain();

        ByteString getUploadDomainBytes();

        String getUploadUrl();

        ByteString getUploadUrlBytes();

        /**
         * <code>required string url = 3;</code>
         */
        String getUrl();

        ByteString getUrlBytes();

        boolean hasAcl();

        /**
         * <code>required string bucket = 1;</code>
         */
        boolean hasBucket();

        boolean hasDownloadDomain();

        boolean hasDownloadUrl();

        /**
         * <code>required string objectKey = 2;</code>
         */
        boolean hasObjectKey();

        boolean hasUploadDomain();

        boolean hasUploadUrl();

        boolean hasUrl();
    }
}
