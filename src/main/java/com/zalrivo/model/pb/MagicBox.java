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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MagicBox {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor getMagicBoxReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable getMagicBoxReqAccessors;
    private static final Descriptors.Descriptor getMagicBoxRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable getMagicBoxRspAccessors;
    private static final Descriptors.Descriptor getMagicBoxDetailDescriptor;
    private static GeneratedMessage.FieldAccessorTable getMagicBoxDetailAccessors;
    private static final Descriptors.Descriptor getOpenMagicBoxReqDescriptor;
    private static GeneratedMessage.FieldAccessorTable getOpenMagicBoxReqAccessors;
    private static final Descriptors.Descriptor getOpenMagicBoxRspDescriptor;
    private static GeneratedMessage.FieldAccessorTable getOpenMagicBoxRspAccessors;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return MagicBox.fileDescriptor;
    }

    static {
        final String[] descriptorData = { "\n\u000eMagicBox.proto\u0012\u0016com.aphrodite.model.pb\"-\n\u000eGetMagicBoxReq\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0004\u0012\u000e\n\u0006roomId\u0018\u0002 \u0001(\u0004\"q\n\u000eGetMagicBoxRsp\u0012\u0012\n\u0007retCode\u0018\u0001 \u0002(\r:\u00010\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t\u0012>\n\u000emagicBoxDetail\u0018\u0003 \u0003(\u000b2&.com.aphrodite.model.pb.MagicBoxDetail\"\u0094\u0001\n\u000eMagicBoxDetail\u0012\u000f\n\u0007address\u0018\u0001 \u0001(\t\u0012\f\n\u0004icon\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\u0012\f\n\u0004code\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005price\u0018\u0005 \u0001(\u0003\u0012\u0014\n\fcornerMarker\u0018\u0006 \u0001(\t\u0012\n\n\u0002id\u0018\u0007 \u0001(\u0003\u0012\u0016\n\u000eprizeDetailUrl\u0018\b \u0001(\t\"_\n\u000fOpenMagicBoxReq\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0004\u0012\f\n\u0004code\u0018\u0002 \u0001(\u0005\u0012", "1\n\u0004type\u0018\u0003 \u0001(\u000e2#.com.aphrodite.model.pb.LotteryType\"2\n\u000fOpenMagicBoxRsp\u0012\u0012\n\u0007retCode\u0018\u0001 \u0002(\r:\u00010\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t*5\n\u000bLotteryType\u0012\u0010\n\fLOTTERY_ONCE\u0010\0\u0012\u0014\n\u0010LOTTERY_TEN_TIME\u0010\u0001" };
        final Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor root) {
                MagicBox.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        getMagicBoxReqDescriptor = MagicBox.fileDescriptor.getMessageTypes().get(0);
        MagicBox.getMagicBoxReqAccessors = new GeneratedMessage.FieldAccessorTable(getMagicBoxReqDescriptor, new String[] { "Uid", "RoomId" });
        getMagicBoxRspDescriptor = MagicBox.fileDescriptor.getMessageTypes().get(1);
        MagicBox.getMagicBoxRspAccessors = new GeneratedMessage.FieldAccessorTable(getMagicBoxRspDescriptor, new String[] { "RetCode", "Msg", "MagicBoxDetail" });
        getMagicBoxDetailDescriptor = MagicBox.fileDescriptor.getMessageTypes().get(2);
        MagicBox.getMagicBoxDetailAccessors = new GeneratedMessage.FieldAccessorTable(getMagicBoxDetailDescriptor, new String[] { "Address", "Icon", "Name", "Code", "Price", "CornerMarker", "Id", "PrizeDetailUrl" });
        getOpenMagicBoxReqDescriptor = MagicBox.fileDescriptor.getMessageTypes().get(3);
        MagicBox.getOpenMagicBoxReqAccessors = new GeneratedMessage.FieldAccessorTable(getOpenMagicBoxReqDescriptor, new String[] { "Uid", "Code", "Type" });
        getOpenMagicBoxRspDescriptor = MagicBox.fileDescriptor.getMessageTypes().get(4);
        MagicBox.getOpenMagicBoxRspAccessors = new GeneratedMessage.FieldAccessorTable(getOpenMagicBoxRspDescriptor, new String[] { "RetCode", "Msg" });
    }
    public interface GetMagicBoxReqOrBuilder extends MessageOrBuilder{
        boolean hasUid();
        long getUid();
        boolean hasRoomId();
        long getRoomId();
    }
    public static final class GetMagicBoxReq extends GeneratedMessage implements GetMagicBoxReqOrBuilder {
        private GetMagicBoxReq(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private GetMagicBoxReq(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static GetMagicBoxReq getDefaultInstance() {
            return GetMagicBoxReq.defaultInstance;
        }

        public GetMagicBoxReq getDefaultInstanceForType() {
            return GetMagicBoxReq.defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GetMagicBoxReq(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x1;
                            this.uid_ = input.readUInt64();
                            continue;
                        }
                        case 16: {
                            this.bitField0_ |= 0x2;
                            this.roomId_ = input.readUInt64();
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getMagicBoxReqDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return getMagicBoxReqAccessors.ensureFieldAccessorsInitialized(GetMagicBoxReq.class, Builder.class);
        }

        public static Parser<GetMagicBoxReq> PARSER = new AbstractParser<GetMagicBoxReq>() {
            public GetMagicBoxReq parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GetMagicBoxReq(input, extensionRegistry);
            }
        };
        private static final GetMagicBoxReq defaultInstance;
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private long uid_;
        public static final int ROOMID_FIELD_NUMBER = 2;
        private long roomId_;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        public Parser<GetMagicBoxReq> getParserForType() {
            return GetMagicBoxReq.PARSER;
        }

        public boolean hasUid() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public long getUid() {
            return this.uid_;
        }

        public boolean hasRoomId() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public long getRoomId() {
            return this.roomId_;
        }

        private void initFields() {
            this.uid_ = 0L;
            this.roomId_ = 0L;
        }
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(final CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeUInt64(1, this.uid_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeUInt64(2, this.roomId_);
            }
            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt64Size(1, this.uid_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeUInt64Size(2, this.roomId_);
            }
            size += this.getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static GetMagicBoxReq parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return GetMagicBoxReq.PARSER.parseFrom(data);
        }

        public static GetMagicBoxReq parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GetMagicBoxReq.PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetMagicBoxReq parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return GetMagicBoxReq.PARSER.parseFrom(data);
        }

        public static GetMagicBoxReq parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GetMagicBoxReq.PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetMagicBoxReq parseFrom(final InputStream input) throws IOException {
            return GetMagicBoxReq.PARSER.parseFrom(input);
        }

        public static GetMagicBoxReq parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxReq.PARSER.parseFrom(input, extensionRegistry);
        }

        public static GetMagicBoxReq parseDelimitedFrom(final InputStream input) throws IOException {
            return GetMagicBoxReq.PARSER.parseDelimitedFrom(input);
        }

        public static GetMagicBoxReq parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxReq.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GetMagicBoxReq parseFrom(final CodedInputStream input) throws IOException {
            return GetMagicBoxReq.PARSER.parseFrom(input);
        }

        public static GetMagicBoxReq parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxReq.PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(final GetMagicBoxReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new GetMagicBoxReq(true);
            GetMagicBoxReq.defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements GetMagicBoxReqOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return getMagicBoxReqDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return getMagicBoxReqAccessors.ensureFieldAccessorsInitialized(GetMagicBoxReq.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GetMagicBoxReq.alwaysUseFieldBuilders) {}
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.bitField0_ &= 0xFFFFFFFE;
                this.roomId_ = 0L;
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getMagicBoxReqDescriptor;
            }

            public GetMagicBoxReq getDefaultInstanceForType() {
                return GetMagicBoxReq.getDefaultInstance();
            }

            public GetMagicBoxReq build() {
                final GetMagicBoxReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public GetMagicBoxReq buildPartial() {
                final GetMagicBoxReq result = new GetMagicBoxReq(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.uid_ = this.uid_;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.roomId_ = this.roomId_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(final Message other) {
                if (other instanceof GetMagicBoxReq) {
                    return this.mergeFrom((GetMagicBoxReq)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final GetMagicBoxReq other) {
                if (other == GetMagicBoxReq.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUid()) {
                    this.setUid(other.getUid());
                }
                if (other.hasRoomId()) {
                    this.setRoomId(other.getRoomId());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!this.hasUid()) {
                    return false;
                }
                return true;
            }

            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                GetMagicBoxReq parsedMessage = null;
                try {
                    parsedMessage = GetMagicBoxReq.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GetMagicBoxReq)e.getUnfinishedMessage();
                    throw e;
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasUid() {
                return (this.bitField0_ & 0x1) == 0x1;
            }

            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(final long value) {
                this.bitField0_ |= 0x1;
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasRoomId() {
                return (this.bitField0_ & 0x2) == 0x2;
            }

            public long getRoomId() {
                return this.roomId_;
            }

            public Builder setRoomId(final long value) {
                this.bitField0_ |= 0x2;
                this.roomId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.roomId_ = 0L;
                this.onChanged();
                return this;
            }

            private int bitField0_;
            private long uid_;
            private long roomId_;
        }
    }

    public interface GetMagicBoxRspOrBuilder extends MessageOrBuilder {
        boolean hasRetCode();

        int getRetCode();

        boolean hasMsg();

        String getMsg();

        ByteString getMsgBytes();

        List<MagicBoxDetail> getMagicBoxDetailList();

        MagicBoxDetail getMagicBoxDetail(final int index);

        int getMagicBoxDetailCount();

        List<? extends MagicBoxDetailOrBuilder> getMagicBoxDetailOrBuilderList();

        MagicBoxDetailOrBuilder getMagicBoxDetailOrBuilder(final int index);
    }

    public static final class GetMagicBoxRsp extends GeneratedMessage implements GetMagicBoxRspOrBuilder {
        private GetMagicBoxRsp(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private GetMagicBoxRsp(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static GetMagicBoxRsp getDefaultInstance() {
            return GetMagicBoxRsp.defaultInstance;
        }

        public GetMagicBoxRsp getDefaultInstanceForType() {
            return GetMagicBoxRsp.defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GetMagicBoxRsp(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            int mutable_bitField0_ = 0;
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x1;
                            this.retCode_ = input.readUInt32();
                            continue;
                        }
                        case 18: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x2;
                            this.msg_ = bs;
                            continue;
                        }
                        case 26: {
                            if ((mutable_bitField0_ & 0x4) != 0x4) {
                                this.magicBoxDetail_ = new ArrayList<MagicBoxDetail>();
                                mutable_bitField0_ |= 0x4;
                            }
                            this.magicBoxDetail_.add(input.readMessage(MagicBoxDetail.PARSER, extensionRegistry));
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                if ((mutable_bitField0_ & 0x4) == 0x4) {
                    this.magicBoxDetail_ = Collections.unmodifiableList(this.magicBoxDetail_);
                }
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getMagicBoxRspDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return getMagicBoxRspAccessors.ensureFieldAccessorsInitialized(GetMagicBoxRsp.class, Builder.class);
        }

        public static Parser<GetMagicBoxRsp> PARSER = new AbstractParser<GetMagicBoxRsp>() {
            public GetMagicBoxRsp parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GetMagicBoxRsp(input, extensionRegistry);
            }
        };
        private static final GetMagicBoxRsp defaultInstance;
        private int bitField0_;
        public static final int RETCODE_FIELD_NUMBER = 1;
        private int retCode_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        public static final int MAGICBOXDETAIL_FIELD_NUMBER = 3;
        private List<MagicBoxDetail> magicBoxDetail_;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        public Parser<GetMagicBoxRsp> getParserForType() {
            return GetMagicBoxRsp.PARSER;
        }

        public boolean hasRetCode() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public int getRetCode() {
            return this.retCode_;
        }

        public boolean hasMsg() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public String getMsg() {
            final Object ref = this.msg_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msg_ = s;
            }
            return s;
        }

        public ByteString getMsgBytes() {
            final Object ref = this.msg_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public List<MagicBoxDetail> getMagicBoxDetailList() {
            return this.magicBoxDetail_;
        }

        public List<? extends MagicBoxDetailOrBuilder> getMagicBoxDetailOrBuilderList() {
            return this.magicBoxDetail_;
        }

        public int getMagicBoxDetailCount() {
            return this.magicBoxDetail_.size();
        }

        public MagicBoxDetail getMagicBoxDetail(final int index) {
            return this.magicBoxDetail_.get(index);
        }

        public MagicBoxDetailOrBuilder getMagicBoxDetailOrBuilder(final int index) {
            return this.magicBoxDetail_.get(index);
        }

        private void initFields() {
            this.retCode_ = 0;
            this.msg_ = "";
            this.magicBoxDetail_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!this.hasRetCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(final CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeUInt32(1, this.retCode_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeBytes(2, this.getMsgBytes());
            }
            for (int i = 0; i < this.magicBoxDetail_.size(); ++i) {
                output.writeMessage(3, this.magicBoxDetail_.get(i));
            }
            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt32Size(1, this.retCode_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeBytesSize(2, this.getMsgBytes());
            }
            for (int i = 0; i < this.magicBoxDetail_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(3, this.magicBoxDetail_.get(i));
            }
            size += this.getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static GetMagicBoxRsp parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return GetMagicBoxRsp.PARSER.parseFrom(data);
        }

        public static GetMagicBoxRsp parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GetMagicBoxRsp.PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetMagicBoxRsp parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return GetMagicBoxRsp.PARSER.parseFrom(data);
        }

        public static GetMagicBoxRsp parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GetMagicBoxRsp.PARSER.parseFrom(data, extensionRegistry);
        }

        public static GetMagicBoxRsp parseFrom(final InputStream input) throws IOException {
            return GetMagicBoxRsp.PARSER.parseFrom(input);
        }

        public static GetMagicBoxRsp parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxRsp.PARSER.parseFrom(input, extensionRegistry);
        }

        public static GetMagicBoxRsp parseDelimitedFrom(final InputStream input) throws IOException {
            return GetMagicBoxRsp.PARSER.parseDelimitedFrom(input);
        }

        public static GetMagicBoxRsp parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxRsp.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GetMagicBoxRsp parseFrom(final CodedInputStream input) throws IOException {
            return GetMagicBoxRsp.PARSER.parseFrom(input);
        }

        public static GetMagicBoxRsp parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GetMagicBoxRsp.PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(final GetMagicBoxRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new GetMagicBoxRsp(true);
            GetMagicBoxRsp.defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements GetMagicBoxRspOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return getMagicBoxRspDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return getMagicBoxRspAccessors.ensureFieldAccessorsInitialized(GetMagicBoxRsp.class, Builder.class);
            }

            private Builder() {
                this.msg_ = "";
                this.magicBoxDetail_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.msg_ = "";
                this.magicBoxDetail_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GetMagicBoxRsp.alwaysUseFieldBuilders) {
                    this.getMagicBoxDetailFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.retCode_ = 0;
                this.bitField0_ &= 0xFFFFFFFE;
                this.msg_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                if (this.magicBoxDetailBuilder_ == null) {
                    this.magicBoxDetail_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFB;
                }
                else {
                    this.magicBoxDetailBuilder_.clear();
                }
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getMagicBoxRspDescriptor;
            }

            public GetMagicBoxRsp getDefaultInstanceForType() {
                return GetMagicBoxRsp.getDefaultInstance();
            }

            public GetMagicBoxRsp build() {
                final GetMagicBoxRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public GetMagicBoxRsp buildPartial() {
                final GetMagicBoxRsp result = new GetMagicBoxRsp(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.retCode_ = this.retCode_;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.msg_ = this.msg_;
                if (this.magicBoxDetailBuilder_ == null) {
                    if ((this.bitField0_ & 0x4) == 0x4) {
                        this.magicBoxDetail_ = Collections.unmodifiableList(this.magicBoxDetail_);
                        this.bitField0_ &= 0xFFFFFFFB;
                    }
                    result.magicBoxDetail_ = this.magicBoxDetail_;
                }
                else {
                    result.magicBoxDetail_ = this.magicBoxDetailBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(final Message other) {
                if (other instanceof GetMagicBoxRsp) {
                    return this.mergeFrom((GetMagicBoxRsp)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final GetMagicBoxRsp other) {
                if (other == GetMagicBoxRsp.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRetCode()) {
                    this.setRetCode(other.getRetCode());
                }
                if (other.hasMsg()) {
                    this.bitField0_ |= 0x2;
                    this.msg_ = other.msg_;
                    this.onChanged();
                }
                if (this.magicBoxDetailBuilder_ == null) {
                    if (!other.magicBoxDetail_.isEmpty()) {
                        if (this.magicBoxDetail_.isEmpty()) {
                            this.magicBoxDetail_ = other.magicBoxDetail_;
                            this.bitField0_ &= 0xFFFFFFFB;
                        }
                        else {
                            this.ensureMagicBoxDetailIsMutable();
                            this.magicBoxDetail_.addAll(other.magicBoxDetail_);
                        }
                        this.onChanged();
                    }
                }
                else if (!other.magicBoxDetail_.isEmpty()) {
                    if (this.magicBoxDetailBuilder_.isEmpty()) {
                        this.magicBoxDetailBuilder_.dispose();
                        this.magicBoxDetailBuilder_ = null;
                        this.magicBoxDetail_ = other.magicBoxDetail_;
                        this.bitField0_ &= 0xFFFFFFFB;
                        this.magicBoxDetailBuilder_ = (GetMagicBoxRsp.alwaysUseFieldBuilders ? this.getMagicBoxDetailFieldBuilder() : null);
                    }
                    else {
                        this.magicBoxDetailBuilder_.addAllMessages(other.magicBoxDetail_);
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!this.hasRetCode()) {
                    return false;
                }
                return true;
            }

            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                GetMagicBoxRsp parsedMessage = null;
                try {
                    parsedMessage = GetMagicBoxRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GetMagicBoxRsp)e.getUnfinishedMessage();
                    throw e;
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int retCode_;
            private Object msg_;
            private List<MagicBoxDetail> magicBoxDetail_;
            private RepeatedFieldBuilder<MagicBoxDetail, MagicBoxDetail.Builder, MagicBoxDetailOrBuilder> magicBoxDetailBuilder_;

            public boolean hasRetCode() {
                return (this.bitField0_ & 0x1) == 0x1;
            }

            public int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(final int value) {
                this.bitField0_ |= 0x1;
                this.retCode_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.retCode_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (this.bitField0_ & 0x2) == 0x2;
            }

            public String getMsg() {
                final Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msg_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getMsgBytes() {
                final Object ref = this.msg_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msg_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setMsg(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.msg_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMsg() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.msg_ = GetMagicBoxRsp.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public Builder setMsgBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.msg_ = value;
                this.onChanged();
                return this;
            }

            private void ensureMagicBoxDetailIsMutable() {
                if ((this.bitField0_ & 0x4) != 0x4) {
                    this.magicBoxDetail_ = new ArrayList<MagicBoxDetail>(this.magicBoxDetail_);
                    this.bitField0_ |= 0x4;
                }
            }

            public List<MagicBoxDetail> getMagicBoxDetailList() {
                if (this.magicBoxDetailBuilder_ == null) {
                    return Collections.unmodifiableList(this.magicBoxDetail_);
                }
                return this.magicBoxDetailBuilder_.getMessageList();
            }

            public int getMagicBoxDetailCount() {
                if (this.magicBoxDetailBuilder_ == null) {
                    return this.magicBoxDetail_.size();
                }
                return this.magicBoxDetailBuilder_.getCount();
            }

            public MagicBoxDetail getMagicBoxDetail(final int index) {
                if (this.magicBoxDetailBuilder_ == null) {
                    return this.magicBoxDetail_.get(index);
                }
                return this.magicBoxDetailBuilder_.getMessage(index);
            }

            public Builder setMagicBoxDetail(final int index, final MagicBoxDetail value) {
                if (this.magicBoxDetailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.set(index, value);
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setMagicBoxDetail(final int index, final MagicBoxDetail.Builder builderForValue) {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.set(index, builderForValue.build());
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addMagicBoxDetail(final MagicBoxDetail value) {
                if (this.magicBoxDetailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.add(value);
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addMagicBoxDetail(final int index, final MagicBoxDetail value) {
                if (this.magicBoxDetailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.add(index, value);
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addMagicBoxDetail(final MagicBoxDetail.Builder builderForValue) {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.add(builderForValue.build());
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addMagicBoxDetail(final int index, final MagicBoxDetail.Builder builderForValue) {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.add(index, builderForValue.build());
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllMagicBoxDetail(final Iterable<? extends MagicBoxDetail> values) {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.ensureMagicBoxDetailIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.magicBoxDetail_);
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearMagicBoxDetail() {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.magicBoxDetail_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFB;
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.clear();
                }
                return this;
            }

            public Builder removeMagicBoxDetail(final int index) {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.ensureMagicBoxDetailIsMutable();
                    this.magicBoxDetail_.remove(index);
                    this.onChanged();
                }
                else {
                    this.magicBoxDetailBuilder_.remove(index);
                }
                return this;
            }

            public MagicBoxDetail.Builder getMagicBoxDetailBuilder(final int index) {
                return (MagicBoxDetail.Builder)this.getMagicBoxDetailFieldBuilder().getBuilder(index);
            }

            public MagicBoxDetailOrBuilder getMagicBoxDetailOrBuilder(final int index) {
                if (this.magicBoxDetailBuilder_ == null) {
                    return this.magicBoxDetail_.get(index);
                }
                return this.magicBoxDetailBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends MagicBoxDetailOrBuilder> getMagicBoxDetailOrBuilderList() {
                if (this.magicBoxDetailBuilder_ != null) {
                    return this.magicBoxDetailBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.magicBoxDetail_);
            }

            public MagicBoxDetail.Builder addMagicBoxDetailBuilder() {
                return (MagicBoxDetail.Builder)this.getMagicBoxDetailFieldBuilder().addBuilder(MagicBoxDetail.getDefaultInstance());
            }

            public MagicBoxDetail.Builder addMagicBoxDetailBuilder(final int index) {
                return (MagicBoxDetail.Builder)this.getMagicBoxDetailFieldBuilder().addBuilder(index, MagicBoxDetail.getDefaultInstance());
            }

            public List<MagicBoxDetail.Builder> getMagicBoxDetailBuilderList() {
                return this.getMagicBoxDetailFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<MagicBoxDetail, MagicBoxDetail.Builder, MagicBoxDetailOrBuilder> getMagicBoxDetailFieldBuilder() {
                if (this.magicBoxDetailBuilder_ == null) {
                    this.magicBoxDetailBuilder_ = new RepeatedFieldBuilder<MagicBoxDetail, MagicBoxDetail.Builder, MagicBoxDetailOrBuilder>(this.magicBoxDetail_, (this.bitField0_ & 0x4) == 0x4, this.getParentForChildren(), this.isClean());
                    this.magicBoxDetail_ = null;
                }
                return this.magicBoxDetailBuilder_;
            }
        }
    }

    public interface MagicBoxDetailOrBuilder extends MessageOrBuilder {
        boolean hasAddress();

        String getAddress();

        ByteString getAddressBytes();

        boolean hasIcon();

        String getIcon();

        ByteString getIconBytes();

        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasCode();

        int getCode();

        boolean hasPrice();

        long getPrice();

        boolean hasCornerMarker();

        String getCornerMarker();

        ByteString getCornerMarkerBytes();

        boolean hasId();

        long getId();

        boolean hasPrizeDetailUrl();

        String getPrizeDetailUrl();

        ByteString getPrizeDetailUrlBytes();
    }

    public static final class MagicBoxDetail extends GeneratedMessage implements MagicBoxDetailOrBuilder {
        private MagicBoxDetail(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private MagicBoxDetail(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static MagicBoxDetail getDefaultInstance() {
            return MagicBoxDetail.defaultInstance;
        }

        public MagicBoxDetail getDefaultInstanceForType() {
            return MagicBoxDetail.defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private MagicBoxDetail(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                        }
                        case 10: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x1;
                            this.address_ = bs;
                            continue;
                        }
                        case 18: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x2;
                            this.icon_ = bs;
                            continue;
                        }
                        case 26: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x4;
                            this.name_ = bs;
                            continue;
                        }
                        case 32: {
                            this.bitField0_ |= 0x8;
                            this.code_ = input.readInt32();
                            continue;
                        }
                        case 40: {
                            this.bitField0_ |= 0x10;
                            this.price_ = input.readInt64();
                            continue;
                        }
                        case 50: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x20;
                            this.cornerMarker_ = bs;
                            continue;
                        }
                        case 56: {
                            this.bitField0_ |= 0x40;
                            this.id_ = input.readInt64();
                            continue;
                        }
                        case 66: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x80;
                            this.prizeDetailUrl_ = bs;
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getMagicBoxDetailDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return getMagicBoxDetailAccessors.ensureFieldAccessorsInitialized(MagicBoxDetail.class, Builder.class);
        }

        public static Parser<MagicBoxDetail> PARSER = new AbstractParser<MagicBoxDetail>() {
            public MagicBoxDetail parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MagicBoxDetail(input, extensionRegistry);
            }
        };
        private static final MagicBoxDetail defaultInstance;
        private int bitField0_;
        public static final int ADDRESS_FIELD_NUMBER = 1;
        private Object address_;
        public static final int ICON_FIELD_NUMBER = 2;
        private Object icon_;
        public static final int NAME_FIELD_NUMBER = 3;
        private Object name_;
        public static final int CODE_FIELD_NUMBER = 4;
        private int code_;
        public static final int PRICE_FIELD_NUMBER = 5;
        private long price_;
        public static final int CORNERMARKER_FIELD_NUMBER = 6;
        private Object cornerMarker_;
        public static final int ID_FIELD_NUMBER = 7;
        private long id_;
        public static final int PRIZEDETAILURL_FIELD_NUMBER = 8;
        private Object prizeDetailUrl_;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        public Parser<MagicBoxDetail> getParserForType() {
            return MagicBoxDetail.PARSER;
        }

        public boolean hasAddress() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public String getAddress() {
            final Object ref = this.address_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.address_ = s;
            }
            return s;
        }

        public ByteString getAddressBytes() {
            final Object ref = this.address_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.address_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public boolean hasIcon() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public String getIcon() {
            final Object ref = this.icon_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.icon_ = s;
            }
            return s;
        }

        public ByteString getIconBytes() {
            final Object ref = this.icon_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.icon_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public boolean hasName() {
            return (this.bitField0_ & 0x4) == 0x4;
        }

        public String getName() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name_ = s;
            }
            return s;
        }

        public ByteString getNameBytes() {
            final Object ref = this.name_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public boolean hasCode() {
            return (this.bitField0_ & 0x8) == 0x8;
        }

        public int getCode() {
            return this.code_;
        }

        public boolean hasPrice() {
            return (this.bitField0_ & 0x10) == 0x10;
        }

        public long getPrice() {
            return this.price_;
        }

        public boolean hasCornerMarker() {
            return (this.bitField0_ & 0x20) == 0x20;
        }

        public String getCornerMarker() {
            final Object ref = this.cornerMarker_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cornerMarker_ = s;
            }
            return s;
        }

        public ByteString getCornerMarkerBytes() {
            final Object ref = this.cornerMarker_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.cornerMarker_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public boolean hasId() {
            return (this.bitField0_ & 0x40) == 0x40;
        }

        public long getId() {
            return this.id_;
        }

        public boolean hasPrizeDetailUrl() {
            return (this.bitField0_ & 0x80) == 0x80;
        }

        public String getPrizeDetailUrl() {
            final Object ref = this.prizeDetailUrl_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.prizeDetailUrl_ = s;
            }
            return s;
        }

        public ByteString getPrizeDetailUrlBytes() {
            final Object ref = this.prizeDetailUrl_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.prizeDetailUrl_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private void initFields() {
            this.address_ = "";
            this.icon_ = "";
            this.name_ = "";
            this.code_ = 0;
            this.price_ = 0L;
            this.cornerMarker_ = "";
            this.id_ = 0L;
            this.prizeDetailUrl_ = "";
        }

        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(final CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeBytes(1, this.getAddressBytes());
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeBytes(2, this.getIconBytes());
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.writeBytes(3, this.getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                output.writeInt32(4, this.code_);
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                output.writeInt64(5, this.price_);
            }
            if ((this.bitField0_ & 0x20) == 0x20) {
                output.writeBytes(6, this.getCornerMarkerBytes());
            }
            if ((this.bitField0_ & 0x40) == 0x40) {
                output.writeInt64(7, this.id_);
            }
            if ((this.bitField0_ & 0x80) == 0x80) {
                output.writeBytes(8, this.getPrizeDetailUrlBytes());
            }
            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeBytesSize(1, this.getAddressBytes());
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeBytesSize(2, this.getIconBytes());
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                size += CodedOutputStream.computeBytesSize(3, this.getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                size += CodedOutputStream.computeInt32Size(4, this.code_);
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                size += CodedOutputStream.computeInt64Size(5, this.price_);
            }
            if ((this.bitField0_ & 0x20) == 0x20) {
                size += CodedOutputStream.computeBytesSize(6, this.getCornerMarkerBytes());
            }
            if ((this.bitField0_ & 0x40) == 0x40) {
                size += CodedOutputStream.computeInt64Size(7, this.id_);
            }
            if ((this.bitField0_ & 0x80) == 0x80) {
                size += CodedOutputStream.computeBytesSize(8, this.getPrizeDetailUrlBytes());
            }
            size += this.getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MagicBoxDetail parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return MagicBoxDetail.PARSER.parseFrom(data);
        }

        public static MagicBoxDetail parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MagicBoxDetail.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MagicBoxDetail parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return MagicBoxDetail.PARSER.parseFrom(data);
        }

        public static MagicBoxDetail parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return MagicBoxDetail.PARSER.parseFrom(data, extensionRegistry);
        }

        public static MagicBoxDetail parseFrom(final InputStream input) throws IOException {
            return MagicBoxDetail.PARSER.parseFrom(input);
        }

        public static MagicBoxDetail parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return MagicBoxDetail.PARSER.parseFrom(input, extensionRegistry);
        }

        public static MagicBoxDetail parseDelimitedFrom(final InputStream input) throws IOException {
            return MagicBoxDetail.PARSER.parseDelimitedFrom(input);
        }

        public static MagicBoxDetail parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return MagicBoxDetail.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static MagicBoxDetail parseFrom(final CodedInputStream input) throws IOException {
            return MagicBoxDetail.PARSER.parseFrom(input);
        }

        public static MagicBoxDetail parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return MagicBoxDetail.PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(final MagicBoxDetail prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new MagicBoxDetail(true);
            MagicBoxDetail.defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MagicBoxDetailOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return getMagicBoxDetailDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return getMagicBoxDetailAccessors.ensureFieldAccessorsInitialized(MagicBoxDetail.class, Builder.class);
            }

            private Builder() {
                this.address_ = "";
                this.icon_ = "";
                this.name_ = "";
                this.cornerMarker_ = "";
                this.prizeDetailUrl_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.address_ = "";
                this.icon_ = "";
                this.name_ = "";
                this.cornerMarker_ = "";
                this.prizeDetailUrl_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MagicBoxDetail.alwaysUseFieldBuilders) {}
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.address_ = "";
                this.bitField0_ &= 0xFFFFFFFE;
                this.icon_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                this.name_ = "";
                this.bitField0_ &= 0xFFFFFFFB;
                this.code_ = 0;
                this.bitField0_ &= 0xFFFFFFF7;
                this.price_ = 0L;
                this.bitField0_ &= 0xFFFFFFEF;
                this.cornerMarker_ = "";
                this.bitField0_ &= 0xFFFFFFDF;
                this.id_ = 0L;
                this.bitField0_ &= 0xFFFFFFBF;
                this.prizeDetailUrl_ = "";
                this.bitField0_ &= 0xFFFFFF7F;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getMagicBoxDetailDescriptor;
            }

            public MagicBoxDetail getDefaultInstanceForType() {
                return MagicBoxDetail.getDefaultInstance();
            }

            public MagicBoxDetail build() {
                final MagicBoxDetail result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MagicBoxDetail buildPartial() {
                final MagicBoxDetail result = new MagicBoxDetail(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.address_ = this.address_;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.icon_ = this.icon_;
                if ((from_bitField0_ & 0x4) == 0x4) {
                    to_bitField0_ |= 0x4;
                }
                result.name_ = this.name_;
                if ((from_bitField0_ & 0x8) == 0x8) {
                    to_bitField0_ |= 0x8;
                }
                result.code_ = this.code_;
                if ((from_bitField0_ & 0x10) == 0x10) {
                    to_bitField0_ |= 0x10;
                }
                result.price_ = this.price_;
                if ((from_bitField0_ & 0x20) == 0x20) {
                    to_bitField0_ |= 0x20;
                }
                result.cornerMarker_ = this.cornerMarker_;
                if ((from_bitField0_ & 0x40) == 0x40) {
                    to_bitField0_ |= 0x40;
                }
                result.id_ = this.id_;
                if ((from_bitField0_ & 0x80) == 0x80) {
                    to_bitField0_ |= 0x80;
                }
                result.prizeDetailUrl_ = this.prizeDetailUrl_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(final Message other) {
                if (other instanceof MagicBoxDetail) {
                    return this.mergeFrom((MagicBoxDetail)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final MagicBoxDetail other) {
                if (other == MagicBoxDetail.getDefaultInstance()) {
                    return this;
                }
                if (other.hasAddress()) {
                    this.bitField0_ |= 0x1;
                    this.address_ = other.address_;
                    this.onChanged();
                }
                if (other.hasIcon()) {
                    this.bitField0_ |= 0x2;
                    this.icon_ = other.icon_;
                    this.onChanged();
                }
                if (other.hasName()) {
                    this.bitField0_ |= 0x4;
                    this.name_ = other.name_;
                    this.onChanged();
                }
                if (other.hasCode()) {
                    this.setCode(other.getCode());
                }
                if (other.hasPrice()) {
                    this.setPrice(other.getPrice());
                }
                if (other.hasCornerMarker()) {
                    this.bitField0_ |= 0x20;
                    this.cornerMarker_ = other.cornerMarker_;
                    this.onChanged();
                }
                if (other.hasId()) {
                    this.setId(other.getId());
                }
                if (other.hasPrizeDetailUrl()) {
                    this.bitField0_ |= 0x80;
                    this.prizeDetailUrl_ = other.prizeDetailUrl_;
                    this.onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                MagicBoxDetail parsedMessage = null;
                try {
                    parsedMessage = MagicBoxDetail.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MagicBoxDetail)e.getUnfinishedMessage();
                    throw e;
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;
            private Object address_;
            private Object icon_;
            private Object name_;
            private int code_;
            private long price_;
            private Object cornerMarker_;
            private long id_;
            private Object prizeDetailUrl_;

            public boolean hasAddress() {
                return (this.bitField0_ & 0x1) == 0x1;
            }

            public String getAddress() {
                final Object ref = this.address_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.address_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getAddressBytes() {
                final Object ref = this.address_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.address_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setAddress(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.address_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearAddress() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.address_ = MagicBoxDetail.getDefaultInstance().getAddress();
                this.onChanged();
                return this;
            }

            public Builder setAddressBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.address_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasIcon() {
                return (this.bitField0_ & 0x2) == 0x2;
            }

            public String getIcon() {
                final Object ref = this.icon_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.icon_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getIconBytes() {
                final Object ref = this.icon_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.icon_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setIcon(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.icon_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearIcon() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.icon_ = MagicBoxDetail.getDefaultInstance().getIcon();
                this.onChanged();
                return this;
            }

            public Builder setIconBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.icon_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasName() {
                return (this.bitField0_ & 0x4) == 0x4;
            }

            public String getName() {
                final Object ref = this.name_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.name_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getNameBytes() {
                final Object ref = this.name_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setName(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.name_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearName() {
                this.bitField0_ &= 0xFFFFFFFB;
                this.name_ = MagicBoxDetail.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public Builder setNameBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.name_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasCode() {
                return (this.bitField0_ & 0x8) == 0x8;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(final int value) {
                this.bitField0_ |= 0x8;
                this.code_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= 0xFFFFFFF7;
                this.code_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasPrice() {
                return (this.bitField0_ & 0x10) == 0x10;
            }

            public long getPrice() {
                return this.price_;
            }

            public Builder setPrice(final long value) {
                this.bitField0_ |= 0x10;
                this.price_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPrice() {
                this.bitField0_ &= 0xFFFFFFEF;
                this.price_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasCornerMarker() {
                return (this.bitField0_ & 0x20) == 0x20;
            }

            public String getCornerMarker() {
                final Object ref = this.cornerMarker_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.cornerMarker_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getCornerMarkerBytes() {
                final Object ref = this.cornerMarker_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.cornerMarker_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setCornerMarker(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x20;
                this.cornerMarker_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCornerMarker() {
                this.bitField0_ &= 0xFFFFFFDF;
                this.cornerMarker_ = MagicBoxDetail.getDefaultInstance().getCornerMarker();
                this.onChanged();
                return this;
            }

            public Builder setCornerMarkerBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x20;
                this.cornerMarker_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 0x40) == 0x40;
            }

            public long getId() {
                return this.id_;
            }

            public Builder setId(final long value) {
                this.bitField0_ |= 0x40;
                this.id_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearId() {
                this.bitField0_ &= 0xFFFFFFBF;
                this.id_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasPrizeDetailUrl() {
                return (this.bitField0_ & 0x80) == 0x80;
            }

            public String getPrizeDetailUrl() {
                final Object ref = this.prizeDetailUrl_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.prizeDetailUrl_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getPrizeDetailUrlBytes() {
                final Object ref = this.prizeDetailUrl_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.prizeDetailUrl_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setPrizeDetailUrl(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x80;
                this.prizeDetailUrl_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearPrizeDetailUrl() {
                this.bitField0_ &= 0xFFFFFF7F;
                this.prizeDetailUrl_ = MagicBoxDetail.getDefaultInstance().getPrizeDetailUrl();
                this.onChanged();
                return this;
            }

            public Builder setPrizeDetailUrlBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x80;
                this.prizeDetailUrl_ = value;
                this.onChanged();
                return this;
            }
        }
    }

    public interface OpenMagicBoxReqOrBuilder extends MessageOrBuilder {
        boolean hasUid();

        long getUid();

        boolean hasCode();

        int getCode();

        boolean hasType();

        LotteryType getType();
    }

    public static final class OpenMagicBoxReq extends GeneratedMessage implements OpenMagicBoxReqOrBuilder {
        private OpenMagicBoxReq(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private OpenMagicBoxReq(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static OpenMagicBoxReq getDefaultInstance() {
            return OpenMagicBoxReq.defaultInstance;
        }

        public OpenMagicBoxReq getDefaultInstanceForType() {
            return OpenMagicBoxReq.defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private OpenMagicBoxReq(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x1;
                            this.uid_ = input.readUInt64();
                            continue;
                        }
                        case 16: {
                            this.bitField0_ |= 0x2;
                            this.code_ = input.readInt32();
                            continue;
                        }
                        case 24: {
                            final int rawValue = input.readEnum();
                            final LotteryType value = LotteryType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(3, rawValue);
                                continue;
                            }
                            this.bitField0_ |= 0x4;
                            this.type_ = value;
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getOpenMagicBoxReqDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return getOpenMagicBoxReqAccessors.ensureFieldAccessorsInitialized(OpenMagicBoxReq.class, Builder.class);
        }

        public static Parser<OpenMagicBoxReq> PARSER = new AbstractParser<OpenMagicBoxReq>() {
            public OpenMagicBoxReq parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new OpenMagicBoxReq(input, extensionRegistry);
            }
        };
        private static final OpenMagicBoxReq defaultInstance;
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private long uid_;
        public static final int CODE_FIELD_NUMBER = 2;
        private int code_;
        public static final int TYPE_FIELD_NUMBER = 3;
        private LotteryType type_;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        public Parser<OpenMagicBoxReq> getParserForType() {
            return OpenMagicBoxReq.PARSER;
        }

        public boolean hasUid() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public long getUid() {
            return this.uid_;
        }

        public boolean hasCode() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public int getCode() {
            return this.code_;
        }

        public boolean hasType() {
            return (this.bitField0_ & 0x4) == 0x4;
        }

        public LotteryType getType() {
            return this.type_;
        }

        private void initFields() {
            this.uid_ = 0L;
            this.code_ = 0;
            this.type_ = LotteryType.LOTTERY_ONCE;
        }

        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(final CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeUInt64(1, this.uid_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeInt32(2, this.code_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.writeEnum(3, this.type_.getNumber());
            }
            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt64Size(1, this.uid_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeInt32Size(2, this.code_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                size += CodedOutputStream.computeEnumSize(3, this.type_.getNumber());
            }
            size += this.getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static OpenMagicBoxReq parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return OpenMagicBoxReq.PARSER.parseFrom(data);
        }

        public static OpenMagicBoxReq parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return OpenMagicBoxReq.PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenMagicBoxReq parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return OpenMagicBoxReq.PARSER.parseFrom(data);
        }

        public static OpenMagicBoxReq parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return OpenMagicBoxReq.PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenMagicBoxReq parseFrom(final InputStream input) throws IOException {
            return OpenMagicBoxReq.PARSER.parseFrom(input);
        }

        public static OpenMagicBoxReq parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxReq.PARSER.parseFrom(input, extensionRegistry);
        }

        public static OpenMagicBoxReq parseDelimitedFrom(final InputStream input) throws IOException {
            return OpenMagicBoxReq.PARSER.parseDelimitedFrom(input);
        }

        public static OpenMagicBoxReq parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxReq.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static OpenMagicBoxReq parseFrom(final CodedInputStream input) throws IOException {
            return OpenMagicBoxReq.PARSER.parseFrom(input);
        }

        public static OpenMagicBoxReq parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxReq.PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(final OpenMagicBoxReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new OpenMagicBoxReq(true);
            OpenMagicBoxReq.defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements OpenMagicBoxReqOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return getOpenMagicBoxReqDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return getOpenMagicBoxReqAccessors.ensureFieldAccessorsInitialized(OpenMagicBoxReq.class, Builder.class);
            }

            private Builder() {
                this.type_ = LotteryType.LOTTERY_ONCE;
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.type_ = LotteryType.LOTTERY_ONCE;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (OpenMagicBoxReq.alwaysUseFieldBuilders) {}
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.bitField0_ &= 0xFFFFFFFE;
                this.code_ = 0;
                this.bitField0_ &= 0xFFFFFFFD;
                this.type_ = LotteryType.LOTTERY_ONCE;
                this.bitField0_ &= 0xFFFFFFFB;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getOpenMagicBoxReqDescriptor;
            }

            public OpenMagicBoxReq getDefaultInstanceForType() {
                return OpenMagicBoxReq.getDefaultInstance();
            }

            public OpenMagicBoxReq build() {
                final OpenMagicBoxReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public OpenMagicBoxReq buildPartial() {
                final OpenMagicBoxReq result = new OpenMagicBoxReq(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.uid_ = this.uid_;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.code_ = this.code_;
                if ((from_bitField0_ & 0x4) == 0x4) {
                    to_bitField0_ |= 0x4;
                }
                result.type_ = this.type_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(final Message other) {
                if (other instanceof OpenMagicBoxReq) {
                    return this.mergeFrom((OpenMagicBoxReq)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final OpenMagicBoxReq other) {
                if (other == OpenMagicBoxReq.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUid()) {
                    this.setUid(other.getUid());
                }
                if (other.hasCode()) {
                    this.setCode(other.getCode());
                }
                if (other.hasType()) {
                    this.setType(other.getType());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!this.hasUid()) {
                    return false;
                }
                return true;
            }

            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                OpenMagicBoxReq parsedMessage = null;
                try {
                    parsedMessage = OpenMagicBoxReq.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (OpenMagicBoxReq)e.getUnfinishedMessage();
                    throw e;
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;
            private long uid_;
            private int code_;
            private LotteryType type_;

            public boolean hasUid() {
                return (this.bitField0_ & 0x1) == 0x1;
            }

            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(final long value) {
                this.bitField0_ |= 0x1;
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasCode() {
                return (this.bitField0_ & 0x2) == 0x2;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(final int value) {
                this.bitField0_ |= 0x2;
                this.code_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.code_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasType() {
                return (this.bitField0_ & 0x4) == 0x4;
            }

            public LotteryType getType() {
                return this.type_;
            }

            public Builder setType(final LotteryType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearType() {
                this.bitField0_ &= 0xFFFFFFFB;
                this.type_ = LotteryType.LOTTERY_ONCE;
                this.onChanged();
                return this;
            }
        }
    }

    public interface OpenMagicBoxRspOrBuilder extends MessageOrBuilder {
        boolean hasRetCode();

        int getRetCode();

        boolean hasMsg();

        String getMsg();

        ByteString getMsgBytes();
    }

    public static final class OpenMagicBoxRsp extends GeneratedMessage implements OpenMagicBoxRspOrBuilder {
        private OpenMagicBoxRsp(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private OpenMagicBoxRsp(final boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static OpenMagicBoxRsp getDefaultInstance() {
            return OpenMagicBoxRsp.defaultInstance;
        }

        public OpenMagicBoxRsp getDefaultInstanceForType() {
            return OpenMagicBoxRsp.defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private OpenMagicBoxRsp(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 0x1;
                            this.retCode_ = input.readUInt32();
                            continue;
                        }
                        case 18: {
                            final ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x2;
                            this.msg_ = bs;
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getOpenMagicBoxRspDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return getOpenMagicBoxRspAccessors.ensureFieldAccessorsInitialized(OpenMagicBoxRsp.class, Builder.class);
        }

        public static Parser<OpenMagicBoxRsp> PARSER = new AbstractParser<OpenMagicBoxRsp>() {
            public OpenMagicBoxRsp parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new OpenMagicBoxRsp(input, extensionRegistry);
            }
        };
        private static final OpenMagicBoxRsp defaultInstance;
        private int bitField0_;
        public static final int RETCODE_FIELD_NUMBER = 1;
        private int retCode_;
        public static final int MSG_FIELD_NUMBER = 2;
        private Object msg_;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        public Parser<OpenMagicBoxRsp> getParserForType() {
            return OpenMagicBoxRsp.PARSER;
        }

        public boolean hasRetCode() {
            return (this.bitField0_ & 0x1) == 0x1;
        }

        public int getRetCode() {
            return this.retCode_;
        }

        public boolean hasMsg() {
            return (this.bitField0_ & 0x2) == 0x2;
        }

        public String getMsg() {
            final Object ref = this.msg_;
            if (ref instanceof String) {
                return (String)ref;
            }
            final ByteString bs = (ByteString)ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msg_ = s;
            }
            return s;
        }

        public ByteString getMsgBytes() {
            final Object ref = this.msg_;
            if (ref instanceof String) {
                final ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private void initFields() {
            this.retCode_ = 0;
            this.msg_ = "";
        }

        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!this.hasRetCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(final CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeUInt32(1, this.retCode_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeBytes(2, this.getMsgBytes());
            }
            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeUInt32Size(1, this.retCode_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeBytesSize(2, this.getMsgBytes());
            }
            size += this.getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize = size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static OpenMagicBoxRsp parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return OpenMagicBoxRsp.PARSER.parseFrom(data);
        }

        public static OpenMagicBoxRsp parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return OpenMagicBoxRsp.PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenMagicBoxRsp parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return OpenMagicBoxRsp.PARSER.parseFrom(data);
        }

        public static OpenMagicBoxRsp parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return OpenMagicBoxRsp.PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenMagicBoxRsp parseFrom(final InputStream input) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseFrom(input);
        }

        public static OpenMagicBoxRsp parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseFrom(input, extensionRegistry);
        }

        public static OpenMagicBoxRsp parseDelimitedFrom(final InputStream input) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseDelimitedFrom(input);
        }

        public static OpenMagicBoxRsp parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static OpenMagicBoxRsp parseFrom(final CodedInputStream input) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseFrom(input);
        }

        public static OpenMagicBoxRsp parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return OpenMagicBoxRsp.PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(final OpenMagicBoxRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new OpenMagicBoxRsp(true);
            OpenMagicBoxRsp.defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements OpenMagicBoxRspOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return getOpenMagicBoxRspDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return getOpenMagicBoxRspAccessors.ensureFieldAccessorsInitialized(OpenMagicBoxRsp.class, Builder.class);
            }

            private Builder() {
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (OpenMagicBoxRsp.alwaysUseFieldBuilders) {}
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.retCode_ = 0;
                this.bitField0_ &= 0xFFFFFFFE;
                this.msg_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getOpenMagicBoxRspDescriptor;
            }

            public OpenMagicBoxRsp getDefaultInstanceForType() {
                return OpenMagicBoxRsp.getDefaultInstance();
            }

            public OpenMagicBoxRsp build() {
                final OpenMagicBoxRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public OpenMagicBoxRsp buildPartial() {
                final OpenMagicBoxRsp result = new OpenMagicBoxRsp(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 0x1) {
                    to_bitField0_ |= 0x1;
                }
                result.retCode_ = this.retCode_;
                if ((from_bitField0_ & 0x2) == 0x2) {
                    to_bitField0_ |= 0x2;
                }
                result.msg_ = this.msg_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(final Message other) {
                if (other instanceof OpenMagicBoxRsp) {
                    return this.mergeFrom((OpenMagicBoxRsp)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final OpenMagicBoxRsp other) {
                if (other == OpenMagicBoxRsp.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRetCode()) {
                    this.setRetCode(other.getRetCode());
                }
                if (other.hasMsg()) {
                    this.bitField0_ |= 0x2;
                    this.msg_ = other.msg_;
                    this.onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!this.hasRetCode()) {
                    return false;
                }
                return true;
            }

            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                OpenMagicBoxRsp parsedMessage = null;
                try {
                    parsedMessage = OpenMagicBoxRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (OpenMagicBoxRsp)e.getUnfinishedMessage();
                    throw e;
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int retCode_;
            private Object msg_;

            public boolean hasRetCode() {
                return (this.bitField0_ & 0x1) == 0x1;
            }

            public int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(final int value) {
                this.bitField0_ |= 0x1;
                this.retCode_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.retCode_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasMsg() {
                return (this.bitField0_ & 0x2) == 0x2;
            }

            public String getMsg() {
                final Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    final ByteString bs = (ByteString)ref;
                    final String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msg_ = s;
                    }
                    return s;
                }
                else {
                    return (String)ref;
                }
            }

            public ByteString getMsgBytes() {
                final Object ref = this.msg_;
                if (ref instanceof String) {
                    final ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msg_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setMsg(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.msg_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearMsg() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.msg_ = OpenMagicBoxRsp.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public Builder setMsgBytes(final ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.msg_ = value;
                this.onChanged();
                return this;
            }
        }
    }

    public enum LotteryType implements ProtocolMessageEnum
    {
        LOTTERY_ONCE(0, 0), 
        LOTTERY_TEN_TIME(1, 1);

        public static final int LOTTERY_ONCE_VALUE = 0;
        public static final int LOTTERY_TEN_TIME_VALUE = 1;

        private final int value;

        public final int getNumber() {
            return this.value;
        }

        public static LotteryType valueOf(final int value) {
            switch (value) {
                case 0: {
                    return LotteryType.LOTTERY_ONCE;
                }
                case 1: {
                    return LotteryType.LOTTERY_TEN_TIME;
                }
                default: {
                    return null;
                }
            }
        }

        public static Internal.EnumLiteMap<LotteryType> internalGetValueMap() {
            return LotteryType.internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return MagicBox.getFileDescriptor().getEnumTypes().get(0);
        }

        public static LotteryType valueOf(final Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return LotteryType.VALUES[desc.getIndex()];
        }

        private LotteryType(final int index, final int value) {
            this.index = index;
            this.value = value;
        }
        private static Internal.EnumLiteMap<LotteryType> internalValueMap = new Internal.EnumLiteMap<LotteryType>() {
            public LotteryType findValueByNumber(final int number) {
                return LotteryType.valueOf(number);
            }
        };
        private final int index;
        private static final LotteryType[] VALUES;

        static {
            VALUES = values();
        }
    }
}
