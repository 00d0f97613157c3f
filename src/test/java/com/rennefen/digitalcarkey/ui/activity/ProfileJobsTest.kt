/*
 * Drives the profile screens through Robolectric against an API server the tests fill.
 * ProfileJobsHost logs an account in, launches the main screen and shares steps: reaching the Mine
 * tab, reading and laying out list rows, pressing dialog entries and feeding InputActivity results
 * back. After each test it clears flavour and WeChat properties, stops Bluetooth work and restarts
 * the server empty on the same port. ProfileJobsTest covers the notice, profile edits, login
 * devices, language, about and share, background run, WeChat login, account deletion and avatar
 * upload, with Pictures answering MediaStore queries. ProfileFlavourJobsTest runs the kcd and key
 * flavours' variants in a class of its own.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.Manifest
import android.location.LocationManager
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.os.Bundle
import android.os.CancellationSignal
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import java.io.File
import javax.imageio.ImageIO
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import ble.BleConnector
import com.clj.fastble.BleManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import com.rennefen.digitalcarkey.app.ZLNotificationListenerService
import com.rennefen.digitalcarkey.app.ble.BleService2
import com.rennefen.digitalcarkey.ui.fragment.CarKcdFragment
import com.rennefen.digitalcarkey.ui.fragment.LoginFragment
import org.robolectric.Robolectric
import java.util.Locale
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.api.ApiServer
import standin.ServedTest
import unnamed.CacheUtil

/** The start for the profile jobs' tests: the API stand-in, the main screen logged in, and the steps the tests share. */
abstract class ProfileJobsHost : ServedTest() {
    /**
     * Read on each access, so it is always the current test's application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()

    /** The main flavour, no WeChat user, no scan or link to the key and an empty server (on the same port) for the next test. */
    @After
    fun afresh() {
        listOf("digitalcarkey.flavor", "standin.weixin.openid", "standin.weixin.unionid").forEach { System.clearProperty(it) }
        // Stops scanning and drops the key link so no Bluetooth work from this test runs into the
        // next.
        BleManager.getInstance().cancelScan()
        BleConnector.getInstance().breakConnect("test over")
        // The port is kept so the server's address stays the same while its store starts empty.
        val port = api.port()
        api.stop()
        api = ApiServer().start(port)
    }

    protected fun awaitNext(from: Activity, what: String): Activity {
        // Waits until the activity has queued a start, then takes it with Host.next.
        await(what) { shadowOf(from).peekNextStartedActivity() != null }
        return Host.next(from)
    }

    /** Logged in on the stand-in, the key in range: the launcher opens the main screen. */
    protected fun mainScreen(account: String, before: () -> Unit = {}): Activity {
        // Every profile test uses the same password; before runs after the login but ahead of
        // prepare and launch, so anything it adds on the server is there when the main screen
        // loads.
        api.addAccount(account, "secret12")
        Host.loggedIn(account, "secret12")
        before()
        Host.prepare()
        return Host.next(Host.launch())
    }

    protected fun mine(main: Activity): Mine51Fragment {
        (main as MainTabActivity).mDatabind.tabButton3.performClick()
        return main.supportFragmentManager.fragments.filterIsInstance<Mine51Fragment>().single()
    }

    /**
     * The !! fails the test at once if the server has no such account; the deletion tests
     * therefore call api.account directly.
     */
    protected fun account(mobile: String) = api.account(mobile)!!

    /**
     * Null when no toast was shown or the toast has no standard message view.
     */
    protected fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Collects texts depth-first in child order, keeping only TextViews that are shown; a
     * help-phone row yields ["Hotline", "9:00-18:00", "Car key support"].
     */
    protected fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** The list's row at [position], the list laid out on a phone-sized screen. */
    protected fun row(list: RecyclerView, position: Int): View {
        // After the scroll, the list is measured and laid out by hand at 1080 by 1920 so a view
        // holder exists for position even in a popup or a list not yet laid out; without a holder,
        // the !! throws.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks the view of the showing dialog whose text is [text]. */
    protected fun pressInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // Depth-first search for the first shown TextView whose text equals text exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Fails with the !! when no shown view in the dialog carries that text.
        find(dialog.window!!.decorView)!!.performClick()
        // Runs what the click posted on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [value] into the InputActivity that [from] opened and saves it; the result goes back to [from]. */
    protected fun input(from: Activity, value: String): InputActivity {
        val page = awaitNext(from, "the input screen") as InputActivity
        page.mDatabind.etInput.setText(value)
        page.mDatabind.btnSave.performClick()
        // Robolectric does not hand a finished activity's result back on its own, so it is
        // delivered here; when saving is refused the page stays open and nothing is delivered.
        if (page.isFinishing) shadowOf(from).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        return page
    }

}

/** Jobs 31, 32, 33, 34, 35, 38, 39 from the main screen, and 3 from the login screen, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : ProfileJobsHost() {
    @Test
    fun noticeHelpPhonesAndDontShowAgain() {
        // The notice id is kept to check the op the server records against it.
        val id = api.addSystemNotice("Maintenance", "Service pauses tonight")
        // Two help phones: the checks below expect the first row to dial its number and the second
        // to go through WeChat.
        api.addHelpPhone("Hotline", 0, "4008001234", "Car key support", "9:00-18:00")
        api.addHelpPhone("WeChat service", 1, "wxkf", "Chat with us", "0:00-24:00")
        val main = mainScreen("13900000031")
        val notice = Host.dialogs(main).single { it.findViewById<TextView?>(R.id.tv_msg)?.text == "Service pauses tonight" }

        notice.findViewById<View>(R.id.tv_help).performClick()
        // The help phones appear in a popup window, not a dialog.
        await("the help phones") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val row = row(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv_list), 0)
        assertEquals(listOf("Hotline", "9:00-18:00", "Car key support"), texts(row))
        row.performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the number as a tel: URI.
        assertEquals("tel:4008001234", dial.data.toString())
        row(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv_list), 1).performClick() // WeChat service: WeChat is not installed here
        Host.idle(100)
        assertEquals("请先安装微信", toast())

        val none = notice.findViewById<TextView>(R.id.tv_none)
        assertEquals(app.getString(R.string.notice_none), none.text.toString())
        none.performClick()
        // The account's noticeOps must map exactly this notice's id to "2" after the tap.
        await("don't show again on the server") { account("13900000031")["noticeOps"] == mapOf(id to "2") }
        // The tap must also close the notice.
        assertFalse(notice.isShowing)
    }

    @Test
    fun profileShowsTheServersInfoAndChangesNicknameAndEmail() {
        val main = mainScreen("13900000032")
        mine(main).mDatabind.lUser.performClick()
        val user = awaitNext(main, "the user screen") as UserActivity
        // A fresh account's nickname is its phone number, both here and on the server.
        assertEquals("13900000032", user.mDatabind.lNickname.desc)

        user.mDatabind.lNickname.performClick()
        input(user, "Driver Li")
        // The row updates only after the server answers, so the wait is on the row; the server's
        // copy is checked next.
        await("the new nickname") { user.mDatabind.lNickname.desc == "Driver Li" }
        assertEquals("Driver Li", account("13900000032")["nickname"])

        user.mDatabind.lEmail.performClick()
        input(user, "li@example.com")
        await("the new email") { user.mDatabind.lEmail.desc == "li@example.com" }
        assertEquals("li@example.com", account("13900000032")["email"])

        assertTrue(user.mDatabind.lSound.switch.isChecked) // sound on unless turned off
        user.mDatabind.lSound.switch.performClick()
        // Turning the switch off stores sound type 0.
        assertEquals(0, CacheUtil.getSoundType())
        user.finish()
        mine(main).mDatabind.lUser.performClick()
        // Reopening the screen must read the stored off state.
        assertFalse((awaitNext(main, "the user screen again") as UserActivity).mDatabind.lSound.switch.isChecked)
    }

    @Test
    fun anEmptyNicknameIsRefused() {
        val main = mainScreen("13900000030")
        mine(main).mDatabind.lUser.performClick()
        val user = awaitNext(main, "the user screen") as UserActivity
        user.mDatabind.lNickname.performClick()
        // Whitespace-only input counts as empty: the page stays open, the hint toast shows and the
        // server keeps the phone number as nickname.
        val page = input(user, "  ")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertEquals(app.getString(R.string.hint_input_username), toast())
        assertEquals("13900000030", account("13900000030")["nickname"])
    }

    @Test
    fun loginDevicesListedAndOneRemoved() {
        val main = mainScreen("13900000033")
        // Added after the launch, so the list must hold this phone and the other one.
        api.addLoginDevice("13900000033", "other-phone", "Other", "1.5.0")
        mine(main).mDatabind.lUser.performClick()
        val user = awaitNext(main, "the user screen") as UserActivity
        user.mDatabind.lDevice.performClick()
        val page = awaitNext(user, "the login devices") as LoginDeviceActivity
        await("the list") { page.adapter.data.size == 2 }
        // The row is found by model, since the server's order is not fixed here.
        val other = page.adapter.data.indexOfFirst { it.modelNo == "Other" }
        val row = row(page.mDatabind.rvList, other)
        assertEquals("Other", row.findViewById<Label51>(R.id.lb_info).title)
        row.performClick()
        pressInDialog(app.getString(R.string.delete))
        await("the list without the other phone") { page.adapter.data.size == 1 }
        // The removed device's model must be gone from the account's devices map on the server.
        assertFalse("Other" in (account("13900000033")["devices"] as Map<*, *>).values)
    }

    @Test
    fun languagePickedOnTheMineTabRelaunchesInItAndTheRequestsCarryIt() {
        val main = mainScreen("13900000035")
        // Before any choice the requests carry en.
        assertEquals("en", api.lastAcceptLanguage())
        mine(main).mDatabind.lLanguage.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the list item itself at position 2 with id 2; the positive button below applies
        // the choice.
        picker.listView.performItemClick(null, 2, 2) // Japanese
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Applying the language restarts from the launcher, which then opens the main screen; both
        // must use the new locale.
        val launcher = awaitNext(main, "the relaunch")
        assertEquals(Locale.JAPANESE, launcher.resources.configuration.locales[0])
        val again = awaitNext(launcher, "the main screen") as MainTabActivity
        assertEquals(Locale.JAPANESE, again.resources.configuration.locales[0])
        await("a request in Japanese") { api.lastAcceptLanguage() == "ja" }
        assertEquals(app.getString(R.string.about_us), again.getString(R.string.about_us)) // no translations
    }

    /** A PNG of a QR code holding [text]. */
    private fun qrPng(text: String): ByteArray {
        // Renders a 100 by 100 zxing matrix into a PNG, black for set modules and white elsewhere,
        // so the server holds real image bytes.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100)
        val image = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) image.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun decode(qr: Bitmap): String {
        // Reads the bitmap's pixels row by row into an int array and hands them to zxing's
        // luminance source for decoding.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
    }

    @Test
    fun aboutChecksForAnUpdateAndShareShowsTheQrCodeAndSharesTheText() {
        // Publishes version 9.9.9 with code 999; the about screen must offer it when the version
        // row is tapped.
        api.publishAppVersion(app.getString(R.string.appId), 999, "9.9.9", "Faster unlocking", false, byteArrayOf(1, 2, 3))
        api.addServiceQrCode("Sales", qrPng("https://u.wechat.com/sales"))
        api.addServiceQrCode("After-sales", qrPng("https://u.wechat.com/after-sales"))
        val main = mainScreen("13900000038")
        mine(main).mDatabind.lAbout.performClick()
        val about = awaitNext(main, "the about screen") as AboutActivity
        // the service QR codes the server holds, each with its name, under the header
        await("the service QR codes") { about.mDatabind.rlList.adapter?.itemCount == 3 &&
            (1..2).all { (row(about.mDatabind.rlList, it).findViewById<ImageView>(R.id.iv_icon).drawable is BitmapDrawable) } }
        assertEquals(listOf("Sales" to "https://u.wechat.com/sales", "After-sales" to "https://u.wechat.com/after-sales"),
            (1..2).map { row(about.mDatabind.rlList, it) }.map { texts(it).single() to decode((it.findViewById<ImageView>(R.id.iv_icon).drawable as BitmapDrawable).bitmap) })
        val version = row(about.mDatabind.rlList, 0).findViewById<Label51>(R.id.l_version)
        val pm = app.packageManager.getPackageInfo(app.packageName, 0)
        // The version row shows versionName and versionCode joined by a colon.
        assertEquals("${pm.versionName}:${pm.versionCode}", version.desc)
        version.performClick()
        await("the new version offered") { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).any { t -> "9.9.9" in t } } == true }
        about.finish()

        mine(main).mDatabind.lShare.performClick()
        val share = awaitNext(main, "the share screen") as ShareAppActivity
        // The share screen's QR code must decode to the update_url string.
        assertEquals(app.getString(R.string.update_url), decode((share.mDatabind.ivQrqd.drawable as BitmapDrawable).bitmap))
        share.mDatabind.lShareApp.performClick()
        val chooser = shadowOf(share).nextStartedActivity
        // Uses the class-typed getParcelableExtra, available from API 33.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must end with a space and then the update URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" " + app.getString(R.string.update_url)))
    }

    @Test
    fun backgroundRunStartsAndStopsTheServicesAndTheKeyReconnects() {
        val key = Host.key
        // before binds the car to the key after login and before launch.
        val main = mainScreen("13900000039") { Host.bindKeyCar(api, "A12345") }
        val ble = BleConnector.getInstance()
        // Waits for both the link and the key's authentication.
        await("the key connected") { ble.isDeviceConnected() && key.authenticated }
        mine(main).mDatabind.lBackgroundRun.performClick()
        val page = awaitNext(main, "the background-run screen") as BackgroundRunSetActivity
        page.mDatabind.lBackground.switch.performClick()
        assertTrue(CacheUtil.getBackground())
        assertEquals(listOf(BleService2::class.java, ZLNotificationListenerService::class.java), Host.runServices())

        // After the key leaves, ten seconds without it must keep the link down, so the later
        // reconnect comes from the key's return, not a link left over.
        key.leave(app)
        await("the link lost") { !ble.isDeviceConnected() }
        Host.idle(10_000)
        assertFalse(ble.isDeviceConnected())
        key.install(app)
        await("the key reconnected") { ble.isDeviceConnected() && key.authenticated }

        page.mDatabind.lBackground.switch.performClick()
        assertFalse(CacheUtil.getBackground())
        // Drains every stopped service in order; turning background run off must stop both.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()
        assertEquals(listOf(BleService2::class.java.name, ZLNotificationListenerService::class.java.name), stopped)
    }

    @Test
    fun wechatLoginBindsAPhoneThenOpensTheMainScreen() {
        // The WeChat ids the sign-in will report; the @After clears both properties.
        System.setProperty("standin.weixin.openid", "wx-open-1")
        System.setProperty("standin.weixin.unionid", "wx-union-1")
        // The launcher's stored choices are set before prepare; with them the test expects the
        // launcher to go on to login.
        CacheUtil.setFirst(false)
        CacheUtil.setFirstLanguage(1)
        CacheUtil.setArea(0)
        Host.prepare()
        val launcher = Host.launch()
        await("the login screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        Host.idle(500)
        // Every start the launcher queued is drained, and only the last intent is built into a
        // LoginActivity.
        val started = generateSequence { shadowOf(launcher).nextStartedActivity }.toList()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.last()).setup().get()
        Host.idle(500)
        val form = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().mDatabind
        // The WeChat button must be on screen for the sign-in below.
        assertTrue(form.ivWx.isShown)

        form.ivWx.performClick() // WeChat signs in; the server knows no phone for it: 103012
        await("the phone binding") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.et_input_phone)?.isShown == true }
        val bind = ShadowDialog.getLatestDialog()
        bind.findViewById<EditText>(R.id.et_input_phone).setText("13900000003")
        bind.findViewById<View>(R.id.code_msg).performClick()
        // Waits until the server has an SMS id and the app has stored the same one, so the captcha
        // typed next belongs to this request.
        await("a captcha") { api.lastSmsId("13900000003") != null && CacheUtil.getSmsId() == api.lastSmsId("13900000003") }
        // The captcha is read back from the server, not from a message.
        bind.findViewById<EditText>(R.id.et_verify_code).setText(api.lastCaptcha("13900000003"))
        bind.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(awaitNext(login, "the main screen") is MainTabActivity)
        // The bound account on the server must now carry the WeChat unionId.
        assertEquals("wx-union-1", account("13900000003")["unionId"])
        assertTrue(CacheUtil.isLogin())
    }

    @Test
    fun deletingTheAccountLogsOutAndTheServerForgetsIt() {
        val main = mainScreen("13900000034")
        mine(main).mDatabind.lUser.performClick()
        val user = awaitNext(main, "the user screen") as UserActivity
        user.mDatabind.lAccountSafe.performClick()
        val safe = awaitNext(user, "the account screen") as AccountSafeActivity
        safe.mDatabind.deleteUserLabel.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the account gone") { api.account("13900000034") == null }
        // The server forgets the account and the app logs out locally, each awaited on its own.
        await("logged out") { !CacheUtil.isLogin() }
        // The logged-out dialog's login entry must lead to LoginActivity.
        pressInDialog(app.getString(R.string.login))
        assertTrue(awaitNext(safe, "the login screen") is LoginActivity)
    }

    /** The phone's picture library as MediaStore answers it: one picture on the device. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Without a picture set, returns an empty cursor with the requested columns, or just
            // _id.
            val file = picture ?: return MatrixCursor(projection ?: arrayOf("_id"))
            // One row with the columns a MediaStore image query may project; the dates are in
            // seconds, as MediaStore keeps them.
            val values = mapOf("_id" to 1L, "_data" to file.path, "mime_type" to "image/png", "width" to 800, "height" to 600,
                "_size" to file.length(), "bucket_id" to 1L, "bucket_display_name" to "Camera", "_display_name" to file.name,
                "date_added" to file.lastModified() / 1000, "date_modified" to file.lastModified() / 1000, "count" to 1, "duration" to 0L)
            // Unprojected columns are dropped, and projected columns missing from the map come
            // back null.
            return MatrixCursor(projection ?: values.keys.toTypedArray()).apply { addRow(columnNames.map { values[it] }) }
        }
        // one page: the picture on the first, none after it
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor =
            if ((queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT) ?: "").substringAfter(" offset ", "0").trim() != "0") MatrixCursor(projection ?: arrayOf("_id"))
            else query(uri, projection, null, null, null)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes change nothing and report no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        /**
         * Kept in the companion because Robolectric creates the provider instance itself; the test
         * sets the file here.
         */
        companion object { var picture: File? = null }
    }

    @Test
    fun anAvatarPickedFromTheDeviceIsCroppedUploadedAndShown() {
        val main = mainScreen("13900000036")
        // Grants both the older storage permission and the newer media-images one, so either check
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        Pictures.picture = File(app.getExternalFilesDir(null), "car.png").apply {
            // An 800 by 600 blue PNG, matching the width and height the provider reports.
            outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Registered under MediaStore's authority so the picture selector's queries reach
        // Pictures.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        mine(main).mDatabind.lUser.performClick()
        val user = awaitNext(main, "the user screen") as UserActivity
        user.mDatabind.lAvatar.performClick()
        val gallery = awaitNext(user, "the picture selector")
        await("the picture listed") { gallery.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)?.adapter?.itemCount == 2 } // after "Shot"
        // Row 1 is the device's picture.
        row(gallery.findViewById(com.luck.picture.lib.R.id.recycler), 1).performClick()
        // The account's avatar holds an empty string until the upload lands.
        await("the avatar on the server") { account("13900000036")["avatar"] != "" }
        val uploaded = ImageIO.read(api.file(account("13900000036")["avatar"] as String)!!.inputStream())
        // The 800 by 600 picture must arrive as 400 by 400, so both the square crop and the scale
        // are checked.
        assertEquals(listOf(400, 400), listOf(uploaded.width, uploaded.height))
        // The avatar counts as shown once it is drawn as a RoundedBitmapDrawable.
        await("the avatar shown") { user.mDatabind.ivIcon.drawable is RoundedBitmapDrawable }
    }
}

/**
 * The flavours' variants: the scan list from the Kcd car page; background run and account deletion from the key
 * app's settings. A class (JVM) of its own: BleConnector, a process-wide singleton, keeps its last connect time from
 * an earlier test while each test's clock starts again, so one test per JVM connects to the key.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFlavourJobsTest : ProfileJobsHost() {
    @Test
    fun kcdCarPageListsTheKeyInTheScanList() {
        // The kcd flavour puts CarKcdFragment on the main screen.
        System.setProperty("digitalcarkey.flavor", "kcd")
        val main = mainScreen("13900000037")
        val location = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false) // the page opens with the GPS off
        (main as MainTabActivity).supportFragmentManager.fragments.filterIsInstance<CarKcdFragment>().single().mDatabind.tvEngine.performClick()
        val page = awaitNext(main, "the scan list") as BleScanListActivity
        // Gives the GPS hint dialog time to appear before it is confirmed.
        Host.idle(1500)
        pressInDialog(page.getString(R.string.confirm)) // the hint to turn the GPS on
        // The scan button must be usable after the hint is dismissed; GPS is switched on only
        // afterwards, before the scan.
        assertTrue("the scan button usable", page.mDatabind.btnScan.isEnabled)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        page.mDatabind.btnScan.performClick()
        // Exactly one device must be listed: the key.
        await("the key listed") { page.mDatabind.rvList.adapter?.itemCount == 1 }
        val row = row(page.mDatabind.rvList, 0).findViewById<Label51>(R.id.lb_item)
        assertEquals(Host.key.name, row.title)
        // The RSSI value varies, so only the start of the line with the key's MAC is compared.
        assertTrue(texts(row).any { it.startsWith("MAC:${Host.key.mac} RSSI:") })
    }

    @Test
    fun keyAppRunsInBackgroundAndDeletesTheAccountFromTheKeySettings() {
        System.setProperty("digitalcarkey.flavor", "key")
        // In the key flavour the launcher lands on TLDCarActivity.
        val main = mainScreen("13900000040") { Host.bindKeyCar(api, "A12346") } as TLDCarActivity
        await("the key connected", step = 50) { BleConnector.getInstance().isDeviceConnected() } // the connector's second scan when its first ran for the empty car
        Host.tap(main, app.getString(R.string.key_set))
        val keySet = awaitNext(main, "the key settings") as KeySetActivity
        Host.tap(keySet, app.getString(R.string.background_run))
        val run = awaitNext(keySet, "the background-run screen") as BackgroundRunSetActivity
        run.mDatabind.lBackground.switch.performClick()
        // Both services must start when background run is turned on from the key settings.
        assertEquals(listOf(BleService2::class.java, ZLNotificationListenerService::class.java), Host.runServices())
        run.finish()

        Host.tap(keySet, app.getString(R.string.set_common))
        val common = awaitNext(keySet, "the common settings") as KeyCommonSetActivity
        Host.tap(common, app.getString(R.string.delete_account))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the account gone") { api.account("13900000040") == null }
        assertTrue(awaitNext(common, "the login screen") is LoginActivity)
        // The app must be logged out locally once the login screen opens.
        assertFalse(CacheUtil.isLogin())
    }
}
