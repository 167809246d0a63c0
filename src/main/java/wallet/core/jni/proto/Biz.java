package wallet.core.jni.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Biz {
  private Biz() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  public interface ExecutionOrBuilder extends
      MessageLiteOrBuilder {

    String getAddress();

    ByteString getAddressBytes();
    ByteString getAmount();
    ByteString getPayload();
  }
  public static final class Execution extends GeneratedMessageLite<Execution, Execution.Builder> implements ExecutionOrBuilder {
    private Execution() {
      address_ = "";
      amount_ = ByteString.EMPTY;
      payload_ = ByteString.EMPTY;
    }
    public static final int ADDRESS_FIELD_NUMBER = 1;
    private String address_;

    public String getAddress() {
      return address_;
    }

    public ByteString getAddressBytes() {
      return ByteString.copyFromUtf8(address_);
    }

    private void setAddress(
        String value) {
      value.getClass();

      address_ = value;
    }

    private void clearAddress() {
      address_ = getDefaultInstance().getAddress();
    }

    private void setAddressBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      address_ = value.toStringUtf8();

    }

    public static final int AMOUNT_FIELD_NUMBER = 2;
    private ByteString amount_;
    public ByteString getAmount() {
      return amount_;
    }

    private void setAmount(ByteString value) {
      value.getClass();
  
      amount_ = value;
    }

    private void clearAmount() {

      amount_ = getDefaultInstance().getAmount();
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_;
    public ByteString getPayload() {
      return payload_;
    }

    private void setPayload(ByteString value) {
      value.getClass();
  
      payload_ = value;
    }

    private void clearPayload() {

      payload_ = getDefaultInstance().getPayload();
    }

    public static Execution parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Execution parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Execution parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Execution parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Execution parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Execution parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Execution prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Execution();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "address_",
              "amount_",
              "payload_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\n\u0003\n";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Execution> parser = PARSER;
          if (parser == null) {
            synchronized (Execution.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Execution>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final Execution DEFAULT_INSTANCE;
    static {
      Execution defaultInstance = new Execution();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Execution.class, defaultInstance);
    }

    public static Execution getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Execution> PARSER;

    public static Parser<Execution> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Execution, Builder> implements
        ExecutionOrBuilder {
      // Construct using Biz.Execution.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public String getAddress() {
        return instance.getAddress();
      }
      public ByteString getAddressBytes() {
        return instance.getAddressBytes();
      }
      public Builder setAddress(String value) {
        copyOnWrite();
        instance.setAddress(value);
        return this;
      }
      public Builder clearAddress() {
        copyOnWrite();
        instance.clearAddress();
        return this;
      }
      public Builder setAddressBytes(ByteString value) {
        copyOnWrite();
        instance.setAddressBytes(value);
        return this;
      }
      public ByteString getAmount() {
        return instance.getAmount();
      }
      public Builder setAmount(ByteString value) {
        copyOnWrite();
        instance.setAmount(value);
        return this;
      }
      public Builder clearAmount() {
        copyOnWrite();
        instance.clearAmount();
        return this;
      }
      public ByteString getPayload() {
        return instance.getPayload();
      }
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }

    }

  }
  public interface ExecuteWithSignatureInputOrBuilder extends
      MessageLiteOrBuilder {

    List<Execution> 
        getExecutionsList();
    Execution getExecutions(int index);
    int getExecutionsCount();
    ByteString getPrivateKey();
    ByteString getNonce();
    boolean hasEncodingHashParams();
    EncodingHashParams getEncodingHashParams();
  }
  public static final class ExecuteWithSignatureInput extends GeneratedMessageLite<ExecuteWithSignatureInput, ExecuteWithSignatureInput.Builder> implements ExecuteWithSignatureInputOrBuilder {
    private ExecuteWithSignatureInput() {
      executions_ = emptyProtobufList();
      privateKey_ = ByteString.EMPTY;
      nonce_ = ByteString.EMPTY;
    }
    public static final int EXECUTIONS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Execution> executions_;
    public List<Execution> getExecutionsList() {
      return executions_;
    }
    public List<? extends ExecutionOrBuilder> 
        getExecutionsOrBuilderList() {
      return executions_;
    }
    public int getExecutionsCount() {
      return executions_.size();
    }
    public Execution getExecutions(int index) {
      return executions_.get(index);
    }
    public ExecutionOrBuilder getExecutionsOrBuilder(
        int index) {
      return executions_.get(index);
    }
    private void ensureExecutionsIsMutable() {
      Internal.ProtobufList<Execution> tmp = executions_;
      if (!tmp.isModifiable()) {
        executions_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.set(index, value);
    }
    private void addExecutions(Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(value);
    }
    private void addExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(index, value);
    }
    private void addAllExecutions(
        Iterable<? extends Execution> values) {
      ensureExecutionsIsMutable();
      AbstractMessageLite.addAll(
          values, executions_);
    }
    private void clearExecutions() {
      executions_ = emptyProtobufList();
    }
    private void removeExecutions(int index) {
      ensureExecutionsIsMutable();
      executions_.remove(index);
    }

    public static final int PRIVATE_KEY_FIELD_NUMBER = 2;
    private ByteString privateKey_;
    public ByteString getPrivateKey() {
      return privateKey_;
    }

    private void setPrivateKey(ByteString value) {
      value.getClass();
  
      privateKey_ = value;
    }

    private void clearPrivateKey() {

      privateKey_ = getDefaultInstance().getPrivateKey();
    }

    public static final int NONCE_FIELD_NUMBER = 3;
    private ByteString nonce_;
    public ByteString getNonce() {
      return nonce_;
    }

    private void setNonce(ByteString value) {
      value.getClass();
  
      nonce_ = value;
    }

    private void clearNonce() {

      nonce_ = getDefaultInstance().getNonce();
    }

    public static final int ENCODING_HASH_PARAMS_FIELD_NUMBER = 4;
    private EncodingHashParams encodingHashParams_;
    public boolean hasEncodingHashParams() {
      return encodingHashParams_ != null;
    }
    public EncodingHashParams getEncodingHashParams() {
      return encodingHashParams_ == null ? EncodingHashParams.getDefaultInstance() : encodingHashParams_;
    }
    private void setEncodingHashParams(EncodingHashParams value) {
      value.getClass();
  encodingHashParams_ = value;

    }
    private void mergeEncodingHashParams(EncodingHashParams value) {
      value.getClass();
  if (encodingHashParams_ != null &&
          encodingHashParams_ != EncodingHashParams.getDefaultInstance()) {
        encodingHashParams_ =
          EncodingHashParams.newBuilder(encodingHashParams_).mergeFrom(value).buildPartial();
      } else {
        encodingHashParams_ = value;
      }

    }
    private void clearEncodingHashParams() {  encodingHashParams_ = null;

    }

    public static ExecuteWithSignatureInput parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ExecuteWithSignatureInput prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ExecuteWithSignatureInput();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "executions_",
              Execution.class,
              "privateKey_",
              "nonce_",
              "encodingHashParams_",
            };
            String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\n\u0003\n\u0004\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ExecuteWithSignatureInput> parser = PARSER;
          if (parser == null) {
            synchronized (ExecuteWithSignatureInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ExecuteWithSignatureInput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final ExecuteWithSignatureInput DEFAULT_INSTANCE;
    static {
      ExecuteWithSignatureInput defaultInstance = new ExecuteWithSignatureInput();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ExecuteWithSignatureInput.class, defaultInstance);
    }

    public static ExecuteWithSignatureInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ExecuteWithSignatureInput> PARSER;

    public static Parser<ExecuteWithSignatureInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ExecuteWithSignatureInput, Builder> implements
        ExecuteWithSignatureInputOrBuilder {
      // Construct using Biz.ExecuteWithSignatureInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public List<Execution> getExecutionsList() {
        return Collections.unmodifiableList(
            instance.getExecutionsList());
      }
      public int getExecutionsCount() {
        return instance.getExecutionsCount();
      }
      public Execution getExecutions(int index) {
        return instance.getExecutions(index);
      }
      public Builder setExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.setExecutions(index, value);
        return this;
      }
      public Builder setExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.setExecutions(index, builderForValue.build());
        return this;
      }
      public Builder addExecutions(Execution value) {
        copyOnWrite();
        instance.addExecutions(value);
        return this;
      }
      public Builder addExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.addExecutions(index, value);
        return this;
      }
      public Builder addExecutions(
          Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(builderForValue.build());
        return this;
      }
      public Builder addExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(index, builderForValue.build());
        return this;
      }
      public Builder addAllExecutions(
          Iterable<? extends Execution> values) {
        copyOnWrite();
        instance.addAllExecutions(values);
        return this;
      }
      public Builder clearExecutions() {
        copyOnWrite();
        instance.clearExecutions();
        return this;
      }
      public Builder removeExecutions(int index) {
        copyOnWrite();
        instance.removeExecutions(index);
        return this;
      }

      public ByteString getPrivateKey() {
        return instance.getPrivateKey();
      }
      public Builder setPrivateKey(ByteString value) {
        copyOnWrite();
        instance.setPrivateKey(value);
        return this;
      }
      public Builder clearPrivateKey() {
        copyOnWrite();
        instance.clearPrivateKey();
        return this;
      }
      public ByteString getNonce() {
        return instance.getNonce();
      }
      public Builder setNonce(ByteString value) {
        copyOnWrite();
        instance.setNonce(value);
        return this;
      }
      public Builder clearNonce() {
        copyOnWrite();
        instance.clearNonce();
        return this;
      }
      public boolean hasEncodingHashParams() {
        return instance.hasEncodingHashParams();
      }
      public EncodingHashParams getEncodingHashParams() {
        return instance.getEncodingHashParams();
      }
      public Builder setEncodingHashParams(EncodingHashParams value) {
        copyOnWrite();
        instance.setEncodingHashParams(value);
        return this;
        }
      public Builder setEncodingHashParams(
          EncodingHashParams.Builder builderForValue) {
        copyOnWrite();
        instance.setEncodingHashParams(builderForValue.build());
        return this;
      }
      public Builder mergeEncodingHashParams(EncodingHashParams value) {
        copyOnWrite();
        instance.mergeEncodingHashParams(value);
        return this;
      }
      public Builder clearEncodingHashParams() {  copyOnWrite();
        instance.clearEncodingHashParams();
        return this;
      }

    }

  }
  public interface EncodingHashParamsOrBuilder extends
      MessageLiteOrBuilder {

    ByteString getChainId();

    String getCodeAddress();

    ByteString getCodeAddressBytes();
    String getCodeName();

    ByteString getCodeNameBytes();
    String getCodeVersion();

    ByteString getCodeVersionBytes();
    String getTypeHash();

    ByteString getTypeHashBytes();
    String getDomainSeparatorHash();

    ByteString getDomainSeparatorHashBytes();
  }
  public static final class EncodingHashParams extends GeneratedMessageLite<EncodingHashParams, EncodingHashParams.Builder> implements EncodingHashParamsOrBuilder {
    private EncodingHashParams() {
      chainId_ = ByteString.EMPTY;
      codeAddress_ = "";
      codeName_ = "";
      codeVersion_ = "";
      typeHash_ = "";
      domainSeparatorHash_ = "";
    }
    public static final int CHAIN_ID_FIELD_NUMBER = 1;
    private ByteString chainId_;
    public ByteString getChainId() {
      return chainId_;
    }

    private void setChainId(ByteString value) {
      value.getClass();
  
      chainId_ = value;
    }

    private void clearChainId() {

      chainId_ = getDefaultInstance().getChainId();
    }

    public static final int CODE_ADDRESS_FIELD_NUMBER = 2;
    private String codeAddress_;

    public String getCodeAddress() {
      return codeAddress_;
    }

    public ByteString getCodeAddressBytes() {
      return ByteString.copyFromUtf8(codeAddress_);
    }

    private void setCodeAddress(
        String value) {
      value.getClass();

      codeAddress_ = value;
    }

    private void clearCodeAddress() {
      codeAddress_ = getDefaultInstance().getCodeAddress();
    }

    private void setCodeAddressBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      codeAddress_ = value.toStringUtf8();

    }

    public static final int CODE_NAME_FIELD_NUMBER = 3;
    private String codeName_;

    public String getCodeName() {
      return codeName_;
    }

    public ByteString getCodeNameBytes() {
      return ByteString.copyFromUtf8(codeName_);
    }

    private void setCodeName(
        String value) {
      value.getClass();

      codeName_ = value;
    }

    private void clearCodeName() {
      codeName_ = getDefaultInstance().getCodeName();
    }

    private void setCodeNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      codeName_ = value.toStringUtf8();

    }

    public static final int CODE_VERSION_FIELD_NUMBER = 4;
    private String codeVersion_;

    public String getCodeVersion() {
      return codeVersion_;
    }

    public ByteString getCodeVersionBytes() {
      return ByteString.copyFromUtf8(codeVersion_);
    }

    private void setCodeVersion(
        String value) {
      value.getClass();

      codeVersion_ = value;
    }

    private void clearCodeVersion() {
      codeVersion_ = getDefaultInstance().getCodeVersion();
    }

    private void setCodeVersionBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      codeVersion_ = value.toStringUtf8();

    }

    public static final int TYPE_HASH_FIELD_NUMBER = 5;
    private String typeHash_;

    public String getTypeHash() {
      return typeHash_;
    }

    public ByteString getTypeHashBytes() {
      return ByteString.copyFromUtf8(typeHash_);
    }

    private void setTypeHash(
        String value) {
      value.getClass();

      typeHash_ = value;
    }

    private void clearTypeHash() {
      typeHash_ = getDefaultInstance().getTypeHash();
    }

    private void setTypeHashBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      typeHash_ = value.toStringUtf8();

    }

    public static final int DOMAIN_SEPARATOR_HASH_FIELD_NUMBER = 6;
    private String domainSeparatorHash_;

    public String getDomainSeparatorHash() {
      return domainSeparatorHash_;
    }

    public ByteString getDomainSeparatorHashBytes() {
      return ByteString.copyFromUtf8(domainSeparatorHash_);
    }

    private void setDomainSeparatorHash(
        String value) {
      value.getClass();

      domainSeparatorHash_ = value;
    }

    private void clearDomainSeparatorHash() {
      domainSeparatorHash_ = getDefaultInstance().getDomainSeparatorHash();
    }

    private void setDomainSeparatorHashBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      domainSeparatorHash_ = value.toStringUtf8();

    }

    public static EncodingHashParams parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EncodingHashParams parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(EncodingHashParams prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EncodingHashParams();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "chainId_",
              "codeAddress_",
              "codeName_",
              "codeVersion_",
              "typeHash_",
              "domainSeparatorHash_",
            };
            String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\n\u0002\u0208" +
                "\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<EncodingHashParams> parser = PARSER;
          if (parser == null) {
            synchronized (EncodingHashParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<EncodingHashParams>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final EncodingHashParams DEFAULT_INSTANCE;
    static {
      EncodingHashParams defaultInstance = new EncodingHashParams();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        EncodingHashParams.class, defaultInstance);
    }

    public static EncodingHashParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EncodingHashParams> PARSER;

    public static Parser<EncodingHashParams> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          EncodingHashParams, Builder> implements
        EncodingHashParamsOrBuilder {
      // Construct using Biz.EncodingHashParams.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public ByteString getChainId() {
        return instance.getChainId();
      }
      public Builder setChainId(ByteString value) {
        copyOnWrite();
        instance.setChainId(value);
        return this;
      }
      public Builder clearChainId() {
        copyOnWrite();
        instance.clearChainId();
        return this;
      }
      public String getCodeAddress() {
        return instance.getCodeAddress();
      }
      public ByteString getCodeAddressBytes() {
        return instance.getCodeAddressBytes();
      }
      public Builder setCodeAddress(String value) {
        copyOnWrite();
        instance.setCodeAddress(value);
        return this;
      }
      public Builder clearCodeAddress() {
        copyOnWrite();
        instance.clearCodeAddress();
        return this;
      }
      public Builder setCodeAddressBytes(ByteString value) {
        copyOnWrite();
        instance.setCodeAddressBytes(value);
        return this;
      }
      public String getCodeName() {
        return instance.getCodeName();
      }
      public ByteString getCodeNameBytes() {
        return instance.getCodeNameBytes();
      }
      public Builder setCodeName(String value) {
        copyOnWrite();
        instance.setCodeName(value);
        return this;
      }
      public Builder clearCodeName() {
        copyOnWrite();
        instance.clearCodeName();
        return this;
      }
      public Builder setCodeNameBytes(ByteString value) {
        copyOnWrite();
        instance.setCodeNameBytes(value);
        return this;
      }
      public String getCodeVersion() {
        return instance.getCodeVersion();
      }
      public ByteString getCodeVersionBytes() {
        return instance.getCodeVersionBytes();
      }
      public Builder setCodeVersion(String value) {
        copyOnWrite();
        instance.setCodeVersion(value);
        return this;
      }
      public Builder clearCodeVersion() {
        copyOnWrite();
        instance.clearCodeVersion();
        return this;
      }
      public Builder setCodeVersionBytes(ByteString value) {
        copyOnWrite();
        instance.setCodeVersionBytes(value);
        return this;
      }
      public String getTypeHash() {
        return instance.getTypeHash();
      }
      public ByteString getTypeHashBytes() {
        return instance.getTypeHashBytes();
      }
      public Builder setTypeHash(String value) {
        copyOnWrite();
        instance.setTypeHash(value);
        return this;
      }
      public Builder clearTypeHash() {
        copyOnWrite();
        instance.clearTypeHash();
        return this;
      }
      public Builder setTypeHashBytes(ByteString value) {
        copyOnWrite();
        instance.setTypeHashBytes(value);
        return this;
      }
      public String getDomainSeparatorHash() {
        return instance.getDomainSeparatorHash();
      }
      public ByteString getDomainSeparatorHashBytes() {
        return instance.getDomainSeparatorHashBytes();
      }
      public Builder setDomainSeparatorHash(String value) {
        copyOnWrite();
        instance.setDomainSeparatorHash(value);
        return this;
      }
      public Builder clearDomainSeparatorHash() {
        copyOnWrite();
        instance.clearDomainSeparatorHash();
        return this;
      }
      public Builder setDomainSeparatorHashBytes(ByteString value) {
        copyOnWrite();
        instance.setDomainSeparatorHashBytes(value);
        return this;
      }

    }

  }

}
