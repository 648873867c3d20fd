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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Filter {
  private static Descriptors.FileDescriptor fileDescriptor;
  private static final Descriptors.Descriptor judgeIsSpamImageReqDescriptor;
  private static GeneratedMessage.FieldAccessorTable judgeIsSpamImageReqAccessorTable;
  private static final Descriptors.Descriptor judgeIsSpamImageRspDescriptor;
  private static GeneratedMessage.FieldAccessorTable judgeIsSpamImageRspAccessorTable;

  static {
    String[] descriptorData = {
            "\n\fFilter.proto\u0012\u0016com.aphrodite.model.pb\"M\n\u0013JudgeIs"
                    + "SpamImageReq\u0012\r\n\u0005appid\u0018\u0001 "
                    + "\u0001(\r\u0012\u000b\n\u0003uid\u0018\u0002 \u0001(\u0004\u0012\u000b"
                    + "\n\u0003url\u0018\u0003 \u0001(\t\u0012\r\n\u0005toUid\u0018\u0004 \u0001"
                    + "(\u0004\"6\n\u0013JudgeIsSpamImageRsp\u0012"
                    + "\u000f\n\u0007retCode\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006e"
                    + "rrMsg\u0018\u0002 \u0001(\t"};
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            (new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
              public ExtensionRegistry assignDescriptors(
                      com.google.protobuf.Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                return null;
              }
            });
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            (new Descriptors.FileDescriptor[]{
            }), assigner);
    judgeIsSpamImageReqDescriptor =
            (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(0);
    judgeIsSpamImageReqAccessorTable = new GeneratedMessage.FieldAccessorTable(
            judgeIsSpamImageReqDescriptor,
            (new String[]{"Appid", "Uid", "Url", "ToUid",}));
    judgeIsSpamImageRspDescriptor =
            (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(1);
    judgeIsSpamImageRspAccessorTable = new GeneratedMessage.FieldAccessorTable(
            judgeIsSpamImageRspDescriptor,
            (new String[]{"RetCode", "ErrMsg",}));
  }

  public interface JudgeIsSpamImageRspOrBuilder extends MessageOrBuilder {
    boolean hasRetCode();

    int getRetCode();

    boolean hasErrMsg();

    String getErrMsg();

    ByteString getErrMsgBytes();
  }

  public static final class JudgeIsSpamImageRsp extends GeneratedMessage implements
          Filter.JudgeIsSpamImageRspOrBuilder {
    public static final int RETCODE_FIELD_NUMBER = 1;
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static Parser<JudgeIsSpamImageRsp> PARSER =
            new AbstractParser<JudgeIsSpamImageRsp>() {
              public Filter.JudgeIsSpamImageRsp parsePartialFrom(
                      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                      throws InvalidProtocolBufferException {
                return new JudgeIsSpamImageRsp(input, extensionRegistry);
              }
            };
    private static final long serialVersionUID = 0L;
    private static final JudgeIsSpamImageRsp defaultInstance;

    static {
      defaultInstance = new JudgeIsSpamImageRsp(true);
      defaultInstance.initFields();
    }

    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    private int retCode_;
    private Object errMsg_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private JudgeIsSpamImageRsp(GeneratedMessage.Builder<?> builder) {
      super(builder);
      unknownFields = builder.getUnknownFields();
    }

    private JudgeIsSpamImageRsp(boolean noInit) {
      unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Filter.JudgeIsSpamImageRsp getDefaultInstance() {
      return defaultInstance;
    }

    public final Filter.JudgeIsSpamImageRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private JudgeIsSpamImageRsp(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
            default:
              if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 8:
              bitField0_ |= 1;
              retCode_ = input.readUInt32();
              break;
            case 18:
              ByteString bs = input.readBytes();
              bitField0_ |= 2;
              errMsg_ = bs;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e.getMessage()))
                .setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Filter.judgeIsSpamImageRspDescriptor;
    }

    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return Filter.judgeIsSpamImageRspAccessorTable
              .ensureFieldAccessorsInitialized(Filter.JudgeIsSpamImageRsp.class,
                      Filter.JudgeIsSpamImageRsp.Builder.class);
    }

    public final Parser<JudgeIsSpamImageRsp> getParserForType() {
      return PARSER;
    }

    public final boolean hasRetCode() {
      return (bitField0_ & 1) == 1;
    }

    public final int getRetCode() {
      return retCode_;
    }

    public final boolean hasErrMsg() {
      return (bitField0_ & 2) == 2;
    }

    public final String getErrMsg() {
      Object ref = errMsg_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          errMsg_ = s;
        }

        return s;
      }
    }

    public final ByteString getErrMsgBytes() {
      Object ref = errMsg_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        errMsg_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    private void initFields() {
      retCode_ = 0;
      errMsg_ = "";
    }

    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        memoizedIsInitialized = 1;
        return true;
      }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 1) == 1) {
        output.writeUInt32(1, retCode_);
      }

      if ((bitField0_ & 2) == 2) {
        output.writeBytes(2, getErrMsgBytes());
      }

      getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((bitField0_ & 1) == 1) {
          size += CodedOutputStream.computeUInt32Size(1, retCode_);
        }

        if ((bitField0_ & 2) == 2) {
          size += CodedOutputStream.computeBytesSize(2, getErrMsgBytes());
        }

        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }
    }

    public final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(InputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageRsp parseDelimitedFrom(InputStream input)
            throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static Filter.JudgeIsSpamImageRsp parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(CodedInputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Filter.JudgeIsSpamImageRsp parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageRsp.Builder newBuilder() {
      return Filter.JudgeIsSpamImageRsp.Builder.create();
    }

    public final Filter.JudgeIsSpamImageRsp.Builder newBuilderForType() {
      return newBuilder();
    }

    public static Filter.JudgeIsSpamImageRsp.Builder newBuilder(
            Filter.JudgeIsSpamImageRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public final Filter.JudgeIsSpamImageRsp.Builder toBuilder() {
      return newBuilder(this);
    }

    protected final Filter.JudgeIsSpamImageRsp.Builder newBuilderForType(BuilderParent parent) {
      return new Filter.JudgeIsSpamImageRsp.Builder(parent);
    }

    public static final class Builder extends
            GeneratedMessage.Builder<Filter.JudgeIsSpamImageRsp.Builder>
            implements Filter.JudgeIsSpamImageRspOrBuilder {
      private int bitField0_;
      private int retCode_;
      private Object errMsg_ = "";

      public static final Descriptors.Descriptor getDescriptor() {
        return Filter.judgeIsSpamImageRspDescriptor;
      }

      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Filter.judgeIsSpamImageRspAccessorTable
                .ensureFieldAccessorsInitialized(Filter.JudgeIsSpamImageRsp.class,
                        Filter.JudgeIsSpamImageRsp.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = Filter.JudgeIsSpamImageRsp.alwaysUseFieldBuilders;
      }

      private static Filter.JudgeIsSpamImageRsp.Builder create() {
        return new Filter.JudgeIsSpamImageRsp.Builder();
      }

      public final Filter.JudgeIsSpamImageRsp.Builder clear() {
        super.clear();
        retCode_ = 0;
        bitField0_ &= -2;
        errMsg_ = "";
        bitField0_ &= -3;
        return this;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return Filter.judgeIsSpamImageRspDescriptor;
      }

      public final Filter.JudgeIsSpamImageRsp getDefaultInstanceForType() {
        return Filter.JudgeIsSpamImageRsp.getDefaultInstance();
      }

      public final Filter.JudgeIsSpamImageRsp build() {
        Filter.JudgeIsSpamImageRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public final Filter.JudgeIsSpamImageRsp buildPartial() {
        Filter.JudgeIsSpamImageRsp result =
                new Filter.JudgeIsSpamImageRsp(this);
        int bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((bitField0_ & 1) == 1) {
          to_bitField0_ |= 1;
        }

        result.retCode_ = retCode_;
        if ((bitField0_ & 2) == 2) {
          to_bitField0_ |= 2;
        }

        result.errMsg_ = errMsg_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder mergeFrom(Message other) {
        return other instanceof Filter.JudgeIsSpamImageRsp
                ? this.mergeFrom((Filter.JudgeIsSpamImageRsp)other)
                : (Filter.JudgeIsSpamImageRsp.Builder)super.mergeFrom(other);
      }

      public final Filter.JudgeIsSpamImageRsp.Builder mergeFrom(
              Filter.JudgeIsSpamImageRsp other) {
        if (other == Filter.JudgeIsSpamImageRsp.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasRetCode()) {
            this.setRetCode(other.getRetCode());
          }

          if (other.hasErrMsg()) {
            bitField0_ |= 2;
            errMsg_ = other.errMsg_;
            onChanged();
          }

          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder mergeFrom(
              CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Filter.JudgeIsSpamImageRsp parsedMessage = null;

        try {
          parsedMessage =
                  Filter.JudgeIsSpamImageRsp.PARSER.parsePartialFrom(input,
                          extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage =
                  (Filter.JudgeIsSpamImageRsp)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public final boolean hasRetCode() {
        return (bitField0_ & 1) == 1;
      }

      public final int getRetCode() {
        return retCode_;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder setRetCode(int value) {
        bitField0_ |= 1;
        retCode_ = value;
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder clearRetCode() {
        bitField0_ &= -2;
        retCode_ = 0;
        onChanged();
        return this;
      }

      public final boolean hasErrMsg() {
        return (bitField0_ & 2) == 2;
      }

      public final String getErrMsg() {
        Object ref = errMsg_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            errMsg_ = s;
          }

          return s;
        } else {
          return (String)ref;
        }
      }

      public final ByteString getErrMsgBytes() {
        Object ref = errMsg_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          errMsg_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public final Filter.JudgeIsSpamImageRsp.Builder setErrMsg(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          bitField0_ |= 2;
          errMsg_ = value;
          onChanged();
          return this;
        }
      }

      public final Filter.JudgeIsSpamImageRsp.Builder clearErrMsg() {
        bitField0_ &= -3;
        errMsg_ = Filter.JudgeIsSpamImageRsp.getDefaultInstance().getErrMsg();
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageRsp.Builder setErrMsgBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          bitField0_ |= 2;
          errMsg_ = value;
          onChanged();
          return this;
        }
      }
    }
  }

  public interface JudgeIsSpamImageReqOrBuilder extends MessageOrBuilder {
    boolean hasAppid();

    int getAppid();

    boolean hasUid();

    long getUid();

    boolean hasUrl();

    String getUrl();

    ByteString getUrlBytes();

    boolean hasToUid();

    long getToUid();
  }

  public static final class JudgeIsSpamImageReq extends GeneratedMessage implements
          Filter.JudgeIsSpamImageReqOrBuilder {
    public static final int APPID_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 3;
    public static final int TOUID_FIELD_NUMBER = 4;
    public static Parser<JudgeIsSpamImageReq> PARSER =
            new AbstractParser<JudgeIsSpamImageReq>() {
              public Filter.JudgeIsSpamImageReq parsePartialFrom(
                      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                      throws InvalidProtocolBufferException {
                return new JudgeIsSpamImageReq(input, extensionRegistry);
              }
            };
    private static final long serialVersionUID = 0L;
    private static final JudgeIsSpamImageReq defaultInstance;

    static {
      defaultInstance = new JudgeIsSpamImageReq(true);
      defaultInstance.initFields();
    }

    private final UnknownFieldSet unknownFields;
    private int bitField0_;
    private int appid_;
    private long uid_;
    private Object url_;
    private long toUid_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private JudgeIsSpamImageReq(GeneratedMessage.Builder<?> builder) {
      super(builder);
      unknownFields = builder.getUnknownFields();
    }

    private JudgeIsSpamImageReq(boolean noInit) {
      unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Filter.JudgeIsSpamImageReq getDefaultInstance() {
      return defaultInstance;
    }

    public final Filter.JudgeIsSpamImageReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private JudgeIsSpamImageReq(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
            default:
              if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 8:
              bitField0_ |= 1;
              appid_ = input.readUInt32();
              break;
            case 16:
              bitField0_ |= 2;
              uid_ = input.readUInt64();
              break;
            case 26:
              ByteString bs = input.readBytes();
              bitField0_ |= 4;
              url_ = bs;
              break;
            case 32:
              bitField0_ |= 8;
              toUid_ = input.readUInt64();
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e.getMessage()))
                .setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Filter.judgeIsSpamImageReqDescriptor;
    }

    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return Filter.judgeIsSpamImageReqAccessorTable
              .ensureFieldAccessorsInitialized(Filter.JudgeIsSpamImageReq.class,
                      Filter.JudgeIsSpamImageReq.Builder.class);
    }

    public final Parser<JudgeIsSpamImageReq> getParserForType() {
      return PARSER;
    }

    public final boolean hasAppid() {
      return (bitField0_ & 1) == 1;
    }

    public final int getAppid() {
      return appid_;
    }

    public final boolean hasUid() {
      return (bitField0_ & 2) == 2;
    }

    public final long getUid() {
      return uid_;
    }

    public final boolean hasUrl() {
      return (bitField0_ & 4) == 4;
    }

    public final String getUrl() {
      Object ref = url_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          url_ = s;
        }

        return s;
      }
    }

    public final ByteString getUrlBytes() {
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        url_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public final boolean hasToUid() {
      return (bitField0_ & 8) == 8;
    }

    public final long getToUid() {
      return toUid_;
    }

    private void initFields() {
      appid_ = 0;
      uid_ = 0L;
      url_ = "";
      toUid_ = 0L;
    }

    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        memoizedIsInitialized = 1;
        return true;
      }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if ((bitField0_ & 1) == 1) {
        output.writeUInt32(1, appid_);
      }

      if ((bitField0_ & 2) == 2) {
        output.writeUInt64(2, uid_);
      }

      if ((bitField0_ & 4) == 4) {
        output.writeBytes(3, getUrlBytes());
      }

      if ((bitField0_ & 8) == 8) {
        output.writeUInt64(4, toUid_);
      }

      getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((bitField0_ & 1) == 1) {
          size += CodedOutputStream.computeUInt32Size(1, appid_);
        }

        if ((bitField0_ & 2) == 2) {
          size += CodedOutputStream.computeUInt64Size(2, uid_);
        }

        if ((bitField0_ & 4) == 4) {
          size += CodedOutputStream.computeBytesSize(3, getUrlBytes());
        }

        if ((bitField0_ & 8) == 8) {
          size += CodedOutputStream.computeUInt64Size(4, toUid_);
        }

        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }
    }

    public final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(InputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageReq parseDelimitedFrom(InputStream input)
            throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static Filter.JudgeIsSpamImageReq parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(CodedInputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Filter.JudgeIsSpamImageReq parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Filter.JudgeIsSpamImageReq.Builder newBuilder() {
      return Filter.JudgeIsSpamImageReq.Builder.create();
    }

    public final Filter.JudgeIsSpamImageReq.Builder newBuilderForType() {
      return newBuilder();
    }

    public static Filter.JudgeIsSpamImageReq.Builder newBuilder(
            Filter.JudgeIsSpamImageReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public final Filter.JudgeIsSpamImageReq.Builder toBuilder() {
      return newBuilder(this);
    }

    protected final Filter.JudgeIsSpamImageReq.Builder newBuilderForType(BuilderParent parent) {
      return new Filter.JudgeIsSpamImageReq.Builder(parent);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessage.Builder<Filter.JudgeIsSpamImageReq.Builder>
            implements Filter.JudgeIsSpamImageReqOrBuilder {
      private int bitField0_;
      private int appid_;
      private long uid_;
      private Object url_ = "";
      private long toUid_;

      public static final Descriptors.Descriptor getDescriptor() {
        return Filter.judgeIsSpamImageReqDescriptor;
      }

      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Filter.judgeIsSpamImageReqAccessorTable
                .ensureFieldAccessorsInitialized(Filter.JudgeIsSpamImageReq.class,
                        Filter.JudgeIsSpamImageReq.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = Filter.JudgeIsSpamImageReq.alwaysUseFieldBuilders;
      }

      private static Filter.JudgeIsSpamImageReq.Builder create() {
        return new Filter.JudgeIsSpamImageReq.Builder();
      }

      public final Filter.JudgeIsSpamImageReq.Builder clear() {
        super.clear();
        appid_ = 0;
        bitField0_ &= -2;
        uid_ = 0L;
        bitField0_ &= -3;
        url_ = "";
        bitField0_ &= -5;
        toUid_ = 0L;
        bitField0_ &= -9;
        return this;
      }

      public final Filter.JudgeIsSpamImageReq.Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return Filter.judgeIsSpamImageReqDescriptor;
      }

      public final Filter.JudgeIsSpamImageReq getDefaultInstanceForType() {
        return Filter.JudgeIsSpamImageReq.getDefaultInstance();
      }

      public final Filter.JudgeIsSpamImageReq build() {
        Filter.JudgeIsSpamImageReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public final Filter.JudgeIsSpamImageReq buildPartial() {
        Filter.JudgeIsSpamImageReq result =
                new Filter.JudgeIsSpamImageReq(this);
        int bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((bitField0_ & 1) == 1) {
          to_bitField0_ |= 1;
        }

        result.appid_ = appid_;
        if ((bitField0_ & 2) == 2) {
          to_bitField0_ |= 2;
        }

        result.uid_ = uid_;
        if ((bitField0_ & 4) == 4) {
          to_bitField0_ |= 4;
        }

        result.url_ = url_;
        if ((bitField0_ & 8) == 8) {
          to_bitField0_ |= 8;
        }

        result.toUid_ = toUid_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public final Filter.JudgeIsSpamImageReq.Builder mergeFrom(Message other) {
        return other instanceof Filter.JudgeIsSpamImageReq
                ? this.mergeFrom((Filter.JudgeIsSpamImageReq)other)
                : (Filter.JudgeIsSpamImageReq.Builder)super.mergeFrom(other);
      }

      public final Filter.JudgeIsSpamImageReq.Builder mergeFrom(
              Filter.JudgeIsSpamImageReq other) {
        if (other == Filter.JudgeIsSpamImageReq.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasAppid()) {
            this.setAppid(other.getAppid());
          }

          if (other.hasUid()) {
            this.setUid(other.getUid());
          }

          if (other.hasUrl()) {
            bitField0_ |= 4;
            url_ = other.url_;
            onChanged();
          }

          if (other.hasToUid()) {
            this.setToUid(other.getToUid());
          }

          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public final Filter.JudgeIsSpamImageReq.Builder mergeFrom(
              CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws IOException {
        Filter.JudgeIsSpamImageReq parsedMessage = null;

        try {
          parsedMessage =
                  Filter.JudgeIsSpamImageReq.PARSER.parsePartialFrom(input,
                          extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage =
                  (Filter.JudgeIsSpamImageReq)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public final boolean hasAppid() {
        return (bitField0_ & 1) == 1;
      }

      public final int getAppid() {
        return appid_;
      }

      public final Filter.JudgeIsSpamImageReq.Builder setAppid(int value) {
        bitField0_ |= 1;
        appid_ = value;
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageReq.Builder clearAppid() {
        bitField0_ &= -2;
        appid_ = 0;
        onChanged();
        return this;
      }

      public final boolean hasUid() {
        return (bitField0_ & 2) == 2;
      }

      public final long getUid() {
        return uid_;
      }

      public final Filter.JudgeIsSpamImageReq.Builder setUid(long value) {
        bitField0_ |= 2;
        uid_ = value;
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageReq.Builder clearUid() {
        bitField0_ &= -3;
        uid_ = 0L;
        onChanged();
        return this;
      }

      public final boolean hasUrl() {
        return (bitField0_ & 4) == 4;
      }

      public final String getUrl() {
        Object ref = url_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            url_ = s;
          }

          return s;
        } else {
          return (String)ref;
        }
      }

      public final ByteString getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          url_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public final Filter.JudgeIsSpamImageReq.Builder setUrl(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          bitField0_ |= 4;
          url_ = value;
          onChanged();
          return this;
        }
      }

      public final Filter.JudgeIsSpamImageReq.Builder clearUrl() {
        bitField0_ &= -5;
        url_ = Filter.JudgeIsSpamImageReq.getDefaultInstance().getUrl();
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageReq.Builder setUrlBytes(
              ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          bitField0_ |= 4;
          url_ = value;
          onChanged();
          return this;
        }
      }

      public final boolean hasToUid() {
        return (bitField0_ & 8) == 8;
      }

      public final long getToUid() {
        return toUid_;
      }

      public final Filter.JudgeIsSpamImageReq.Builder setToUid(long value) {
        bitField0_ |= 8;
        toUid_ = value;
        onChanged();
        return this;
      }

      public final Filter.JudgeIsSpamImageReq.Builder clearToUid() {
        bitField0_ &= -9;
        toUid_ = 0L;
        onChanged();
        return this;
      }
    }
  }
}
