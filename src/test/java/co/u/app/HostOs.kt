package co.u.app

import android.system.Os
import java.io.FileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric's Os has no dup (its natives answer null): here a dup shares the descriptor. */
@Implements(Os::class)
class HostOs {
    companion object {
        @JvmStatic
        @Implementation
        fun dup(fd: FileDescriptor): FileDescriptor = fd
    }
}
