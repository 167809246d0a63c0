/*
 * Checks the Nostr object's Schnorr primitives against fixed vectors and against one another. pubX
 * derives an x-only public key from a 32-byte secret, sign and verify work on 32-byte messages,
 * and ephemeral with ecdhX gives a key pair and a shared x. The hex helpers turn the vectors into
 * bytes and render results back in uppercase, so results compare as plain strings. Tampered
 * signatures and off-curve keys must verify false, and out-of-range secrets or short messages must
 * throw.
 */
package co.u.app

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NostrTest {
    /**
     * Reads two hex digits per byte, in either case. An odd final digit is dropped, because the
     * length is halved and rounded down.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    /**
     * Prints uppercase, so results compare directly to the vectors' uppercase strings.
     */
    private fun ByteArray.hex() = joinToString("") { "%02X".format(it) }

    // BIP340's published test vectors.
    private val zero32 = "00".repeat(32)
    private val pub0 = "F9308A019258C31049344F85F89D5229B531C845836F99B08601F113BCE036F9"
    private val sig0 = "E907831F80848D1069A5371B402410364BDF1C5F8307B0084C55F1CE2DCA8215" +
        "25F66A4A85EA8B71E482A74F382D2CE5EBEEE8FDB2172F477DF4900D310536C0"
    private val pub1 = "DFF1D77F2A671C5F36183726DB2341BE58FEAE1DA2DECED843240F7B502BA659"
    private val msg1 = "243F6A8885A308D313198A2E03707344A4093822299F31D0082EFA98EC4E6C89"
    private val sig1 = "6896BD60EEAE296DB48A229FF71DFE071BDE413E6D43F917DC8DCF8C78DE3341" +
        "8906D11AC976ABCCB20B091292BFF4EA897EFCB639EA871CFA95F6DE339E4B0A"
    private val pub4 = "D69C3509BB99E412E68B0FE8544E72837DFA30746D8BE2AA65975F29D22DC7B9"
    private val msg4 = "4DF3C3F68FCC83B27E9D42C90431A72499F17875C81A599B566C9889B9696703"
    private val sig4 = "00000000000000000000003B78CE563F89A0ED9414F5AA28AD0D96D6795F9C63" +
        "76AFB1548AF603B3EB45C9F8207DEE1060CB71C04E80F593060B07D28308D7F4"

    @Test
    fun bip340VectorsSignAndVerify() {
        // The secret key 3, written as 31 zero bytes followed by 03.
        val sk0 = hex("00".repeat(31) + "03")
        assertEquals(pub0, Nostr.pubX(sk0).hex())
        assertEquals(sig0, Nostr.sign(sk0, hex(zero32)).hex())
        assertTrue(Nostr.verify(hex(pub0), hex(zero32), hex(sig0)))
        assertTrue(Nostr.verify(hex(pub1), hex(msg1), hex(sig1)))
        assertTrue(Nostr.verify(hex(pub4), hex(msg4), hex(sig4)))
        val sk1 = hex("B7E151628AED2A6ABF7158809CF4F3C762E7160F38B4DA56A784D9045190CFEF")
        assertEquals(pub1, Nostr.pubX(sk1).hex())
    }

    @Test
    fun tamperedSignaturesAndOutOfRangeKeysFail() {
        val sig = hex(sig1)
        // Flipping the lowest bit of s's last byte must be enough to make verification fail.
        sig[63] = (sig[63].toInt() xor 1).toByte()
        assertFalse(Nostr.verify(hex(pub1), hex(msg1), sig))
        // s at or above the group order.
        assertFalse(Nostr.verify(hex(pub1), hex(msg1), hex(sig1.substring(0, 64)) + hex("FF".repeat(32))))
        // An x that is not on the curve.
        assertFalse(Nostr.verify(hex("EEFDEA4CDB677750A420FEE807EACF21EB9898AE79B9768766E4FAA04A2D4A34"), hex(msg1), hex(sig1)))
        // A signature one byte short must return false rather than throw.
        assertFalse(Nostr.verify(hex(pub1), hex(msg1), hex(sig1).copyOf(63)))
        val order = hex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141")
        // Zero and the order itself both lie outside 1..order-1, so deriving a key or signing with
        // either must throw.
        for (sk in listOf(ByteArray(32), order)) {
            assertTrue(runCatching { Nostr.pubX(sk) }.isFailure)
            assertTrue(runCatching { Nostr.sign(sk, hex(msg1)) }.isFailure)
        }
        // A 31-byte message must also be refused when signing.
        assertTrue(runCatching { Nostr.sign(hex("00".repeat(31) + "03"), ByteArray(31)) }.isFailure)
    }

    @Test
    fun ecdhAgreesBothWaysAndSignaturesVerify() {
        val (aSk, aPub) = Nostr.ephemeral()
        val (bSk, bPub) = Nostr.ephemeral()
        assertArrayEquals(Nostr.ecdhX(aSk, bPub), Nostr.ecdhX(bSk, aPub))
        // Agreeing with one's own public key must give a different value, so the result depends on
        // both parties' keys.
        assertFalse(Nostr.ecdhX(aSk, bPub).contentEquals(Nostr.ecdhX(aSk, aPub)))
        val msg = hex(msg4)
        assertTrue(Nostr.verify(aPub, msg, Nostr.sign(aSk, msg)))
        // A signature made by a, checked under b's key, must fail.
        assertFalse(Nostr.verify(bPub, msg, Nostr.sign(aSk, msg)))
    }
}
