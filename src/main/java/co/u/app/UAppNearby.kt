/*
 * Exposes a React Native module that moves Base64 frames between two phones over Bluetooth LE. A
 * holder advertises a 10-byte offer and serves a GATT service. A relay scans for that offer,
 * connects, sends a hello carrying the advertised session id, and then frames flow both ways. Each
 * JS call checks readiness on the calling thread and then posts its work to one handler thread,
 * which is also where most callbacks post, so the roles' plain fields change in posted order.
 * Pending promises sit in Once guards, and one shared session timeout tears both roles down.
 */
package co.u.app

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid
import android.provider.Settings
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Bluetooth LE handoff between a holder (advertiser + GATT server) and a
 * relay (scanner + GATT client). All BLE work runs on a private handler
 * thread; the module owns roles, timeouts, BLE permissions and the JS contract.
 */
class UAppNearby(private val ctx: ReactApplicationContext) :
    ReactContextBaseJavaModule(ctx) {

    /**
     * JavaScript reaches the module under this name, so renaming it breaks every caller.
     */
    override fun getName() = "UAppNearby"

    /**
     * The thread is started at construction and quits only in invalidate, so all posted BLE work
     * shares one looper for the module's lifetime.
     */
    private val thread = HandlerThread("uapp-nearby").apply { start() }
    /**
     * Every role method, GATT callback and timeout is posted here, which orders them against each
     * other without locks on the role fields.
     */
    val h = Handler(thread.looper)

    /**
     * Called when React tears the module down; the cleanup is posted rather than run inline so
     * that it follows work already queued on the handler thread.
     */
    override fun invalidate() {
        super.invalidate()
        // quitSafely runs last in the same posted block, so both teardowns finish before the
        // looper stops taking messages.
        h.post {
            holder.teardown()
            relay.teardown()
            thread.quitSafely()
        }
    }

    // ───── capability ───────────────────────────────────────────────────────
    fun btAdapter(): BluetoothAdapter? =
        (ctx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter

    /**
     * Runs on the caller's thread before anything is posted. It rejects the promise itself and
     * returns false, so each caller only has to return early.
     */
    private fun bleReady(promise: Promise): Boolean {
        val pm = ctx.packageManager
        val adapter = btAdapter()
        // The version test comes before the permission test because the three permissions checked
        // in blePermsGranted are only defined from Android 12, the S release, onward.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        ) {
            promise.reject("not_supported", "BLE couriers need Android 12+")
            return false
        }
        // A null adapter and a disabled adapter both give no_bluetooth, so later code that calls
        // btAdapter()!! can expect an adapter once this check has passed.
        if (adapter == null || !adapter.isEnabled) {
            promise.reject("no_bluetooth", "bluetooth is off")
            return false
        }
        // All three permissions are required, because either role may be started and the holder
        // advertises while the relay scans and connects.
        if (!blePermsGranted()) {
            promise.reject("no_permission", "nearby devices permission missing")
            return false
        }
        return true
    }

    /**
     * Gives true only when every permission in the list is granted, so a single missing grant
     * makes the result false.
     */
    private fun blePermsGranted(): Boolean = listOf(
        android.Manifest.permission.BLUETOOTH_SCAN,
        android.Manifest.permission.BLUETOOTH_CONNECT,
        android.Manifest.permission.BLUETOOTH_ADVERTISE,
    ).all {
        ctx.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Resolves with a map and never rejects, so the UI can show why BLE is unusable without having
     * to handle an error.
     */
    @ReactMethod
    fun getState(promise: Promise) {
        val pm = ctx.packageManager
        val adapter = btAdapter()
        // Matches the first check in bleReady, so supported=true means only the adapter state and
        // the permissions can still stop a session.
        val supported =
            pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        promise.resolve(Arguments.createMap().apply {
            putBoolean("supported", supported)
            // Both available and permsGranted are false whenever supported is false, so on older
            // Android the permission lookup is never made.
            putBoolean("available", supported && (adapter?.isEnabled == true))
            putInt("sdkInt", Build.VERSION.SDK_INT)
            putBoolean("permsGranted", supported && blePermsGranted())
        })
    }

    /**
     * Rejects with no_activity when the intent cannot be started, for example when no settings
     * activity handles it.
     */
    @ReactMethod
    fun openBluetoothSettings(promise: Promise) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the React application context is not an
            // Activity.
            val i = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(i)
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("no_activity", e.message, e)
        }
    }

    // ───── holder JS API ────────────────────────────────────────────────────
    @ReactMethod
    fun startAdvertise(count: Double, chars: Double, promise: Promise) {
        // Courier and mesh advertising differ only in the mode byte placed in the offer, which the
        // relay passes back to JS as mode.
        startAdvertiseMode(count, chars, MODE_COURIER, promise)
    }

    /**
     * Same flow as startAdvertise, but it sends MODE_MESH in the second byte of the service data.
     */
    @ReactMethod
    fun startMeshAdvertise(count: Double, chars: Double, promise: Promise) {
        startAdvertiseMode(count, chars, MODE_MESH, promise)
    }

    /**
     * The JS numbers are truncated to 16 bits when packed. For example, count=300 becomes the
     * bytes 0x01 0x2C, and 70000 keeps only its low 16 bits, which is 4464.
     */
    private fun startAdvertiseMode(count: Double, chars: Double, mode: Int, promise: Promise) {
        // Runs on the JS thread, so a device that is not ready is refused before any handler work
        // is queued.
        if (!bleReady(promise)) return
        h.post {
            // roleActive is the holder's busy flag. A second advertise call fails while a session
            // is running, and the flag is cleared again by teardown or by advertising failures.
            if (holder.roleActive.get()) {
                promise.reject("busy", "already handing off")
                return@post
            }
            // Set before anything else so that a call queued right behind this one sees the role
            // as busy.
            holder.roleActive.set(true)
            // A fresh 4-byte id for each session. The relay must echo these same bytes in its
            // hello or it is refused.
            holder.sessionId = randomSid()
            val sessionId = holder.sessionId
            // Low latency, high power and connectable settings, because the relay has to find this
            // device and then open a GATT connection to it.
            val settings = AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .build()
            // service data = proto || mode || count(2) || chars(2) || sessionId(4)
            val payload = ByteBuffer.allocate(10)
                .put(PROTO)
                .put(mode.toByte())
                .putShort(count.toInt().toShort())
                .putShort(chars.toInt().toShort())
                .put(sessionId)
                .array()
            // The device name is left out so the 10-byte service data fits in the advertisement
            // next to the service UUID key.
            val data = AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceData(ParcelUuid(SERVICE), payload)
                .build()
            // The scan response lists SERVICE as a service UUID, which is the UUID the relay's
            // scan filter names.
            val scanResponse = AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(ParcelUuid(SERVICE))
                .build()
            // Stored before advertising starts, because advCb settles this promise once the stack
            // reports success or failure.
            holder.advertisePromise.set(promise)
            // The GATT server is opened before advertising, so a relay that connects straight away
            // finds the service already registered.
            holder.openServer()
            // The !! relies on bleReady having found an adapter moments earlier on the calling
            // thread.
            val advertiser = btAdapter()!!.bluetoothLeAdvertiser
            if (advertiser != null) {
                advertiser.startAdvertising(settings, data, scanResponse, holder.advCb)
            } else {
                holder.roleActive.set(false)
                holder.advertisePromise.rejectOnce("advertise_failed", "no advertiser")
            }
            // Arms the shared timeout. The hello handler later rearms it, so a full 60 seconds
            // counts again from when the session opens.
            armTimeout(SESSION_MS) {
                failAll("session_timeout", "60s session window closed")
            }
        }
    }

    /**
     * Parks the promise until a relay's valid hello arrives on CTRL, which resolves it with the
     * session id and the MTU.
     */
    @ReactMethod
    fun holderAwaitSession(timeoutMs: Double, promise: Promise) {
        // Posted, so it sees the roleActive value set by an advertise call made just before it.
        h.post {
            if (!holder.roleActive.get()) {
                promise.reject("no_session", "not advertising")
                return@post
            }
            // Replacing the promise rejects any earlier waiter with cancelled, through Once.set.
            holder.openPromise.set(promise)
        }
    }

    /**
     * Sends one frame as a DATA notification and resolves only after the relay writes back an ACK
     * carrying this frame's sequence number, or rejects after FRAME_ACK_TIMEOUT_MS.
     */
    @ReactMethod
    fun sendFrame(frameB64: String, promise: Promise) {
        h.post {
            val server = holder.server
            if (server == null) {
                promise.reject("no_session", "no open session")
                return@post
            }
            val dataCh = holder.dataCh
            if (dataCh == null) {
                promise.reject("no_session", "no data characteristic")
                return@post
            }
            val frame = try {
                Base64.decode(frameB64, Base64.NO_WRAP)
            } catch (e: IllegalArgumentException) {
                promise.reject("bad_transfer", "bad frame")
                return@post
            }
            // Sequence numbers count from 0 in each session, because teardown resets sentSeq. The
            // relay acks the n-th DATA frame it received with index n-1, so the two counters
            // match.
            val seq = holder.sentSeq.getAndIncrement()
            // Each frame gets its own latch, and the ACK handler counts it down when it sees this
            // seq.
            val latch = CountDownLatch(1)
            holder.frameAck[seq] = latch
            // The characteristic value is set before the notify call, which sends whatever value
            // the characteristic holds at that moment.
            dataCh.value = frame
            // A false return means the notification was not queued, so the latch is removed at
            // once rather than left to wait out the full timeout.
            if (!server.notifyCharacteristicChanged(holder.peer, dataCh, false)) {
                holder.frameAck.remove(seq)
                promise.reject("link_lost", "notify failed")
                return@post
            }
            // wait for the relay's ack off the handler thread
            Thread {
                // Blocking here on the handler thread would stop the ACK write from being
                // processed, because that write is also posted to h.
                val acked = latch.await(FRAME_ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                h.post {
                    // cancel and timeouts release the latch after clearing frameAck, so only the
                    // relay's ACK leaves it there to count as acked.
                    if (holder.frameAck.remove(seq, latch) && acked) {
                        promise.resolve(true)
                    } else {
                        promise.reject("link_lost", "frame not acked")
                    }
                }
            }.start()
        }
    }

    /**
     * Tells the relay that the outbound batch is complete by notifying a single 'D' byte on CTRL.
     * The relay then resolves receiveBatch with every frame it has collected.
     */
    @ReactMethod
    fun finishBatch(promise: Promise) {
        h.post {
            val ctrlCh = holder.ctrlCh
            if (ctrlCh == null) {
                promise.reject("no_session", "no session")
                return@post
            }
            val peer = holder.peer
            if (peer == null) {
                promise.reject("no_session", "no session")
                return@post
            }
            // The relay's CTRL handler looks only at the first byte, and 'D' there resolves its
            // batchPromise.
            ctrlCh.value = byteArrayOf('D'.code.toByte())
            holder.server?.notifyCharacteristicChanged(peer, ctrlCh, false)
            // Resolves as soon as the notify call returns. There is no ACK step for the
            // end-of-batch marker.
            promise.resolve(true)
        }
    }

    /**
     * Opens a window in which the relay's DATA_IN writes are collected. A lone 'D' write resolves
     * this call with the collected frames, and the posted timeout otherwise rejects it.
     */
    @ReactMethod
    fun exchangeInBatch(timeoutMs: Double, promise: Promise) {
        h.post {
            if (!holder.roleActive.get()) {
                promise.reject("no_session", "not advertising")
                return@post
            }
            // Frames from an earlier window are dropped, so each resolve returns only what arrived
            // after this call.
            holder.inFrames.clear()
            holder.inPromise.set(promise)
            // An earlier call's timeout is dropped so it cannot close this window early.
            holder.inTimeout?.let { h.removeCallbacks(it) }
            // The wait is capped at SESSION_MS, so timeoutMs=120000 becomes 60000.
            h.postDelayed(
                Runnable {
                    holder.inPromise.rejectOnce("session_timeout", "inbound batch window closed")
                }.also { holder.inTimeout = it },
                timeoutMs.toLong().coerceAtMost(SESSION_MS),
            )
        }
    }

    /**
     * Ends normally. Both roles are torn down, and any promise still pending is rejected with
     * cancelled by teardown.
     */
    @ReactMethod
    fun endSession(promise: Promise) {
        h.post {
            // Clears the shared timeout first, so it cannot fire failAll after teardown.
            cancelTimeout()
            holder.teardown()
            relay.teardown()
            promise.resolve(true)
        }
    }

    // ───── relay JS API ─────────────────────────────────────────────────────
    @ReactMethod
    fun scanForCourier(timeoutMs: Double, promise: Promise) {
        // Readiness is checked on the calling thread, as with advertising.
        if (!bleReady(promise)) return
        h.post {
            if (relay.roleActive.get()) {
                promise.reject("busy", "already scanning")
                return@post
            }
            relay.roleActive.set(true)
            // Stored before startScan so that a result callback can resolve it. The scan-timeout
            // path settles it otherwise.
            relay.scanPromise.set(promise)
            val filters = listOf(
                ScanFilter.Builder().setServiceUuid(ParcelUuid(SERVICE)).build(),
            )
            val settings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
            // Clears any client left from an earlier scan, so receiveBatch refuses until
            // connectCourier sets a new one.
            relay.openClient = null
            val scanner = btAdapter()!!.bluetoothLeScanner
            if (scanner != null) {
                scanner.startScan(filters, settings, relay.scanCb)
            } else {
                relay.roleActive.set(false)
                relay.scanPromise.rejectOnce("no_bluetooth", "no scanner")
            }
            // An earlier scan's timeout is dropped so it cannot end this scan early.
            relay.scanTimeout?.let { h.removeCallbacks(it) }
            // The scan window is capped at SCAN_MS, so 30000 becomes 15000. The runnable still
            // fires after a successful find, but by then resolveOnce does nothing.
            h.postDelayed(
                Runnable {
                    btAdapter()?.bluetoothLeScanner?.stopScan(relay.scanCb)
                    // A scan that found no advertiser frees the role for the next scan.
                    if (relay.targetDevice == null) relay.roleActive.set(false)
                    // A scan that ends without a match resolves with found=false and zeroed fields
                    // instead of rejecting.
                    relay.scanPromise.resolveOnce(Arguments.createMap().apply {
                        putBoolean("found", false)
                        putString("sessionId", "")
                        putInt("rssi", 0)
                        putInt("count", 0)
                        putInt("chars", 0)
                    })
                }.also { relay.scanTimeout = it },
                timeoutMs.toLong().coerceAtMost(SCAN_MS),
            )
        }
    }

    /**
     * Stops a scan the user abandoned. A pending scanForCourier is rejected with cancelled, while
     * this call always resolves true.
     */
    @ReactMethod
    fun stopScan(promise: Promise) {
        h.post {
            try {
                btAdapter()?.bluetoothLeScanner?.stopScan(relay.scanCb)
            } catch (_: Exception) {}
            // The role stays active if a device was already found, so connectCourier can still use
            // targetDevice.
            if (relay.targetDevice == null) relay.roleActive.set(false)
            relay.scanPromise.rejectOnce("cancelled", "scan stopped")
            promise.resolve(true)
        }
    }

    /**
     * Connects to the device found by the last successful scan. The promise is settled later by
     * the chain of GATT callbacks, which ends when the holder's 'A' or 'N' reply arrives.
     */
    @ReactMethod
    fun connectCourier(timeoutMs: Double, promise: Promise) {
        if (!bleReady(promise)) return
        h.post {
            // Without a device from scanForCourier, there is nothing to connect to.
            val targetDevice = relay.targetDevice
            if (targetDevice == null) {
                promise.reject("connect_failed", "no offer")
                return@post
            }
            relay.openPromise.set(promise)
            // Passes autoConnect=false and the LE transport, so the stack makes a direct LE
            // connection to the advertiser.
            relay.openClient = targetDevice.connectGatt(
                ctx,
                false,
                relay.gattCb,
                BluetoothDevice.TRANSPORT_LE,
            )
            // gatt and openClient hold the same object. The send calls check gatt, while
            // receiveBatch checks openClient.
            relay.gatt = relay.openClient
            if (relay.openClient == null) {
                relay.openPromise.rejectOnce("connect_failed", "connectGatt returned null")
            }
        }
    }

    /**
     * Writes one inbound frame to the holder's DATA_IN characteristic. It resolves when
     * onCharacteristicWrite reports GATT_SUCCESS for DATA_IN and rejects on any other status or if
     * the link drops.
     */
    @ReactMethod
    fun sendFrameIn(frameB64: String, promise: Promise) {
        h.post {
            val gatt = relay.gatt
            if (gatt == null) {
                promise.reject("no_session", "not connected")
                return@post
            }
            val inCh = relay.inCh
            if (inCh == null) {
                promise.reject("no_session", "no inbound characteristic")
                return@post
            }
            val frame = try {
                Base64.decode(frameB64, Base64.NO_WRAP)
            } catch (e: IllegalArgumentException) {
                promise.reject("bad_transfer", "bad frame")
                return@post
            }
            // Only one inbound write can be pending at a time. A new call rejects the previous
            // unsettled one as superseded.
            relay.inWritePromise.set(promise)
            inCh.value = frame
            // A false return means the write was not queued, so no onCharacteristicWrite will
            // follow. The promise is rejected here instead.
            if (!gatt.writeCharacteristic(inCh)) {
                relay.inWritePromise.rejectOnce("link_lost", "write failed")
            }
        }
    }

    /**
     * Ends the inbound batch. The holder treats any one-byte DATA_IN write of 'D' as this marker
     * and resolves its exchangeInBatch with the frames it has collected.
     */
    @ReactMethod
    fun finishBatchIn(promise: Promise) {
        h.post {
            val gatt = relay.gatt
            if (gatt == null) {
                promise.reject("no_session", "not connected")
                return@post
            }
            val inCh = relay.inCh
            if (inCh == null) {
                promise.reject("no_session", "no inbound characteristic")
                return@post
            }
            relay.inWritePromise.set(promise)
            // Sent through the same DATA_IN write path as a frame, so it is settled by
            // onCharacteristicWrite in the same way.
            inCh.value = byteArrayOf('D'.code.toByte())
            if (!gatt.writeCharacteristic(inCh)) {
                relay.inWritePromise.rejectOnce("link_lost", "write failed")
            }
        }
    }

    /**
     * Waits for the holder's 'D' on CTRL, which resolves with every DATA frame received so far in
     * this session.
     */
    @ReactMethod
    fun receiveBatch(timeoutMs: Double, promise: Promise) {
        h.post {
            // Requires an active role and a client created by connectCourier. Otherwise the call
            // is rejected at once with no_session.
            if (relay.roleActive.get() && relay.openClient != null) {
                relay.batchPromise.set(promise)
                // An earlier call's timeout is dropped so it cannot close this window early.
                relay.batchTimeout?.let { h.removeCallbacks(it) }
                h.postDelayed(
                    Runnable {
                        relay.batchPromise.rejectOnce("session_timeout", "batch window closed")
                    }.also { relay.batchTimeout = it },
                    timeoutMs.toLong().coerceAtMost(SESSION_MS),
                )
                return@post
            }
            promise.reject("no_session", "not connected")
        }
    }

    /**
     * Aborts whatever is running. Pending promises are rejected with cancelled, and the roles are
     * then torn down.
     */
    @ReactMethod
    fun cancel(promise: Promise) {
        h.post {
            cancelTimeout()
            // rejectAll runs before teardown, so pending promises get cancelled as their code and
            // message. teardown's later rejectOnce calls find them already settled.
            holder.rejectAll("cancelled")
            relay.rejectAll("cancelled")
            holder.teardown()
            relay.teardown()
            promise.resolve(true)
        }
    }

    // ───── holder role ──────────────────────────────────────────────────────
    companion object {
        /**
         * Both roles must agree on these UUIDs, because the relay looks up the service and its
         * characteristics by them after discovery.
         */
        val SERVICE: UUID = UUID.fromString("8f2c1a40-52b7-4c9e-8d3a-1e6f0a2b4c5d")
        val CTRL: UUID = UUID.fromString("8f2c1a41-52b7-4c9e-8d3a-1e6f0a2b4c5d")
        val DATA: UUID = UUID.fromString("8f2c1a42-52b7-4c9e-8d3a-1e6f0a2b4c5d")
        val ACK: UUID = UUID.fromString("8f2c1a43-52b7-4c9e-8d3a-1e6f0a2b4c5d")
        val DATA_IN: UUID = UUID.fromString("8f2c1a44-52b7-4c9e-8d3a-1e6f0a2b4c5d")
        /**
         * The first byte of both the advertised service data and the hello. The scanner and the
         * hello handler both reject data that starts with any other byte.
         */
        private const val PROTO: Byte = 0x55
        const val MODE_COURIER = 1
        const val MODE_MESH = 2
        /**
         * SCAN_MS caps scan windows. SESSION_MS caps every session and batch window, and
         * FRAME_ACK_TIMEOUT_MS bounds each outbound frame's wait for its ACK.
         */
        const val SCAN_MS = 15_000L
        const val SESSION_MS = 60_000L
        const val FRAME_ACK_TIMEOUT_MS = 8_000L
        const val CCCD = 0x2902
    }

    /**
     * Holds the state of the advertising side: the GATT server, the single peer allowed in once a
     * hello succeeds, the characteristic handles, and the pending promises for advertising,
     * opening and inbound batches.
     */
    private inner class HolderRole {
        var server: BluetoothGattServer? = null
        /**
         * Set by the first valid hello. Later DATA_IN and ACK writes from any other device are
         * refused or ignored.
         */
        var peer: BluetoothDevice? = null
        var ctrlCh: BluetoothGattCharacteristic? = null
        var dataCh: BluetoothGattCharacteristic? = null
        var ackCh: BluetoothGattCharacteristic? = null
        var inCh: BluetoothGattCharacteristic? = null
        /**
         * Atomic because advCb clears it without posting to the handler thread.
         */
        val roleActive = AtomicBoolean(false)
        val advertisePromise = Once()
        val openPromise = Once()
        /**
         * Replaced with random bytes on each advertise. This initial value never reaches the air,
         * because roleActive stays false until advertising begins.
         */
        var sessionId = ByteArray(4)
        /**
         * Base64 strings of the inbound frames, held until the relay writes 'D'. The list is
         * limited to 256 entries.
         */
        val inFrames = arrayListOf<String>()
        val inPromise = Once()
        var inTimeout: Runnable? = null
        // The MTU the relay's exchange settled on; 23, the ATT default, until one does.
        var mtu = 23
        /**
         * Read and incremented only on the handler thread. teardown resets it to 0 for the next
         * session.
         */
        val sentSeq = AtomicInteger(0)
        /**
         * Maps each outbound sequence number to the latch its sendFrame waiter is blocked on. An
         * entry that is still present counts as acked when the waiter checks.
         */
        val frameAck = ConcurrentHashMap<Int, CountDownLatch>()
        /**
         * Becomes true on the first valid hello. Until then, DATA_IN writes are refused.
         */
        val opened = AtomicBoolean(false)

        /**
         * The advertiser calls these directly rather than through the handler, so they rely on
         * Once being synchronized.
         */
        val advCb = object : AdvertiseCallback() {
            override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
                advertisePromise.resolveOnce(Arguments.createMap().apply {
                    putString("sessionId", sidHex())
                })
            }
            // A failed start frees the role, so JS can call startAdvertise again.
            override fun onStartFailure(errorCode: Int) {
                roleActive.set(false)
                advertisePromise.rejectOnce(
                    "advertise_failed",
                    "code $errorCode",
                )
            }
        }

        /**
         * Formats each byte as two lowercase hex digits, so the bytes 0x0a 0xff 0x00 0x7c become
         * "0aff007c".
         */
        fun sidHex() = sessionId.joinToString("") { "%02x".format(it) }

        /**
         * Builds the service fresh for each session. CTRL and DATA carry a client configuration
         * descriptor so the relay can subscribe to them, while ACK and DATA_IN are write-only.
         */
        fun openServer() {
            val mgr =
                ctx.getSystemService(Context.BLUETOOTH_SERVICE)
                    as BluetoothManager
            server = mgr.openGattServer(ctx, serverCb)
            // CTRL carries the hello, the 'A' or 'N' reply and the 'D' marker, so it needs write
            // from the relay and notify back to it.
            val ctrl = BluetoothGattCharacteristic(
                CTRL,
                BluetoothGattCharacteristic.PROPERTY_READ or
                    BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ or
                    BluetoothGattCharacteristic.PERMISSION_WRITE,
            )
            ctrl.addDescriptor(
                BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_READ or
                        BluetoothGattDescriptor.PERMISSION_WRITE,
                ),
            )
            // DATA is notify-only. Outbound frames reach the relay solely through
            // notifyCharacteristicChanged in sendFrame.
            val data = BluetoothGattCharacteristic(
                DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                0,
            )
            data.addDescriptor(
                BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_READ or
                        BluetoothGattDescriptor.PERMISSION_WRITE,
                ),
            )
            // ACK accepts the relay's three-byte acknowledgements, which the server callback
            // parses.
            val ack = BluetoothGattCharacteristic(
                ACK,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE,
            )
            // DATA_IN accepts the relay's inbound frames and its lone-'D' finish marker.
            val inc = BluetoothGattCharacteristic(
                DATA_IN,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE,
            )
            val svc =
                BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            // All four characteristics sit in one primary service, which the relay finds by
            // SERVICE after discovery.
            svc.addCharacteristic(ctrl)
            svc.addCharacteristic(data)
            svc.addCharacteristic(ack)
            svc.addCharacteristic(inc)
            server?.addService(svc)
            // The handles are filled only when the relay writes a descriptor. Until it subscribes,
            // sendFrame and finishBatch fail with no_session.
            ctrlCh = null
            dataCh = null
            ackCh = null
        }

        /**
         * Each request is posted to the handler thread. Paths that must answer with failure return
         * early, and every other path ends in a GATT_SUCCESS response when the client asked for
         * one.
         */
        private val serverCb = object : BluetoothGattServerCallback() {
            override fun onCharacteristicWriteRequest(
                device: BluetoothDevice,
                transId: Int,
                ch: BluetoothGattCharacteristic,
                preparedWrite: Boolean,
                responseNeeded: Boolean,
                offset: Int,
                value: ByteArray,
            ) {
                // The peer, sessionId and inFrames checked below are read on the handler thread,
                // the same thread that changes them.
                h.post {
                    when (ch.uuid) {
                        CTRL -> {
                            // hello = proto byte || sessionId(4)
                            // once a peer has opened the session, only that peer may say hello again
                            if (value.size >= 5 && value[0] == PROTO &&
                                value.sliceArray(1..4).contentEquals(sessionId) &&
                                (!opened.get() || device == peer)
                            ) {
                                // A session id that matches makes this device the peer. The same
                                // device can send the hello again and be accepted.
                                peer = device
                                opened.set(true)
                                // The reply's second byte is mtuByte(). The relay reads only the
                                // first byte, 'A', to resolve its open.
                                ch.value = byteArrayOf('A'.code.toByte(), mtuByte())
                                server?.notifyCharacteristicChanged(device, ch, false)
                                openPromise.resolveOnce(Arguments.createMap().apply {
                                    putString("sessionId", sidHex())
                                    putInt("mtu", mtu)
                                })
                                // Rearming replaces the advertise-time timeout, so the 60-second
                                // window restarts when the session opens.
                                armTimeout(SESSION_MS) {
                                    failAll("session_timeout", "60s session window closed")
                                }
                            } else {
                                // A refused hello still gets GATT_SUCCESS for the write itself.
                                // The refusal travels in this 'N' notification, which the relay
                                // turns into peer_refused.
                                ch.value = byteArrayOf('N'.code.toByte())
                                server?.notifyCharacteristicChanged(device, ch, false)
                            }
                        }
                        DATA_IN -> {
                            // inbound frame from the relay, or a lone 'D' byte to finish the batch
                            if (!opened.get() || device != peer) {
                                if (responseNeeded) {
                                    server?.sendResponse(
                                        device,
                                        transId,
                                        BluetoothGatt.GATT_FAILURE,
                                        0,
                                        value,
                                    )
                                }
                                return@post
                            } else if (value.size == 1 && value[0] == 'D'.code.toByte()) {
                                inPromise.resolveOnce(Arguments.createMap().apply {
                                    putArray(
                                        "frames",
                                        Arguments.fromList(inFrames.toList()),
                                    )
                                })
                            } else if (inFrames.size < 256) {
                                // At most 256 inbound frames are kept.
                                inFrames.add(Base64.encodeToString(value, Base64.NO_WRAP))
                            } else {
                                // A later frame is refused with GATT_FAILURE, so the relay's write
                                // fails rather than report a frame that is never delivered.
                                if (responseNeeded) {
                                    server?.sendResponse(device, transId, BluetoothGatt.GATT_FAILURE, 0, value)
                                }
                                return@post
                            }
                        }
                        ACK -> {
                            // Only the peer's writes count. For example, the value 'A',0x01,0x2B
                            // releases the latch stored for seq 299.
                            if (device == peer && value.size >= 3 && value[0] == 'A'.code.toByte()) {
                                // Masking with 0xFF stops sign extension, so a byte of 0xFF adds
                                // 255 rather than -1.
                                val ack = ((value[1].toInt() and 0xFF) shl 8) or
                                    (value[2].toInt() and 0xFF)
                                frameAck[ack]?.countDown()
                            }
                        }
                    }
                    // Reached by hello replies (both 'A' and 'N'), accepted DATA_IN writes and
                    // every ACK write, including ACKs that were ignored.
                    if (responseNeeded) {
                        server?.sendResponse(
                            device,
                            transId,
                            BluetoothGatt.GATT_SUCCESS,
                            0,
                            value,
                        )
                    }
                }
            }
            override fun onNotificationSent(device: BluetoothDevice, status: Int) {}
            // Posted so that mtu changes on the handler thread, the same thread where the hello
            // handler reads it for the open result.
            override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
                h.post { this@HolderRole.mtu = mtu }
            }
            override fun onDescriptorWriteRequest(
                device: BluetoothDevice,
                transId: Int,
                descriptor: BluetoothGattDescriptor,
                preparedWrite: Boolean,
                responseNeeded: Boolean,
                offset: Int,
                value: ByteArray,
            ) {
                // Any descriptor write, which in practice is the relay's subscription, fills in
                // the handles from the registered service. The written value itself is not stored.
                h.post {
                    server?.getServices()?.forEach { svc ->
                        if (svc.uuid == SERVICE) {
                            ctrlCh = svc.getCharacteristic(CTRL)
                            dataCh = svc.getCharacteristic(DATA)
                            ackCh = svc.getCharacteristic(ACK)
                            inCh = svc.getCharacteristic(DATA_IN)
                        }
                    }
                    // The request is acknowledged with the value echoed back, so the relay's
                    // onDescriptorWrite fires and its open chain continues.
                    if (responseNeeded) {
                        server?.sendResponse(
                            device,
                            transId,
                            BluetoothGatt.GATT_SUCCESS,
                            0,
                            value,
                        )
                    }
                }
            }
        }

        /**
         * Returns the holder to idle. Each BLE call is wrapped in its own try, so a failing stop
         * or close does not skip the resets that follow.
         */
        fun teardown() {
            roleActive.set(false)
            opened.set(false)
            mtu = 23
            sentSeq.set(0)
            frameAck.clear()
            try {
                // Advertising stops before the connection is cancelled and the server closed, so
                // no new relay connects while teardown is under way.
                btAdapter()?.bluetoothLeAdvertiser?.stopAdvertising(advCb)
            } catch (_: Exception) {}
            // Cancelling the peer's connection makes the relay see a disconnect, which fails its
            // pending calls with link_lost.
            try { peer?.let { server?.cancelConnection(it) } } catch (_: Exception) {}
            try { server?.close() } catch (_: Exception) {}
            server = null
            peer = null
            ctrlCh = null; dataCh = null; ackCh = null
            inCh = null; inFrames.clear()
            // Only the advertise and open promises are settled here. The other promises are
            // settled by rejectAll or their own timeouts.
            advertisePromise.rejectOnce("cancelled", "teardown")
            openPromise.rejectOnce("cancelled", "teardown")
        }

        /**
         * Rejects pending promises using code as both code and message. It also releases every
         * frame waiter, and because teardown then clears frameAck, those waiters reject with
         * link_lost.
         */
        fun rejectAll(code: String) {
            advertisePromise.rejectOnce(code, code)
            openPromise.rejectOnce(code, code)
            // Counting down wakes each sendFrame waiter thread at once instead of leaving it
            // waiting out FRAME_ACK_TIMEOUT_MS.
            for (latch in frameAck.values) {
                latch.countDown()
            }
        }

        /**
         * Returns 247, the same figure the relay passes to requestMtu. As a signed Kotlin Byte it
         * is stored as -9.
         */
        fun mtuByte(): Byte = 247.toByte()
    }

    /**
     * One holder per module. A new session reuses this object after teardown resets its fields.
     */
    private val holder = HolderRole()

    // ───── relay role ───────────────────────────────────────────────────────
    private inner class RelayRole {
        // The connected client. The send calls, finishBatchIn and teardown all go through it.
        var gatt: BluetoothGatt? = null
        var openClient: BluetoothGatt? = null // the gatt we connectGatt'd with
        // Set by a scan result that passes every check. It keeps roleActive set after the scan
        // window ends, so connectCourier has a target.
        var targetDevice: BluetoothDevice? = null
        var sessionId = ByteArray(4)
        var negotiatedMtu: Int = 23
        // count and chars are decoded from the offer and handed to JS. The relay keeps them only
        // for that result.
        var count: Int = 0
        var chars: Int = 0
        var inCh: BluetoothGattCharacteristic? = null
        val inWritePromise = Once()
        val roleActive = AtomicBoolean(false)
        val scanPromise = Once()
        var scanTimeout: Runnable? = null
        val openPromise = Once()
        val batchPromise = Once()
        var batchTimeout: Runnable? = null
        // A synchronized list, because besides the posted DATA handler, receiveBatch's resolve and
        // teardown also copy or clear it.
        val frames: MutableList<String> = Collections.synchronizedList(arrayListOf<String>())
        val opened = AtomicBoolean(false)

        // Accepts the first advertisement whose service data has at least 10 bytes, starts with
        // PROTO and arrives with RSSI of -90 or stronger. It then stops scanning and resolves the
        // scan with the decoded offer.
        val scanCb = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                h.post {
                    val data = result.scanRecord?.serviceData
                        ?.get(ParcelUuid(SERVICE)) ?: return@post
                    // The length check guarantees that indexes 0 to 9 exist for the decoding
                    // below.
                    if (data.size < 10 || data[0] != PROTO) return@post
                    // proximity gate: ignore weak (distant) advertisers
                    if (result.rssi < -90) return@post
                    // Stops after the first match, so the found device is the one reported to JS.
                    try {
                        btAdapter()?.bluetoothLeScanner?.stopScan(this)
                    } catch (_: Exception) {}
                    // Byte layout matches the holder's payload: index 1 is mode, 2 to 3 are count,
                    // 4 to 5 are chars and 6 to 9 are the session id.
                    val mode = data[1]
                    // These four bytes are what the hello echoes back. The holder refuses the
                    // hello if they differ from its sessionId.
                    sessionId = data.sliceArray(6..9)
                    // Big-endian with sign masking, so the bytes 0x01 0x2C decode to 300, matching
                    // the holder's putShort.
                    count = ((data[2].toInt() and 0xFF) shl 8) or
                        (data[3].toInt() and 0xFF)
                    chars = ((data[4].toInt() and 0xFF) shl 8) or
                        (data[5].toInt() and 0xFF)
                    targetDevice = result.device
                    // Resolves at most once per scan. The timeout runnable's found=false resolve
                    // that follows does nothing.
                    scanPromise.resolveOnce(Arguments.createMap().apply {
                        putBoolean("found", true)
                        putString(
                            "sessionId",
                            sessionId.joinToString("") { "%02x".format(it) },
                        )
                        putInt("rssi", result.rssi)
                        putInt("count", count)
                        putInt("chars", chars)
                        putInt("mode", mode.toInt())
                    })
                }
            }
            // A failed scan frees the role and rejects with no_bluetooth, carrying the stack's
            // error code in the message.
            override fun onScanFailed(errorCode: Int) {
                h.post {
                    roleActive.set(false)
                    scanPromise.rejectOnce(
                        "no_bluetooth",
                        "scan failed $errorCode",
                    )
                }
            }
        }

        val gattCb = object : BluetoothGattCallback() {
            // Open runs as a chain: connected, then service discovery, the CCCD writes, then the MTU
            // exchange, whose callback writes the hello. A dropped link fails every pending relay call.
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                // Posted, so link loss is handled in order with the rest of the relay's state
                // changes.
                h.post {
                    when (newState) {
                        // Only the submit result is checked here. Discovery errors arrive later
                        // through onServicesDiscovered.
                        BluetoothProfile.STATE_CONNECTED -> if (!g.discoverServices()) {
                            openPromise.rejectOnce("connect_failed", "discoverServices submit failed")
                        }
                        // A drop fails the scan, open and batch promises through rejectAll and
                        // also fails any pending inbound write.
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            rejectAll("link_lost")
                            inWritePromise.rejectOnce("link_lost", "holder disconnected")
                        }
                    }
                }
            }

            // Last step of the open chain. It records the MTU, then writes the 5-byte hello, PROTO
            // followed by the four sessionId bytes, which is exactly what the holder's CTRL check
            // expects.
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
                h.post {
                    // A failed exchange falls back to 23, the ATT default, and the hello is still
                    // sent.
                    negotiatedMtu = if (status == BluetoothGatt.GATT_SUCCESS) mtu else 23
                    val svc = g.getService(SERVICE)
                    val ctrl = svc?.getCharacteristic(CTRL)
                    if (ctrl == null) {
                        openPromise.rejectOnce("gatt_error", "no ctrl")
                        return@post
                    }
                    // A 5-byte value meets the holder's value.size >= 5 check, and bytes 1 to 4
                    // are compared with its sessionId.
                    ctrl.value = byteArrayOf(PROTO) + sessionId
                    if (!g.writeCharacteristic(ctrl)) {
                        openPromise.rejectOnce("link_lost", "hello write failed")
                    }
                }
            }

            // Checks that the holder's service and CTRL exist, records DATA_IN for inbound writes,
            // and starts the subscription chain. Any failure here rejects connectCourier with
            // gatt_error.
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                h.post {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        openPromise.rejectOnce("gatt_error", "service discovery $status")
                        return@post
                    }
                    val svc = g.getService(SERVICE)
                    if (svc == null) {
                        openPromise.rejectOnce("gatt_error", "no relay service")
                        return@post
                    }
                    val ctrl = svc.getCharacteristic(CTRL)
                    if (ctrl == null) {
                        openPromise.rejectOnce("gatt_error", "no ctrl")
                        return@post
                    }
                    val data = svc.getCharacteristic(DATA)
                    inCh = svc.getCharacteristic(DATA_IN)
                    // Enabling notification locally only lets the stack deliver notifications to
                    // this client. The CCCD writes are what ask the holder to send them.
                    g.setCharacteristicNotification(ctrl, true)
                    data?.let { g.setCharacteristicNotification(it, true) }
                    // The stack runs one request at a time, so DATA's CCCD and then the MTU
                    // request follow from onDescriptorWrite. The hello is not written here either.
                    // It goes out from onMtuChanged, so it follows the MTU exchange.
                    if (!cccd(g, ctrl)) g.requestMtu(247)
                }
            }

            // After CTRL's CCCD completes, DATA's CCCD is written. Any other completion, or a DATA
            // CCCD that is missing or not queued, moves straight on to the MTU request.
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                h.post {
                    val data = g.getService(SERVICE)?.getCharacteristic(DATA)
                    // The write's status is not checked here, so a failed CCCD write still moves
                    // the chain forward.
                    if (d.characteristic.uuid != CTRL || data == null || !cccd(g, data)) g.requestMtu(247)
                }
            }

            // Both overloads feed onChangedCompat, so notifications are handled in one place
            // whichever callback the platform calls.
            override fun onCharacteristicChanged(
                g: BluetoothGatt,
                ch: BluetoothGattCharacteristic,
                value: ByteArray,
            ) {
                onChangedCompat(g, ch.uuid, value)
            }

            // Returns early when the characteristic has no value, so a null value never reaches
            // the handler.
            override fun onCharacteristicChanged(
                g: BluetoothGatt,
                ch: BluetoothGattCharacteristic,
            ) {
                val value = ch.value ?: return
                onChangedCompat(g, ch.uuid, value)
            }

            // Copies of the value, not the characteristic, are handled after posting. This keeps
            // the value from changing before the posted block runs.
            private fun onChangedCompat(
                g: BluetoothGatt,
                uuid: UUID,
                value: ByteArray,
            ) {
                h.post {
                    when (uuid) {
                        CTRL -> {
                            // firstOrNull makes an empty notification match no branch, so it is
                            // ignored, as is any first byte other than 'A', 'N' or 'D'.
                            when (value.firstOrNull()) {
                                'A'.code.toByte() -> {
                                    opened.set(true)
                                    openPromise.resolveOnce(Arguments.createMap().apply {
                                        putString(
                                            "sessionId",
                                            sessionId.joinToString("") { "%02x".format(it) },
                                        )
                                        putInt("mtu", negotiatedMtu)
                                    })
                                    armTimeout(SESSION_MS) {
                                        failAll("session_timeout", "60s session window closed")
                                    }
                                }
                                'N'.code.toByte() -> {
                                    // Sent when the holder's session id check or peer check fails,
                                    // so connectCourier rejects instead of waiting.
                                    openPromise.rejectOnce("peer_refused", "holder refused")
                                }
                                'D'.code.toByte() -> {
                                    // Resolves with a copy of the list. Frames keep accumulating
                                    // in the list until teardown, and the list is not cleared
                                    // here.
                                    batchPromise.resolveOnce(Arguments.createMap().apply {
                                        putArray("frames", Arguments.fromList(frames.toList()))
                                    })
                                }
                            }
                        }
                        // Each DATA notification is stored and then acknowledged through ACK using
                        // its zero-based position in frames.
                        DATA -> {
                            // Kept as Base64 so the JS side gets strings, in the same format it
                            // sends.
                            frames.add(Base64.encodeToString(value, Base64.NO_WRAP))
                            val svc = g.getService(SERVICE)
                            // The ack index is frames.size - 1, so the first frame is acked as 0
                            // and the 300th as 0x01 0x2B, which is 299. The write's result is not
                            // checked.
                            svc?.getCharacteristic(ACK)?.let {
                                it.value = byteArrayOf(
                                    'A'.code.toByte(),
                                    ((frames.size - 1) shr 8).toByte(),
                                    ((frames.size - 1) and 0xFF).toByte(),
                                )
                                g.writeCharacteristic(it)
                            }
                        }
                    }
                }
            }

            // Only DATA_IN writes settle a promise. The hello and ACK writes also complete here,
            // but are passed over.
            override fun onCharacteristicWrite(
                g: BluetoothGatt,
                ch: BluetoothGattCharacteristic,
                status: Int,
            ) {
                h.post {
                    // The hello's outcome is judged by the holder's 'A' or 'N' notification, not
                    // by this callback.
                    if (ch.uuid == DATA_IN) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            inWritePromise.resolveOnce(true)
                        } else {
                            inWritePromise.rejectOnce(
                                "link_lost",
                                "in write failed $status",
                            )
                        }
                    }
                }
            }
        }

        // enable notifications through the client characteristic configuration descriptor; answers
        // whether the write was queued, so that an onDescriptorWrite follows
        fun cccd(
            g: BluetoothGatt,
            ch: BluetoothGattCharacteristic,
        ): Boolean {
            // Returns false when the characteristic has no configuration descriptor. Callers then
            // skip ahead to the MTU request, because no onDescriptorWrite will follow.
            val d = ch.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) ?: return false
            d.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            return g.writeDescriptor(d)
        }

        // Returns the relay to idle. The scan is stopped and the connection closed, and the scan,
        // open and batch promises are rejected with cancelled.
        fun teardown() {
            roleActive.set(false)
            opened.set(false)
            frames.clear()
            try {
                btAdapter()?.bluetoothLeScanner?.stopScan(scanCb)
            } catch (_: Exception) {}
            try {
                // disconnect comes before close, and the whole pair shares one try, so an
                // exception from disconnect skips close.
                gatt?.disconnect()
                gatt?.close()
            } catch (_: Exception) {}
            gatt = null
            openClient = null
            targetDevice = null
            inCh = null
            // Promises already settled by rejectAll or by their own callbacks are not touched
            // again, because Once ignores repeat calls.
            scanPromise.rejectOnce("cancelled", "teardown")
            openPromise.rejectOnce("cancelled", "teardown")
            batchPromise.rejectOnce("cancelled", "teardown")
        }

        // Settles the relay's scan, open and batch promises with code as both code and message.
        // inWritePromise is not included.
        fun rejectAll(code: String) {
            scanPromise.rejectOnce(code, code)
            openPromise.rejectOnce(code, code)
            batchPromise.rejectOnce(code, code)
        }
    }

    /**
     * One relay per module, reused across sessions after teardown.
     */
    private val relay = RelayRole()

    private val closed = AtomicBoolean(false)

    // ───── timeout + promise plumbing ───────────────────────────────────────
    private var timeoutRunnable: Runnable? = null

    /**
     * Only one timeout exists across both roles. Arming removes the previous one, so the latest
     * armTimeout call sets the deadline.
     */
    fun armTimeout(ms: Long, action: () -> Unit) {
        cancelTimeout()
        // The Runnable is kept so that cancelTimeout can remove exactly this callback from the
        // handler.
        val r = Runnable { action() }
        timeoutRunnable = r
        h.postDelayed(r, ms)
    }

    /**
     * Safe to call when nothing is armed: a null timeoutRunnable skips removal.
     */
    private fun cancelTimeout() {
        timeoutRunnable?.let { h.removeCallbacks(it) }
        timeoutRunnable = null
    }

    /**
     * Rejects every pending promise in both roles with code, then tears both down. Those promises
     * settle with code rather than with teardown's cancelled.
     */
    fun failAll(code: String, msg: String) {
        holder.rejectAll(code)
        relay.rejectAll(code)
        holder.teardown()
        relay.teardown()
    }

    /**
     * SecureRandom fills all four bytes, giving a session id that changes with each advertise and
     * is hard to guess.
     */
    private fun randomSid(): ByteArray = ByteArray(4).also {
        SecureRandom().nextBytes(it)
    }

    // settles the current promise at most once
    private class Once {
        private var map: WritableMap? = null
        private var promise: Promise? = null
        /**
         * Atomic, although every method is also synchronized.
         */
        private val done = AtomicBoolean(false)

        /**
         * Storing a new promise re-arms the guard. From then on the first resolveOnce or
         * rejectOnce settles it, and later calls do nothing until the next set. A previous promise
         * still pending is rejected first, so its caller does not wait forever.
         */
        @Synchronized
        fun set(p: Promise) {
            // If the previous promise has already settled, done is true and this call does
            // nothing. A pending one is rejected with cancelled.
            rejectOnce("cancelled", "superseded by a newer call")
            promise = p
            // Reset last, after the new promise is stored, so the next settle call applies to the
            // new promise.
            done.set(false)
        }

        /**
         * Synchronized because some callers, such as advCb, do not run on the handler thread.
         */
        @Synchronized
        fun resolveOnce(value: Any?) {
            if (done.compareAndSet(false, true)) {
                val p = promise ?: return
                // Maps are passed through as they are. Any other value resolves as that Boolean,
                // or as true if it is not a Boolean.
                if (value is WritableMap) {
                    p.resolve(value)
                } else {
                    p.resolve((value as? Boolean) ?: true)
                }
            }
        }

        /**
         * With a null msg, the code is used as the message as well, so JS always receives a
         * message string.
         */
        @Synchronized
        fun rejectOnce(code: String, msg: String?) {
            if (done.compareAndSet(false, true)) {
                promise?.reject(code, msg ?: code)
            }
        }
    }
}
