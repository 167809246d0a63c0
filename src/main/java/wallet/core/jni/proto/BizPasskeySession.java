package wallet.core.jni.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class BizPasskeySession {
  private BizPasskeySession() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface ExecuteWithSignatureInputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    java.util.List<Execution> 
        getExecutionsList();
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    Execution getExecutions(int index);
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    int getExecutionsCount();

    /**
     * <pre>
     * Private key used for signing.
     * </pre>
     *
     * <code>bytes private_key = 2;</code>
     */
    com.google.protobuf.ByteString getPrivateKey();

    /**
     * <pre>
     * Nonce of the session.
     * </pre>
     *
     * <code>bytes nonce = 3;</code>
     */
    com.google.protobuf.ByteString getNonce();

    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 4;</code>
     */
    long getValidAfter();

    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 5;</code>
     */
    long getValidUntil();

    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    boolean hasEncodingHashParams();
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    EncodingHashParams getEncodingHashParams();
  }
  /**
   * Protobuf type {@code TW.BizPasskeySession.Proto.ExecuteWithSignatureInput}
   */
  public  static final class ExecuteWithSignatureInput extends
      com.google.protobuf.GeneratedMessageLite<
          ExecuteWithSignatureInput, ExecuteWithSignatureInput.Builder> implements
      ExecuteWithSignatureInputOrBuilder {
    private ExecuteWithSignatureInput() {
      executions_ = emptyProtobufList();
      privateKey_ = com.google.protobuf.ByteString.EMPTY;
      nonce_ = com.google.protobuf.ByteString.EMPTY;
    }
    public static final int EXECUTIONS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<Execution> executions_;
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public java.util.List<Execution> getExecutionsList() {
      return executions_;
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    public java.util.List<? extends ExecutionOrBuilder>
        getExecutionsOrBuilderList() {
      return executions_;
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public int getExecutionsCount() {
      return executions_.size();
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public Execution getExecutions(int index) {
      return executions_.get(index);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    public ExecutionOrBuilder getExecutionsOrBuilder(
        int index) {
      return executions_.get(index);
    }
    private void ensureExecutionsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Execution> tmp = executions_;
      if (!tmp.isModifiable()) {
        executions_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void setExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.set(index, value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addExecutions(Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(index, value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addAllExecutions(
        Iterable<? extends Execution> values) {
      ensureExecutionsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, executions_);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void clearExecutions() {
      executions_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void removeExecutions(
        int index) {
      ensureExecutionsIsMutable();
      executions_.remove(index);
    }

    public static final int PRIVATE_KEY_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString privateKey_;
    /**
     * <pre>
     * Private key used for signing.
     * </pre>
     *
     * <code>bytes private_key = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPrivateKey() {
      return privateKey_;
    }
    /**
     * <pre>
     * Private key used for signing.
     * </pre>
     *
     * <code>bytes private_key = 2;</code>
     */
    private void setPrivateKey(com.google.protobuf.ByteString value) {
      value.getClass();
  
      privateKey_ = value;
    }
    /**
     * <pre>
     * Private key used for signing.
     * </pre>
     *
     * <code>bytes private_key = 2;</code>
     */
    private void clearPrivateKey() {
      privateKey_ = getDefaultInstance().getPrivateKey();
    }

    public static final int NONCE_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString nonce_;
    /**
     * <pre>
     * Nonce of the session.
     * </pre>
     *
     * <code>bytes nonce = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNonce() {
      return nonce_;
    }
    /**
     * <pre>
     * Nonce of the session.
     * </pre>
     *
     * <code>bytes nonce = 3;</code>
     */
    private void setNonce(com.google.protobuf.ByteString value) {
      value.getClass();
  
      nonce_ = value;
    }
    /**
     * <pre>
     * Nonce of the session.
     * </pre>
     *
     * <code>bytes nonce = 3;</code>
     */
    private void clearNonce() {
      nonce_ = getDefaultInstance().getNonce();
    }

    public static final int VALID_AFTER_FIELD_NUMBER = 4;
    private long validAfter_;
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 4;</code>
     */
    @java.lang.Override
    public long getValidAfter() {
      return validAfter_;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 4;</code>
     */
    private void setValidAfter(long value) {
      
      validAfter_ = value;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 4;</code>
     */
    private void clearValidAfter() {

      validAfter_ = 0L;
    }

    public static final int VALID_UNTIL_FIELD_NUMBER = 5;
    private long validUntil_;
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 5;</code>
     */
    @java.lang.Override
    public long getValidUntil() {
      return validUntil_;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 5;</code>
     */
    private void setValidUntil(long value) {
      
      validUntil_ = value;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 5;</code>
     */
    private void clearValidUntil() {

      validUntil_ = 0L;
    }

    public static final int ENCODING_HASH_PARAMS_FIELD_NUMBER = 6;
    private EncodingHashParams encodingHashParams_;
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    @java.lang.Override
    public boolean hasEncodingHashParams() {
      return encodingHashParams_ != null;
    }
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    @java.lang.Override
    public EncodingHashParams getEncodingHashParams() {
      return encodingHashParams_ == null ? EncodingHashParams.getDefaultInstance() : encodingHashParams_;
    }
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    private void setEncodingHashParams(EncodingHashParams value) {
      value.getClass();
  encodingHashParams_ = value;
      
    }
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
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
    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
     */
    private void clearEncodingHashParams() {  encodingHashParams_ = null;
      
    }

    public static ExecuteWithSignatureInput parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithSignatureInput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithSignatureInput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithSignatureInput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ExecuteWithSignatureInput prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TW.BizPasskeySession.Proto.ExecuteWithSignatureInput}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ExecuteWithSignatureInput, Builder> implements
        ExecuteWithSignatureInputOrBuilder {
      // Construct using TW.BizPasskeySession.Proto.ExecuteWithSignatureInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public java.util.List<Execution> getExecutionsList() {
        return java.util.Collections.unmodifiableList(
            instance.getExecutionsList());
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public int getExecutionsCount() {
        return instance.getExecutionsCount();
      }/**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public Execution getExecutions(int index) {
        return instance.getExecutions(index);
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder setExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.setExecutions(index, value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder setExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.setExecutions(index,
            builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(Execution value) {
        copyOnWrite();
        instance.addExecutions(value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.addExecutions(index, value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(index,
            builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addAllExecutions(
          Iterable<? extends Execution> values) {
        copyOnWrite();
        instance.addAllExecutions(values);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder clearExecutions() {
        copyOnWrite();
        instance.clearExecutions();
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder removeExecutions(
          int index) {
        copyOnWrite();
        instance.removeExecutions(index);
        return this;
      }

      /**
       * <pre>
       * Private key used for signing.
       * </pre>
       *
       * <code>bytes private_key = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getPrivateKey() {
        return instance.getPrivateKey();
      }
      /**
       * <pre>
       * Private key used for signing.
       * </pre>
       *
       * <code>bytes private_key = 2;</code>
       */
      public Builder setPrivateKey(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPrivateKey(value);
        return this;
      }
      /**
       * <pre>
       * Private key used for signing.
       * </pre>
       *
       * <code>bytes private_key = 2;</code>
       */
      public Builder clearPrivateKey() {
        copyOnWrite();
        instance.clearPrivateKey();
        return this;
      }

      /**
       * <pre>
       * Nonce of the session.
       * </pre>
       *
       * <code>bytes nonce = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getNonce() {
        return instance.getNonce();
      }
      /**
       * <pre>
       * Nonce of the session.
       * </pre>
       *
       * <code>bytes nonce = 3;</code>
       */
      public Builder setNonce(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNonce(value);
        return this;
      }
      /**
       * <pre>
       * Nonce of the session.
       * </pre>
       *
       * <code>bytes nonce = 3;</code>
       */
      public Builder clearNonce() {
        copyOnWrite();
        instance.clearNonce();
        return this;
      }

      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 4;</code>
       */
      @java.lang.Override
      public long getValidAfter() {
        return instance.getValidAfter();
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 4;</code>
       */
      public Builder setValidAfter(long value) {
        copyOnWrite();
        instance.setValidAfter(value);
        return this;
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 4;</code>
       */
      public Builder clearValidAfter() {
        copyOnWrite();
        instance.clearValidAfter();
        return this;
      }

      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 5;</code>
       */
      @java.lang.Override
      public long getValidUntil() {
        return instance.getValidUntil();
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 5;</code>
       */
      public Builder setValidUntil(long value) {
        copyOnWrite();
        instance.setValidUntil(value);
        return this;
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 5;</code>
       */
      public Builder clearValidUntil() {
        copyOnWrite();
        instance.clearValidUntil();
        return this;
      }

      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      @java.lang.Override
      public boolean hasEncodingHashParams() {
        return instance.hasEncodingHashParams();
      }
      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      @java.lang.Override
      public EncodingHashParams getEncodingHashParams() {
        return instance.getEncodingHashParams();
      }
      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      public Builder setEncodingHashParams(EncodingHashParams value) {
        copyOnWrite();
        instance.setEncodingHashParams(value);
        return this;
        }
      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      public Builder setEncodingHashParams(
          EncodingHashParams.Builder builderForValue) {
        copyOnWrite();
        instance.setEncodingHashParams(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      public Builder mergeEncodingHashParams(EncodingHashParams value) {
        copyOnWrite();
        instance.mergeEncodingHashParams(value);
        return this;
      }
      /**
       * <pre>
       * Parameters used for encoding hash.
       * </pre>
       *
       * <code>.TW.BizPasskeySession.Proto.EncodingHashParams encoding_hash_params = 6;</code>
       */
      public Builder clearEncodingHashParams() {  copyOnWrite();
        instance.clearEncodingHashParams();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ExecuteWithSignatureInput();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "executions_",
              Execution.class,
              "privateKey_",
              "nonce_",
              "validAfter_",
              "validUntil_",
              "encodingHashParams_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\n\u0003\n\u0004\u0003\u0005\u0003\u0006\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ExecuteWithSignatureInput> parser = PARSER;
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
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ExecuteWithSignatureInput.class, defaultInstance);
    }

    public static ExecuteWithSignatureInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ExecuteWithSignatureInput> PARSER;

    public static com.google.protobuf.Parser<ExecuteWithSignatureInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ExecuteWithPasskeySessionInputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    java.util.List<Execution> 
        getExecutionsList();
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    Execution getExecutions(int index);
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    int getExecutionsCount();

    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 2;</code>
     */
    long getValidAfter();

    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 3;</code>
     */
    long getValidUntil();

    /**
     * <pre>
     * Passkey signature encoded in bytes.
     * </pre>
     *
     * <code>bytes passkey_signature = 4;</code>
     */
    com.google.protobuf.ByteString getPasskeySignature();
  }
  /**
   * Protobuf type {@code TW.BizPasskeySession.Proto.ExecuteWithPasskeySessionInput}
   */
  public  static final class ExecuteWithPasskeySessionInput extends
      com.google.protobuf.GeneratedMessageLite<
          ExecuteWithPasskeySessionInput, ExecuteWithPasskeySessionInput.Builder> implements
      ExecuteWithPasskeySessionInputOrBuilder {
    private ExecuteWithPasskeySessionInput() {
      executions_ = emptyProtobufList();
      passkeySignature_ = com.google.protobuf.ByteString.EMPTY;
    }
    public static final int EXECUTIONS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<Execution> executions_;
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public java.util.List<Execution> getExecutionsList() {
      return executions_;
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    public java.util.List<? extends ExecutionOrBuilder>
        getExecutionsOrBuilderList() {
      return executions_;
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public int getExecutionsCount() {
      return executions_.size();
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    @java.lang.Override
    public Execution getExecutions(int index) {
      return executions_.get(index);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    public ExecutionOrBuilder getExecutionsOrBuilder(
        int index) {
      return executions_.get(index);
    }
    private void ensureExecutionsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Execution> tmp = executions_;
      if (!tmp.isModifiable()) {
        executions_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void setExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.set(index, value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addExecutions(Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addExecutions(
        int index, Execution value) {
      value.getClass();
  ensureExecutionsIsMutable();
      executions_.add(index, value);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void addAllExecutions(
        Iterable<? extends Execution> values) {
      ensureExecutionsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, executions_);
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void clearExecutions() {
      executions_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Array of executions to be executed.
     * </pre>
     *
     * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
     */
    private void removeExecutions(
        int index) {
      ensureExecutionsIsMutable();
      executions_.remove(index);
    }

    public static final int VALID_AFTER_FIELD_NUMBER = 2;
    private long validAfter_;
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 2;</code>
     */
    @java.lang.Override
    public long getValidAfter() {
      return validAfter_;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 2;</code>
     */
    private void setValidAfter(long value) {
      
      validAfter_ = value;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid after.
     * </pre>
     *
     * <code>uint64 valid_after = 2;</code>
     */
    private void clearValidAfter() {

      validAfter_ = 0L;
    }

    public static final int VALID_UNTIL_FIELD_NUMBER = 3;
    private long validUntil_;
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 3;</code>
     */
    @java.lang.Override
    public long getValidUntil() {
      return validUntil_;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 3;</code>
     */
    private void setValidUntil(long value) {
      
      validUntil_ = value;
    }
    /**
     * <pre>
     * Timestamp indicating the time the transaction is valid until.
     * </pre>
     *
     * <code>uint64 valid_until = 3;</code>
     */
    private void clearValidUntil() {

      validUntil_ = 0L;
    }

    public static final int PASSKEY_SIGNATURE_FIELD_NUMBER = 4;
    private com.google.protobuf.ByteString passkeySignature_;
    /**
     * <pre>
     * Passkey signature encoded in bytes.
     * </pre>
     *
     * <code>bytes passkey_signature = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPasskeySignature() {
      return passkeySignature_;
    }
    /**
     * <pre>
     * Passkey signature encoded in bytes.
     * </pre>
     *
     * <code>bytes passkey_signature = 4;</code>
     */
    private void setPasskeySignature(com.google.protobuf.ByteString value) {
      value.getClass();
  
      passkeySignature_ = value;
    }
    /**
     * <pre>
     * Passkey signature encoded in bytes.
     * </pre>
     *
     * <code>bytes passkey_signature = 4;</code>
     */
    private void clearPasskeySignature() {
      passkeySignature_ = getDefaultInstance().getPasskeySignature();
    }

    public static ExecuteWithPasskeySessionInput parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithPasskeySessionInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithPasskeySessionInput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ExecuteWithPasskeySessionInput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ExecuteWithPasskeySessionInput prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TW.BizPasskeySession.Proto.ExecuteWithPasskeySessionInput}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ExecuteWithPasskeySessionInput, Builder> implements
        ExecuteWithPasskeySessionInputOrBuilder {
      // Construct using TW.BizPasskeySession.Proto.ExecuteWithPasskeySessionInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public java.util.List<Execution> getExecutionsList() {
        return java.util.Collections.unmodifiableList(
            instance.getExecutionsList());
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public int getExecutionsCount() {
        return instance.getExecutionsCount();
      }/**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      @java.lang.Override
      public Execution getExecutions(int index) {
        return instance.getExecutions(index);
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder setExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.setExecutions(index, value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder setExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.setExecutions(index,
            builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(Execution value) {
        copyOnWrite();
        instance.addExecutions(value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          int index, Execution value) {
        copyOnWrite();
        instance.addExecutions(index, value);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addExecutions(
          int index, Execution.Builder builderForValue) {
        copyOnWrite();
        instance.addExecutions(index,
            builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder addAllExecutions(
          Iterable<? extends Execution> values) {
        copyOnWrite();
        instance.addAllExecutions(values);
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder clearExecutions() {
        copyOnWrite();
        instance.clearExecutions();
        return this;
      }
      /**
       * <pre>
       * Array of executions to be executed.
       * </pre>
       *
       * <code>repeated .TW.BizPasskeySession.Proto.Execution executions = 1;</code>
       */
      public Builder removeExecutions(
          int index) {
        copyOnWrite();
        instance.removeExecutions(index);
        return this;
      }

      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 2;</code>
       */
      @java.lang.Override
      public long getValidAfter() {
        return instance.getValidAfter();
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 2;</code>
       */
      public Builder setValidAfter(long value) {
        copyOnWrite();
        instance.setValidAfter(value);
        return this;
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid after.
       * </pre>
       *
       * <code>uint64 valid_after = 2;</code>
       */
      public Builder clearValidAfter() {
        copyOnWrite();
        instance.clearValidAfter();
        return this;
      }

      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 3;</code>
       */
      @java.lang.Override
      public long getValidUntil() {
        return instance.getValidUntil();
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 3;</code>
       */
      public Builder setValidUntil(long value) {
        copyOnWrite();
        instance.setValidUntil(value);
        return this;
      }
      /**
       * <pre>
       * Timestamp indicating the time the transaction is valid until.
       * </pre>
       *
       * <code>uint64 valid_until = 3;</code>
       */
      public Builder clearValidUntil() {
        copyOnWrite();
        instance.clearValidUntil();
        return this;
      }

      /**
       * <pre>
       * Passkey signature encoded in bytes.
       * </pre>
       *
       * <code>bytes passkey_signature = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getPasskeySignature() {
        return instance.getPasskeySignature();
      }
      /**
       * <pre>
       * Passkey signature encoded in bytes.
       * </pre>
       *
       * <code>bytes passkey_signature = 4;</code>
       */
      public Builder setPasskeySignature(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPasskeySignature(value);
        return this;
      }
      /**
       * <pre>
       * Passkey signature encoded in bytes.
       * </pre>
       *
       * <code>bytes passkey_signature = 4;</code>
       */
      public Builder clearPasskeySignature() {
        copyOnWrite();
        instance.clearPasskeySignature();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ExecuteWithPasskeySessionInput();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "executions_",
              Execution.class,
              "validAfter_",
              "validUntil_",
              "passkeySignature_",
            };
            java.lang.String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u0003\u0003\u0003\u0004\n";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ExecuteWithPasskeySessionInput> parser = PARSER;
          if (parser == null) {
            synchronized (ExecuteWithPasskeySessionInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ExecuteWithPasskeySessionInput>(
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


    private static final ExecuteWithPasskeySessionInput DEFAULT_INSTANCE;
    static {
      ExecuteWithPasskeySessionInput defaultInstance = new ExecuteWithPasskeySessionInput();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ExecuteWithPasskeySessionInput.class, defaultInstance);
    }

    public static ExecuteWithPasskeySessionInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ExecuteWithPasskeySessionInput> PARSER;

    public static com.google.protobuf.Parser<ExecuteWithPasskeySessionInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ExecutionOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    java.lang.String getAddress();
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    com.google.protobuf.ByteString
        getAddressBytes();

    /**
     * <pre>
     * Amount encoded in bytes.
     * </pre>
     *
     * <code>bytes amount = 2;</code>
     */
    com.google.protobuf.ByteString getAmount();

    /**
     * <pre>
     * Call data in bytes for the corresponding execution.
     * </pre>
     *
     * <code>bytes payload = 3;</code>
     */
    com.google.protobuf.ByteString getPayload();
  }
  /**
   * Protobuf type {@code TW.BizPasskeySession.Proto.Execution}
   */
  public  static final class Execution extends
      com.google.protobuf.GeneratedMessageLite<
          Execution, Execution.Builder> implements
      ExecutionOrBuilder {
    private Execution() {
      address_ = "";
      amount_ = com.google.protobuf.ByteString.EMPTY;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    public static final int ADDRESS_FIELD_NUMBER = 1;
    private java.lang.String address_;
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getAddress() {
      return address_;
    }
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAddressBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(address_);
    }
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    private void setAddress(
        java.lang.String value) {
      value.getClass();
  
      address_ = value;
    }
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    private void clearAddress() {
      
      address_ = getDefaultInstance().getAddress();
    }
    /**
     * <pre>
     * Targeted address of this execution.
     * </pre>
     *
     * <code>string address = 1;</code>
     */
    private void setAddressBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      address_ = value.toStringUtf8();
      
    }

    public static final int AMOUNT_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString amount_;
    /**
     * <pre>
     * Amount encoded in bytes.
     * </pre>
     *
     * <code>bytes amount = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getAmount() {
      return amount_;
    }
    /**
     * <pre>
     * Amount encoded in bytes.
     * </pre>
     *
     * <code>bytes amount = 2;</code>
     */
    private void setAmount(com.google.protobuf.ByteString value) {
      value.getClass();
  
      amount_ = value;
    }
    /**
     * <pre>
     * Amount encoded in bytes.
     * </pre>
     *
     * <code>bytes amount = 2;</code>
     */
    private void clearAmount() {
      amount_ = getDefaultInstance().getAmount();
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString payload_;
    /**
     * <pre>
     * Call data in bytes for the corresponding execution.
     * </pre>
     *
     * <code>bytes payload = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <pre>
     * Call data in bytes for the corresponding execution.
     * </pre>
     *
     * <code>bytes payload = 3;</code>
     */
    private void setPayload(com.google.protobuf.ByteString value) {
      value.getClass();
  
      payload_ = value;
    }
    /**
     * <pre>
     * Call data in bytes for the corresponding execution.
     * </pre>
     *
     * <code>bytes payload = 3;</code>
     */
    private void clearPayload() {
      payload_ = getDefaultInstance().getPayload();
    }

    public static Execution parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Execution parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Execution parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Execution parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Execution parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Execution parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Execution parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Execution parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Execution prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TW.BizPasskeySession.Proto.Execution}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Execution, Builder> implements
        ExecutionOrBuilder {
      // Construct using TW.BizPasskeySession.Proto.Execution.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Targeted address of this execution.
       * </pre>
       *
       * <code>string address = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getAddress() {
        return instance.getAddress();
      }
      /**
       * <pre>
       * Targeted address of this execution.
       * </pre>
       *
       * <code>string address = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAddressBytes() {
        return instance.getAddressBytes();
      }
      /**
       * <pre>
       * Targeted address of this execution.
       * </pre>
       *
       * <code>string address = 1;</code>
       */
      public Builder setAddress(
          java.lang.String value) {
        copyOnWrite();
        instance.setAddress(value);
        return this;
      }
      /**
       * <pre>
       * Targeted address of this execution.
       * </pre>
       *
       * <code>string address = 1;</code>
       */
      public Builder clearAddress() {
        copyOnWrite();
        instance.clearAddress();
        return this;
      }
      /**
       * <pre>
       * Targeted address of this execution.
       * </pre>
       *
       * <code>string address = 1;</code>
       */
      public Builder setAddressBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAddressBytes(value);
        return this;
      }

      /**
       * <pre>
       * Amount encoded in bytes.
       * </pre>
       *
       * <code>bytes amount = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getAmount() {
        return instance.getAmount();
      }
      /**
       * <pre>
       * Amount encoded in bytes.
       * </pre>
       *
       * <code>bytes amount = 2;</code>
       */
      public Builder setAmount(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAmount(value);
        return this;
      }
      /**
       * <pre>
       * Amount encoded in bytes.
       * </pre>
       *
       * <code>bytes amount = 2;</code>
       */
      public Builder clearAmount() {
        copyOnWrite();
        instance.clearAmount();
        return this;
      }

      /**
       * <pre>
       * Call data in bytes for the corresponding execution.
       * </pre>
       *
       * <code>bytes payload = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <pre>
       * Call data in bytes for the corresponding execution.
       * </pre>
       *
       * <code>bytes payload = 3;</code>
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <pre>
       * Call data in bytes for the corresponding execution.
       * </pre>
       *
       * <code>bytes payload = 3;</code>
       */
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Execution();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "address_",
              "amount_",
              "payload_",
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\n\u0003\n";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Execution> parser = PARSER;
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
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Execution.class, defaultInstance);
    }

    public static Execution getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Execution> PARSER;

    public static com.google.protobuf.Parser<Execution> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EncodingHashParamsOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Chain ID, provided as a byte array.
     * </pre>
     *
     * <code>bytes chain_id = 1;</code>
     */
    com.google.protobuf.ByteString getChainId();

    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    java.lang.String getCodeAddress();
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    com.google.protobuf.ByteString
        getCodeAddressBytes();

    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    java.lang.String getCodeName();
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    com.google.protobuf.ByteString
        getCodeNameBytes();

    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    java.lang.String getCodeVersion();
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    com.google.protobuf.ByteString
        getCodeVersionBytes();

    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    java.lang.String getTypeHash();
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    com.google.protobuf.ByteString
        getTypeHashBytes();

    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    java.lang.String getDomainSeparatorHash();
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    com.google.protobuf.ByteString
        getDomainSeparatorHashBytes();
  }
  /**
   * <pre>
   * Parameters used for encoding hash.
   * </pre>
   *
   * Protobuf type {@code TW.BizPasskeySession.Proto.EncodingHashParams}
   */
  public  static final class EncodingHashParams extends
      com.google.protobuf.GeneratedMessageLite<
          EncodingHashParams, EncodingHashParams.Builder> implements
      EncodingHashParamsOrBuilder {
    private EncodingHashParams() {
      chainId_ = com.google.protobuf.ByteString.EMPTY;
      codeAddress_ = "";
      codeName_ = "";
      codeVersion_ = "";
      typeHash_ = "";
      domainSeparatorHash_ = "";
    }
    public static final int CHAIN_ID_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString chainId_;
    /**
     * <pre>
     * Chain ID, provided as a byte array.
     * </pre>
     *
     * <code>bytes chain_id = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getChainId() {
      return chainId_;
    }
    /**
     * <pre>
     * Chain ID, provided as a byte array.
     * </pre>
     *
     * <code>bytes chain_id = 1;</code>
     */
    private void setChainId(com.google.protobuf.ByteString value) {
      value.getClass();
  
      chainId_ = value;
    }
    /**
     * <pre>
     * Chain ID, provided as a byte array.
     * </pre>
     *
     * <code>bytes chain_id = 1;</code>
     */
    private void clearChainId() {
      chainId_ = getDefaultInstance().getChainId();
    }

    public static final int CODE_ADDRESS_FIELD_NUMBER = 2;
    private java.lang.String codeAddress_;
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getCodeAddress() {
      return codeAddress_;
    }
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCodeAddressBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(codeAddress_);
    }
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    private void setCodeAddress(
        java.lang.String value) {
      value.getClass();
  
      codeAddress_ = value;
    }
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    private void clearCodeAddress() {
      
      codeAddress_ = getDefaultInstance().getCodeAddress();
    }
    /**
     * <pre>
     * Address of the deployed code on the targeted chain.
     * </pre>
     *
     * <code>string code_address = 2;</code>
     */
    private void setCodeAddressBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      codeAddress_ = value.toStringUtf8();
      
    }

    public static final int CODE_NAME_FIELD_NUMBER = 3;
    private java.lang.String codeName_;
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getCodeName() {
      return codeName_;
    }
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCodeNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(codeName_);
    }
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    private void setCodeName(
        java.lang.String value) {
      value.getClass();
  
      codeName_ = value;
    }
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    private void clearCodeName() {
      
      codeName_ = getDefaultInstance().getCodeName();
    }
    /**
     * <pre>
     * Name of the deployed contract.
     * </pre>
     *
     * <code>string code_name = 3;</code>
     */
    private void setCodeNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      codeName_ = value.toStringUtf8();
      
    }

    public static final int CODE_VERSION_FIELD_NUMBER = 4;
    private java.lang.String codeVersion_;
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getCodeVersion() {
      return codeVersion_;
    }
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCodeVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(codeVersion_);
    }
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    private void setCodeVersion(
        java.lang.String value) {
      value.getClass();
  
      codeVersion_ = value;
    }
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    private void clearCodeVersion() {
      
      codeVersion_ = getDefaultInstance().getCodeVersion();
    }
    /**
     * <pre>
     * Version of the deployed contract.
     * </pre>
     *
     * <code>string code_version = 4;</code>
     */
    private void setCodeVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      codeVersion_ = value.toStringUtf8();
      
    }

    public static final int TYPE_HASH_FIELD_NUMBER = 5;
    private java.lang.String typeHash_;
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getTypeHash() {
      return typeHash_;
    }
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTypeHashBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(typeHash_);
    }
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    private void setTypeHash(
        java.lang.String value) {
      value.getClass();
  
      typeHash_ = value;
    }
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    private void clearTypeHash() {
      
      typeHash_ = getDefaultInstance().getTypeHash();
    }
    /**
     * <pre>
     * Signature type hash.
     * </pre>
     *
     * <code>string type_hash = 5;</code>
     */
    private void setTypeHashBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      typeHash_ = value.toStringUtf8();
      
    }

    public static final int DOMAIN_SEPARATOR_HASH_FIELD_NUMBER = 6;
    private java.lang.String domainSeparatorHash_;
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getDomainSeparatorHash() {
      return domainSeparatorHash_;
    }
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDomainSeparatorHashBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(domainSeparatorHash_);
    }
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    private void setDomainSeparatorHash(
        java.lang.String value) {
      value.getClass();
  
      domainSeparatorHash_ = value;
    }
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    private void clearDomainSeparatorHash() {
      
      domainSeparatorHash_ = getDefaultInstance().getDomainSeparatorHash();
    }
    /**
     * <pre>
     * Domain separator hash.
     * </pre>
     *
     * <code>string domain_separator_hash = 6;</code>
     */
    private void setDomainSeparatorHashBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      domainSeparatorHash_ = value.toStringUtf8();
      
    }

    public static EncodingHashParams parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EncodingHashParams parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EncodingHashParams parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EncodingHashParams parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EncodingHashParams parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(EncodingHashParams prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Parameters used for encoding hash.
     * </pre>
     *
     * Protobuf type {@code TW.BizPasskeySession.Proto.EncodingHashParams}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EncodingHashParams, Builder> implements
        EncodingHashParamsOrBuilder {
      // Construct using TW.BizPasskeySession.Proto.EncodingHashParams.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Chain ID, provided as a byte array.
       * </pre>
       *
       * <code>bytes chain_id = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getChainId() {
        return instance.getChainId();
      }
      /**
       * <pre>
       * Chain ID, provided as a byte array.
       * </pre>
       *
       * <code>bytes chain_id = 1;</code>
       */
      public Builder setChainId(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setChainId(value);
        return this;
      }
      /**
       * <pre>
       * Chain ID, provided as a byte array.
       * </pre>
       *
       * <code>bytes chain_id = 1;</code>
       */
      public Builder clearChainId() {
        copyOnWrite();
        instance.clearChainId();
        return this;
      }

      /**
       * <pre>
       * Address of the deployed code on the targeted chain.
       * </pre>
       *
       * <code>string code_address = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getCodeAddress() {
        return instance.getCodeAddress();
      }
      /**
       * <pre>
       * Address of the deployed code on the targeted chain.
       * </pre>
       *
       * <code>string code_address = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCodeAddressBytes() {
        return instance.getCodeAddressBytes();
      }
      /**
       * <pre>
       * Address of the deployed code on the targeted chain.
       * </pre>
       *
       * <code>string code_address = 2;</code>
       */
      public Builder setCodeAddress(
          java.lang.String value) {
        copyOnWrite();
        instance.setCodeAddress(value);
        return this;
      }
      /**
       * <pre>
       * Address of the deployed code on the targeted chain.
       * </pre>
       *
       * <code>string code_address = 2;</code>
       */
      public Builder clearCodeAddress() {
        copyOnWrite();
        instance.clearCodeAddress();
        return this;
      }
      /**
       * <pre>
       * Address of the deployed code on the targeted chain.
       * </pre>
       *
       * <code>string code_address = 2;</code>
       */
      public Builder setCodeAddressBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCodeAddressBytes(value);
        return this;
      }

      /**
       * <pre>
       * Name of the deployed contract.
       * </pre>
       *
       * <code>string code_name = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getCodeName() {
        return instance.getCodeName();
      }
      /**
       * <pre>
       * Name of the deployed contract.
       * </pre>
       *
       * <code>string code_name = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCodeNameBytes() {
        return instance.getCodeNameBytes();
      }
      /**
       * <pre>
       * Name of the deployed contract.
       * </pre>
       *
       * <code>string code_name = 3;</code>
       */
      public Builder setCodeName(
          java.lang.String value) {
        copyOnWrite();
        instance.setCodeName(value);
        return this;
      }
      /**
       * <pre>
       * Name of the deployed contract.
       * </pre>
       *
       * <code>string code_name = 3;</code>
       */
      public Builder clearCodeName() {
        copyOnWrite();
        instance.clearCodeName();
        return this;
      }
      /**
       * <pre>
       * Name of the deployed contract.
       * </pre>
       *
       * <code>string code_name = 3;</code>
       */
      public Builder setCodeNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCodeNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * Version of the deployed contract.
       * </pre>
       *
       * <code>string code_version = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getCodeVersion() {
        return instance.getCodeVersion();
      }
      /**
       * <pre>
       * Version of the deployed contract.
       * </pre>
       *
       * <code>string code_version = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCodeVersionBytes() {
        return instance.getCodeVersionBytes();
      }
      /**
       * <pre>
       * Version of the deployed contract.
       * </pre>
       *
       * <code>string code_version = 4;</code>
       */
      public Builder setCodeVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setCodeVersion(value);
        return this;
      }
      /**
       * <pre>
       * Version of the deployed contract.
       * </pre>
       *
       * <code>string code_version = 4;</code>
       */
      public Builder clearCodeVersion() {
        copyOnWrite();
        instance.clearCodeVersion();
        return this;
      }
      /**
       * <pre>
       * Version of the deployed contract.
       * </pre>
       *
       * <code>string code_version = 4;</code>
       */
      public Builder setCodeVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCodeVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       * Signature type hash.
       * </pre>
       *
       * <code>string type_hash = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getTypeHash() {
        return instance.getTypeHash();
      }
      /**
       * <pre>
       * Signature type hash.
       * </pre>
       *
       * <code>string type_hash = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTypeHashBytes() {
        return instance.getTypeHashBytes();
      }
      /**
       * <pre>
       * Signature type hash.
       * </pre>
       *
       * <code>string type_hash = 5;</code>
       */
      public Builder setTypeHash(
          java.lang.String value) {
        copyOnWrite();
        instance.setTypeHash(value);
        return this;
      }
      /**
       * <pre>
       * Signature type hash.
       * </pre>
       *
       * <code>string type_hash = 5;</code>
       */
      public Builder clearTypeHash() {
        copyOnWrite();
        instance.clearTypeHash();
        return this;
      }
      /**
       * <pre>
       * Signature type hash.
       * </pre>
       *
       * <code>string type_hash = 5;</code>
       */
      public Builder setTypeHashBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeHashBytes(value);
        return this;
      }

      /**
       * <pre>
       * Domain separator hash.
       * </pre>
       *
       * <code>string domain_separator_hash = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getDomainSeparatorHash() {
        return instance.getDomainSeparatorHash();
      }
      /**
       * <pre>
       * Domain separator hash.
       * </pre>
       *
       * <code>string domain_separator_hash = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDomainSeparatorHashBytes() {
        return instance.getDomainSeparatorHashBytes();
      }
      /**
       * <pre>
       * Domain separator hash.
       * </pre>
       *
       * <code>string domain_separator_hash = 6;</code>
       */
      public Builder setDomainSeparatorHash(
          java.lang.String value) {
        copyOnWrite();
        instance.setDomainSeparatorHash(value);
        return this;
      }
      /**
       * <pre>
       * Domain separator hash.
       * </pre>
       *
       * <code>string domain_separator_hash = 6;</code>
       */
      public Builder clearDomainSeparatorHash() {
        copyOnWrite();
        instance.clearDomainSeparatorHash();
        return this;
      }
      /**
       * <pre>
       * Domain separator hash.
       * </pre>
       *
       * <code>string domain_separator_hash = 6;</code>
       */
      public Builder setDomainSeparatorHashBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDomainSeparatorHashBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EncodingHashParams();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "chainId_",
              "codeAddress_",
              "codeName_",
              "codeVersion_",
              "typeHash_",
              "domainSeparatorHash_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\n\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<EncodingHashParams> parser = PARSER;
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
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        EncodingHashParams.class, defaultInstance);
    }

    public static EncodingHashParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EncodingHashParams> PARSER;

    public static com.google.protobuf.Parser<EncodingHashParams> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
