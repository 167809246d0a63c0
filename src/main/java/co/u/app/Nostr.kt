package co.u.app

import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.math.ec.custom.sec.SecP256K1Curve
import org.bouncycastle.util.BigIntegers

/**
 * Nostr keys on secp256k1: BIP340 Schnorr signing and verification, x-only public keys and an
 * x-only ECDH shared secret, on Bouncy Castle's SecP256K1 curve.
 *
 * Signing is DETERMINISTIC per BIP340 (the aux randomness is all zeros, so the nonce is derived
 * from the key + message). NOT constant-time.
 */
object Nostr {
    /**
     * NIP-06 path for deriving the Nostr key from a seed; it is not used inside this object.
     */
    const val NOSTR_PATH = "m/44'/1237'/0'/0/0" // NIP-06 derivation path

    private val CURVE = SecP256K1Curve()
    private val P: BigInteger = CURVE.q // field prime
    private val N: BigInteger = BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16)
    private val G: ECPoint = CURVE.createPoint(
        BigInteger("79BE667EF9DCBBAC55A06295CE870B07029BFCDB2DCE28D959F2815B16F81798", 16),
        BigInteger("483ADA7726A3C4655DA4FBFC0E1108A8FD17B448A68554199C47D08FFB10D4B8", 16),
    )

    // ── tagged hash (BIP340) ──────────────────────────────────────────────────────────────────────────────────────────────────
    private fun sha256(vararg parts: ByteArray): ByteArray {
        val d = MessageDigest.getInstance("SHA-256"); for (p in parts) d.update(p); return d.digest()
    }
    private fun taggedHash(tag: String, vararg parts: ByteArray): ByteArray {
        // BIP340 tagged hash: SHA256(SHA256(tag) || SHA256(tag) || parts...). The tag hash is
        // prepended twice.
        val tagHash = sha256(tag.toByteArray(Charsets.US_ASCII)); return sha256(tagHash, tagHash, *parts)
    }

    // ── helpers ─────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    private fun b32(v: BigInteger): ByteArray = BigIntegers.asUnsignedByteArray(32, v)
    private fun xor(a: ByteArray, b: ByteArray): ByteArray = ByteArray(a.size) { (a[it].toInt() xor b[it].toInt()).toByte() }
    private fun isOddY(p: ECPoint): Boolean = p.yCoord.toBigInteger().testBit(0)

    /** public key = BIP340 x-only pubkey (the point's x, only its parity dropped). */
    fun pubX(sk: ByteArray): ByteArray {
        // A valid secret key is in 1..N-1. Zero or anything at or above N is rejected rather than
        // reduced.
        val d = BigInteger(1, sk); require(d.signum() > 0 && d < N) { "invalid private key" }
        return b32(G.multiply(d).normalize().affineXCoord.toBigInteger())
    }

    /** lift_x(x) → the curve point with that x and even y (BIP340), or null if not on the curve. */
    private fun liftX(x: ByteArray): ECPoint? {
        val px = BigInteger(1, x)
        if (px >= P) return null
        // y^2 = x^3 + 7 (a=0,b=7); P ≡ 3 mod 4, so y2^((P+1)/4) is a square root when one exists.
        // A non-residue means x isn't on the curve.
        val y2 = px.modPow(BigInteger.valueOf(3), P).add(BigInteger.valueOf(7)).mod(P)
        // Because P ≡ 3 mod 4, this is the candidate square root y2^((P+1)/4). The next line
        // confirms it really squares back to y2.
        val y = y2.modPow(P.add(BigInteger.ONE).shiftRight(2), P)
        if (y.multiply(y).mod(P) != y2) return null
        // Of the two roots y and P-y, pick the even one. This is what makes an x-only key map to
        // exactly one point.
        return CURVE.createPoint(px, if (y.testBit(0)) P.subtract(y) else y)
    }

    /** BIP340 sign (aux = zeros → the deterministic, spec-reproducible variant). */
    fun sign(sk: ByteArray, msg: ByteArray): ByteArray {
        require(msg.size == 32) { "message must be a 32-byte hash" }
        var d = BigInteger(1, sk); require(d.signum() > 0 && d < N) { "invalid private key" }
        val P0 = G.multiply(d).normalize()
        val px = b32(P0.affineXCoord.toBigInteger())
        // BIP340 signs with the key whose point has even y. If d·G has odd y, use N-d, whose point
        // has the same x.
        if (isOddY(P0)) d = N.subtract(d)
        // The aux input is 32 zero bytes, so the nonce depends only on key, pubkey and message.
        // The same inputs always give the same signature.
        val t = xor(b32(d), taggedHash("BIP0340/aux", ByteArray(32)))
        val rand = taggedHash("BIP0340/nonce", t, px, msg)
        val k0 = BigInteger(1, rand).mod(N); require(k0.signum() != 0) { "nonce produced zero" }
        val R = G.multiply(k0).normalize()
        val rx = b32(R.affineXCoord.toBigInteger())
        // The nonce point R must also have even y. If it doesn't, negate k so that only R's x
        // needs to go into the signature.
        val k = if (isOddY(R)) N.subtract(k0) else k0
        val e = BigInteger(1, taggedHash("BIP0340/challenge", rx, px, msg)).mod(N)
        val s = k.add(e.multiply(d)).mod(N)
        // The signature is 64 bytes: R.x (32) followed by s (32).
        return rx + b32(s)
    }

    /** BIP340 verify over a 32-byte message hash. */
    fun verify(pubX32: ByteArray, msg: ByteArray, sig: ByteArray): Boolean {
        if (pubX32.size != 32 || msg.size != 32 || sig.size != 64) return false
        val pPt = liftX(pubX32) ?: return false
        val r = BigInteger(1, sig.copyOfRange(0, 32)); val s = BigInteger(1, sig.copyOfRange(32, 64))
        // BIP340 requires r < P and s < N. Out-of-range values fail instead of being reduced.
        if (r >= P || s >= N) return false
        val e = BigInteger(1, taggedHash("BIP0340/challenge", sig.copyOfRange(0, 32), pubX32, msg)).mod(N)
        // Computes R = s·G − e·P. It matches the signer's R only if s = k + e·d.
        val R = G.multiply(s).subtract(pPt.multiply(e)).normalize()
        // Rejects the point at infinity and odd-y R, since the signer always produced an even-y R.
        if (R.isInfinity || isOddY(R)) return false
        return b32(R.affineXCoord.toBigInteger()).contentEquals(sig.copyOfRange(0, 32))
    }

    /** ECDH-X shared secret — x of (d·QB). Commutative, so ECDH(a,B) == ECDH(b,A). */
    fun ecdhX(sk: ByteArray, theirPubX: ByteArray): ByteArray {
        val d = BigInteger(1, sk); require(d.signum() > 0 && d < N) { "invalid private key" }
        val qb = liftX(theirPubX) ?: throw IllegalArgumentException("pubkey not on curve")
        return b32(qb.multiply(d).normalize().affineXCoord.toBigInteger())
    }

    /** A random keypair (secret key, x-only public key) from SecureRandom. */
    fun ephemeral(): Pair<ByteArray, ByteArray> {
        val rng = SecureRandom()
        // Rejection sampling: draws outside 1..N-1 are discarded and redrawn, which keeps the key
        // uniform in that range.
        while (true) { val sk = ByteArray(32); rng.nextBytes(sk); val d = BigInteger(1, sk); if (d.signum() > 0 && d < N) return sk to pubX(sk) }
    }
}
