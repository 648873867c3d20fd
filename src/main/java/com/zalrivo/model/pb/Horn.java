package com.zalrivo.model.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;

import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Horn {

    public interface GetUserHornInfoReqOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * required uint64 uid = 1;
         */
        boolean hasUid();

        /**
         * required uint64 uid = 1;
         */
        long getUid();
    }

    /**
     * Protobuf type {@code com.zalrivo.model.pb.GetUserHornInfoReq}
     */
    public static final class GetUserHornInfoReq extends com.google.protobuf.GeneratedMessage implements GetUserHornInfoReqOrBuilder {
        private static final long serialVersionUID = 0L;
        public static Parser<GetUserHornInfoReq> PARSER = new com.google.protobuf.AbstractParser<GetUserHornInfoReq>() {
            public GetUserHornInfoReq parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new GetUserHornInfoReq(input, extensionRegistry);
            }
        };
        private static final GetUserHornInfoReq defaultInstance = new GetUserHornInfoReq(true);

        static {
            defaultInstance.initFields();
        }

        // required uint64 uid = 1;
        public static final int UID_FIELD_NUMBER = 1;
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        private long uid_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use GetUserHornInfoReq.newBuilder() to construct.
        private GetUserHornInfoReq(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private GetUserHornInfoReq(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static GetUserHornInfoReq getDefaultInstance() {
            return defaultInstance;
        }

        public final GetUserHornInfoReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GetUserHornInfoReq(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.uid_ = input.readUInt64();
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Horn.userHornInfoReqDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return Horn.userHornInfoReqTable.ensureFieldAccessorsInitialized(GetUserHornInfoReq.class, Builder.class);
        }

        public Parser<GetUserHornInfoReq> getParserForType() {
            return PARSER;
        }

        public final boolean hasUid() {
            return (this.bitField0_ & 1) == 1;
        }

        public final long getUid() {
            return this.uid_;
        }

        private void initFields() {
            this.uid_ = 0L;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.uid_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(1, this.uid_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static GetUserHornInfoReq parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetUserHornInfoReq parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetUserHornInfoReq parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetUserHornInfoReq parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetUserHornInfoReq parseFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static GetUserHornInfoReq parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static GetUserHornInfoReq parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GetUserHornInfoReq parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GetUserHornInfoReq parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static GetUserHornInfoReq parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(GetUserHornInfoReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code com.zalrivo.model.pb.GetUserHornInfoReq}
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements GetUserHornInfoReqOrBuilder {
            private int bitField0_;
            private long uid_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Horn.userHornInfoReqDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Horn.userHornInfoReqTable.ensureFieldAccessorsInitialized(GetUserHornInfoReq.class, Builder.class);
            }

            public final Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.bitField0_ &= ~1;
                return this;
            }

            public final Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public final Descriptors.Descriptor getDescriptorForType() {
                return Horn.userHornInfoReqDescriptor;
            }

            public final GetUserHornInfoReq getDefaultInstanceForType() {
                return GetUserHornInfoReq.getDefaultInstance();
            }

            public final GetUserHornInfoReq build() {
                GetUserHornInfoReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public final GetUserHornInfoReq buildPartial() {
                GetUserHornInfoReq result = new GetUserHornInfoReq(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.uid_ = this.uid_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public final Builder mergeFrom(Message other) {
                if (other instanceof GetUserHornInfoReq) {
                    return this.mergeFrom((GetUserHornInfoReq) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(GetUserHornInfoReq other) {
                if (other == GetUserHornInfoReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUid()) {
                        this.setUid(other.getUid());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return this.hasUid();
            }

            public final Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                GetUserHornInfoReq parsedMessage = null;

                try {
                    parsedMessage = GetUserHornInfoReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (GetUserHornInfoReq) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean hasUid() {
                return (this.bitField0_ & 1) == 1;
            }

            public final long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.bitField0_ |= 1;
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= ~1;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }
        }
    }

    public interface GetUserHornInfoRspOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * required uint32 retCode = 1 [default = 0];
         */
        boolean hasRetCode();

        /**
         * required uint32 retCode = 1 [default = 0];
         */
        int getRetCode();

        /**
         * optional string msg = 2;
         */
        boolean hasMsg();

        /**
         * optional string msg = 2;
         */
        String getMsg();

        /**
         * optional string msg = 2;
         */
        ByteString getMsgBytes();

        /**
         * optional .com.zalrivo.model.pb.UserHornInfo userHornInfo = 3;
         */
        boolean hasUserHornInfo();

        /**
         * optional .com.zalrivo.model.pb.UserHornInfo userHornInfo = 3;
         */
        UserHornInfo getUserHornInfo();

        /**
         * optional .com.zalrivo.model.pb.UserHornInfo userHornInfo = 3;
         */
        UserHornInfoOrBuilder getUserHornInfoOrBuilder();
    }

    /**
     * Protobuf type {@code com.zalrivo.model.pb.GetUserHornInfoRsp}
     */
    public static final class GetUserHornInfoRsp extends com.google.protobuf.GeneratedMessage implements GetUserHornInfoRspOrBuilder {
        private static final long serialVersionUID = 0L;
        public static Parser<GetUserHornInfoRsp> PARSER = new com.google.protobuf.AbstractParser<GetUserHornInfoRsp>() {
            public GetUserHornInfoRsp parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new GetUserHornInfoRsp(input, extensionRegistry);
            }
        };
        private static final GetUserHornInfoRsp defaultInstance = new GetUserHornInfoRsp(true);

        static {
            defaultInstance.initFields();
        }

        // required uint32 retCode = 1[default = 0];
        public static final int RETCODE_FIELD_NUMBER = 1;
        // optional string msg = 2;
        public static final int MSG_FIELD_NUMBER = 2;
        // optional .com.zalrivo.model.pb.UserHornInfo userHornInfo = 3;
        public static final int USERHORNINFO_FIELD_NUMBER = 3;
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        private int retCode_;
        private Object msg_;
        private UserHornInfo userHornInfo_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use GetUserHornInfoRsp.newBuilder() to construct.
        private GetUserHornInfoRsp(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private GetUserHornInfoRsp(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static GetUserHornInfoRsp getDefaultInstance() {
            return defaultInstance;
        }

        public final GetUserHornInfoRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GetUserHornInfoRsp(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    UserHornInfo.Builder subBuilder;
                    switch (tag) {
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.retCode_ = input.readUInt32();
                            break;
                        case 18:
                            com.google.protobuf.ByteString bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.msg_ = bs;
                            break;
                        case 26:
                            subBuilder = null;
                            if ((this.bitField0_ & 4) == 4) {
                                subBuilder = this.userHornInfo_.toBuilder();
                            }

                            this.userHornInfo_ = (UserHornInfo) input.readMessage(UserHornInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.userHornInfo_);
                                this.userHornInfo_ = subBuilder.buildPartial();
                            }

                            this.bitField0_ |= 4;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Horn.getUserHornInfoRspDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return Horn.getUserHornInfoRspTable.ensureFieldAccessorsInitialized(GetUserHornInfoRsp.class, Builder.class);
        }

        public Parser<GetUserHornInfoRsp> getParserForType() {
            return PARSER;
        }

        public final boolean hasRetCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public final int getRetCode() {
            return this.retCode_;
        }

        public final boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        public final String getMsg() {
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

        public final ByteString getMsgBytes() {
            Object ref = this.msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean hasUserHornInfo() {
            return (this.bitField0_ & 4) == 4;
        }

        public final UserHornInfo getUserHornInfo() {
            return this.userHornInfo_;
        }

        public final UserHornInfoOrBuilder getUserHornInfoOrBuilder() {
            return this.userHornInfo_;
        }

        private void initFields() {
            this.retCode_ = 0;
            this.msg_ = "";
            this.userHornInfo_ = UserHornInfo.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasRetCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasUserHornInfo() && !this.getUserHornInfo().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt32(1, this.retCode_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getMsgBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeMessage(3, this.userHornInfo_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.retCode_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, this.getMsgBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.userHornInfo_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static GetUserHornInfoRsp parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetUserHornInfoRsp parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetUserHornInfoRsp parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetUserHornInfoRsp parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetUserHornInfoRsp parseFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static GetUserHornInfoRsp parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static GetUserHornInfoRsp parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GetUserHornInfoRsp parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GetUserHornInfoRsp parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static GetUserHornInfoRsp parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(GetUserHornInfoRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code com.zalrivo.model.pb.GetUserHornInfoRsp}
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements GetUserHornInfoRspOrBuilder {
            private int bitField0_;
            private int retCode_;
            private Object msg_ = "";
            private UserHornInfo userHornInfo_;
            private SingleFieldBuilder<UserHornInfo, UserHornInfo.Builder, UserHornInfoOrBuilder> userHornInfoBuilder_;

            private Builder() {
                this.userHornInfo_ = UserHornInfo.getDefaultInstance();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.userHornInfo_ = UserHornInfo.getDefaultInstance();
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Horn.getUserHornInfoRspDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders;
                if (alwaysUseFieldBuilders) {
                    this.getUserHornInfoFieldBuilder();
                }

            }

            private static Builder create() {
                return new Builder();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Horn.getUserHornInfoRspTable.ensureFieldAccessorsInitialized(GetUserHornInfoRsp.class, Builder.class);
            }

            public final Builder clear() {
                super.clear();
                this.retCode_ = 0;
                this.bitField0_ &= ~1;
                this.msg_ = "";
                this.bitField0_ &= ~2;
                if (this.userHornInfoBuilder_ == null) {
                    this.userHornInfo_ = UserHornInfo.getDefaultInstance();
                } else {
                    this.userHornInfoBuilder_.clear();
                }

                this.bitField0_ &= ~4;
                return this;
            }

            public final Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public final Descriptors.Descriptor getDescriptorForType() {
                return Horn.getUserHornInfoRspDescriptor;
            }

            public final GetUserHornInfoRsp getDefaultInstanceForType() {
                return GetUserHornInfoRsp.getDefaultInstance();
            }

            public final GetUserHornInfoRsp build() {
                GetUserHornInfoRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public final GetUserHornInfoRsp buildPartial() {
                GetUserHornInfoRsp result = new GetUserHornInfoRsp(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.retCode_ = this.retCode_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.msg_ = this.msg_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                if (this.userHornInfoBuilder_ == null) {
                    result.userHornInfo_ = this.userHornInfo_;
                } else {
                    result.userHornInfo_ = this.userHornInfoBuilder_.build();
                }

                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public final Builder mergeFrom(Message other) {
                if (other instanceof GetUserHornInfoRsp) {
                    return this.mergeFrom((GetUserHornInfoRsp) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(GetUserHornInfoRsp other) {
                if (other == GetUserHornInfoRsp.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasRetCode()) {
                        this.setRetCode(other.getRetCode());
                    }

                    if (other.hasMsg()) {
                        this.bitField0_ |= 2;
                        this.msg_ = other.msg_;
                        this.onChanged();
                    }

                    if (other.hasUserHornInfo()) {
                        this.mergeUserHornInfo(other.getUserHornInfo());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return !this.hasRetCode() ? false : !this.hasUserHornInfo() || this.getUserHornInfo().isInitialized();
            }

            public final Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                GetUserHornInfoRsp parsedMessage = null;

                try {
                    parsedMessage = GetUserHornInfoRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (GetUserHornInfoRsp) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean hasRetCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public final int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(int value) {
                this.bitField0_ |= 1;
                this.retCode_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.bitField0_ &= ~1;
                this.retCode_ = 0;
                this.onChanged();
                return this;
            }

            public final boolean hasMsg() {
                return (this.bitField0_ & 2) == 2;
            }

            public final String getMsg() {
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msg_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public final ByteString getMsgBytes() {
                Object ref = this.msg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearMsg() {
                this.bitField0_ &= ~2;
                this.msg_ = GetUserHornInfoRsp.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public Builder setMsgBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final boolean hasUserHornInfo() {
                return (this.bitField0_ & 4) == 4;
            }

            public final UserHornInfo getUserHornInfo() {
                return this.userHornInfoBuilder_ == null ? this.userHornInfo_ : (UserHornInfo) this.userHornInfoBuilder_.getMessage();
            }

            public Builder setUserHornInfo(UserHornInfo value) {
                if (this.userHornInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.userHornInfo_ = value;
                    this.onChanged();
                } else {
                    this.userHornInfoBuilder_.setMessage(value);
                }

                this.bitField0_ |= 4;
                return this;
            }

            public Builder setUserHornInfo(UserHornInfo.Builder builderForValue) {
                if (this.userHornInfoBuilder_ == null) {
                    this.userHornInfo_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.userHornInfoBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 4;
                return this;
            }

            public Builder mergeUserHornInfo(UserHornInfo value) {
                if (this.userHornInfoBuilder_ == null) {
                    if ((this.bitField0_ & 4) == 4 && this.userHornInfo_ != UserHornInfo.getDefaultInstance()) {
                        this.userHornInfo_ = UserHornInfo.newBuilder(this.userHornInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.userHornInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.userHornInfoBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 4;
                return this;
            }

            public Builder clearUserHornInfo() {
                if (this.userHornInfoBuilder_ == null) {
                    this.userHornInfo_ = UserHornInfo.getDefaultInstance();
                    this.onChanged();
                } else {
                    this.userHornInfoBuilder_.clear();
                }

                this.bitField0_ &= ~4;
                return this;
            }

            public UserHornInfo.Builder getUserHornInfoBuilder() {
                this.bitField0_ |= 4;
                this.onChanged();
                return (UserHornInfo.Builder) this.getUserHornInfoFieldBuilder().getBuilder();
            }

            public final UserHornInfoOrBuilder getUserHornInfoOrBuilder() {
                return this.userHornInfoBuilder_ != null ? (UserHornInfoOrBuilder) this.userHornInfoBuilder_.getMessageOrBuilder() : this.userHornInfo_;
            }

            private SingleFieldBuilder<UserHornInfo, UserHornInfo.Builder, UserHornInfoOrBuilder> getUserHornInfoFieldBuilder() {
                if (this.userHornInfoBuilder_ == null) {
                    this.userHornInfoBuilder_ = new SingleFieldBuilder<>(this.getUserHornInfo(), this.getParentForChildren(), this.isClean());
                    this.userHornInfo_ = null;
                }

                return this.userHornInfoBuilder_;
            }
        }
    }

    public interface UserHornInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * required uint64 uid = 1;
         */
        boolean hasUid();

        /**
         * required uint64 uid = 1;
         */
        long getUid();

        /**
         * required uint32 superHorn = 2 [default = 0];
         */
        boolean hasSuperHorn();

        /**
         * required uint32 superHorn = 2 [default = 0];
         */
        int getSuperHorn();

        /**
         * required uint32 regionHorn = 3 [default = 0];
         */
        boolean hasRegionHorn();

        /**
         * required uint32 regionHorn = 3 [default = 0];
         */
        int getRegionHorn();
    }

    /**
     * Protobuf type {@code com.zalrivo.model.pb.UserHornInfo}
     */
    public static final class UserHornInfo extends com.google.protobuf.GeneratedMessage implements UserHornInfoOrBuilder {
        private static final long serialVersionUID = 0L;
        public static Parser<UserHornInfo> PARSER = new com.google.protobuf.AbstractParser<UserHornInfo>() {
            public UserHornInfo parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new UserHornInfo(input, extensionRegistry);
            }
        };
        private static final UserHornInfo defaultInstance = new UserHornInfo(true);

        static {
            defaultInstance.initFields();
        }

        // required uint64 uid = 1;
        public static final int UID_FIELD_NUMBER = 1;
        // required uint32 superHorn = 2[default = 0];
        public static final int SUPERHORN_FIELD_NUMBER = 2;
        // required uint32 regionHorn = 3[default = 0];
        public static final int REGIONHORN_FIELD_NUMBER = 3;
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        private long uid_;
        private int superHorn_;
        private int regionHorn_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use UserHornInfo.newBuilder() to construct.
        private UserHornInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private UserHornInfo(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static UserHornInfo getDefaultInstance() {
            return defaultInstance;
        }

        public final UserHornInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UserHornInfo(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.uid_ = input.readUInt64();
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            this.superHorn_ = input.readUInt32();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.regionHorn_ = input.readUInt32();
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Horn.userHornInfoDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return Horn.userHornInfoTable.ensureFieldAccessorsInitialized(UserHornInfo.class, Builder.class);
        }

        public Parser<UserHornInfo> getParserForType() {
            return PARSER;
        }

        public final boolean hasUid() {
            return (this.bitField0_ & 1) == 1;
        }

        public final long getUid() {
            return this.uid_;
        }

        public final boolean hasSuperHorn() {
            return (this.bitField0_ & 2) == 2;
        }

        public final int getSuperHorn() {
            return this.superHorn_;
        }

        public final boolean hasRegionHorn() {
            return (this.bitField0_ & 4) == 4;
        }

        public final int getRegionHorn() {
            return this.regionHorn_;
        }

        private void initFields() {
            this.uid_ = 0L;
            this.superHorn_ = 0;
            this.regionHorn_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasSuperHorn()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasRegionHorn()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.uid_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt32(2, this.superHorn_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt32(3, this.regionHorn_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(1, this.uid_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.superHorn_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(3, this.regionHorn_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UserHornInfo parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserHornInfo parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserHornInfo parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserHornInfo parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserHornInfo parseFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UserHornInfo parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UserHornInfo parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UserHornInfo parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UserHornInfo parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UserHornInfo parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(UserHornInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code com.zalrivo.model.pb.UserHornInfo}
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements UserHornInfoOrBuilder {
            private int bitField0_;
            private long uid_;
            private int superHorn_;
            private int regionHorn_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Horn.userHornInfoDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Horn.userHornInfoTable.ensureFieldAccessorsInitialized(UserHornInfo.class, Builder.class);
            }

            public final Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.bitField0_ &= ~1;
                this.superHorn_ = 0;
                this.bitField0_ &= ~2;
                this.regionHorn_ = 0;
                this.bitField0_ &= ~4;
                return this;
            }

            public final Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public final Descriptors.Descriptor getDescriptorForType() {
                return Horn.userHornInfoDescriptor;
            }

            public final UserHornInfo getDefaultInstanceForType() {
                return UserHornInfo.getDefaultInstance();
            }

            public final UserHornInfo build() {
                UserHornInfo result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public final UserHornInfo buildPartial() {
                UserHornInfo result = new UserHornInfo(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.uid_ = this.uid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.superHorn_ = this.superHorn_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.regionHorn_ = this.regionHorn_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public final Builder mergeFrom(Message other) {
                if (other instanceof UserHornInfo) {
                    return this.mergeFrom((UserHornInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(UserHornInfo other) {
                if (other == UserHornInfo.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUid()) {
                        this.setUid(other.getUid());
                    }

                    if (other.hasSuperHorn()) {
                        this.setSuperHorn(other.getSuperHorn());
                    }

                    if (other.hasRegionHorn()) {
                        this.setRegionHorn(other.getRegionHorn());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasUid()) {
                    return false;
                } else if (!this.hasSuperHorn()) {
                    return false;
                } else {
                    return this.hasRegionHorn();
                }
            }

            public final Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                UserHornInfo parsedMessage = null;

                try {
                    parsedMessage = UserHornInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (UserHornInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean hasUid() {
                return (this.bitField0_ & 1) == 1;
            }

            public final long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.bitField0_ |= 1;
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= ~1;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }

            public final boolean hasSuperHorn() {
                return (this.bitField0_ & 2) == 2;
            }

            public final int getSuperHorn() {
                return this.superHorn_;
            }

            public Builder setSuperHorn(int value) {
                this.bitField0_ |= 2;
                this.superHorn_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSuperHorn() {
                this.bitField0_ &= ~2;
                this.superHorn_ = 0;
                this.onChanged();
                return this;
            }

            public final boolean hasRegionHorn() {
                return (this.bitField0_ & 4) == 4;
            }

            public final int getRegionHorn() {
                return this.regionHorn_;
            }

            public Builder setRegionHorn(int value) {
                this.bitField0_ |= 4;
                this.regionHorn_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRegionHorn() {
                this.bitField0_ &= ~4;
                this.regionHorn_ = 0;
                this.onChanged();
                return this;
            }
        }
    }

    public interface SendUserHornReqOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * required uint64 uid = 1;
         */
        boolean hasUid();

        /**
         * required uint64 uid = 1;
         */
        long getUid();

        /**
         * required .com.zalrivo.model.pb.HornType hornType = 2;
         */
        boolean hasHornType();

        /**
         * required .com.zalrivo.model.pb.HornType hornType = 2;
         */
        Constant.HornType getHornType();

        /**
         * required uint64 roomId = 3;
         */
        boolean hasRoomId();

        /**
         * required uint64 roomId = 3;
         */
        long getRoomId();

        /**
         * required string message = 4;
         */
        boolean hasMessage();

        /**
         * required string message = 4;
         */
        String getMessage();

        /**
         * required string message = 4;
         */
        ByteString getMessageBytes();
    }

    /**
     * Protobuf type {@code com.zalrivo.model.pb.SendUserHornReq}
     */
    public static final class SendUserHornReq extends com.google.protobuf.GeneratedMessage implements SendUserHornReqOrBuilder {
        private static final long serialVersionUID = 0L;
        public static Parser<SendUserHornReq> PARSER = new com.google.protobuf.AbstractParser<SendUserHornReq>() {
            public SendUserHornReq parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new SendUserHornReq(input, extensionRegistry);
            }
        };
        private static final SendUserHornReq defaultInstance = new SendUserHornReq(true);

        static {
            defaultInstance.initFields();
        }

        // required uint64 uid = 1;
        public static final int UID_FIELD_NUMBER = 1;
        // required .com.zalrivo.model.pb.HornType hornType = 2;
        public static final int HORNTYPE_FIELD_NUMBER = 2;
        // required uint64 roomId = 3;
        public static final int ROOMID_FIELD_NUMBER = 3;
        // required string message = 4;
        public static final int MESSAGE_FIELD_NUMBER = 4;
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        private long uid_;
        private Constant.HornType hornType_;
        private long roomId_;
        private Object message_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use SendUserHornReq.newBuilder() to construct.
        private SendUserHornReq(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SendUserHornReq(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static SendUserHornReq getDefaultInstance() {
            return defaultInstance;
        }

        public final SendUserHornReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SendUserHornReq(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.uid_ = input.readUInt64();
                            break;
                        case 16:
                            int rawValue = input.readEnum();
                            Constant.HornType value = Constant.HornType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(2, rawValue);
                            } else {
                                this.bitField0_ |= 2;
                                this.hornType_ = value;
                            }
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.roomId_ = input.readUInt64();
                            break;
                        case 34:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 8;
                            this.message_ = bs;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Horn.sendUserHornReqDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return Horn.sendUserHornReqTable.ensureFieldAccessorsInitialized(SendUserHornReq.class, Builder.class);
        }

        public Parser<SendUserHornReq> getParserForType() {
            return PARSER;
        }

        public final boolean hasUid() {
            return (this.bitField0_ & 1) == 1;
        }

        public final long getUid() {
            return this.uid_;
        }

        public final boolean hasHornType() {
            return (this.bitField0_ & 2) == 2;
        }

        public final Constant.HornType getHornType() {
            return this.hornType_;
        }

        public final boolean hasRoomId() {
            return (this.bitField0_ & 4) == 4;
        }

        public final long getRoomId() {
            return this.roomId_;
        }

        public final boolean hasMessage() {
            return (this.bitField0_ & 8) == 8;
        }

        public final String getMessage() {
            Object ref = this.message_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.message_ = s;
                }

                return s;
            }
        }

        public final ByteString getMessageBytes() {
            Object ref = this.message_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.message_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            this.uid_ = 0L;
            this.hornType_ = Constant.HornType.SUPER;
            this.roomId_ = 0L;
            this.message_ = "";
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasHornType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasRoomId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasMessage()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.uid_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeEnum(2, this.hornType_.getNumber());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt64(3, this.roomId_);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, this.getMessageBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(1, this.uid_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, this.hornType_.getNumber());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(3, this.roomId_);
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, this.getMessageBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SendUserHornReq parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendUserHornReq parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SendUserHornReq parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendUserHornReq parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SendUserHornReq parseFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static SendUserHornReq parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SendUserHornReq parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SendUserHornReq parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SendUserHornReq parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static SendUserHornReq parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SendUserHornReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code com.zalrivo.model.pb.SendUserHornReq}
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements SendUserHornReqOrBuilder {
            private int bitField0_;
            private long uid_;
            private Constant.HornType hornType_ = Constant.HornType.SUPER;
            private long roomId_;
            private Object message_ = "";

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Horn.sendUserHornReqDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Horn.sendUserHornReqTable.ensureFieldAccessorsInitialized(SendUserHornReq.class, Builder.class);
            }

            public final Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.bitField0_ &= ~1;
                this.hornType_ = Constant.HornType.SUPER;
                this.bitField0_ &= ~2;
                this.roomId_ = 0L;
                this.bitField0_ &= ~4;
                this.message_ = "";
                this.bitField0_ &= ~8;
                return this;
            }

            public final Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public final Descriptors.Descriptor getDescriptorForType() {
                return Horn.sendUserHornReqDescriptor;
            }

            public final SendUserHornReq getDefaultInstanceForType() {
                return SendUserHornReq.getDefaultInstance();
            }

            public final SendUserHornReq build() {
                SendUserHornReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public final SendUserHornReq buildPartial() {
                SendUserHornReq result = new SendUserHornReq(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.uid_ = this.uid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.hornType_ = this.hornType_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.roomId_ = this.roomId_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.message_ = this.message_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public final Builder mergeFrom(Message other) {
                if (other instanceof SendUserHornReq) {
                    return this.mergeFrom((SendUserHornReq) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(SendUserHornReq other) {
                if (other == SendUserHornReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUid()) {
                        this.setUid(other.getUid());
                    }

                    if (other.hasHornType()) {
                        this.setHornType(other.getHornType());
                    }

                    if (other.hasRoomId()) {
                        this.setRoomId(other.getRoomId());
                    }

                    if (other.hasMessage()) {
                        this.bitField0_ |= 8;
                        this.message_ = other.message_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasUid()) {
                    return false;
                } else if (!this.hasHornType()) {
                    return false;
                } else if (!this.hasRoomId()) {
                    return false;
                } else {
                    return this.hasMessage();
                }
            }

            public final Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                SendUserHornReq parsedMessage = null;

                try {
                    parsedMessage = SendUserHornReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (SendUserHornReq) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean hasUid() {
                return (this.bitField0_ & 1) == 1;
            }

            public final long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.bitField0_ |= 1;
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= ~1;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }

            public final boolean hasHornType() {
                return (this.bitField0_ & 2) == 2;
            }

            public final Constant.HornType getHornType() {
                return this.hornType_;
            }

            public Builder setHornType(Constant.HornType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.hornType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearHornType() {
                this.bitField0_ &= ~2;
                this.hornType_ = Constant.HornType.SUPER;
                this.onChanged();
                return this;
            }

            public final boolean hasRoomId() {
                return (this.bitField0_ & 4) == 4;
            }

            public final long getRoomId() {
                return this.roomId_;
            }

            public Builder setRoomId(long value) {
                this.bitField0_ |= 4;
                this.roomId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.bitField0_ &= ~4;
                this.roomId_ = 0L;
                this.onChanged();
                return this;
            }

            public final boolean hasMessage() {
                return (this.bitField0_ & 8) == 8;
            }

            public final String getMessage() {
                Object ref = this.message_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.message_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public final ByteString getMessageBytes() {
                Object ref = this.message_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.message_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMessage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.message_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearMessage() {
                this.bitField0_ &= ~8;
                this.message_ = SendUserHornReq.getDefaultInstance().getMessage();
                this.onChanged();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.message_ = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }

    public interface SendUserHornRspOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * required uint32 retCode = 1 [default = 0];
         */
        boolean hasRetCode();

        /**
         * required uint32 retCode = 1 [default = 0];
         */
        int getRetCode();

        /**
         * optional string msg = 2;
         */
        boolean hasMsg();

        /**
         * optional string msg = 2;
         */
        String getMsg();

        /**
         * optional string msg = 2;
         */
        ByteString getMsgBytes();
    }

    /**
     * Protobuf type {@code com.zalrivo.model.pb.SendUserHornRsp}
     */
    public static final class SendUserHornRsp extends com.google.protobuf.GeneratedMessage implements SendUserHornRspOrBuilder {
        private static final long serialVersionUID = 0L;
        public static Parser<SendUserHornRsp> PARSER = new AbstractParser<SendUserHornRsp>() {
            public SendUserHornRsp parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new SendUserHornRsp(input, extensionRegistry);
            }
        };
        private static final SendUserHornRsp defaultInstance = new SendUserHornRsp(true);

        static {
            defaultInstance.initFields();
        }

        // required uint32 retCode = 1 [default = 0];
        public static final int RETCODE_FIELD_NUMBER = 1;
        // optional string msg = 2;
        public static final int MSG_FIELD_NUMBER = 2;
        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        private int retCode_;
        private Object msg_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use SendUserHornRsp.newBuilder() to construct.
        private SendUserHornRsp(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SendUserHornRsp(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static SendUserHornRsp getDefaultInstance() {
            return defaultInstance;
        }

        public final SendUserHornRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SendUserHornRsp(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.retCode_ = input.readUInt32();
                            break;
                        case 18:
                            com.google.protobuf.ByteString bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.msg_ = bs;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Horn.sendUserHornRspDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return Horn.sendUserHornRspTable.ensureFieldAccessorsInitialized(SendUserHornRsp.class, Builder.class);
        }

        public Parser<SendUserHornRsp> getParserForType() {
            return PARSER;
        }

        public final boolean hasRetCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public final int getRetCode() {
            return this.retCode_;
        }

        public final boolean hasMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        public final String getMsg() {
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

        public final ByteString getMsgBytes() {
            Object ref = this.msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            this.retCode_ = 0;
            this.msg_ = "";
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasRetCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt32(1, this.retCode_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getMsgBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, this.retCode_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, this.getMsgBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SendUserHornRsp parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendUserHornRsp parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SendUserHornRsp parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendUserHornRsp parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SendUserHornRsp parseFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static SendUserHornRsp parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SendUserHornRsp parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SendUserHornRsp parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SendUserHornRsp parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static SendUserHornRsp parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SendUserHornRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code com.zalrivo.model.pb.SendUserHornRsp}
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements SendUserHornRspOrBuilder {
            private int bitField0_;
            private int retCode_;
            private Object msg_ = "";

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Horn.sendUserHornRspDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders;
            }

            private static Builder create() {
                return new Builder();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Horn.sendUserHornRspTable.ensureFieldAccessorsInitialized(SendUserHornRsp.class, Builder.class);
            }

            public final Builder clear() {
                super.clear();
                this.retCode_ = 0;
                this.bitField0_ &= ~1;
                this.msg_ = "";
                this.bitField0_ &= ~2;
                return this;
            }

            public final Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public final Descriptors.Descriptor getDescriptorForType() {
                return Horn.sendUserHornRspDescriptor;
            }

            public final SendUserHornRsp getDefaultInstanceForType() {
                return SendUserHornRsp.getDefaultInstance();
            }

            public final SendUserHornRsp build() {
                SendUserHornRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public final SendUserHornRsp buildPartial() {
                SendUserHornRsp result = new SendUserHornRsp(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.retCode_ = this.retCode_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.msg_ = this.msg_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public final Builder mergeFrom(Message other) {
                if (other instanceof SendUserHornRsp) {
                    return this.mergeFrom((SendUserHornRsp) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(SendUserHornRsp other) {
                if (other == SendUserHornRsp.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasRetCode()) {
                        this.setRetCode(other.getRetCode());
                    }

                    if (other.hasMsg()) {
                        this.bitField0_ |= 2;
                        this.msg_ = other.msg_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return this.hasRetCode();
            }

            public final Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                SendUserHornRsp parsedMessage = null;

                try {
                    parsedMessage = SendUserHornRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (SendUserHornRsp) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final boolean hasRetCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public final int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(int value) {
                this.bitField0_ |= 1;
                this.retCode_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.bitField0_ &= ~1;
                this.retCode_ = 0;
                this.onChanged();
                return this;
            }

            public final boolean hasMsg() {
                return (this.bitField0_ & 2) == 2;
            }

            public final String getMsg() {
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msg_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public final ByteString getMsgBytes() {
                Object ref = this.msg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearMsg() {
                this.bitField0_ &= ~2;
                this.msg_ = SendUserHornRsp.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public Builder setMsgBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }

    private static final Descriptors.Descriptor getUserHornInfoRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable getUserHornInfoRspTable;
    private static final Descriptors.Descriptor sendUserHornRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable sendUserHornRspTable;
    private static final Descriptors.Descriptor sendUserHornReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable sendUserHornReqTable;
    private static final Descriptors.Descriptor userHornInfoReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable userHornInfoReqTable;
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor userHornInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable userHornInfoTable;

    static {
        String[] descriptorData = new String[]{"\n\nHorn.proto\u0012\u0016com.aphrodite.model.pb\u001a\u000eConstant.proto\"!\n\u0012GetUserHornInfoReq\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0004\"q\n\u0012GetUserHornInfoRsp\u0012\u0012\n\u0007retCode\u0018\u0001 \u0002(\r:\u00010\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t\u0012:\n\fuserHornInfo\u0018\u0003 \u0001(\u000b2$.com.aphrodite.model.pb.UserHornInfo\"H\n\fUserHornInfo\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0004\u0012\u0014\n\tsuperHorn\u0018\u0002 \u0002(\r:\u00010\u0012\u0015\n\nregionHorn\u0018\u0003 \u0002(\r:\u00010\"s\n\u000fSendUserHornReq\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0004\u00122\n\bhornType\u0018\u0002 \u0002(\u000e2 .com.aphrodite.model.pb.HornType\u0012\u000e\n\u0006roomId\u0018\u0003 \u0002(\u0004\u0012\u000f\n\u0007message\u0018\u0004 \u0002(\t\"2\n\u000fSen"
                                                    + "dUserHornRsp\u0012\u0012\n\u0007retCode\u0018\u0001 \u0002(\r:\u00010\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t",};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{Constant.getDescriptor()}, assigner);
        userHornInfoReqDescriptor = fileDescriptor.getMessageTypes().get(0);
        userHornInfoReqTable = new GeneratedMessage.FieldAccessorTable(userHornInfoReqDescriptor,
                new String[]{"Uid",});
        getUserHornInfoRspDescriptor = fileDescriptor.getMessageTypes().get(1);
        getUserHornInfoRspTable = new GeneratedMessage.FieldAccessorTable(getUserHornInfoRspDescriptor,
                new String[]{"RetCode", "Msg", "UserHornInfo",});
        userHornInfoDescriptor = fileDescriptor.getMessageTypes().get(2);
        userHornInfoTable = new GeneratedMessage.FieldAccessorTable(userHornInfoDescriptor,
                new String[]{"Uid", "SuperHorn", "RegionHorn",});
        sendUserHornReqDescriptor = fileDescriptor.getMessageTypes().get(3);
        sendUserHornReqTable = new GeneratedMessage.FieldAccessorTable(sendUserHornReqDescriptor,
                new String[]{"Uid", "HornType", "RoomId", "Message",});
        sendUserHornRspDescriptor = fileDescriptor.getMessageTypes().get(4);
        sendUserHornRspTable = new GeneratedMessage.FieldAccessorTable(sendUserHornRspDescriptor,
                new String[]{"RetCode", "Msg",});
        Constant.getDescriptor();
    }

}
