// Stand-in for the BLE car key (the device the app binds and controls): a Nordic-UART peripheral
// that the FastBle stand-in reaches through Robolectric's Bluetooth shadows (scan result, GATT
// connection, challenge read, writes, notifications). It answers each frame the app writes from
// its own state; the 242C status layout is the one CarStatus reads.
package standin.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.remotecar.lib.CarLib51
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.security.SecureRandom
import java.util.UUID

class KeyDevice(
    val terminalNo: String = "C8478C1A2B3C",
    val secretKey: String = "5A17E2C40B9D",
    val name: String = "ZL-key-" + terminalNo.takeLast(6),
    val mac: String = terminalNo.chunked(2).joinToString(":"),
) {
    /** The key's registration button: the next 2420 answers with terminal number and secret. */
    var buttonPressed = false
    var heldByOtherPhone = false
    var locked = true
    var trunkOpen = false
    var acc = false
    var accessory = false
    var alarm = false
    var pairReady = false
    var breakLock = false
    var voltage = 125
    var gyMode = 0
    var gyLock = 60
    var gyUnlock = 50
    var gyNow = 55
    var gyCount = 3
    var sensitivity = 5
    var zoom = 0
    var lockCount = 0
    var findCount = 0
    var lastOutput = 0 // 2407 08 nn: the output (01–04) the key last pulsed
    var unlockCount = 0
    var pairCount = 1
    var longPress = 3
    var baud = 1
    var startThreshold = 10
    var power = intArrayOf(5, 5, 0xFF) // 2438: close delay, open delay (×100 ms), minutes powered (FF always)
    val switches = HashMap<Int, Int>() // 24 CC 01 x 24 settings by CC
    val outputs = HashMap<Int, ByteArray>() // 15-byte button-output frames 2433…2437, 2450…2453
    val cards = ArrayList<String>() // NFC card ids, 8 hex characters
    private var awaitingCard = false // 2413 received: the next card presented is bound
    var immobiliserCode = "314159"
    var immobiliserEnabled = false
    var authenticated = false
    private var inRange = false
        private set
    /** The application image the key runs and its version, both replaced by a Nordic Secure DFU update (service FE59). */
    var firmware = ByteArray(0)
    var firmwareVersion = 1
    val connected get() = gatt != null

    private val main = Handler(Looper.getMainLooper())
    private val random = SecureRandom()
    private val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val write = characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
    private val notify = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    private val read = characteristic(READ, BluetoothGattCharacteristic.PROPERTY_READ)
    private val challenge = ByteArray(6)
    private var gatt: BluetoothGatt? = null
    private var bondable: BluetoothDevice? = null
    private var phone: BluetoothGattCallback? = null
    private var notifying = false
    private val dfu = BluetoothGattService(DFU, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val dfuControl = BluetoothGattCharacteristic(DFU_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    private val dfuPacket = BluetoothGattCharacteristic(DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0)
    private val dfuObjects = arrayOf(java.io.ByteArrayOutputStream(), java.io.ByteArrayOutputStream()) // command, data received so far
    private var dfuExecuted = 0 // data bytes in executed objects
    private var dfuType = 1
    private var dfuPrn = 0
    private var dfuPackets = 0

    init {
        dfuControl.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        dfu.addCharacteristic(dfuControl)
        dfu.addCharacteristic(dfuPacket)
        notify.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        read.value = challenge.clone()
    }

    private fun characteristic(uuid: UUID, properties: Int) =
        BluetoothGattCharacteristic(uuid, properties, 0).also { service.addCharacteristic(it) }

    fun pressButton() {
        buttonPressed = true
    }

    /** Puts the key in range of the phone: its advertisement in the scanner, its GATT on connect. */
    fun install(context: Context) {
        inRange = true
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { attach(it) }
        bondable = device
        // The phone's bonded list holds the key (and the devices installed before it) once a bond it accepted (after 2422) was created.
        val others = adapter.bondedDevices ?: emptySet()
        shadowOf(adapter).setBondedDevices(object : AbstractSet<BluetoothDevice>() {
            private val bonded get() = (others + device).filter { it.bondState == BluetoothDevice.BOND_BONDED }.distinctBy { it.address }
            override val size get() = bonded.size
            override fun iterator() = bonded.iterator()
        })
        val n = name.toByteArray()
        val advert = byteArrayOf(2, 1, 6, (n.size + 1).toByte(), 9) + n +
            byteArrayOf(4, 0xFF.toByte(), 0x59, 0, if (heldByOtherPhone) 1 else 0)
        // The adapter hands out its scanner only while on; it keeps the same one afterwards.
        val on = adapter.isEnabled
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(advert), -60, System.nanoTime()))
        shadowOf(adapter).setEnabled(on)
    }

    /** The key drops the link (out of range, reboot, failed authentication). */
    fun drop() {
        gatt?.let { shadowOf(it).notifyDisconnection(mac) }
    }

    /** The key goes out of range: the link drops, scans no longer see it and connects time out until [install]. */
    fun leave(context: Context) {
        inRange = false
        drop()
        val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.bluetoothLeScanner
        val results = ShadowBluetoothLeScanner::class.java.getDeclaredField("scanResults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (results.get(shadowOf(scanner)) as MutableSet<ScanResult>).removeIf { it.device.address == mac }
    }

    private fun attach(g: BluetoothGatt) {
        if (!inRange) return
        val shadow = shadowOf(g)
        val callback = shadow.gattCallback
        shadow.addDiscoverableService(service)
        shadow.addDiscoverableService(dfu)
        shadow.allowCharacteristicNotification(notify)
        shadow.allowCharacteristicNotification(dfuControl)
        shadow.setGattCallback(Link(callback))
        main.post {
            gatt = g
            phone = callback
            authenticated = false
            notifying = false
            shadow.notifyConnection(mac)
            main.removeCallbacks(report)
            main.postDelayed(report, 1000)
        }
    }

    /** While GY sensing is on the key reports its state (its reading of the phone's signal at [17]) every second. */
    private val report: Runnable = object : Runnable {
        override fun run() {
            if (gatt == null) return
            if (authenticated && gyMode != 0) send(status())
            main.postDelayed(this, 1000)
        }
    }

    /** Sits between the GATT shadow and the phone's callback: sees what the phone reads and writes. */
    private inner class Link(val phone: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null
                authenticated = false
                notifying = false
            }
            phone.onConnectionStateChange(g, status, newState)
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = phone.onServicesDiscovered(g, status)

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = phone.onMtuChanged(g, mtu, status)

        override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) =
            onCharacteristicRead(g, ch, ch.value, status)

        override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            if (ch === read) random.nextBytes(challenge)
            phone.onCharacteristicRead(g, ch, if (ch === read) challenge.clone() else value, status)
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
            val frame = ch.value.clone()
            if (ch.service === dfu) main.post { dfuWrite(ch === dfuControl, frame) } // before the phone writes the next packet from its callback
            phone.onCharacteristicWrite(g, ch, status)
            if (ch === write) main.post { receive(frame) }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            if (d.characteristic === notify) notifying = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            phone.onDescriptorWrite(g, d, status)
        }
    }

    /**
     * Secure DFU (the bootloader's side of the Nordic library's protocol): select, create, packets, checksum (CRC-32), execute
     * per object; after the last data object the key checks the size the init packet gives, runs the new image and restarts.
     */
    private fun dfuWrite(control: Boolean, f: ByteArray) {
        if (!control) {
            dfuObjects[dfuType - 1].write(f)
            if (dfuPrn > 0 && ++dfuPackets % dfuPrn == 0) dfuReply(3, *dfuChecksum())
            return
        }
        when (u(f, 0)) {
            1 -> { dfuType = u(f, 1); dfuPackets = 0
                if (dfuType == 1) dfuObjects[0].reset() else dfuObjects[1].let { val done = it.toByteArray().copyOf(dfuExecuted); it.reset(); it.write(done) }
                dfuReply(1) }
            2 -> { dfuPrn = u(f, 1) or (u(f, 2) shl 8); dfuReply(2) }
            3 -> dfuReply(3, *dfuChecksum())
            4 -> { dfuReply(4); if (dfuType == 2) dfuExecute() }
            6 -> { dfuType = u(f, 1); dfuReply(6, *le(if (dfuType == 1) 512 else 4096), *dfuChecksum()) }
            else -> dfuReply(u(f, 0), result = 2)
        }
    }

    private fun dfuExecute() {
        val image = dfuObjects[1].toByteArray().also { dfuExecuted = it.size }
        val init = protobuf(protobuf(protobuf(dfuObjects[0].toByteArray())[1] as ByteArray)[2] as ByteArray) // Packet.command.init
        if (image.size.toLong() != init[7]) return
        firmware = image; firmwareVersion = (init[1] as Long).toInt(); dfuExecuted = 0; dfuObjects[1].reset()
        main.postDelayed({ drop() }, 100)
    }

    private fun dfuChecksum(): IntArray {
        val b = dfuObjects[dfuType - 1].toByteArray()
        return le(b.size) + le(java.util.zip.CRC32().apply { update(b) }.value.toInt())
    }

    private fun dfuReply(op: Int, vararg data: Int, result: Int = 1) {
        val g = gatt ?: return
        val b = (intArrayOf(0x60, op, result) + data).map { it.toByte() }.toByteArray()
        dfuControl.value = b
        phone?.onCharacteristicChanged(g, dfuControl, b)
    }

    private fun send(frame: ByteArray) {
        val g = gatt ?: return
        if (notifying) phone?.onCharacteristicChanged(g, notify, frame)
    }

    /** Handles one frame from the phone; a change of state is also reported as a 242C frame. */
    private fun receive(f: ByteArray) {
        if (f.size < 3 || u(f, 0) != 0x24) return
        val cmd = u(f, 1)
        if (!authenticated && cmd != 0x20 && cmd != 0x10) return
        val before = status()
        val reply = handlers[cmd]?.invoke(f)
        reply?.let { send(it) }
        val after = status()
        if (!after.contentEquals(before) && !after.contentEquals(reply)) send(after)
    }

    private val handlers: Map<Int, (ByteArray) -> ByteArray?> = mapOf<Int, (ByteArray) -> ByteArray?>(
        0x20 to { _ -> register() },
        0x10 to { f -> if ((3..8).all { u(f, it) == 0 }) info() else authenticate(f) },
        0x03 to { f -> locked = false; unlockCount++; echo(f) },
        0x04 to { f -> locked = true; lockCount++; echo(f) },
        0x05 to { f -> trunkOpen = true; echo(f) },
        0x06 to { f -> findCount++; echo(f) },
        0x01 to { f -> acc = true; echo(f) },
        0x02 to { f -> acc = false; echo(f) },
        0x07 to { f -> lastOutput = u(f, 3); echo(f) },
        0x17 to { f -> main.postDelayed({ drop() }, 100); echo(f) },
        0x22 to { f -> pairReady = true; bondable?.let { shadowOf(it).setCreatedBond(true) }; echo(f) },
        0x2C to { _ -> status() },
        0x2B to { _ -> frame(0x38, *power) },
        0x38 to { f -> power = intArrayOf(u(f, 2), u(f, 3), u(f, 4)); frame(0x38, *power) },
        0x11 to { f -> if (u(f, 4) == 0) gyLock = u(f, 3) else gyUnlock = u(f, 3); echo(f) }, // flag 00 lock, 01 unlock
        0x39 to { f -> sensitivity = u(f, 2); echo(f) },
        0x3A to { f -> gyMode = u(f, 2); echo(f) },
        0x3B to { f -> accessory = u(f, 2) == 1; echo(f) },
        0x41 to { f -> if (u(f, 2) == 1) baud = u(f, 3); frame(0x41, 1, baud, size = 5) },
        0x48 to { f -> if (u(f, 2) == 1) longPress = u(f, 3); frame(0x48, 1, longPress, size = 5) },
        0x62 to { f -> if (u(f, 2) == 1) startThreshold = u(f, 3); frame(0x62, 1, startThreshold, size = 5) },
        0x49 to { _ -> frame(0x49, 1, pairCount, size = 5) },
        0x4A to { _ -> pairCount = 0; frame(0x4A, 1, size = 4) },
        0x13 to { _ -> awaitingCard = true; null },
        0x14 to { _ -> frame(0x14, cards.size) },
        0x15 to { f -> hex((0 until 3).joinToString("", "2415", "24") { cards.getOrNull(u(f, 3) - 1 + it) ?: "00000000" }) },
        0x16 to { f -> frame(0x16, if (cards.remove(hex(f.copyOfRange(3, 7)))) 1 else 0) },
        0x52 to { f -> if (f.size < 15) immobiliser(f) else output(f) },
    ) + SWITCHES.keys.associateWith { cc -> { f: ByteArray -> switches[cc] = u(f, 3); echo(f) } } +
        (0x24..0x28).associateWith { cc -> { _: ByteArray -> outputs[cc + 0x0F] ?: frame(cc + 0x0F) } } +
        (listOf(0x33, 0x34, 0x35, 0x36, 0x37, 0x50, 0x51, 0x53)).associateWith { { f: ByteArray -> output(f) } }

    private fun register(): ByteArray {
        if (!buttonPressed) return frame(0x21)
        buttonPressed = false
        return hex("2420$terminalNo${secretKey}24")
    }

    private fun info() = frame(0x10, 1, *mac.split(":").takeLast(3).map { it.toInt(16) }.toIntArray(), 1, 0)

    private fun authenticate(f: ByteArray): ByteArray? {
        val expected = CarLib51().getAuthCode(challenge, hex(secretKey))
        authenticated = f.copyOfRange(3, 9).contentEquals(expected)
        if (authenticated) return info()
        main.post { drop() }
        return null
    }

    // Button-output frames: a 15-byte frame sets the output (echoed), a short one asks for it.
    private fun output(f: ByteArray): ByteArray {
        if (f.size >= 15) outputs[u(f, 1)] = f.copyOf(15)
        return outputs[u(f, 1)] ?: frame(u(f, 1))
    }

    // 2452 01 00 asks for the code (245206 + six digits); 2452 06 d1…d6 submits it.
    private fun immobiliser(f: ByteArray): ByteArray {
        if (u(f, 2) == 6) {
            if ((0 until 6).joinToString("") { u(f, 3 + it).toString() } == immobiliserCode) immobiliserEnabled = true
            return status()
        }
        if (u(f, 2) == 1) return frame(0x52, 6, *immobiliserCode.map { it - '0' }.toIntArray(), size = 10)
        return outputs[0x52] ?: frame(0x52)
    }

    /** A card held to the key's reader (8 hex characters): bound and reported (2413 00) while a 2413 waits for one. */
    fun presentCard(card: String) = main.post {
        if (!awaitingCard) return@post
        awaitingCard = false
        cards += card.uppercase()
        send(hex("24130000${card.uppercase()}00000024"))
    }

    private fun switchOn(cc: Int) = switches[cc] == SWITCHES.getValue(cc).on

    /** 242C, laid out as CarStatus reads it. */
    private fun status(): ByteArray {
        val b = IntArray(25)
        SWITCHES.forEach { (cc, s) -> if (switchOn(cc)) b[s.index] = b[s.index] or s.mask }
        if (alarm) b[9] = b[9] or 0x02
        if (breakLock) b[15] = b[15] or 0x10
        if (!pairReady) b[15] = b[15] or 0x20
        b[16] = b[16] or 0x04 or 0x10 or (if (gyMode != 0) 0x08 else 0) or (if (immobiliserEnabled) 0x20 else 0)
        val values = mapOf(
            2 to if (acc) 1 else 0, 3 to if (trunkOpen) 1 else 0, 4 to if (locked) 0 else 1,
            5 to if (locked) 0 else power[2], 6 to if (connected) 1 else 0, 7 to gyMode, 8 to if (accessory) 1 else 0,
            11 to voltage, 13 to gyLock, 14 to gyUnlock, 17 to gyNow, 18 to gyCount, 19 to lockCount,
            20 to unlockCount, 21 to sensitivity, 22 to zoom,
        )
        values.forEach { (i, v) -> b[i] = v }
        return frame(0x2C, *b.copyOfRange(2, 23), size = 24)
    }

    private class Switch(val index: Int, val mask: Int, val on: Int)

    companion object {
        val SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val READ: UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e")
        private val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        // 24 CC 01 x 24 settings and the status bit each one shows as ("on" = the x the app sends to enable it)
        private val SWITCHES = mapOf(
            0x40 to Switch(9, 0x01, 1), // wash mode
            0x4B to Switch(15, 0x01, 1), // inner mode
            0x58 to Switch(15, 0x02, 1), // auto-close window
            0x4D to Switch(15, 0x04, 1), // lock window
            0x4F to Switch(15, 0x08, 0), // check lock
            0x63 to Switch(15, 0x40, 0), // engine GY
            0x64 to Switch(15, 0x80, 0), // key GY
            0x68 to Switch(16, 0x01, 1), // always powered
            0x65 to Switch(16, 0x02, 1), // power-off work mode
        )

        private val DFU: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
        private val DFU_CONTROL: UUID = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50")
        private val DFU_PACKET: UUID = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50")

        private fun le(v: Int) = IntArray(4) { (v ushr (8 * it)) and 0xFF }

        /** The fields of a protobuf message: varints as Long, length-delimited ones as ByteArray. */
        private fun protobuf(b: ByteArray): Map<Int, Any> {
            val out = HashMap<Int, Any>()
            var i = 0
            fun varint(): Long { var v = 0L; var shift = 0; while (true) { val x = b[i++].toInt(); v = v or ((x and 0x7F).toLong() shl shift); shift += 7; if (x >= 0) return v } }
            while (i < b.size) {
                val key = varint().toInt()
                out[key ushr 3] = when (key and 7) { 0 -> varint(); 2 -> varint().toInt().let { n -> b.copyOfRange(i, i + n).also { i += n } }; 5 -> b.copyOfRange(i, i + 4).also { i += 4 }; else -> b.copyOfRange(i, i + 8).also { i += 8 } }
            }
            return out
        }

        private fun u(f: ByteArray, i: Int) = if (i < f.size) f[i].toInt() and 0xFF else 0

        /** 24 CC data… 00… 24, `size` bytes. */
        private fun frame(cmd: Int, vararg data: Int, size: Int = 15) = ByteArray(size).also { b ->
            b[0] = 0x24
            b[1] = cmd.toByte()
            data.forEachIndexed { i, v -> b[2 + i] = v.toByte() }
            b[size - 1] = 0x24
        }

        /** A frame echoed back: its data between the 24 bytes, at least 15 bytes long. */
        private fun echo(f: ByteArray) =
            frame(u(f, 1), *f.copyOfRange(2, f.size - 1).map { it.toInt() and 0xFF }.toIntArray(), size = maxOf(15, f.size))

        private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

        private fun hex(b: ByteArray) = b.joinToString("") { "%02X".format(it) }
    }
}
