package co.u.app

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.os.Handler
import android.os.Looper
import java.time.Duration
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothGattServer
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser

/**
 * The radio under a GATT server, for tests that play the other phone: it keeps each response's
 * status and each notification that the server sends, in order.
 */
@Implements(BluetoothGattServer::class)
class RecordingGattServer : ShadowBluetoothGattServer() {
    @RealObject lateinit var server: BluetoothGattServer
    val statuses = mutableListOf<Int>()
    val notified = mutableListOf<Triple<UUID, ByteArray, BluetoothDevice>>()

    init {
        latest = this
    }

    @Implementation
    override fun sendResponse(device: BluetoothDevice, requestId: Int, status: Int, offset: Int, value: ByteArray?): Boolean {
        statuses += status
        return super.sendResponse(device, requestId, status, offset, value)
    }

    @Implementation
    @Suppress("DEPRECATION")
    fun notifyCharacteristicChanged(device: BluetoothDevice, ch: BluetoothGattCharacteristic, confirm: Boolean): Boolean {
        notified += Triple(ch.uuid, ch.value.copyOf(), device)
        return true
    }

    companion object {
        /** The server opened last. */
        var latest: RecordingGattServer? = null
    }
}

/** The radio under the advertiser: it keeps what is advertised and reports that advertising started. */
@Implements(BluetoothLeAdvertiser::class)
class RecordingAdvertiser : ShadowBluetoothLeAdvertiser() {
    var advertised: AdvertiseData? = null

    @Implementation
    fun startAdvertising(settings: AdvertiseSettings, data: AdvertiseData, scanResponse: AdvertiseData?, callback: AdvertiseCallback) {
        advertised = data
        callback.onStartSuccess(settings)
    }
}

/**
 * The link under a GATT client: an MTU exchange settles on the smaller of the two sides' MTUs. As a
 * real stack does, it runs one request at a time: a request's callback comes when the main looper
 * runs, a request made before then is refused, and a closed link calls back no more.
 */
@Implements(BluetoothGatt::class)
class NodeGatt : ShadowBluetoothGatt() {
    @RealObject lateinit var gatt: BluetoothGatt
    var nodeMtu = 512
    private val busy = AtomicBoolean(false)

    private fun request(callback: () -> Unit): Boolean {
        if (!busy.compareAndSet(false, true)) return false
        Handler(Looper.getMainLooper()).post {
            busy.set(false)
            if (!isClosed) callback()
        }
        return true
    }

    @Implementation
    override fun requestMtu(mtu: Int) = request {
        gattCallback.onMtuChanged(gatt, minOf(mtu, nodeMtu), BluetoothGatt.GATT_SUCCESS)
    }

    @Implementation
    override fun writeDescriptor(descriptor: BluetoothGattDescriptor) = request { super.writeDescriptor(descriptor) }

    @Implementation
    override fun readCharacteristic(ch: BluetoothGattCharacteristic) = request { super.readCharacteristic(ch) }
}

/**
 * Lets `afterMs` pass, then runs a module's handler and the other end's callbacks (which come on
 * the main looper) until neither has work left.
 */
fun settle(looper: Looper, afterMs: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
    do {
        shadowOf(looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    } while (!shadowOf(looper).isIdle || !shadowOf(Looper.getMainLooper()).isIdle)
}
