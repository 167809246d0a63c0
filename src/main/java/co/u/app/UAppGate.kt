package co.u.app

import android.content.SharedPreferences

import java.security.KeyStore

/**
 * The lock posture: ONE method for the vault, stored as `lockMethod`
 * (none | pattern | pin | biometric, or a soft method combined with `+biometric`).
 * The freshness window stamps, the failed-attempt throttle and wipe-after live here too.
 */
object UAppGate {
    const val PREFS = "uapp"
    const val CFG_METHOD = "lockMethod"
    const val MIN_PIN_NEW = 6
    const val FAIL_TOTAL = "lockFailTotal"
    const val WIPE_AFTER = "wipeAfterFails"
    const val WINDOW_MS = 60_000L

    fun record(p: SharedPreferences, key: String) {
        p.edit().putLong(key, System.currentTimeMillis()).apply()
    }

    /** True while the stamp under [key] is at most [WINDOW_MS] old. */
    fun withinWindow(p: SharedPreferences, key: String): Boolean =
        System.currentTimeMillis() - p.getLong(key, 0) <= WINDOW_MS

    /**
     * A removed stamp reads as 0, so the next withinWindow check fails until record runs again.
     */
    fun consume(p: SharedPreferences, key: String) {
        p.edit().remove(key).apply()
    }

    /**
     * Which credential protects an app prompt for this method: "pin" | "pattern" |
     * null (biometric/none). The AND-combined methods confirm the soft part inline.
     */
    fun softPart(method: String?): String? = when (method) {
        "pin", "pin+biometric" -> "pin"
        "pattern", "pattern+biometric" -> "pattern"
        else -> null
    }

    /** True for plain `biometric` and for every `+biometric` combined method. */
    fun isBiometric(method: String?): Boolean =
        method == "biometric" || (method?.endsWith("+biometric") == true)

    fun unlockGate(p: SharedPreferences): String? {
        // A missing value means no lock.
        val m = p.getString(CFG_METHOD, "none") ?: "none"
        if (m == "none") return null // no lock configured
        if (isBiometric(m)) {
            // A present `sealedSeedV2` always requires the bound unlock path.
            if (p.getString("sealedSeedV2", null) != null) return "bound_required"
            // AND-combined methods carry a soft part: inside the soft window the vault
            // is already open.
            val softMirror = (p.getString("pinTag", null) != null) || (p.getString("patternTag", null) != null)
            // With a PIN or pattern tag stored, a fresh soft-credential stamp alone opens the
            // vault, before the biometric stamp is looked at.
            if (softMirror && withinWindow(p, VERIFIED_AT)) return null
            // Otherwise a fresh biometric stamp unlocks; without one a migration is required.
            if (withinWindow(p, BIO_VERIFIED_AT)) return null
            return "biometric_migration_required"
        }
        return if (withinWindow(p, VERIFIED_AT)) null else "lock_required"
    }

    /**
     * Config changes are held to the same freshness rules as reveals.
     */
    fun configGate(p: SharedPreferences): String? = revealGate(p)

    /**
     * Soft and AND-combined methods need a fresh `lastVerifiedAtMs` stamp; plain
     * biometric needs a fresh bound or biometric stamp.
     */
    fun revealGate(p: SharedPreferences): String? {
        val m = p.getString(CFG_METHOD, "none") ?: "none"
        if (m == "none") return null // no lock configured, reveals are not gated either
        if (softPart(m) != null) {
            return if (withinWindow(p, VERIFIED_AT)) null else "lock_required"
        }
        // Reached for plain biometric and for any method softPart does not recognise.
        return if (withinWindow(p, BOUND_VERIFIED_AT) || withinWindow(p, BIO_VERIFIED_AT)) null
        else "lock_required"
    }

    const val VERIFIED_AT = "lastVerifiedAtMs"
    const val BOUND_VERIFIED_AT = "lastBoundVerifiedAtMs"
    const val BIO_VERIFIED_AT = "lastBioVerifiedAtMs"

    // Failed-attempt throttle: exponential backoff after 5 fails, capped 24h.
    private const val FAIL_COUNT = "lockFailCount"
    private const val LOCKED_UNTIL = "lockLockedUntilMs"

    fun countFail(p: SharedPreferences) {
        val fails = p.getInt(FAIL_COUNT, 0) + 1
        val lifetime = p.getLong(FAIL_TOTAL, 0) + 1
        val ed = p.edit().putInt(FAIL_COUNT, fails).putLong(FAIL_TOTAL, lifetime)
        if (fails >= 5) {
            // 30s, 60s, 120s, ... capped 24h.
            val secs = minOf(30L shl (fails - 5).coerceAtMost(12), 24 * 3600L)
            ed.putLong(LOCKED_UNTIL, System.currentTimeMillis() + secs * 1000)
        }
        ed.apply()
    }

    /** True once lifetime failed attempts hit the configured wipe-after (0 = disarmed). */
    fun shouldWipe(p: SharedPreferences): Boolean {
        val n = p.getLong(WIPE_AFTER, 0)
        // FAIL_TOTAL survives lockouts and is cleared only by resetFails or a wipe, so the count
        // runs across them.
        return n > 0 && p.getLong(FAIL_TOTAL, 0) >= n
    }

    fun resetFails(p: SharedPreferences) {
        p.edit().remove(FAIL_COUNT).remove(LOCKED_UNTIL).remove(FAIL_TOTAL).apply()
    }

    /** Every vault artifact is removed in one edit, then the keystore keys (failures
     *  ignored) and the in-memory sessions. */
    fun wipeVaultArtifacts(p: SharedPreferences) {
        // All prefs removals commit together in a single edit.
        p.edit()
            .remove("sealedSeed").remove("sealedSeedV2")
            .remove(CFG_METHOD).remove("lockAutoLockSec")
            .remove("pinTag").remove("patternTag").remove("pinLen")
            .remove(FAIL_COUNT).remove(LOCKED_UNTIL).remove(FAIL_TOTAL).remove(WIPE_AFTER)
            .remove(VERIFIED_AT).remove(BIO_VERIFIED_AT).remove(BOUND_VERIFIED_AT)
            .apply()
        // Keystore errors are swallowed so the in-memory sessions are still dropped below.
        runCatching {
            KeyStore.getInstance("AndroidKeyStore").apply {
                // An AndroidKeyStore instance has to be loaded before entries can be deleted.
                load(null)
                deleteEntry("uapp_seed_v1")
                deleteEntry("uapp_seed_v2")
                deleteEntry("uapp_pin_v1")
            }
        }
        UAppSessions.dropAll()
    }
}
