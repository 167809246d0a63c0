/*
 * Round-trips the Biz and BizPasskeySession protobuf messages through toByteArray and parseFrom.
 * It then checks that generated equality holds for the whole message and for its nested parts. The
 * field values are arbitrary readable strings and numbers, so only encoding and parsing are under
 * test: nested messages, repeated fields, byte fields and 64-bit timestamps.
 */
package co.u.app

import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import wallet.core.jni.proto.Biz
import wallet.core.jni.proto.BizPasskeySession

class ProtoTest {
    /**
     * Makes UTF-8 ByteStrings, so the bytes fields carry readable markers that show up plainly in
     * a failed comparison.
     */
    private fun bytes(s: String) = ByteString.copyFromUtf8(s)

    @Test
    fun bizMessagesSurviveSerializeAndParse() {
        val params = Biz.EncodingHashParams.newBuilder()
            .setChainId(bytes("chain")).setCodeAddress("0xcode").setCodeName("Biz")
            .setCodeVersion("v1.0.0").setTypeHash("0xtype").setDomainSeparatorHash("0xdomain").build()
        val exec = Biz.Execution.newBuilder()
            .setAddress("0xabc").setAmount(bytes("amount")).setPayload(bytes("payload")).build()
        // Holds two executions, the second a copy with a different address, so the repeated
        // field's order can be checked by index after parsing.
        val input = Biz.ExecuteWithSignatureInput.newBuilder()
            .addExecutions(exec).addExecutions(exec.toBuilder().setAddress("0xdef").build())
            .setPrivateKey(bytes("key")).setNonce(bytes("nonce")).setEncodingHashParams(params).build()
        assertEquals(exec, Biz.Execution.parseFrom(exec.toByteArray()))
        assertEquals(params, Biz.EncodingHashParams.parseFrom(params.toByteArray()))
        val back = Biz.ExecuteWithSignatureInput.parseFrom(input.toByteArray())
        // Message equality compares every field, so any field lost or altered in the round trip
        // fails here.
        assertEquals(input, back)
        // Index 1 must still hold the second execution added, so the order is kept.
        assertEquals("0xdef", back.getExecutions(1).address)
        assertEquals("0xdomain", back.encodingHashParams.domainSeparatorHash)
    }

    @Test
    fun passkeySessionMessagesSurviveSerializeAndParse() {
        val params = BizPasskeySession.EncodingHashParams.newBuilder()
            .setChainId(bytes("chain")).setCodeAddress("0xcode").setCodeName("BizPasskeySession")
            .setCodeVersion("v1.0.0").setTypeHash("0xtype").setDomainSeparatorHash("0xdomain").build()
        val exec = BizPasskeySession.Execution.newBuilder()
            .setAddress("0xabc").setAmount(bytes("amount")).setPayload(bytes("payload")).build()
        val signed = BizPasskeySession.ExecuteWithSignatureInput.newBuilder()
            .addExecutions(exec).setPrivateKey(bytes("key")).setNonce(bytes("nonce"))
            .setValidAfter(1_700_000_000L).setValidUntil(1_800_000_000L).setEncodingHashParams(params).build()
        // validUntil is set to Long.MAX_VALUE to show the largest 64-bit value surviving encoding
        // and parsing.
        val passkey = BizPasskeySession.ExecuteWithPasskeySessionInput.newBuilder()
            .addExecutions(exec).addExecutions(exec).setValidAfter(5L).setValidUntil(Long.MAX_VALUE)
            .setPasskeySignature(bytes("signature")).build()
        assertEquals(exec, BizPasskeySession.Execution.parseFrom(exec.toByteArray()))
        assertEquals(params, BizPasskeySession.EncodingHashParams.parseFrom(params.toByteArray()))
        val signedBack = BizPasskeySession.ExecuteWithSignatureInput.parseFrom(signed.toByteArray())
        assertEquals(signed, signedBack)
        assertEquals(1_800_000_000L, signedBack.validUntil)
        val passkeyBack = BizPasskeySession.ExecuteWithPasskeySessionInput.parseFrom(passkey.toByteArray())
        assertEquals(passkey, passkeyBack)
        assertEquals(Long.MAX_VALUE, passkeyBack.validUntil)
        // Two identical executions must stay two, because repeated fields keep duplicates.
        assertEquals(2, passkeyBack.executionsCount)
    }
}
