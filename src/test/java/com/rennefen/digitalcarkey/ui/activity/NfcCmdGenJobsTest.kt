/*
 * Walks the NFC card screens and the command generator end to end under Robolectric, with the API
 * server provisioned per test and KeyDevice objects acting as Bluetooth devices in range. carOwner
 * registers an account and a terminal, binds the car through RequestCarViewModel, waits for the
 * result and launches. carSettings goes Mine tab, car list, row settings. Each test then chains
 * Host.next from one activity to the one it started, confirms dialogs with password, positive or
 * pick, and checks both the rows shown and the device's or server's own state. Tests that set the
 * flavour or build type rely on the @After to clear them.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import result.ApiResult
import standin.Host
import standin.ServedTest
import standin.ble.KeyDevice

/** Jobs 24 (NFC cards: on the car's BT-NFC device from the car's settings, on the key in the key app) and 23 (the command generator), from the start. */
@RunWith(RobolectricTestRunner::class)
class NfcCmdGenJobsTest : ServedTest() {
    /**
     * Gives every wait in this class the same pacing of the inherited await: step 50, pause 10, at
     * most 400 tries, each wait labelled by what when it gives up.
     */
    private fun await(what: String, done: () -> Boolean) = await(what, step = 50, pause = 10, times = 400, done = done)

    @After
    fun mainAgain() { System.clearProperty("digitalcarkey.flavor"); System.clearProperty("digitalcarkey.buildType") }

    /** An account with one car on [terminalNo] (bound as AddCarActivity's ScanBind does), logged in, [inRange] keys in range; the launcher opens the main screen. */
    private fun carOwner(phone: String, terminalNo: String, vararg inRange: KeyDevice): Activity {
        api.addAccount(phone, "secret1")
        // The second argument is the terminal number cut into two-character groups joined by
        // colons, e.g. "E0E1E2E3E4E5" becomes "E0:E1:E2:E3:E4:E5".
        api.provisionTerminal(terminalNo, terminalNo.chunked(2).joinToString(":"), "5A17E2C40B9D") // functions 1002 (NFC), 1006
        Host.loggedIn(phone, "secret1")
        var bound: ApiResult<*>? = null
        // Binds through the app's own view model, as the app would; the wait that follows only
        // checks that a result arrived, not that it succeeded.
        RequestCarViewModel().apply { bindKeyResult.observeForever { bound = it } }.scanBind("A12345", terminalNo)
        await("the car bound") { bound != null }
        // Prepared only after the car is bound, so the launch that follows loads an account that
        // already owns the car.
        Host.prepare()
        // Keys passed in are in range from the first screen; a device installed later, as in the
        // BT-NFC test, appears only after the launch.
        inRange.forEach { it.install(RuntimeEnvironment.getApplication()) }
        return Host.next(Host.launch())
    }

    /** Mine tab → my cars → the car's settings. */
    private fun carSettings(main: MainTabActivity): CarSet51Activity {
        // The third tab button brings up the Mine fragment; single() fails the test if that
        // fragment is missing or present twice.
        main.mDatabind.tabButton3.performClick()
        main.supportFragmentManager.fragments.filterIsInstance<Mine51Fragment>().single().mDatabind.lCar.performClick()
        val list = Host.next(main) as CarListActivity
        // The car list fills from the server after the screen opens, so the first row is awaited
        // before its settings entry is clicked.
        await("the car list") { list.mDatabind.rvList.findViewHolderForAdapterPosition(0) != null }
        list.mDatabind.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_set).performClick()
        // Lets queued work run before the next started activity is taken from the list screen.
        Host.idle(500)
        return Host.next(list) as CarSet51Activity
    }

    private fun password(activity: Activity, password: String) {
        // Takes the first dialog that holds the password field, so other dialogs open at the same
        // time are skipped.
        val pwd = Host.dialogs(activity).first { it.findViewById<View?>(R.id.et_input_password) != null }
        pwd.findViewById<EditText>(R.id.et_input_password).setText(password)
        pwd.findViewById<View>(R.id.tv_confirm).performClick()
    }

    private fun positive(activity: Activity) =
        (Host.dialogs(activity).last() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

    /** Chooses the option at [index] in the picker showing over the screen. */
    private fun pick(index: Int) {
        // Uses the latest AlertDialog Robolectric recorded; the item click selects the option and
        // the positive button applies it.
        val picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(picker.listView).performItemClick(index)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle(10) // the dialog hands the click on through its handler
    }

    /**
     * Reads only the rows attached to the RecyclerView, in child order, so rows scrolled out of
     * view are not in the result.
     */
    private fun cardsShown(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_number).text.toString() }

    private fun serverCar(): CarBean {
        var cars: List<CarBean>? = null
        // Fetches the car list fresh from the server, so the check sees the server's copy rather
        // than the screen's; the first car is returned, so the account must own at least one.
        RequestCarViewModel().apply { carListResult.observeForever { cars = it.data() } }.getKeyList(false)
        await("the car list") { cars != null }
        return cars!![0]
    }

    @Test
    fun nfcCardsOnTheBindBtNfcDevice() {
        val device = KeyDevice(terminalNo = "A4C1385E9F01", secretKey = "3F0A9C2B7D11")
        // The BT-NFC device has its own terminal and secret key on the server, apart from the
        // car's terminal, and it is installed only after the main screen opens, already holding
        // one card.
        api.provisionTerminal(device.terminalNo, device.mac, device.secretKey)
        val main = carOwner("13800138001", Host.key.terminalNo) as MainTabActivity
        device.install(RuntimeEnvironment.getApplication())
        device.cards += "1A2B3C4D"

        // functionId 1002 and no BT-NFC device yet: bind it first (api/Car/FastBind), then its card page opens
        val settings = carSettings(main)
        settings.mDatabind.lNfc.performClick()
        val bind = Host.next(settings) as BindBtNfcActivity
        bind.mDatabind.etInput.setText(device.terminalNo)
        bind.mDatabind.btnSubmit.performClick()
        // The bind screen starts the card page only after the server has answered, so the test
        // waits for that start before taking it.
        await("the NFC page") { shadowOf(bind).peekNextStartedActivity() != null }
        val page = Host.next(bind) as NFCActivity51
        val rv = page.mDatabind.recyclerView
        // Rows show each card number after the prefix "NO:".
        await("the device's card") { cardsShown(rv) == listOf("NO:1A2B3C4D") }
        // The cards could only be read after the page authenticated to the device.
        assertTrue(device.authenticated)

        // add: the device waits for a card (2413) and binds the one presented to it
        page.mDatabind.btnAdd.performClick()
        page.mDatabind.btnBind.performClick()
        // Idles a second so the device is already waiting before a card is presented to it.
        Host.idle(1000)
        device.presentCard("5e6f7a8b")
        // The card is presented as "5e6f7a8b" but must be listed as "5E6F7A8B"; the comparison is
        // exact, so upper-casing is part of what is checked.
        await("the added card") { cardsShown(rv) == listOf("NO:1A2B3C4D", "NO:5E6F7A8B") }

        // delete the first card (2416)
        rv.getChildAt(0).performClick()
        positive(page)
        await("the card deleted") { cardsShown(rv) == listOf("NO:5E6F7A8B") }
        // Checks the device's own card list as well, not only the rows shown.
        assertEquals(listOf("5E6F7A8B"), device.cards)

        // unbind the device from the car's settings, opened again (api/Car/UnbindBtNfc)
        page.finish(); settings.finish()
        val again = carSettings(main)
        // The reopened settings must show the unbind entry now that a device is bound.
        assertEquals(View.VISIBLE, again.mDatabind.lUnbindNfc.visibility)
        again.mDatabind.lUnbindNfc.performClick()
        positive(again)
        // Success shows as the settings screen finishing itself and is then confirmed on the
        // server's copy of the car.
        await("the device unbound") { again.isFinishing }
        assertNull(serverCar().btNfc)
    }

    @Test
    fun nfcCardsOnTheKeyInTheKeyApp() {
        // In the key flavour the launcher lands on TLDCarActivity instead of MainTabActivity,
        // hence the cast below.
        System.setProperty("digitalcarkey.flavor", "key")
        val key = KeyDevice(terminalNo = "B0B1B2B3B4B5")
        key.cards += "1A2B3C4D"
        // Here the key itself carries the car's terminal and is in range from the launch.
        val main = carOwner("13800138004", key.terminalNo, key) as TLDCarActivity
        await("the key connected") { key.authenticated }

        // Host.tap finds the entry by its label string.
        Host.tap(main, main.getString(R.string.key_set))
        val keySet = Host.next(main) as KeySetActivity
        Host.tap(keySet, keySet.getString(R.string.nfc_set))
        var page = Host.next(keySet) as NFCActivity
        await("the key's card") { cardsShown(page.mDatabind.recyclerView) == listOf("NO:1A2B3C4D") }

        // add on the bind page: the key binds the card presented to it
        page.mDatabind.btnAdd.performClick()
        val bind = Host.next(page) as NFCBindActivity
        bind.mDatabind.btnBind.performClick()
        Host.idle(1000)
        key.presentCard("5e6f7a8b")
        // Success of the bind is read from the screen text; confirming its dialog must finish the
        // bind page, and the NFC page behind it must then list the new card.
        await("the card bound") { Host.screen(bind).contains(bind.getString(R.string.bind_nfc_ok)) }
        positive(bind)
        assertTrue(bind.isFinishing)
        await("the bound card listed") { cardsShown(page.mDatabind.recyclerView) == listOf("NO:1A2B3C4D", "NO:5E6F7A8B") }

        // the NFC page opened again lists both; delete the first (2416)
        page.finish()
        // The old page is finished and given time to close before the entry is tapped again, so a
        // new NFCActivity reads the list from the key afresh.
        Host.idle(600)
        Host.tap(keySet, keySet.getString(R.string.nfc_set))
        page = Host.next(keySet) as NFCActivity
        val rv = page.mDatabind.recyclerView
        await("both cards") { cardsShown(rv) == listOf("NO:1A2B3C4D", "NO:5E6F7A8B") }
        rv.getChildAt(0).performClick()
        positive(page)
        await("the card deleted") { cardsShown(rv) == listOf("NO:5E6F7A8B") }
        assertEquals(listOf("5E6F7A8B"), key.cards)

        // four cards on the key (two card replies): after the next delete all four are listed
        key.cards += listOf("11111111", "22222222", "33333333", "44444444")
        page.mDatabind.recyclerView.getChildAt(0).performClick()
        positive(page)
        await("four cards") { cardsShown(page.mDatabind.recyclerView) == listOf("NO:11111111", "NO:22222222", "NO:33333333", "NO:44444444") }
    }

    @Test
    fun commandGeneratorSharesTheFramesBuiltFromTheChoices() {
        // The factory build type is what the reset entry below needs; the @After clears it.
        System.setProperty("digitalcarkey.buildType", "factory")
        val device = KeyDevice(terminalNo = "D0D1D2D3D4D5")
        val settings = carSettings(carOwner("13800138002", device.terminalNo, device) as MainTabActivity)
        await("the key connected") { device.authenticated }

        // installer settings behind their password; a factory build shows the reset entry: the login password, then cmd1..cmd6 to the key
        settings.mDatabind.lGcSet.performClick()
        // The installer password comes from the app's own string resource, so the test follows any
        // change to it.
        password(settings, settings.getString(R.string.zl_gc_pwd))
        val gc = Host.next(settings) as GCSet51Activity
        val reset = Host.row(gc, gc.getString(R.string.reset_param))
        reset.performClick()
        password(gc, "secret1")
        // Waits until the key has received the power values the reset writes; 0xFF is compared as
        // an Int.
        await("the preset commands sent") { device.power.toList() == listOf(8, 10, 0xFF) }
        // Outputs 0x33 to 0x37 on the key, each written as lower-case two-digit hex, must equal
        // cmd1 to cmd5 in order; the range has five values for the five strings.
        assertEquals(listOf(R.string.cmd1, R.string.cmd2, R.string.cmd3, R.string.cmd4, R.string.cmd5).map { gc.getString(it) },
            (0x33..0x37).map { device.outputs[it]!!.joinToString("") { b -> "%02x".format(b) } })
        // the generator opens on a long-press of the reset entry
        reset.performLongClick()
        // A long-press rather than a click on the same entry opens the generator.
        val gen = Host.next(gc) as CmdGenActivity

        // unlock output: key 3 (0x36), delay 0.8 s, twice, 0.3 s apart
        Host.tap(gen, gen.getString(R.string.unlock_config))
        val key = Host.next(gen) as CmdGenKeyActivity
        // Picker positions are zero-based; each value is whatever that picker lists at the
        // position.
        key.mDatabind.itemKey1.performClick(); pick(2)
        key.mDatabind.itemDelay1.performClick(); pick(7)
        key.mDatabind.itemCount1.performClick(); pick(1)
        key.mDatabind.itemDuration1.performClick(); pick(2)
        key.mDatabind.btnConfirm.performClick()
        // Confirming must close the key page at once.
        assertTrue(key.isFinishing)

        // power: unlock delay 1.5 s, lock delay 0.5 s, 5 minutes idle, always powered
        Host.tap(gen, gen.getString(R.string.power_set))
        val power = Host.next(gen) as CmdGenPowerActivity
        power.mDatabind.itemUnlockDelay.performClick(); pick(3)
        power.mDatabind.itemLockDelay.performClick(); pick(4)
        power.mDatabind.itemIdleDelay.performClick(); pick(1)
        power.mDatabind.itemLongPower.switch.performClick()
        power.mDatabind.tvConfirm.performClick()
        // Gives the power page's result time to reach the generator before the commands are
        // chosen.
        Host.idle(100)

        gen.mDatabind.etVin.et.setText("LVIN0001")
        // The two commands tapped here, in this order, are the frames expected comma-separated on
        // the shared text's second line.
        Host.tap(gen, gen.getString(R.string.cmd_power))
        Host.tap(gen, gen.getString(R.string.unlock))
        gen.mDatabind.ivActionShare.performClick()
        // The share is started as a chooser on the application, so the real send intent is taken
        // from its EXTRA_INTENT.
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The first line is the VIN typed above followed by a fixed label.
        assertEquals("LVIN0001指令:", text.lines()[0])
        assertEquals("2468010124,24380F050500000000000000000024,243336080203000000000000000024", text.lines()[1])
    }

    @Test
    fun bindBtNfcRefusesAMalformedOrUnknownTerminal() {
        val settings = carSettings(carOwner("13800138003", "E0E1E2E3E4E5") as MainTabActivity)
        settings.mDatabind.lNfc.performClick()
        val bind = Host.next(settings) as BindBtNfcActivity

        // Malformed input is caught on the device: the hint toast appears, with no server refusal.
        bind.mDatabind.etInput.setText("AB-12")
        bind.mDatabind.btnSubmit.performClick()
        // A short idle lets the toast be posted.
        Host.idle(100)
        assertEquals(bind.getString(R.string.hint_input_terminal), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())

        // A well-formed number that was never provisioned reaches the server, whose refusal is
        // expected quoted in a dialog, leaving the car without btNfc.
        bind.mDatabind.etInput.setText("FFEEDDCCBBAA")
        bind.mDatabind.btnSubmit.performClick()
        await("the server's refusal in a dialog") { Host.screen(bind).contains("\"unknown BT-NFC device\"") }
        assertNull(serverCar().btNfc)
    }
}
