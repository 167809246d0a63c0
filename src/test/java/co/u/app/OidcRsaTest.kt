/*
 * Checks OidcRsa.verify, which takes an RSA key as a JWKS-style base64url modulus and exponent, a
 * signed message, and a hex signature. The message is signed with SHA256withRSA by a 2048-bit key
 * generated here. Any change to the message, the hex or the key encoding must give false rather
 * than an exception.
 */
package co.u.app

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OidcRsaTest {
    private val keys = KeyPairGenerator.getInstance("RSA").apply {
        initialize(2048, SecureRandom.getInstance("SHA1PRNG").apply { setSeed(7L) })
    }.generateKeyPair()
    private val pub = keys.public as RSAPublicKey
    private val message = "eyJhbGciOiJSUzI1NiJ9.eyJzdWIiOiJ1YXBwIn0"
    private val sigHex = Signature.getInstance("SHA256withRSA").run {
        initSign(keys.private); update(message.toByteArray()); sign()
    }.joinToString("") { "%02x".format(it) }

    // A JWKS entry's unsigned big-endian bytes, base64url without padding.
    private fun b64u(v: BigInteger) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(v.toByteArray().dropWhile { it == 0.toByte() }.toByteArray())

    private val n = b64u(pub.modulus)
    private val e = b64u(pub.publicExponent)

    @Test
    fun anRs256SignatureFromTheJwksKeyVerifies() {
        assertTrue(OidcRsa.verify(n, e, message, sigHex))
        // A 0x prefix on the signature hex is accepted too.
        assertTrue(OidcRsa.verify(n, e, message, "0x$sigHex"))
    }

    @Test
    fun aChangedMessageBadHexOrBadBase64CharacterGivesFalse() {
        assertFalse(OidcRsa.verify(n, e, "$message.", sigHex))
        // Dropping one hex digit leaves an odd length, which must give false.
        assertFalse(OidcRsa.verify(n, e, message, sigHex.dropLast(1)))
        // zz is not hex, so parsing the signature must fail quietly.
        assertFalse(OidcRsa.verify(n, e, message, "zz" + sigHex.drop(2)))
        // An asterisk lies outside the base64url alphabet, so the modulus cannot be decoded.
        assertFalse(OidcRsa.verify(n.replaceRange(5, 6, "*"), e, message, sigHex))
        // A modulus one character short no longer matches the signing key.
        assertFalse(OidcRsa.verify(n.dropLast(1), e, message, sigHex))
    }
}
