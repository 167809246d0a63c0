/*
 * Exercises the UAppMeshtastic module under Robolectric, with the test playing a Meshtastic node
 * through shadowed adapter, devices and GATT callbacks. Each module call goes through call, which
 * yields a PromiseImpl the test awaits. idle and advance run the looper of mesh.h so posted work
 * and timers fire. connect chains scan, connectNode, the node's MTU, the service and the
 * connection change in the order the module needs them. The tests cover a full session, refused
 * links and bad frames, timers left over from superseded calls, and a dropped link.
 */
package co.u.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES as ALL_MATCHES
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** The test plays the Meshtastic node by calling the GATT callbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NodeGatt::class])
class UAppMeshtasticTest {
    private val host = Host()
    private val mesh = host.module<UAppMeshtastic>()
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * near and far differ only by address and name, and connect always picks near.
     */
    private val near = adapter.getRemoteDevice("00:11:22:33:44:01")
    private val far = adapter.getRemoteDevice("00:11:22:33:44:02")

    /** The node's FromRadio queue: each read takes the next frame, and an empty one once drained. */
    private class FromRadio(frames: List<ByteArray>) :
        BluetoothGattCharacteristic(UAppMeshtastic.FROMRADIO, PROPERTY_READ, 0) {
        private val queue = ArrayDeque(frames)
        // Each read returns the next queued frame, and an empty array once the queue is empty; the
        // drain test expects only the queued frames back, so the module stops at that empty read.
        @Deprecated("the node's queue") override fun getValue(): ByteArray = queue.removeFirstOrNull() ?: ByteArray(0)
    }

    init {
        // These grants and the LE feature make getState report supported, available and
        // permsGranted as true; the names set below are the ones scan results carry.
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(host.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        shadowOf(near).setName("Meshtastic 01")
        shadowOf(far).setName("Meshtastic 02")
    }

    /**
     * advance also moves the looper's clock by ms, which is how the tests reach the module's
     * deadlines.
     */
    private fun idle() = settle(mesh.h.looper)
    private fun advance(ms: Long) = settle(mesh.h.looper, ms)
    /**
     * NO_WRAP keeps each encoding on one line, so it compares equal to the strings the module
     * accepts and returns.
     */
    private fun b64(b: ByteArray) = Base64.encodeToString(b, Base64.NO_WRAP)

    /**
     * The service a node exposes: a writable ToRadio, the FromRadio queue, and a FromNum that
     * notifies and carries a CCCD, which the module writes to switch notifications on.
     */
    private fun nodeService(vararg queued: ByteArray) =
        BluetoothGattService(UAppMeshtastic.MESH_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(UAppMeshtastic.TORADIO, PROPERTY_WRITE, 0))
            addCharacteristic(FromRadio(queued.toList()))
            addCharacteristic(BluetoothGattCharacteristic(UAppMeshtastic.FROMNUM, PROPERTY_NOTIFY or PROPERTY_READ, 0).apply {
                addDescriptor(BluetoothGattDescriptor(UAppMeshtastic.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
            })
        }

    /**
     * Starts a 1 s scan and idles, so the module has registered its single scan callback before
     * any results are fed to it.
     */
    private fun scan(): List<Any?> {
        val found = call { mesh.scanForNodes(1_000.0, it) }
        idle()
        val cb = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        // Worked readings: near comes in at -70 and -45 and keeps -45, and far comes in at -80 and
        // -90 and keeps -80, so the list is near first, then far.
        for ((device, rssi) in listOf(far to -80, near to -70, far to -90, near to -45)) {
            cb.onScanResult(ALL_MATCHES, ScanResult(device, null, rssi, 0L))
        }
        // Moves past the 1 s window so the module stops scanning and resolves the list.
        advance(1_000)
        return found.await(5_000).value.let { (it as com.facebook.react.bridge.WritableArray).toArrayList() }
    }

    /** Scans, connects to the nearer node and goes through discovery; returns the connect promise and the GATT. */
    private fun connect(service: BluetoothGattService, nodeMtu: Int = 512): Pair<com.facebook.react.bridge.PromiseImpl, BluetoothGatt> {
        // The scan comes first because connectNode takes the address of a node the scan found.
        scan()
        val connected = call { mesh.connectNode(near.address, it) }
        idle()
        // last, because a test that connects more than once leaves the earlier GATTs on the
        // device.
        val gatt = shadowOf(near).bluetoothGatts.last()
        // Set before the connection change, so it is in place when the module negotiates the MTU:
        // the default 512 comes back as the connect result, while 185 is refused.
        Shadow.extract<NodeGatt>(gatt).nodeMtu = nodeMtu
        // Added before the link comes up so that discovery finds the service.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(near).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        return connected.await(5_000) to gatt
    }

    @Test
    fun scanConnectWriteAwaitDrainAndEnd() {
        assertEquals(
            mapOf("supported" to true, "available" to true, "sdkInt" to 35, "permsGranted" to true),
            call { mesh.getState(it) }.map(),
        )
        // Two frames are queued for the drain further down.
        val (connected, gatt) = connect(nodeService(byteArrayOf(1, 2), byteArrayOf(3)))
        assertEquals(mapOf("mtu" to 512), connected.map())
        // FromNum notifications were switched on through its CCCD.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)

        val toRadio = byteArrayOf(9, 8, 7)
        // The write resolves true, and its bytes are the last ones the GATT saw written.
        assertEquals(true, call { mesh.writeToRadio(b64(toRadio), it) }.await(5_000).value)
        assertArrayEquals(toRadio, shadowOf(gatt).latestWrittenBytes)

        // The await is still pending when the FromNum notification arrives, and that notification
        // resolves it with true.
        val woke = call { mesh.awaitFromRadio(10_000.0, it) }
        idle()
        val fromNum = gatt.getService(UAppMeshtastic.MESH_SERVICE).getCharacteristic(UAppMeshtastic.FROMNUM)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, fromNum, byteArrayOf(2, 0, 0, 0))
        assertEquals(true, woke.await(5_000).value)

        // The drain reads FromRadio until the empty read and returns the frames in queue order as
        // base64.
        val draining = call { mesh.drainFromRadio(it) }
        idle()
        val drained = draining.await(5_000).value as com.facebook.react.bridge.WritableArray
        assertEquals(listOf(b64(byteArrayOf(1, 2)), b64(byteArrayOf(3))), drained.toArrayList())

        // After endSession there is no session left, so the same write is rejected with
        // no_session.
        assertEquals(true, call { mesh.endSession(it) }.await(5_000).value)
        assertEquals("no_session", call { mesh.writeToRadio(b64(toRadio), it) }.await(5_000).code)
    }

    @Test
    fun scanListsNodesStrongestFirstWithTheirBestReading() {
        assertEquals(
            listOf(
                mapOf("id" to near.address, "name" to "Meshtastic 01", "rssi" to -45),
                mapOf("id" to far.address, "name" to "Meshtastic 02", "rssi" to -80),
            ),
            scan(),
        )
    }

    @Test
    fun connectRejectsASmallMtuOrANodeWithoutTheService() {
        // With a node MTU of 185, connect rejects with gatt_error even though the service is
        // present.
        val (refused, gatt) = connect(nodeService(), nodeMtu = 185)
        assertEquals("gatt_error", refused.code)
        // The refused link is closed, so the next scan and connect need no endSession.
        assertTrue(shadowOf(gatt).isClosed)
        // The Battery Service UUID gives a node without the mesh service, so discovery does not
        // find it and the connect fails with the same code.
        val battery = java.util.UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        assertEquals("gatt_error", connect(BluetoothGattService(battery, BluetoothGattService.SERVICE_TYPE_PRIMARY)).first.code)
    }

    @Test
    fun writeRejectsBadFramesAndAwaitTimesOut() {
        // This write comes before any connect.
        assertEquals("no_session", call { mesh.writeToRadio(b64(byteArrayOf(1)), it) }.await(5_000).code)
        connect(nodeService())
        // An empty frame and one of 513 bytes are both refused as bad_transfer.
        assertEquals("bad_transfer", call { mesh.writeToRadio("", it) }.await(5_000).code)
        assertEquals("bad_transfer", call { mesh.writeToRadio(b64(ByteArray(513)), it) }.await(5_000).code)
        // The second awaitFromRadio supersedes the first, which is rejected with cancelled. The
        // second keeps its own 100 ms deadline and resolves false once that passes with no FromNum
        // notification.
        val superseded = call { mesh.awaitFromRadio(10_000.0, it) }
        val waited = call { mesh.awaitFromRadio(100.0, it) }
        idle()
        assertEquals("cancelled", superseded.await(5_000).code)
        advance(100)
        assertEquals(false, waited.await(5_000).value)
    }

    @Test
    fun anEarlierCallsTimerLeavesTheNewerCallAlone() {
        // A scan ended by endSession, then a new scan: the first scan's 5 s timer does not end it.
        call { mesh.scanForNodes(5_000.0, it) }
        idle()
        advance(1_000)
        call { mesh.endSession(it) }.await(5_000)
        val found = call { mesh.scanForNodes(5_000.0, it) }
        idle()
        // Worked clock: the first scan starts at 0 with a 5 s window and is ended at 1 s, and the
        // second starts at 1 s. Advancing 4 s reaches 5 s, the first scan's old deadline, and the
        // second must still be pending. One more second reaches its own deadline at 6 s, and it
        // resolves with the one node reported.
        advance(4_000)
        assertFalse(found.isSettled)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(ALL_MATCHES, ScanResult(near, null, -50, 0L))
        advance(1_000)
        assertEquals(1, (found.await(5_000).value as com.facebook.react.bridge.WritableArray).toArrayList().size)

        // A connect, endSession, then a new connect: the first connect's watchdog does not end it.
        connect(nodeService())
        call { mesh.endSession(it) }.await(5_000)
        // 10 s pass after the ended connect before the next scan and connect begin.
        advance(10_000)
        scan()
        val connected = call { mesh.connectNode(near.address, it) }
        idle()
        // With no connection change yet, 4 s must leave the new connect pending.
        advance(4_000)
        assertFalse(connected.isSettled)
        val gatt = shadowOf(near).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(nodeService())
        shadowOf(near).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        assertEquals(mapOf("mtu" to 512), connected.await(5_000).map())

        // An await woken by FromNum, then a new one: the first await's timer does not end it.
        val fromNum = gatt.getService(UAppMeshtastic.MESH_SERVICE).getCharacteristic(UAppMeshtastic.FROMNUM)
        // The first await has a 1 s deadline but is woken early. The next one, advanced by 1 s,
        // reaches that old deadline and must still be pending.
        val woke = call { mesh.awaitFromRadio(1_000.0, it) }
        idle()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, fromNum, byteArrayOf(1, 0, 0, 0))
        assertEquals(true, woke.await(5_000).value)
        val waiting = call { mesh.awaitFromRadio(5_000.0, it) }
        idle()
        advance(1_000)
        assertFalse(waiting.isSettled)
    }

    @Test
    fun aDisconnectFailsPendingCallsWithLinkLost() {
        connect(nodeService())
        // Both calls are pending when the link drops: the await is waiting for FromNum and the
        // drain is waiting for its read.
        val waited = call { mesh.awaitFromRadio(10_000.0, it) }
        idle()
        val draining = call { mesh.drainFromRadio(it) }
        shadowOf(mesh.h.looper).idle() // the node has not answered the read yet
        // The disconnect alone settles both calls, so they are awaited with no further idling.
        shadowOf(near).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        assertEquals("link_lost", waited.await(5_000).code)
        assertEquals("link_lost", draining.await(5_000).code)

        // The dropped drain is not left running, so a drain on the next link goes through.
        connect(nodeService(byteArrayOf(5)))
        val drained = call { mesh.drainFromRadio(it) }
        idle()
        assertEquals(listOf(b64(byteArrayOf(5))), (drained.await(5_000).value as com.facebook.react.bridge.WritableArray).toArrayList())
    }
}
