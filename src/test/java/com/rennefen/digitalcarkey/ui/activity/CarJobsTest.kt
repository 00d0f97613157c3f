/*
 * Drives the car screens end to end under Robolectric, each test against an API server of its own.
 * A test seeds accounts, terminals and cars on the server, logs in through Host and launches, then
 * follows each screen the app starts by catching its intent and building that activity itself. The
 * screens list holds these controllers as a stack. Every click that starts a screen must be
 * followed by opened(), and every finish by closed(), in that order, or the lifecycle of the
 * screen below goes wrong. Assertions check both what the UI shows and what the server then holds
 * for each account.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.Manifest
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.hms.hmsscankit.ScanActivity
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.keyboard.KeyboardEngine
import com.rennefen.digitalcarkey.app.weight.keyboard.view.KeyboardView
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import com.rennefen.digitalcarkey.ui.fragment.KeyChangeUserFragment
import com.rennefen.digitalcarkey.ui.fragment.KeyListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.api.ApiServer
import standin.ServedTest
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** Jobs 5, 6, 7, 16 and 36: the car list, adding a car, registering a key (key app), transfer/plate/delete and the car image. */
@RunWith(RobolectricTestRunner::class)
class CarJobsTest : ServedTest() {
    @Before // each test on a server of its own, at the address App has read
    fun freshServer() {
        // The old server's port is read before it stops, so the new server listens on the same
        // port; stopping first frees the port for the restart.
        val port = api.port(); api.stop(); api = ApiServer().start(port)
    }

    /** Logged in with these cars on the server: the main screen, its car tab showing the first car's plate. */
    private fun carTab(account: String, vararg cars: Pair<String, String>, before: () -> Unit = {}): MainTabActivity {
        // Every account gets the same password, which the login below uses again.
        api.addAccount(account, "secret1")
        // Cars are added in the order given, and the await below expects the tab to show the first
        // one's plate.
        cars.forEach { (plate, terminal) -> addCar(account, plate, terminal) }
        // This runs after the cars exist but before login and launch, so any extra server data it
        // adds is there when the app first loads.
        before()
        Host.loggedIn(account, "secret1")
        Host.prepare()
        val main = opened(Host.launch()) as MainTabActivity
        // With no cars, the tab shows the plate_no string instead of a plate.
        await("the first car on the car tab") { main.plate() == (cars.firstOrNull()?.first ?: str(R.string.plate_no)) }
        return main
    }

    private fun addCar(account: String, plate: String, terminal: String): String {
        // The terminal is provisioned before the car that uses it. The second value is the
        // terminal number split into two-character groups joined by colons: "C8478C000001" gives
        // "C8:47:8C:00:00:01".
        api.provisionTerminal(terminal, terminal.chunked(2).joinToString(":"), "0123456789AB")
        // The returned value is what the transfer test passes to addAuthorisation.
        return api.addCar(account, plate, terminal)
    }

    /**
     * single() fails the test if the main screen holds no Car51Fragment, or more than one.
     */
    private fun MainTabActivity.plate() = supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.tvPlateNo.text.toString()

    /**
     * The screens this test has built, newest last; opened() pushes onto it and closed() pops.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()

    /** The screen the app started last (from the top activity or the application), created and shown; the one below it stops. */
    private fun opened(by: Activity? = ActivityUtils.getTopActivity()): Activity {
        val from = shadowOf(by)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Screens started from an application context queue on the application rather than on the
        // activity, so both queues are watched.
        await("a new screen") { from.peekNextStartedActivity() != null || app.peekNextStartedActivity() != null }
        // The activity's queue is read first, and reading consumes the start, so the next call
        // sees the next start.
        val intent = from.nextStartedActivity ?: app.nextStartedActivity
        // The current top is paused and stopped before the new screen is built, the order a real
        // start follows.
        screens.lastOrNull()?.pause()?.stop()
        // The class is loaded by name from the intent's component and built with that same intent,
        // so its extras reach the new screen; setup() takes it through create, start and resume.
        screens += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        Host.idle(500)
        return screens.last().get()
    }

    /** The top screen has finished: it goes, and the one below it starts again. */
    private fun closed() {
        // Fails at once if the top screen did not finish itself, so closed() only ever follows a
        // finish the app made.
        assertTrue(screens.last().get().isFinishing)
        screens.removeLast().pause().stop().destroy()
        // The screen beneath comes back through restart and resume, as on a real return.
        screens.lastOrNull()?.restart()?.resume()
        Host.idle(500)
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly.
     * Buttons match too, since Button extends TextView; hidden matches are skipped.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Presses the button with this text on the dialog showing. */
    private fun press(button: String) {
        // Only the most recent dialog is searched, and only while it still shows; an older dialog
        // beneath it is never looked at.
        fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        await("a dialog with \"$button\"") { dialog()?.let { find(it.window!!.decorView, button) } != null }
        find(dialog()!!.window!!.decorView, button)!!.performClick()
        Host.idle(100)
    }

    /** Types the plate on the plate keyboard that the plate field opened. */
    private fun typePlate(activity: Activity, plate: String) {
        // Depth-first search for the first KeyboardView under the given view.
        fun keyboard(v: View): View? = v as? KeyboardView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { keyboard(g.getChildAt(it)) } }
        await("the plate keyboard") { keyboard(activity.window.decorView) != null }
        // Eight presses of the delete key come first, so up to eight characters already in the
        // field are removed before typing.
        repeat(8) { find(keyboard(activity.window.decorView)!!, KeyboardEngine.DELETE)!!.performClick() }
        // The keyboard is looked up again for every key, since its views may change between
        // presses. Each character must appear as a key's exact text at that moment.
        plate.forEach { find(keyboard(activity.window.decorView)!!, it.toString())!!.performClick() }
        activity.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /**
     * Text of the latest toast's message view; null when there is no toast or it has no such view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun rows(rv: RecyclerView): List<View> {
        // A RecyclerView only binds rows it has laid out. Measuring with 0 specs (UNSPECIFIED) and
        // laying out at 1000 by 5000 binds the rows before they are read.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Plates in row order, after any filtering the search has applied.
     */
    private fun CarListActivity.plates() = rows(mDatabind.rvList).map { it.findViewById<TextView>(R.id.tv_plate).text.toString() }

    @Test
    fun chooseTheCurrentCarFromTheList() {
        val main = carTab("13900000005", "AB12345" to "C8478C000001", "CD67890" to "C8478C000002")
        main.findViewById<View>(R.id.tv_plate_no).performClick()
        val list = opened() as CarListActivity
        await("the server's two cars") { list.plates() == listOf("AB12345", "CD67890") }
        // The search matches the terminal number: "000002" leaves only the second car.
        list.mDatabind.etSearch.setText("000002")
        assertEquals(listOf("CD67890"), list.plates())
        // It also matches the plate without regard to case: "ab" finds "AB12345".
        list.mDatabind.etSearch.setText("ab")
        assertEquals(listOf("AB12345"), list.plates())
        // Clearing the search brings both rows back, so index 1 is the second car again.
        list.mDatabind.etSearch.setText("")
        rows(list.mDatabind.rvList)[1].findViewById<View>(R.id.rl_item).performClick()
        Host.idle(100)
        // Only the chosen row shows the current-car mark.
        assertEquals(listOf(false, true), rows(list.mDatabind.rvList).map { it.findViewById<View>(R.id.iv_current).visibility == View.VISIBLE })
        // Back finishes the list, which closed() then asserts.
        list.onBackPressedDispatcher.onBackPressed()
        closed()
        assertEquals("CD67890", main.plate())
    }

    @Test
    fun addACarTheServerDoesNotKnowOverBluetooth() {
        val main = carTab("13900000006")
        main.findViewById<View>(R.id.tv_plate_no).performClick()
        val list = opened() as CarListActivity
        // On the car list, ivSearch opens the add-car screen.
        list.mDatabind.ivSearch.performClick()
        val add = opened() as AddCarActivity
        add.mDatabind.label.performClick()
        typePlate(add, "粤B12345")
        // the phone's shared storage; the scanner asks for all-files access and the gallery on top of the camera: the user allows them
        ShadowEnvironment.addExternalDir("emulated/0")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        ScanActivity.setNextScan(Host.key.terminalNo) // the QR code on the key
        add.mDatabind.imageView.performClick()
        // The scanner was started for a result. It is built from that intent, and its result is
        // handed back to the add screen by hand through receiveResult.
        val scan = shadowOf(add).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, scan.intent).setup().get()
        shadowOf(add).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The scanned terminal number fills the terminal field.
        assertEquals(Host.key.terminalNo, add.mDatabind.editText.text.toString())
        add.mDatabind.button.performClick()
        Host.key.pressButton()
        // The key's own button is pressed before this dialog button is tapped.
        press(str(R.string.pressed))
        await("the bind") { add.isFinishing }
        closed()
        // The server now holds exactly this one car for the account, listed as plate and terminal
        // joined by a space.
        assertEquals(listOf("粤B12345 ${Host.key.terminalNo}"), api.cars("13900000006"))
        // The list reloads once the add screen has closed.
        await("the new car in the list") { list.plates() == listOf("粤B12345") }
        assertEquals("粤B12345", main.plate())
    }

    @Test
    fun aCarNeedsAPlateAndATerminal() {
        carTab("13900000007").findViewById<View>(R.id.tv_plate_no).performClick()
        (opened() as CarListActivity).mDatabind.ivSearch.performClick()
        val add = opened() as AddCarActivity
        // A terminal without a plate is refused with the plate hint toast.
        add.mDatabind.editText.setText("C8478C000003")
        add.mDatabind.button.performClick()
        assertEquals(str(R.string.hint_input_plate), toast())
        add.mDatabind.label.performClick()
        typePlate(add, "粤B54321")
        // A plate without a terminal is refused with the terminal hint toast.
        add.mDatabind.editText.setText("")
        add.mDatabind.button.performClick()
        assertEquals(str(R.string.hint_input_terminal), toast())
        // Neither refused attempt reached the server.
        assertEquals(listOf<String>(), api.cars("13900000007"))
    }

    /** Opens the settings of the list's row with this plate. */
    private fun CarListActivity.settings(plate: String): CarSet51Activity {
        // Waits for the plate to show, then clicks the settings of the row at that plate's index;
        // plates() and rows() lay out the same list, so the index matches.
        await("$plate in the list") { plate in plates() }
        rows(mDatabind.rvList)[plates().indexOf(plate)].findViewById<View>(R.id.ll_set).performClick()
        return opened() as CarSet51Activity
    }

    @Test
    fun transferChangeThePlateAndDeleteCars() {
        // The third car belongs to the other account and is authorised to this one before launch,
        // so the list shows three cars.
        val main = carTab("13900000016", "AB11111" to "C8478C000161", "AB22222" to "C8478C000162") {
            api.addAccount("13900000160", "secret1")
            api.addAuthorisation(addCar("13900000160", "AB33333", "C8478C000163"), "13900000016", "2020-01-01 00:00", "2099-12-31 23:59", "1,2")
        }
        main.findViewById<View>(R.id.tv_plate_no).performClick()
        val list = opened() as CarListActivity

        // Transfer AB11111 to the other account: a wrong password first, then the right one.
        list.settings("AB11111").mDatabind.lChangeUser.performClick()
        val transfer = opened() as ChangeUser51Activity
        transfer.mDatabind.etPhone.setText("13900000160")
        transfer.mDatabind.etPwd.setText("wrong1")
        transfer.mDatabind.btnConfirm.performClick()
        press(str(R.string.confirm)) // "wrong password": nothing is transferred
        transfer.mDatabind.etPwd.setText("secret1")
        transfer.mDatabind.btnConfirm.performClick()
        // The car shows under the other account once the right password is used.
        await("the transfer") { "AB11111 C8478C000161" in api.cars("13900000160") }
        press(str(R.string.confirm))
        closed()
        // The settings screen is finished by hand so that closed() can return to the list.
        screens.last().get().finish()
        closed()

        val set = list.settings("AB22222")
        set.mDatabind.lCarInfo.performClick()
        (opened() as CarInfo51Activity).mDatabind.btnSave.performClick() // no new plate: the car keeps its own
        press(str(R.string.confirm))
        closed()
        // The plate on the server is unchanged.
        assertTrue("AB22222 C8478C000162" in api.cars("13900000016"))
        set.mDatabind.lCarInfo.performClick()
        val info = opened() as CarInfo51Activity
        info.mDatabind.lPlate.performClick()
        // A new plate, typed on the info screen's keyboard.
        typePlate(info, "京A44444")
        info.mDatabind.btnSave.performClick()
        press(str(R.string.confirm))
        closed()
        screens.last().get().finish()
        closed()

        // Deleting AB33333, which this account only holds by authorisation, needs the account
        // password in the dialog.
        list.settings("AB33333").mDatabind.lDeleteCar.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input_password).setText("secret1")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // After the deletion the settings screen finishes itself.
        await("the deletion") { screens.last().get().isFinishing }
        closed()

        // This account keeps only the renamed car.
        assertEquals(listOf("京A44444 C8478C000162"), api.cars("13900000016"))
        // The other account keeps the car it authorised and also gains the transferred one.
        assertEquals(listOf("AB11111 C8478C000161", "AB33333 C8478C000163"), api.cars("13900000160"))
        // The list drops both cars that left this account.
        await("the list's change") { list.plates() == listOf("京A44444") }
        assertEquals("京A44444", main.plate())
    }

    @After
    fun mainAgain() { System.clearProperty("digitalcarkey.flavor") }

    /**
     * Title views of the bound or the unbound key list's rows, each list laid out before it is
     * read.
     */
    private fun KeyListFragment.rows(bound: Boolean) =
        rows(if (bound) mDatabind.swipeViewBind else mDatabind.swipeViewUnbind).map { it.findViewById<TextView>(R.id.tv_title) }

    @Test
    fun registerAKeyInTheKeyApp() {
        // Set before launch, so the launch opens TLDCarActivity; mainAgain clears it after the
        // test.
        System.setProperty("digitalcarkey.flavor", "key")
        api.addAccount("13900000017", "secret1")
        api.provisionTerminal(Host.key.terminalNo, Host.key.mac, Host.key.secretKey) // the maker's record of the key
        Host.loggedIn("13900000017", "secret1")
        Host.prepare()
        val app = opened(Host.launch()) as TLDCarActivity
        // Tapping the change_car text opens the key list.
        Host.tap(app, str(R.string.change_car))
        val keys = (opened() as KeyListActivity).supportFragmentManager.fragments.filterIsInstance<KeyListFragment>().single()
        // Waits until the scan shows the key's name among the shown rows of the unbound list.
        await("the key in the scan") { keys.rows(bound = false).any { it.isShown && it.text == Host.key.name } }
        (keys.rows(bound = false).first { it.text == Host.key.name }.parent as View).performClick()
        Host.key.pressButton()
        // The key's button is pressed before the register dialog is answered.
        press(str(R.string.press_and_regist))
        typePlate(keys.requireActivity(), "粤K17017")
        // Once registered, the key shows in the bound list under the plate.
        await("the bound key") { keys.rows(bound = true).any { it.isShown && it.text == "粤K17017" } }
        assertEquals(listOf("粤K17017 ${Host.key.terminalNo}"), api.cars("13900000017"))
        (keys.rows(bound = true).first { it.text == "粤K17017" }.parent as View).performClick()
        // Tapping the bound row finishes the key list.
        closed()
        // The key app's screen text now holds the plate in quotes.
        await("the car in the key app") { "\"粤K17017\"" in Host.screen(app) }
        Host.tap(app, str(R.string.change_car))
        (opened().findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }).performClick() // the arrow
        // The toolbar arrow finishes the key list again.
        closed()
    }

    @Test
    fun transferTheCarInTheKeyApp() {
        System.setProperty("digitalcarkey.flavor", "key")
        api.addAccount("13900000018", "secret1")
        api.addAccount("13900000180", "secret1")
        Host.loggedIn("13900000018", "secret1")
        // Binds the key's car to the logged-in account before launch.
        Host.bindKeyCar(api, "粤K18018")
        Host.prepare()
        val app = opened(Host.launch()) as TLDCarActivity
        await("the car in the key app") { "\"粤K18018\"" in Host.screen(app) }
        Host.tap(app, str(R.string.key_set))
        // The car_trans row of the key settings opens the transfer screen.
        Host.tap(opened() as KeySetActivity, str(R.string.car_trans))
        val transfer = (opened() as KeyChangeUserActivity).supportFragmentManager.fragments.filterIsInstance<KeyChangeUserFragment>().single()
        transfer.mDatabind.etPhone.setText("13900000180")
        transfer.mDatabind.etPwd.setText("secret1")
        transfer.mDatabind.btnConfirm.performClick()
        press(str(R.string.confirm))
        // Confirming the transfer finishes the transfer screen.
        closed()
        (screens.last().get() as KeySetActivity).onBackPressedDispatcher.onBackPressed()
        // Back finishes the key settings screen as well.
        closed()
        // After the transfer the sending account has no car at all, and the receiver has exactly
        // this one.
        assertEquals(listOf<String>(), api.cars("13900000018"))
        assertEquals(listOf("粤K18018 ${Host.key.terminalNo}"), api.cars("13900000180"))
        await("the key app without the car") { "\"粤K18018\"" !in Host.screen(app) }
    }

    /** A PNG picture of this size. */
    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Test
    fun chooseTheCarImageFromTheServerOrThePhone() {
        val main = carTab("13900000036", "AB36036" to "C8478C000036") {
            // The two server images differ in width, so the bitmap's width on the car tab tells
            // which one shows: 9 means Coupe.
            api.addCarImage("Sedan", png(7, 5))
            api.addCarImage("Coupe", png(9, 4))
        }
        val car = main.supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.ivCar
        // A long press on the car picture opens the model list.
        car.performLongClick()
        val models = opened() as CarModelListActivity
        // Rows without a tv_plate view are skipped; the first row holds tv_add, which is used
        // below.
        await("the server's images") { rows(models.mDatabind.rvList).mapNotNull { it.findViewById<TextView?>(R.id.tv_plate)?.text?.toString() } == listOf("Sedan", "Coupe") }
        rows(models.mDatabind.rvList).first { it.findViewById<TextView?>(R.id.tv_plate)?.text == "Coupe" }.performClick()
        Host.idle(100)
        // Only the Coupe row is selected.
        assertEquals(listOf(false, true), rows(models.mDatabind.rvList).mapNotNull { it.findViewById<View?>(R.id.iv_cb)?.isSelected })
        models.onBackPressedDispatcher.onBackPressed()
        closed()
        // Width 9 shows the Coupe picture reached the car tab.
        await("the chosen image on the car tab") { ((car.drawable as? BitmapDrawable)?.bitmap?.width) == 9 }

        // a picture on the phone instead, cropped to 690 x 430
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        // An 800 by 600 file that the ProfileJobsTest provider serves to the picker.
        ProfileJobsTest.Pictures.picture = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "car.png").apply { writeBytes(png(800, 600)) }
        // The provider is registered under the media store's authority, so the picker's media
        // queries reach it.
        Robolectric.setupContentProvider(ProfileJobsTest.Pictures::class.java, MediaStore.AUTHORITY)
        car.performLongClick()
        val again = opened() as CarModelListActivity
        // The add entry in the first row opens the phone's gallery.
        rows(again.mDatabind.rvList)[0].findViewById<View>(R.id.tv_add).performClick()
        val gallery = opened().findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)
        await("the picture listed") { gallery.adapter?.itemCount == 2 } // after "Shot"
        // Index 1 is the picture; index 0 is the first gallery item.
        rows(gallery)[1].performClick()
        // Choosing the picture finishes both the gallery and the model list; the two closed()
        // calls pop them in that order.
        await("the picture chosen") { again.isFinishing }
        closed()
        closed()
        // Width 690, not the file's 800, shows the cropped picture reached the car tab.
        await("the picture on the car tab") { ((car.drawable as? BitmapDrawable)?.bitmap?.width) == 690 }
    }
}
