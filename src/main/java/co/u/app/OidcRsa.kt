package co.u.app

import java.math.BigInteger
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.RSAPublicKeySpec

/**
 * Verifies an RS256 signature with the stock JCA — SHA256withRSA + an RSA public key built from
 * the base64url modulus `n` and exponent `e` (as in a JWKS entry).
 */
object OidcRsa {
    /** base64url (no padding) → BigInteger, for the JWKS `n`/`e` fields. Self-contained — no android.util. */
    private fun b64uToBig(s: String): BigInteger {
        val std = s.replace('-', '+').replace('_', '/')
        // Restores the stripped padding. Length % 4 of 2 gets "==" and 3 gets "=". For example,
        // "AQ" becomes "AQ==", which decodes to the single byte 0x01.
        val padded = std + when (std.length % 4) { 2 -> "=="; 3 -> "="; else -> "" }
        // minimal base64 decode; any character outside the alphabet is rejected
        fun val6(ch: Char): Int = when (ch) {
            in 'A'..'Z' -> ch - 'A'
            in 'a'..'z' -> ch - 'a' + 26
            in '0'..'9' -> ch - '0' + 52
            '+' -> 62
            '/' -> 63
            else -> throw IllegalArgumentException("bad base64 char")
        }
        val out = ArrayList<Byte>(padded.length * 3 / 4)
        for (i in padded.indices step 4) {
            val a = val6(padded[i]); val b = val6(padded[i + 1])
            val c = if (padded[i + 2] == '=') 0 else val6(padded[i + 2])
            val d = if (padded[i + 3] == '=') 0 else val6(padded[i + 3])
            out.add(((a shl 2) or (b shr 4)).toByte())
            // A '=' in the third or fourth slot means that group carries only one or two bytes.
            if (padded[i + 2] != '=') out.add((((b shl 4) and 0xFF) or (c shr 2)).toByte())
            if (padded[i + 3] != '=') out.add((((c shl 6) and 0xFF) or d).toByte())
        }
        // Signum 1 reads the bytes as unsigned, so a modulus whose top bit is set stays positive.
        return BigInteger(1, out.toByteArray())
    }

    /** Verify RSASSA-PKCS1-v1_5 / SHA-256 over the ASCII `message` with modulus n + exponent e. */
    fun verify(nB64u: String, eB64u: String, message: String, sigHex: String): Boolean {
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(
                RSAPublicKeySpec(b64uToBig(nB64u), b64uToBig(eB64u)),
            )
            val sig = Signature.getInstance("SHA256withRSA")
            sig.initVerify(key)
            sig.update(message.toByteArray(Charsets.US_ASCII))
            sig.verify(hexToBytes(sigHex))
        } catch (e: Exception) {
            // Any failure returns false instead of throwing. This covers malformed base64, an
            // unusable key, bad hex or an unavailable algorithm.
            false
        }
    }

    private fun hexToBytes(hex: String): ByteArray {
        // An optional "0x" prefix is accepted.
        val h = if (hex.startsWith("0x")) hex.substring(2) else hex
        require(h.length % 2 == 0) { "odd hex length" }
        val out = ByteArray(h.length / 2)
        for (i in out.indices) out[i] = ((Character.digit(h[2 * i], 16) shl 4) or Character.digit(h[2 * i + 1], 16)).toByte()
        return out
    }
}
