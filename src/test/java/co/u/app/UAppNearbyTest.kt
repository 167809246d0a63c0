/*
 * Tests UAppNearby in both roles under Robolectric. As relay, the module scans and connects while
 * the test plays the holder phone: a hand-built advertisement, a GATT service, and notifications
 * pushed through the client callback. As holder, the module advertises and serves while the test
 * plays the relay: it writes to the recording GATT server and reads back what was notified and
 * which statuses were answered. Both roles share the steps checked here: a hello of 0x55 plus the
 * session id, 'A' with the MTU or 'N' in reply, one ack per DATA frame, and a lone 'D' that ends a
 * batch.
 */
package co.u.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES as ALL_MATCHES
import android.content.pm.PackageManager
import android.os.Looper
import android.os.ParcelUuid
import android.provider.Settings
import android.util.Base64
import java.nio.ByteBuffer
import java.util.UUID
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

/** The test plays the other phone's BLE stack by calling the callbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingGattServer::class, RecordingAdvertiser::class, NodeGatt::class])
class UAppNearbyTest {
    private val host = Host()
    private val nearby = host.module<UAppNearby>()
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val phone: BluetoothDevice = adapter.getRemoteDevice("00:11:22:33:44:55")
    /**
     * The four bytes cover zero, 0xFF and 0x7F and come back as the lowercase hex 0aff007f.
     */
    private val sid = byteArrayOf(0x0A, 0xFF.toByte(), 0x00, 0x7F)

    init {
        shadowOf(host.app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
        )
        shadowOf(host.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
    }

    private fun idle() = settle(nearby.h.looper)
    private fun advance(ms: Long) = settle(nearby.h.looper, ms)
    private fun b64(b: ByteArray) = Base64.encodeToString(b, Base64.NO_WRAP)
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
    private fun frames(p: com.facebook.react.bridge.PromiseImpl) = p.await(5_000).map()["frames"]

    // ── relay: the test is the holder phone ────────────────────────────────────

    /** The holder's advertisement: proto, mode, count, chars, session id. */
    private fun offer(mode: Int, rssi: Int = -50): ScanResult {
        // The UUID is laid out big-endian and then reversed, because advertisement UUIDs go least
        // significant byte first.
        val uuid = ByteBuffer.allocate(16).putLong(UAppNearby.SERVICE.mostSignificantBits)
            .putLong(UAppNearby.SERVICE.leastSignificantBits).array().reversedArray()
        // Worked bytes: count 0x00 0x02 is 2 and chars 0x01 0x40 is 320, the values the scan
        // result reports.
        val data = bytes(0x55, mode, 0x00, 0x02, 0x01, 0x40) + sid
        // The length byte 27 covers the type byte, the 16-byte UUID and the 10 data bytes.
        val record = ScanRecord.parseFromBytes(byteArrayOf(27, 0x21) + uuid + data)
        return ScanResult(phone, record, rssi, 0L)
    }

    /**
     * Every characteristic gets a CCCD, so the module can subscribe to whichever ones it uses.
     */
    private fun holderService() = BluetoothGattService(UAppNearby.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        val cccd = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        for ((uuid, props) in listOf(
            UAppNearby.CTRL to (PROPERTY_WRITE or PROPERTY_NOTIFY), UAppNearby.DATA to PROPERTY_NOTIFY,
            UAppNearby.ACK to PROPERTY_WRITE, UAppNearby.DATA_IN to PROPERTY_WRITE,
        )) addCharacteristic(BluetoothGattCharacteristic(uuid, props, 0).apply {
            addDescriptor(BluetoothGattDescriptor(cccd, BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    /** Finds the holder's offer, connects and opens the session; returns the relay's GATT client. */
    private fun openRelay(): BluetoothGatt {
        val scan = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.scanCallbacks.single().onScanResult(ALL_MATCHES, offer(mode = 2))
        assertEquals(
            mapOf("found" to true, "sessionId" to "0aff007f", "rssi" to -50, "count" to 2, "chars" to 320, "mode" to 2),
            scan.await(5_000).map(),
        )
        val open = call { nearby.connectCourier(10_000.0, it) }
        idle()
        val gatt = shadowOf(phone).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(holderService())
        shadowOf(phone).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        // The hello: proto byte and the advertised session id.
        assertArrayEquals(bytes(0x55) + sid, shadowOf(gatt).latestWrittenBytes)
        // 'A' on CTRL accepts the hello, and 0xF7 is 247, the MTU the open result reports.
        relayCb(gatt).onCharacteristicChanged(gatt, ch(gatt, UAppNearby.CTRL), bytes('A'.code, 0xF7))
        assertEquals(mapOf("sessionId" to "0aff007f", "mtu" to 247), open.await(5_000).map())
        return gatt
    }

    private fun relayCb(gatt: BluetoothGatt): BluetoothGattCallback = shadowOf(gatt).gattCallback
    private fun ch(gatt: BluetoothGatt, uuid: UUID) = gatt.getService(UAppNearby.SERVICE).getCharacteristic(uuid)

    @Test
    fun theRelayOpensReceivesAndSendsFrames() {
        val gatt = openRelay()
        val batch = call { nearby.receiveBatch(30_000.0, it) }
        idle()
        // Each DATA notification is acked at once with a write of 'A' followed by the frame's
        // index, 0 and then 1.
        for ((i, frame) in listOf(bytes(1, 2, 3), bytes(4, 5)).withIndex()) {
            relayCb(gatt).onCharacteristicChanged(gatt, ch(gatt, UAppNearby.DATA), frame)
            idle()
            assertArrayEquals(bytes('A'.code, 0, i), shadowOf(gatt).latestWrittenBytes)
        }
        // A lone 'D' on CTRL ends the batch, which resolves with both frames in the order they
        // arrived.
        relayCb(gatt).onCharacteristicChanged(gatt, ch(gatt, UAppNearby.CTRL), bytes('D'.code))
        assertEquals(listOf(b64(bytes(1, 2, 3)), b64(bytes(4, 5))), frames(batch))

        // Outbound frames are written to the peer unchanged; finishBatchIn then writes a lone 'D'.
        for (frame in listOf(bytes(9, 8), bytes(7))) {
            assertEquals(true, call { nearby.sendFrameIn(b64(frame), it) }.await(5_000).value)
            assertArrayEquals(frame, shadowOf(gatt).latestWrittenBytes)
        }
        assertEquals(true, call { nearby.finishBatchIn(it) }.await(5_000).value)
        assertArrayEquals(bytes('D'.code), shadowOf(gatt).latestWrittenBytes)
    }

    @Test
    fun aDroppedLinkOrARefusalFailsThePendingRelayCalls() {
        val gatt = openRelay()
        val batch = call { nearby.receiveBatch(30_000.0, it) }
        idle()
        // The dropped link rejects the pending batch with link_lost.
        shadowOf(phone).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        assertEquals("link_lost", batch.await(5_000).code)

        // endSession closes the old GATT, so a new scan and connect can start.
        call { nearby.endSession(it) }.await(5_000)
        assertTrue(shadowOf(gatt).isClosed)
        val scan = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(ALL_MATCHES, offer(mode = 1))
        assertEquals(1, scan.await(5_000).map()["mode"])
        val open = call { nearby.connectCourier(10_000.0, it) }
        idle()
        val again = shadowOf(phone).bluetoothGatts.last()
        // The refusal comes on a characteristic built from the CTRL UUID alone, before any
        // connection change or discovery, and it still fails the connect with peer_refused.
        relayCb(again).onCharacteristicChanged(again, BluetoothGattCharacteristic(UAppNearby.CTRL, 0, 0), bytes('N'.code))
        assertEquals("peer_refused", open.await(5_000).code)
    }

    @Test
    fun aScanThatFindsNoneFreesTheRoleAndItsTimeoutSparesTheNextScan() {
        val stopped = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        // stopScan resolves true and settles the pending scan as cancelled.
        assertEquals(true, call { nearby.stopScan(it) }.await(5_000).value)
        assertEquals("cancelled", stopped.await(5_000).code)
        // Worked clock: the stopped scan's deadline would have been 10 s, and the second scan
        // starts at 5 s. Advancing to 10 s must leave it pending, and at 15 s its own deadline
        // resolves it with found false.
        advance(5_000)
        val second = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        advance(5_000)
        assertFalse(second.isSettled)
        advance(5_000)
        assertEquals(false, second.await(5_000).map()["found"])

        // The third scan registers a fresh callback and finds the offer, so the timed-out scan
        // left the role free.
        val third = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(ALL_MATCHES, offer(mode = 1))
        assertEquals(true, third.await(5_000).map()["found"])
    }

    // ── holder: the test is the relay phone ────────────────────────────────────

    private fun server() = RecordingGattServer.latest!!
    /**
     * Reads the characteristic from the latest recording server's own service, so writes reach the
     * module's objects.
     */
    private fun serverCh(uuid: UUID) = server().server.getService(UAppNearby.SERVICE).getCharacteristic(uuid)
    /**
     * Each write asks for a response at offset 0, so it adds exactly one entry to
     * server().statuses.
     */
    private fun write(uuid: UUID, value: ByteArray, id: Int = 7) =
        server().gattServerCallback.onCharacteristicWriteRequest(phone, id, serverCh(uuid), false, true, 0, value)

    /** Advertises, then subscribes and says hello as the relay would. */
    private fun openHolder() {
        // Two frames of 320 chars come out in the advertisement as count 0 2 and chars 1 0x40,
        // with mode 1.
        val adv = call { nearby.startAdvertise(2.0, 320.0, it) }
        idle()
        val sessionId = adv.await(5_000).map()["sessionId"] as String
        val advertised = Shadow.extract<RecordingAdvertiser>(adapter.bluetoothLeAdvertiser).advertised!!.serviceData[ParcelUuid(UAppNearby.SERVICE)]!!
        // The session id sits in bytes 6 to 9 of the service data, after the six header bytes.
        val advertisedSid = advertised.copyOfRange(6, 10)
        assertEquals(sessionId, advertisedSid.joinToString("") { "%02x".format(it) })
        assertArrayEquals(bytes(0x55, 1, 0, 2, 1, 0x40), advertised.copyOf(6))

        val open = call { nearby.holderAwaitSession(30_000.0, it) }
        // Like a real client, the relay subscribes to CTRL and reports MTU 247 before its hello.
        val ctrlCccd = serverCh(UAppNearby.CTRL).getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
        server().gattServerCallback.onDescriptorWriteRequest(
            phone, 1, ctrlCccd, false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
        )
        server().gattServerCallback.onMtuChanged(phone, 247)
        // A wrong session id is answered by 'N' notified on CTRL to that phone; the write gets one response.
        write(UAppNearby.CTRL, bytes(0x55, 1, 2, 3, 4), id = 2)
        idle()
        val (uuid, value, to) = server().notified.single()
        assertEquals(UAppNearby.CTRL, uuid)
        assertArrayEquals(bytes('N'.code), value)
        assertEquals(phone, to)
        // One success is for the CCCD write and one for the wrong hello: the refusal travels as a
        // notification, not as a failed status.
        assertEquals(listOf(BluetoothGatt.GATT_SUCCESS, BluetoothGatt.GATT_SUCCESS), server().statuses)
        assertFalse(open.isSettled)
        // The right hello carries the advertised id, settles the open, and is answered with 'A'
        // and 247 on CTRL.
        write(UAppNearby.CTRL, bytes(0x55) + advertisedSid, id = 3)
        assertEquals(mapOf("sessionId" to sessionId, "mtu" to 247), open.await(5_000).map())
        assertEquals(UAppNearby.CTRL, server().notified.last().first)
        assertArrayEquals(bytes('A'.code, 0xF7), server().notified.last().second)
    }

    @Test
    fun theHolderAdvertisesAcceptsTheHelloSendsAndReceivesFrames() {
        openHolder()
        for ((i, frame) in listOf(bytes(1, 2, 3), bytes(4, 5)).withIndex()) {
            val sent = call { nearby.sendFrame(b64(frame), it) }
            idle()
            assertEquals(UAppNearby.DATA, server().notified.last().first)
            assertArrayEquals(frame, server().notified.last().second)
            // sendFrame stays pending until the relay writes the ack for that index, so it is
            // awaited only after the write.
            write(UAppNearby.ACK, bytes('A'.code, 0, i))
            assertEquals(true, sent.await(5_000).value)
        }
        // finishBatch notifies a lone 'D' on DATA's peer side.
        assertEquals(true, call { nearby.finishBatch(it) }.await(5_000).value)
        assertArrayEquals(bytes('D'.code), server().notified.last().second)

        val inbound = call { nearby.exchangeInBatch(30_000.0, it) }
        idle()
        write(UAppNearby.DATA_IN, bytes(9, 8))
        write(UAppNearby.DATA_IN, bytes(7))
        // 0x44 is 'D', but followed by more bytes it is kept as a frame; only a single-byte 'D'
        // ends the batch.
        write(UAppNearby.DATA_IN, bytes(0x44, 1, 2))
        write(UAppNearby.DATA_IN, bytes('D'.code))
        assertEquals(listOf(b64(bytes(9, 8)), b64(bytes(7)), b64(bytes(0x44, 1, 2))), frames(inbound))
    }

    @Test
    fun theHolderRefusesInboundFramesPastItsCap() {
        openHolder()
        val inbound = call { nearby.exchangeInBatch(30_000.0, it) }
        idle()
        server().statuses.clear()
        // Each write differs, with the index split into a low byte and a high byte. The 257th
        // write, bytes 1, 0, 1, gets GATT_FAILURE, and the batch keeps the first 256.
        repeat(257) { write(UAppNearby.DATA_IN, bytes(1, it and 0xFF, it shr 8)) }
        idle()
        assertEquals(List(256) { BluetoothGatt.GATT_SUCCESS } + BluetoothGatt.GATT_FAILURE, server().statuses)
        write(UAppNearby.DATA_IN, bytes('D'.code))
        assertEquals(256, (frames(inbound) as List<*>).size)
    }

    @Test
    fun stateSettingsAndEndingSettlePendingCallsWithCancelled() {
        assertEquals(
            mapOf("supported" to true, "available" to true, "sdkInt" to 35, "permsGranted" to true),
            call { nearby.getState(it) }.map(),
        )
        // The call resolves true and starts the system Bluetooth settings screen.
        assertEquals(true, call { nearby.openBluetoothSettings(it) }.value)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(host.app).nextStartedActivity.action)

        // None of these three calls is idled, so all are still pending when cancel settles the
        // open and the scan with cancelled.
        call { nearby.startAdvertise(1.0, 10.0, it) }
        val open = call { nearby.holderAwaitSession(30_000.0, it) }
        val scan = call { nearby.scanForCourier(10_000.0, it) }
        assertEquals(true, call { nearby.cancel(it) }.await(5_000).value)
        assertEquals("cancelled", open.await(5_000).code)
        assertEquals("cancelled", scan.await(5_000).code)

        val scanAgain = call { nearby.scanForCourier(10_000.0, it) }
        idle()
        // endSession also settles a pending scan with cancelled.
        assertEquals(true, call { nearby.endSession(it) }.await(5_000).value)
        assertEquals("cancelled", scanAgain.await(5_000).code)

        // A frame still waiting for its ack is failed by cancel, not reported sent.
        openHolder()
        // The frame is notified, but the relay never writes its ack before cancel.
        val sent = call { nearby.sendFrame(b64(bytes(1)), it) }
        idle()
        call { nearby.cancel(it) }.await(5_000)
        assertEquals("link_lost", sent.await(5_000).code)
    }
}
