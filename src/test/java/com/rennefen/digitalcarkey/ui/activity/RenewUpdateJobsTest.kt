/*
 * Drives the app from launch through three jobs (renewing a car's service, updating the app, and
 * updating the key's firmware) and then checks both the screens and the records the API holds. The
 * helpers seed an account, a terminal and a bound car, start the main tabs, and work through
 * dialogs by searching their view trees for shown text. Any test that calls orders() must call
 * ownerWithCar first, because ownerWithCar records how many orders already exist. A dialog is
 * found when any of its shown texts contains the given text, while a button must match its text
 * exactly.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncryptUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.DfuService
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.ServedTest
import standin.ble.KeyDevice
import unnamed.CacheUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import no.nordicsemi.android.dfu.DfuBaseService
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Jobs 28 (renewal), 29 (key firmware update) and 30 (app update) from the start, against the API and key stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
class RenewUpdateJobsTest : ServedTest() {
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Walks the tree depth-first and collects the text of every shown TextView in layout order.
     * Hidden views and non-text leaves add nothing, so an empty group gives an empty list.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Of the dialogs still showing, this takes the most recently shown one that has a shown text
     * containing [text] as a substring. It returns null when no such dialog exists.
     */
    private fun dialogSaying(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> text in t } }

    /** Waits for a dialog showing [text] and presses its button [button]. */
    private fun press(text: String, button: String) {
        // The button is searched only inside the dialog that matched, so a button with the same
        // label in another open dialog is never pressed.
        await("a dialog saying \"$text\"") { dialogSaying(text) != null }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == button && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialogSaying(text)!!.window!!.decorView)!!.performClick()
        Host.idle(300)
    }

    private fun awaitNext(from: Activity, what: String): Activity {
        // Peeking leaves the intent in place, so the wait does not consume the activity that
        // Host.next then takes.
        await(what) { shadowOf(from).peekNextStartedActivity() != null }
        return Host.next(from)
    }

    private fun call(path: String, json: String? = null): JSONObject {
        val b = Request.Builder().url(api.baseUrl() + path).header("Authorization", CacheUtil.getToken())
        json?.let { b.post(RequestBody.create(MediaType.parse("application/json"), it)) }
        // The server's JSON must carry errcode 0; if it does not, the failure message is the whole
        // response. The use block closes the response on both success and failure.
        OkHttpClient().newCall(b.build()).execute().use { return JSONObject(it.body()!!.string()).also { r -> assertEquals(r.toString(), 0, r.getInt("errcode")) } }
    }

    /** Logged in on an earlier run with a key (the one in range, or one elsewhere) bound to a car (bound by its owner on another day) and a GPS terminal on it; gives the carId. */
    private fun ownerWithCar(account: String, area: Int, key: KeyDevice = KeyDevice(account.padStart(12, '0')), upgradeMode: Int = 0): String {
        api.addAccount(account, "secret1")
        // orders() drops this many entries, so later counts include only the orders this test
        // creates.
        ordersBefore = api.orders().size
        api.provisionTerminal(key.terminalNo, key.mac, key.secretKey, "14008", "1002,1006", upgradeMode)
        CacheUtil.setArea(area)
        CacheUtil.setCheckVersionTime() // the app checked for updates moments ago
        Host.loggedIn(account, "secret1")
        // The bind request is signed with the MD5 hex of the terminal number followed directly by
        // its secret key.
        val sign = EncryptUtils.encryptMD5ToString(key.terminalNo + key.secretKey)
        call("api/DigitalKey/Bind", """{"plateNo":"A12345","terminalNo":"${key.terminalNo}","macAddress":"${key.mac}","signature":"$sign"}""")
        // Only one car is bound to this account, so the first entry of the list is that car.
        val carId = call("api/DigitalKey/List").getJSONArray("result").getJSONObject(0).getString("carId")
        // The GPS terminal takes the account's last six digits, so "13900000028" gets "GPS000028".
        // mainScreen later waits for this GPS to appear on the current car.
        call("api/DigitalKey/BindGps", """{"carId":"$carId","terminalNo":"GPS${account.takeLast(6)}"}""")
        return carId
    }

    private fun mainScreen(): MainTabActivity {
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        await("the current car") { AppStore.carStore().currentCar().gps != null }
        return main
    }

    /** The renewal screen started from [from], kept with its controller (to leave it for the browser and come back). */
    private fun renewScreen(from: Activity): ActivityController<RenewActivity> {
        // The peek checks the class name before the intent is consumed. The wait therefore ends
        // only on the renewal screen's intent, not on some other start.
        await("the renewal screen") { shadowOf(from).peekNextStartedActivity()?.component?.className == RenewActivity::class.java.name }
        val c = Robolectric.buildActivity(RenewActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val rv = c.get().mDatabind.rvList
        // Two packages must be loaded and at least one row laid out, because the tests click child
        // 0.
        await("the packages") { rv.adapter!!.itemCount == 2 && rv.childCount > 0 }
        return c
    }

    private var ordersBefore = 0
    private fun orders() = api.orders().drop(ordersBefore) // this test's orders

    /**
     * Parses the server's expiry with minute precision and counts it as expired once it is at or
     * before now. An expiry equal to the current minute therefore counts as expired.
     */
    private fun expired(carId: String) = LocalDateTime.parse(api.carState(carId)["serviceExpireTime"].toString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) <= LocalDateTime.now()

    @Test
    fun renewalFromTheExpiryDialogStaysUnpaidWithAlipayAndWechat() {
        val carId = ownerWithCar("13900000028", area = 0)
        CacheUtil.setCtrlType(carId, false) // network control chosen on an earlier run
        val main = mainScreen()
        // The car's service is expired (the test asserts this at the end), so unlock answers with
        // a dialog naming the plate and offering renewal.
        main.supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.btnUnlock.performClick()
        press("[A12345]", str(R.string.renew))
        val renew = renewScreen(main).get()
        val page = renew.mDatabind
        assertEquals(listOf(true, true, false), listOf(page.lZfb, page.lWx, page.lPaypal).map { it.isShown }) // area 0: Alipay, WeChat
        assertTrue(page.lZfb.radio.isSelected) // the first payment the server lists
        // Selects the first package row before confirming.
        page.rvList.getChildAt(0).performClick()
        page.btnConfirm.performClick()
        // An order exists and no dialog remains open, so the Alipay round trip has finished before
        // the method switches.
        await("the Alipay answer") { orders().size == 1 && Host.dialogs(renew).isEmpty() }
        page.lWx.performClick()
        page.btnConfirm.performClick()
        await("the WeChat order") { orders().size == 2 }
        Host.idle(500)
        // WeChat is not installed: its SDK sends nothing, and the page shows its paying dialog until the user backs out of it
        val paying = dialogSaying(str(R.string.paying))!!
        // Backing out must not raise a toast, which shows that no payment result arrived.
        assertNull(ShadowToast.getLatestToast())
        paying.onBackPressed()
        assertFalse(paying.isShowing)
        page.lZfb.performClick()
        page.btnConfirm.performClick()
        await("the next order's answer") { orders().size == 3 && Host.dialogs(renew).isEmpty() }
        // The three orders were placed as Alipay, WeChat, Alipay, so the payment ids must follow
        // that same order.
        assertEquals(listOf(1, 2, 1), orders().map { it["paymentId"] })
        assertTrue(orders().none { it["paid"] as Boolean })
        assertTrue(expired(carId))
        // The page shows the server's unchanged expiry, because no order was paid.
        assertEquals(api.carState(carId)["serviceExpireTime"], page.lTime.desc)
    }

    @Test
    fun renewalFromTheCarListWithPaypalRenewsOnlyOnceTheServerSaysPaid() {
        val carId = ownerWithCar("13900000128", area = 1)
        val main = mainScreen()
        main.supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.tvPlateNo.performClick()
        val list = awaitNext(main, "the car list") as CarListActivity
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        await("the car row") { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.ll_renew).performClick()
        val controller = renewScreen(list)
        val page = controller.get().mDatabind
        // With area 1 only PayPal is shown, unlike area 0 in the test above.
        assertEquals(listOf(false, false, true), listOf(page.lZfb, page.lWx, page.lPaypal).map { it.isShown }) // area 1: PayPal
        page.rvList.getChildAt(0).performClick()
        page.btnConfirm.performClick()
        press(str(R.string.hint_paypal), str(R.string.confirm))
        val order = orders().single()
        val browser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // PayPal opens the browser on the API's pay page for this order number.
        assertEquals(api.baseUrl() + "pay/" + order["orderNo"], browser.dataString)
        // Pausing and resuming stands in for the return from the browser, and it makes the page
        // check the order, which is still unpaid.
        controller.pause().resume() // back from the browser, not paid
        press(str(R.string.pay_failed), str(R.string.confirm))
        assertTrue(expired(carId))

        api.testOnlyMarkOrderPaid(order["orderNo"] as String)
        // The expiry is read after the order is marked paid, so the label must reach this new
        // value.
        val paidUntil = api.carState(carId)["serviceExpireTime"]
        controller.pause().resume()
        press(str(R.string.renew_success), str(R.string.confirm))
        assertFalse(expired(carId))
        await("the new expiry") { page.lTime.desc == paidUntil }
    }

    /**
     * The release payload is 50,000 bytes where byte i is (i × 31) truncated to a byte, so the
     * installed file can be compared with it byte for byte.
     */
    private val apk = ByteArray(50_000) { (it * 31).toByte() }

    /** A newer release of this app (appId dck01) on the API stand-in, newer than any earlier one. */
    private fun publish(remark: String, force: Boolean, md5: String? = null) {
        // The revision is the current Unix time in seconds, and the version name is "2." followed
        // by that revision.
        val revision = (System.currentTimeMillis() / 1000).toInt()
        if (md5 == null) api.publishAppVersion("dck01", revision, "2.$revision", remark, force, apk)
        else api.publishAppVersion("dck01", revision, "2.$revision", remark, force, apk, md5)
    }

    /**
     * Drains the application's started activities until one has the APK MIME type, or until none
     * remain. Each intent it passes over is consumed.
     */
    private fun installer(): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.type == "application/vnd.android.package-archive" }

    @Test
    fun appUpdateFromTheLoginScreenIsDownloadedCheckedAndInstalled() {
        publish("Faster unlock", force = false)
        CacheUtil.setFirst(false)
        CacheUtil.setFirstLanguage(1)
        Host.prepare()
        val launcher = Host.launch()
        await("the login screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        await("the offer") { dialogSaying("Faster unlock") != null }
        // A Cancel button is offered only when the update is not forced.
        assertTrue(texts(dialogSaying("Faster unlock")!!.window!!.decorView).contains("Cancel")) // not forced
        press("Faster unlock", "Update")
        var install: Intent? = null
        await("the installer") { installer()?.also { install = it } != null }
        // The installer's file must hold exactly the published bytes.
        assertTrue(File(install!!.data!!.path!!).readBytes().contentEquals(apk))
    }

    @Test
    fun forcedUpdateFromAboutWithAWrongMd5IsNotInstalled() {
        // This release is published with an explicit md5 argument. The test expects the package
        // check to fail and nothing to be installed.
        publish("Security fix", force = true, md5 = "0".repeat(32))
        api.addAccount("13900000030", "secret1")
        Host.loggedIn("13900000030", "secret1")
        CacheUtil.setCheckVersionTime() // checked a moment ago: the car tab waits for the hour
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        Host.idle(2000)
        // Two seconds on the main tabs bring no offer, because the last check was just now.
        assertEquals(null, dialogSaying("Security fix"))
        main.findViewById<View>(R.id.tab_3).performClick()
        Host.idle(500)
        main.supportFragmentManager.fragments.filterIsInstance<Mine51Fragment>().single().mDatabind.lAbout.performClick()
        val about = awaitNext(main, "About")
        about.findViewById<View>(R.id.l_version).performClick()
        await("the offer") { dialogSaying("Security fix") != null }
        // A forced offer has no Cancel button.
        assertFalse(texts(dialogSaying("Security fix")!!.window!!.decorView).contains("Cancel")) // forced
        press("Security fix", "Update")
        await("the check") { dialogSaying("Package check failed") != null }
        // installer() drains every started activity, so null here means no intent carries the APK
        // type.
        assertEquals(null, installer())
    }

    /** A protobuf message (the DFU init packet's encoding): numbered fields, Int as varint, ByteArray length-delimited. */
    private fun pb(vararg fields: Pair<Int, Any>): ByteArray = ByteArrayOutputStream().apply {
        // Writes v in 7-bit groups, least significant first, setting the high bit on every group
        // except the last, for non-negative v. For example, 300 is written as 0xAC 0x02, and 21 as
        // the single byte 0x15.
        fun varint(v: Int) { var x = v; while (x >= 0x80) { write(x and 0x7F or 0x80); x = x ushr 7 }; write(x) }
        // The tag is (field number << 3) combined with the wire type. Byte arrays get type 2
        // followed by their length, so field 2 holding bytes starts with 0x12. Ints get type 0, so
        // field 1 starts with 0x08.
        fields.forEach { (n, v) -> if (v is ByteArray) { varint(n shl 3 or 2); varint(v.size); write(v) } else { varint(n shl 3); varint(v as Int) } }
    }.toByteArray()

    /** A Nordic DFU package: manifest, init packet and application image. */
    private fun firmwareZip(image: ByteArray, init: ByteArray): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z ->
            mapOf("manifest.json" to """{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray(),
                "app.dat" to init, "app.bin" to image).forEach { (name, data) -> z.putNextEntry(ZipEntry(name)); z.write(data); z.closeEntry() }
        }
    }.toByteArray()

    @Test
    fun firmwareUpdateFromTheInstallerSettingsRunsTheNordicDfuOnTheKey() {
        // The image is 10,000 bytes where byte i is (i × 7) truncated, so the key's received
        // firmware can be compared with it exactly.
        val image = ByteArray(10_000) { (it * 7).toByte() }
        val zip = firmwareZip(image, pb(1 to pb(1 to 1, 2 to pb(1 to 21, 2 to 52, 4 to 0, 7 to image.size)))) // INIT: version 21, application
        // The firmware is published for hardware code "14008", which is the code ownerWithCar
        // gives the terminal.
        api.addFirmware("14008", "v2.1", "Better range", 1, zip)
        ownerWithCar("13900000029", area = 1, key = Host.key, upgradeMode = 4)
        val main = mainScreen()
        main.supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.tvPlateNo.performClick()
        val list = awaitNext(main, "the car list") as CarListActivity
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        await("the car row") { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.ll_set).performClick()
        val settings = awaitNext(list, "the car settings") as CarSet51Activity
        settings.mDatabind.lGcSet.performClick()
        val pwd = Host.dialogs(settings).single()
        // The installer settings are behind a password dialog, and the correct password comes from
        // a string resource.
        pwd.findViewById<EditText>(R.id.et_input_password).setText(str(R.string.zl_gc_pwd))
        pwd.findViewById<View>(R.id.tv_confirm).performClick()
        val gc = awaitNext(settings, "the installer settings") as GCSet51Activity
        Host.tap(gc, str(R.string.ota))
        val ota = awaitNext(gc, "the firmware update") as NrfOTA
        val versions = ota.findViewById<RecyclerView>(R.id.recycler_view)
        // The list shows two rows: the server's version and the local-file entry.
        await("the versions") { versions.childCount == 2 } // the server's and "local file"
        assertEquals(listOf("v2.1", "Better range", str(R.string.local_file)), texts(versions).filter { it.isNotEmpty() })
        // The server's version is chosen, so the DFU service receives the published zip.
        versions.getChildAt(0).performClick()
        ota.findViewById<View>(R.id.btn_start).performClick()
        var dfu: Intent? = null
        // The service intent is kept by the await's closure, because nextStartedService removes
        // it.
        await("the DFU service") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.also { dfu = it } != null }
        assertEquals(DfuService::class.java.name, dfu!!.component!!.className)
        assertEquals(Host.key.mac, dfu!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        val file = dfu!!.getParcelableExtra<android.net.Uri>(DfuBaseService.EXTRA_FILE_URI)!!
        assertTrue(File(file.path!!).readBytes().contentEquals(zip))
        // The started service is only recorded, not run, so the test creates it and delivers the
        // intent itself.
        Robolectric.buildService(DfuService::class.java, dfu).create().startCommand(0, 1) // the system runs it
        await("the update's end") { dialogSaying(str(R.string.ota_success)) != null }
        assertTrue(Host.key.firmware.contentEquals(image))
        // The key must report the version written into the init packet above.
        assertEquals(21, Host.key.firmwareVersion)
    }
}
