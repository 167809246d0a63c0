package co.u.app

import java.util.concurrent.ConcurrentHashMap

/** The vault's in-memory sessions; a wipe drops them all. */
object UAppSessions {
    private val sessions = ConcurrentHashMap<String, ByteArray>()

    /** Zeroes every session's key material, then forgets the sessions. */
    fun dropAll() {
        sessions.values.forEach { it.fill(0) }
        sessions.clear()
    }
}
