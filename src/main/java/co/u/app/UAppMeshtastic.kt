/*
 * Exposes a React Native module that finds Meshtastic nodes over Bluetooth LE, opens one GATT
 * session and moves base64-encoded radio frames across it. Each bridge method posts its work onto
 * one handler thread, and every scan and GATT callback posts back onto that thread, so session
 * fields are only changed there. The expected order is scanForNodes, then connectNode with an id
 * from that scan, then writeToRadio, awaitFromRadio and drainFromRadio as needed, and endSession
 * to release the link. Each kind of operation keeps its pending promise in a Once guard, so a
 * result, a timer, a disconnect or a teardown may each try to settle it and only the first counts.
 */
package co.u.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * UAppMeshtastic — thin BLE transport to a Meshtastic node.
 *
 * The node carries opaque FromRadio/ToRadio frames only, passed as base64. Errors
 * are reported as coded tokens.
 */
class UAppMeshtastic(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  /**
   * Started at construction; its looper runs posted blocks one at a time, which keeps the
   * unsynchronized session fields below consistent without locks.
   */
  private val thread = HandlerThread("uapp-meshtastic").apply { start() }
  internal val h = Handler(thread.looper)
  private val closed = AtomicBoolean(false)
  override fun getName() = "UAppMeshtastic"

  override fun invalidate() {
    super.invalidate()
    // Teardown runs on the handler before the thread quits; quitSafely lets blocks already due
    // finish, but delayed timers not yet due are dropped.
    h.post { teardown(); thread.quitSafely() }
  }

  private fun btAdapter(): BluetoothAdapter? =
    (ctx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

  /**
   * Runs on the calling bridge thread, not the handler; rejects with the first failing check in
   * the order support, adapter state, permissions, and returns false so the caller stops.
   */
  private fun meshtasticReady(promise: Promise): Boolean {
    val adapter = btAdapter()
    if (!ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ||
      Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    ) {
      promise.reject("not_supported", "LoRa pairing needs Android 12+")
      return false
    }
    if (adapter == null || !adapter.isEnabled) {
      promise.reject("no_bluetooth", "bluetooth is off")
      return false
    }
    if (!permsGranted()) {
      promise.reject("no_permission", "nearby devices permission missing")
      return false
    }
    return true
  }

  // Bluetooth scan/connect runtime permissions are Android 12+ (API 31).
  private fun permsGranted(): Boolean =
    listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).all {
      ctx.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

  @ReactMethod
  fun getState(promise: Promise) {
    // Never rejects; because of the short-circuit, available and permsGranted are false whenever
    // supported is false, and the permission check is not reached below API 31.
    val supported = ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val adapter = btAdapter()
    promise.resolve(
      Arguments.createMap().apply {
        putBoolean("supported", supported)
        putBoolean("available", supported && adapter?.isEnabled == true)
        putInt("sdkInt", Build.VERSION.SDK_INT)
        putBoolean("permsGranted", supported && permsGranted())
      },
    )
  }

  // ── Scan ──────────────────────────────────────────────────────────────────

  private val scanned = ConcurrentHashMap<String, BluetoothDevice>()
  /**
   * Both maps are keyed by device address; scanned is the only place connectNode looks a device
   * up.
   */
  private val scanSeen = ConcurrentHashMap<String, Int>() // id -> best RSSI
  private var scanning = false
  // The pending scan's end, dropped when a new scan starts so an older timer cannot end it.
  private var scanTimeout: Runnable? = null
  private val scanCb = object : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
      h.post {
        val d = result.device
        scanned[d.address] = d
        // -127 seeds the maximum for a first sighting; readings of -80 then -60 leave -60.
        scanSeen[d.address] = maxOf(scanSeen[d.address] ?: -127, result.rssi)
      }
    }

    override fun onScanFailed(errorCode: Int) {
      // The scan timer posted by scanForNodes still fires later, but its resolveOnce is then a
      // no-op because this reject used up the slot.
      h.post {
        scanning = false
        scanPromise.rejectOnce("no_bluetooth", "scan failed $errorCode")
      }
    }
  }
  private val scanPromise = Once()

  @ReactMethod
  fun scanForNodes(ms: Double, promise: Promise) {
    if (!meshtasticReady(promise)) return
    h.post {
      if (scanning) {
        promise.reject("busy", "already scanning")
        return@post
      }
      if (gatt != null) {
        promise.reject("busy", "connected to a node; endSession first")
        return@post
      }
      scanning = true
      // Clearing here means connectNode accepts only addresses seen by the latest scan.
      scanned.clear()
      scanSeen.clear()
      scanPromise.set(promise)
      // Clamp to 1_000..60_000 ms.
      val durationMs = ms.toLong().coerceIn(1_000L, 60_000L)
      // Filter on the Meshtastic service UUID so plain BLE peripherals aren't listed.
      val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(MESH_SERVICE)).build()
      val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
      val scanner = btAdapter()!!.bluetoothLeScanner
      if (scanner == null) {
        scanning = false
        scanPromise.rejectOnce("no_bluetooth", "no scanner")
        return@post
      }
      try {
        scanner.startScan(listOf(filter), settings, scanCb)
      } catch (e: Exception) {
        scanning = false
        scanPromise.rejectOnce("no_bluetooth", "startScan failed: ${e.message}")
        return@post
      }
      scanTimeout?.let { h.removeCallbacks(it) }
      h.postDelayed(Runnable {
        // Stop errors are ignored so the results gathered so far are still returned.
        try { btAdapter()?.bluetoothLeScanner?.stopScan(scanCb) } catch (_: Exception) {}
        scanning = false
        val arr = Arguments.createArray()
        // Strongest signal first.
        for ((addr, rssi) in scanSeen.entries.sortedByDescending { it.value }) {
          val device = scanned[addr] ?: continue
          arr.pushMap(
            Arguments.createMap().apply {
              putString("id", addr)
              // Reading the name can throw SecurityException; the node is still listed, with a
              // null name.
              putString("name", try { device.name } catch (_: SecurityException) { null })
              putInt("rssi", rssi)
            },
          )
        }
        scanPromise.resolveOnce(arr)
      }.also { scanTimeout = it }, durationMs)
    }
  }

  // ── Connect ───────────────────────────────────────────────────────────────

  private var gatt: BluetoothGatt? = null
  /**
   * Set together only when discovery finds all three; null means no usable session, which
   * writeToRadio, awaitFromRadio and drainFromRadio each check.
   */
  private var toRadioCh: BluetoothGattCharacteristic? = null
  private var fromRadioCh: BluetoothGattCharacteristic? = null
  private var fromNumCh: BluetoothGattCharacteristic? = null
  private val connectPromise = Once()
  private val writePromise = Once()
  private val awaitPromise = Once()
  private var awaitTimeout: Runnable? = null
  /**
   * Base64 frames collected by the running drain, returned together once the node answers with an
   * empty read.
   */
  private val drainFrames = ArrayList<String>()
  /**
   * True from drainFromRadio until that drain settles; FromRadio read results arriving while false
   * are ignored.
   */
  private var draining = false
  private val drainPromise = Once()

  private val gattCb = object : BluetoothGattCallback() {
    // The status argument is not consulted; a connect only starts discovery, and the connect
    // promise waits until the MTU step.
    override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
      h.post {
        when (newState) {
          BluetoothProfile.STATE_CONNECTED -> {
            if (!g.discoverServices()) {
              failConnect(g, "connect_failed", "discoverServices submit failed")
            }
          }
          BluetoothProfile.STATE_DISCONNECTED -> {
            // Treat any disconnect as a dead link: fail every pending op and release the GATT.
            failPending("link_lost", "node disconnected")
            try { g.close() } catch (_: Exception) {}
            // A disconnect from an older GATT must not clear a newer session's handle or drain.
            if (gatt === g) {
              gatt = null
              toRadioCh = null; fromRadioCh = null; fromNumCh = null
              drainFrames.clear(); draining = false
            }
          }
        }
      }
    }

    // Checks status, the service, then all three characteristics; any miss goes through
    // failConnect, which rejects and closes the link.
    override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
      h.post {
        if (status != BluetoothGatt.GATT_SUCCESS) {
          failConnect(g, "gatt_error", "service discovery $status")
          return@post
        }
        val svc = g.getService(MESH_SERVICE)
        if (svc == null) {
          failConnect(g, "gatt_error", "not a Meshtastic node")
          return@post
        }
        val tr = svc.getCharacteristic(TORADIO)
        val fr = svc.getCharacteristic(FROMRADIO)
        val fn = svc.getCharacteristic(FROMNUM)
        if (tr == null || fr == null || fn == null) {
          failConnect(g, "gatt_error", "Meshtastic characteristics missing")
          return@post
        }
        toRadioCh = tr
        fromRadioCh = fr
        fromNumCh = fn
        // Enabling notification locally does not make the node send; the descriptor write in cccd
        // asks the node itself.
        g.setCharacteristicNotification(fn, true)
        // The stack runs one request at a time, so the MTU request waits for the CCCD write's
        // onDescriptorWrite.
        if (!cccd(g, fn)) g.requestMtu(WANT_MTU)
      }
    }

    override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
      // The descriptor write status is ignored, so even a failed CCCD write still moves the
      // connect on to MTU negotiation.
      h.post { g.requestMtu(WANT_MTU) }
    }

    override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
      h.post {
        // A failed negotiation counts as 23 bytes, which is below 247 and rejects the connect; a
        // granted 512 resolves with mtu 512.
        val final = if (status == BluetoothGatt.GATT_SUCCESS) mtu else 23
        if (final < MIN_MTU) {
          failConnect(g, "gatt_error", "node negotiated MTU $final; need $MIN_MTU")
          return@post
        }
        // Once this resolves, the watchdog's later failConnect finds the promise settled and does
        // nothing.
        connectPromise.resolveOnce(Arguments.createMap().apply { putInt("mtu", final) })
      }
    }

    override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
      // Both read overloads feed onReadCompat; which one the stack calls depends on API level.
      onReadCompat(ch.uuid, status, value)
    }
    // API <33 fallback
    override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
      @Suppress("DEPRECATION") val v = ch.value
      onReadCompat(ch.uuid, status, v ?: ByteArray(0))
    }

    override fun onCharacteristicWrite(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
      h.post {
        // Only ToRadio completions settle writePromise; writes to other characteristics are
        // ignored.
        if (ch.uuid == TORADIO) {
          if (status == BluetoothGatt.GATT_SUCCESS) {
            writePromise.resolveOnce(true)
          } else writePromise.rejectOnce("link_lost", "ToRadio write failed $status")
        }
      }
    }

    override fun onCharacteristicChanged(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray) {
      onChangedCompat(ch.uuid, value)
    }
    // API <33 fallback
    override fun onCharacteristicChanged(g: BluetoothGatt, ch: BluetoothGattCharacteristic) {
      // A null value from the older callback is dropped rather than forwarded.
      @Suppress("DEPRECATION") val v = ch.value ?: return
      onChangedCompat(ch.uuid, v)
    }

    private fun onChangedCompat(uuid: UUID, value: ByteArray) {
      h.post {
        when (uuid) {
          // The notified payload is not used: a FromNum change only wakes awaitFromRadio, and the
          // frames themselves come from drainFromRadio.
          FROMNUM -> awaitPromise.resolveOnce(true)
          else -> {}
        }
      }
    }

    // Drives the drain loop: each successful non-empty read is stored and the next read submitted,
    // so one drainFromRadio call can issue many reads. An empty value ends the loop and resolves
    // all frames in arrival order; a failed status, overflow or refused submit clears the buffer
    // and rejects.
    private fun onReadCompat(uuid: UUID, status: Int, value: ByteArray) {
      h.post {
        if (uuid == FROMRADIO && draining) {
          if (status != BluetoothGatt.GATT_SUCCESS) {
            draining = false
            drainFrames.clear()
            drainPromise.rejectOnce("link_lost", "FromRadio read failed $status")
            return@post
          }
          if (value.isEmpty()) {
            draining = false
            val out = Arguments.createArray()
            for (f in drainFrames) out.pushString(f)
            drainFrames.clear()
            drainPromise.resolveOnce(out)
            return@post
          }
          // Cap the frames buffered per drain so the draining flag can't stay set forever.
          if (drainFrames.size >= 512) {
            // With 512 frames already stored, the next non-empty read rejects here instead of
            // being stored.
            draining = false
            drainFrames.clear()
            drainPromise.rejectOnce("drain_overflow", "node exceeded 512 frames without draining")
            return@post
          }
          // NO_WRAP keeps each frame free of line breaks, the same flag writeToRadio decodes with.
          drainFrames.add(Base64.encodeToString(value, Base64.NO_WRAP))
          // The handles are read again because a disconnect or teardown may have cleared them
          // between reads.
          val ch = fromRadioCh
          val g = gatt
          if (ch == null || g == null || !g.readCharacteristic(ch)) {
            draining = false
            drainFrames.clear()
            drainPromise.rejectOnce("gatt_error", "read submit failed")
          }
        }
      }
    }
  }

  @ReactMethod
  fun connectNode(deviceId: String, promise: Promise) {
    if (!meshtasticReady(promise)) return
    h.post {
      if (gatt != null) {
        promise.reject("busy", "already connected; endSession first")
        return@post
      }
      val device = scanned[deviceId]
      if (device == null) {
        promise.reject("connect_failed", "node not found in the last scan")
        return@post
      }
      connectPromise.set(promise)
      val g = try {
        // autoConnect false asks for a direct connect, and TRANSPORT_LE forces LE on dual-mode
        // devices.
        device.connectGatt(ctx, false, gattCb, BluetoothDevice.TRANSPORT_LE)
      } catch (e: Exception) {
        connectPromise.rejectOnce("connect_failed", "connectGatt failed: ${e.message}")
        return@post
      }
      if (g == null) {
        connectPromise.rejectOnce("connect_failed", "connectGatt returned null")
        return@post
      }
      // Storing the handle here lets callbacks and failConnect compare identities against gatt.
      gatt = g
      // Connect watchdog: fail the connect if it hasn't completed within 15s.
      h.postDelayed({ failConnect(g, "connect_failed", "connect window elapsed") }, CONNECT_WATCHDOG_MS)
    }
  }

  // ── Transport ops ─────────────────────────────────────────────────────────

  @ReactMethod
  fun writeToRadio(b64: String, promise: Promise) {
    // Resolves true only once the stack reports the ToRadio write succeeded; a second call before
    // that rejects the first as cancelled through Once.set.
    h.post {
      val ch = toRadioCh
      val g = gatt
      if (ch == null || g == null) {
        promise.reject("no_session", "not connected")
        return@post
      }
      val bytes = try { Base64.decode(b64, Base64.NO_WRAP) } catch (_: Exception) {
        promise.reject("bad_transfer", "bad base64")
        return@post
      }
      // An empty b64 string decodes to zero bytes and is refused here before the link is touched.
      if (bytes.isEmpty() || bytes.size > 512) {
        promise.reject("bad_transfer", "frame must be 1..512 bytes")
        return@post
      }
      writePromise.set(promise)
      @Suppress("DEPRECATION")
      ch.setValue(bytes)
      // False means the write was never queued, so no onCharacteristicWrite will come to settle
      // it.
      if (!g.writeCharacteristic(ch)) writePromise.rejectOnce("link_lost", "ToRadio write submit failed")
    }
  }

  @ReactMethod
  fun awaitFromRadio(timeoutMs: Double, promise: Promise) {
    // Resolves true when a FromNum notification arrives and false if the timer fires first; it
    // reads no data itself. A notification that came before this call is lost, because set rearms
    // the guard.
    h.post {
      if (fromNumCh == null) {
        promise.reject("no_session", "not connected")
        return@post
      }
      awaitPromise.set(promise)
      // Fractional milliseconds are truncated, then clamped: 2500.9 waits 2500 ms, 50 waits 100
      // ms, 90000 waits 60000 ms.
      val ms = timeoutMs.toLong().coerceIn(100L, 60_000L)
      // An earlier call's timer is dropped so it cannot end this wait early.
      awaitTimeout?.let { h.removeCallbacks(it) }
      h.postDelayed(Runnable { awaitPromise.resolveOnce(false) }.also { awaitTimeout = it }, ms)
    }
  }

  @ReactMethod
  fun drainFromRadio(promise: Promise) {
    // Starts the read loop carried on by onReadCompat; only one drain may run at a time, and a
    // first read that fails to queue rejects at once.
    h.post {
      val ch = fromRadioCh
      val g = gatt
      if (ch == null || g == null) {
        promise.reject("no_session", "not connected")
        return@post
      }
      if (draining) {
        promise.reject("busy", "drain already running")
        return@post
      }
      draining = true
      drainFrames.clear()
      drainPromise.set(promise)
      if (!g.readCharacteristic(ch)) {
        draining = false
        drainPromise.rejectOnce("gatt_error", "read submit failed")
      }
    }
  }

  @ReactMethod
  fun endSession(promise: Promise) {
    // Always resolves true, even without a session; teardown first rejects any pending operations
    // as cancelled.
    h.post {
      teardown()
      promise.resolve(true)
    }
  }

  // ── internals ─────────────────────────────────────────────────────────────

  private fun teardown() {
    // Stop the scan, drop the GATT link and clear all state, then fail every pending promise.
    try { btAdapter()?.bluetoothLeScanner?.stopScan(scanCb) } catch (_: Exception) {}
    // Cleared even if stopScan threw, so a later scanForNodes is not refused as busy.
    scanning = false
    try { gatt?.disconnect() } catch (_: Exception) {}
    try { gatt?.close() } catch (_: Exception) {}
    // Once nulled, any late callback for this handle fails its gatt === g check and leaves a newer
    // session alone.
    gatt = null
    toRadioCh = null; fromRadioCh = null; fromNumCh = null
    drainFrames.clear(); draining = false
    // Runs last; each Once skips promises already settled, so only unfinished operations see
    // cancelled.
    failPending("cancelled", "teardown")
  }

  /**
   * Rejects a pending connect on link `g` and closes that link, so later scans and connects are not
   * refused as busy. A connect already settled, or a link that is no longer the session's, is left.
   */
  private fun failConnect(g: BluetoothGatt, code: String, msg: String) {
    // Both checks matter: a watchdog for an older link finds gatt changed, and one firing after a
    // successful connect finds the promise already settled.
    if (gatt !== g || !connectPromise.rejectOnce(code, msg)) return
    try { g.disconnect() } catch (_: Exception) {}
    try { g.close() } catch (_: Exception) {}
    gatt = null
    toRadioCh = null; fromRadioCh = null; fromNumCh = null
  }

  private fun failPending(code: String, msg: String) {
    // Settled slots are skipped by their Once, so calling this again has no further effect.
    scanPromise.rejectOnce(code, msg)
    connectPromise.rejectOnce(code, msg)
    writePromise.rejectOnce(code, msg)
    awaitPromise.rejectOnce(code, msg)
    drainPromise.rejectOnce(code, msg)
  }

  /** Answers whether the CCCD write was queued, so that an onDescriptorWrite follows. */
  private fun cccd(g: BluetoothGatt, ch: BluetoothGattCharacteristic): Boolean {
    // With no descriptor this returns false, and onServicesDiscovered then requests the MTU
    // directly.
    val d = ch.getDescriptor(CCCD) ?: return false
    @Suppress("DEPRECATION") d.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    @Suppress("DEPRECATION") return g.writeDescriptor(d)
  }

  /** Resolves/rejects its current promise at most once. */
  internal class Once {
    private var promise: Promise? = null
    private val done = AtomicBoolean(false)

    /**
     * set rearms the guard, so each new operation can complete once even if the previous one
     * already did. A previous one still pending is rejected first, so its caller does not wait
     * forever.
     */
    @Synchronized
    fun set(p: Promise) {
      // When nothing is pending this only flips done, which the lines below reset for the new
      // promise.
      rejectOnce("cancelled", "superseded by a newer call")
      promise = p
      done.set(false)
    }

    @Synchronized
    fun resolveOnce(value: Any?) {
      // The flag is taken before the promise check, so a resolve with no promise still uses up the
      // slot until the next set.
      if (!done.compareAndSet(false, true)) return
      val p = promise ?: return
      // Maps and arrays pass through; a Boolean passes as is, and any other value, null included,
      // resolves as true.
      when (value) {
        is WritableMap -> p.resolve(value)
        is WritableArray -> p.resolve(value)
        else -> p.resolve((value as? Boolean) ?: true)
      }
    }

    /** Answers whether this call settled the promise. */
    @Synchronized
    fun rejectOnce(code: String, msg: String?): Boolean =
      done.compareAndSet(false, true).also { if (it) promise?.reject(code, msg ?: code) }
  }

  companion object {
    /**
     * Matched by the scan filter and by service discovery; a node whose GATT layout differs fails
     * the connect.
     */
    val MESH_SERVICE: UUID = UUID.fromString("6ba1b218-15a8-461f-9fa8-5dcae273eafd")
    val TORADIO: UUID = UUID.fromString("f75c76d2-129e-4dad-a1dd-7866124401e7")
    val FROMRADIO: UUID = UUID.fromString("2c55e69e-4993-11ed-b878-0242ac120002")
    val FROMNUM: UUID = UUID.fromString("ed9da18c-a800-4f66-a670-aa7547e34453")
    val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    /**
     * An MTU below 247 fails the connect; 512 is only requested, and the node may grant less.
     */
    const val MIN_MTU = 247
    const val WANT_MTU = 512
    const val CONNECT_WATCHDOG_MS = 15_000L
  }
}
