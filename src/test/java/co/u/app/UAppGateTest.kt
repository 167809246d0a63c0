/*
 * Tests UAppGate's lock rules directly on its shared preferences. It covers which code unlockGate,
 * revealGate and configGate return for each configured method and set of verification stamps. It
 * also covers how failed attempts add a lockout and reach the wipe count, and which keys a wipe
 * removes. A gate returns null to open and a code string to refuse.
 */
package co.u.app

import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UAppGateTest {
    private val p: SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences(UAppGate.PREFS, Context.MODE_PRIVATE)

    /**
     * Writes String values as strings and every other value as Long, so any other type throws
     * ClassCastException. commit writes synchronously, so the gate reads the new values at once.
     */
    private fun set(vararg kv: Pair<String, Any>) = p.edit().apply {
        for ((k, v) in kv) if (v is String) putString(k, v) else putLong(k, v as Long)
    }.commit()

    @Test
    fun noLockOpens() {
        assertNull(UAppGate.unlockGate(p))
        assertNull(UAppGate.revealGate(p))
        assertNull(UAppGate.configGate(p))
    }

    @Test
    fun pinNeedsAFreshStampAndShutsOnceConsumedOrStale() {
        set(UAppGate.CFG_METHOD to "pin")
        // With a method set and no stamp, unlock refuses.
        assertEquals("lock_required", UAppGate.unlockGate(p))
        UAppGate.record(p, UAppGate.VERIFIED_AT)
        assertNull(UAppGate.unlockGate(p))
        assertNull(UAppGate.revealGate(p))
        assertNull(UAppGate.configGate(p))
        // consume clears the stamp, so one verification opens the gate only until it is used.
        UAppGate.consume(p, UAppGate.VERIFIED_AT)
        assertEquals("lock_required", UAppGate.unlockGate(p))
        set(UAppGate.VERIFIED_AT to System.currentTimeMillis() - UAppGate.WINDOW_MS - 1_000)
        assertFalse(UAppGate.withinWindow(p, UAppGate.VERIFIED_AT))
        assertEquals("lock_required", UAppGate.unlockGate(p))
        assertEquals("lock_required", UAppGate.revealGate(p))
    }

    @Test
    fun biometricAnswersBoundOrMigrationUnlessStamped() {
        set(UAppGate.CFG_METHOD to "pin+biometric", "sealedSeedV2" to "sealed")
        // With pin+biometric and a sealedSeedV2 present, unlock answers bound_required. Removing
        // that key turns the answer into biometric_migration_required.
        assertEquals("bound_required", UAppGate.unlockGate(p))
        p.edit().remove("sealedSeedV2").commit()
        assertEquals("biometric_migration_required", UAppGate.unlockGate(p))
        set("pinTag" to "tag")
        UAppGate.record(p, UAppGate.VERIFIED_AT)
        // With pinTag set and a fresh VERIFIED_AT, the pin+biometric lock opens.
        assertNull(UAppGate.unlockGate(p))

        set(UAppGate.CFG_METHOD to "biometric")
        UAppGate.consume(p, UAppGate.VERIFIED_AT)
        // For biometric alone and no VERIFIED_AT, unlock asks for migration and reveal asks for
        // the lock, until a BIO_VERIFIED_AT stamp opens both.
        assertEquals("biometric_migration_required", UAppGate.unlockGate(p))
        assertEquals("lock_required", UAppGate.revealGate(p))
        UAppGate.record(p, UAppGate.BIO_VERIFIED_AT)
        assertNull(UAppGate.unlockGate(p))
        assertNull(UAppGate.revealGate(p))
    }

    @Test
    fun failuresBackOffFromTheFifthAndWipeAtTheSetCount() {
        set(UAppGate.WIPE_AFTER to 6L)
        // Four failures set no lockout. The fifth sets one about 30 s ahead and the sixth about 60
        // s ahead, both measured from before.
        repeat(4) { UAppGate.countFail(p) }
        assertFalse(p.contains("lockLockedUntilMs"))
        val before = System.currentTimeMillis()
        UAppGate.countFail(p)
        val first = p.getLong("lockLockedUntilMs", 0) - before
        assertTrue("30 s after the fifth: $first", first in 30_000L..31_000L)
        assertFalse(UAppGate.shouldWipe(p))
        UAppGate.countFail(p)
        val second = p.getLong("lockLockedUntilMs", 0) - before
        assertTrue("60 s after the sixth: $second", second in 60_000L..61_000L)
        // The sixth failure reaches the WIPE_AFTER count of 6, so a wipe is due. resetFails clears
        // the count again.
        assertTrue(UAppGate.shouldWipe(p))
        UAppGate.resetFails(p)
        assertFalse(UAppGate.shouldWipe(p))
        set(UAppGate.WIPE_AFTER to 0L, UAppGate.FAIL_TOTAL to 100L)
        assertFalse(UAppGate.shouldWipe(p))
    }

    @Test
    fun wipeRemovesEveryVaultKeyWithoutAnAndroidKeyStore() {
        val vault = listOf(
            "sealedSeed", "sealedSeedV2", UAppGate.CFG_METHOD, "lockAutoLockSec", "pinTag", "patternTag",
            "pinLen", UAppGate.WIPE_AFTER, UAppGate.VERIFIED_AT, UAppGate.BIO_VERIFIED_AT, UAppGate.BOUND_VERIFIED_AT,
        )
        set(*vault.map { it to "x" }.toTypedArray(), "other" to "kept")
        // Five failures also leave lockout and count entries, which the wipe must clear, leaving
        // only the unrelated key.
        repeat(5) { UAppGate.countFail(p) }
        UAppGate.wipeVaultArtifacts(p)
        assertEquals(mapOf("other" to "kept"), p.all)
    }
}
