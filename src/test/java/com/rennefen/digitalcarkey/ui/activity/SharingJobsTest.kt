/*
 * Drives sharing from the car list and from the key flavour's settings: temporary keys, authorised
 * users, and the share list. Each test seeds accounts and cars through the API, logs in, launches,
 * and steps through screens with open. Open takes the intent the previous screen started, builds
 * that activity and resumes it. The results are checked both on screen and in the API's records.
 * Pickers are filled by searching dialog trees for DatePicker and TimePicker. Shared cards are
 * checked by parsing their paths and recomputing the signature with AppUtil.sign over the query
 * values in a fixed order.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.ui.adapter.CarListAdapter
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import com.umeng.socialize.ShareAction
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.ServedTest
import unnamed.CacheUtil
import java.util.Calendar

/** Jobs 13 (temporary key), 14 (authorise a user) and 15 (share list), from the car list against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SharingJobsTest : ServedTest() {
    /**
     * keySettings sets the flavour property to "key", so it is cleared after every test to keep
     * later tests out of the key flavour.
     */
    @After
    fun mainAgain() {
        System.clearProperty("digitalcarkey.flavor")
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun await(what: String, done: () -> Boolean) = await(what, step = 0, done = done)

    /** The activity [from] started, created and resumed; its controller plays the system's part when the user comes back. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(from: Activity): ActivityController<T> {
        // Waits by peeking, then consumes the intent.
        await("the next screen") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // The activity class is loaded by the name the intent carries. T is not checked against
        // it, so the caller must name the class that was actually started.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().also { Host.idle(300) }
    }

    /** Back from a finished screen to [to]: it stops and starts again, as Android does. */
    private fun backTo(to: ActivityController<*>) { to.pause().stop().restart().resume(); Host.idle(300) }

    /** An account owning a car; returns the car's id. */
    private fun owner(account: String, plate: String): String {
        api.addAccount(account, "secret12")
        // The car's terminal number is "T" followed by the plate, so "A12345" gets "TA12345". The
        // return value is the car id that addCar gives back.
        return api.addCar(account, plate, "T$plate")
    }

    /** Logged in (area 0), from the start: the tabs, the "mine" tab, its car list. */
    private fun carList(account: String): ActivityController<CarListActivity> {
        CacheUtil.setArea(0)
        Host.loggedIn(account, "secret12")
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        main.mDatabind.tabButton3.performClick()
        // The main looper is drained so the "mine" fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<Mine51Fragment>().single().mDatabind.lCar.performClick()
        return open(main)
    }

    /**
     * Searches depth-first and returns the first match, including [v] itself. It returns null when
     * nothing matches.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** The list's rows once [n] are shown. */
    private fun rows(activity: Activity, n: Int): List<View> {
        // Uses the first RecyclerView in the activity's tree.
        val list = find(activity.window.decorView) { it is RecyclerView } as RecyclerView
        await("$n rows") { list.adapter?.itemCount == n }
        // Measuring and laying out at 1080×1920 makes the list bind its rows. Only the rows that
        // fit in that height are returned, and none when n is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * A dismissed latest dialog counts as no dialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Waits for a dialog showing [text] and presses its button [button]. */
    private fun press(text: String, button: String) {
        // Unlike a substring search, this needs one shown TextView whose whole text equals [text].
        await("a dialog with \"$text\"") { latestDialog()?.let { text in texts(it.window!!.decorView) } == true }
        find(latestDialog()!!.window!!.decorView) { it is TextView && it.text.toString() == button && it.isShown }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [at] in the time picker that [field] opens. */
    private fun pick(field: View, at: Calendar) {
        field.performClick()
        // The field is expected to open an AlertDialog that holds both a DatePicker and a
        // TimePicker.
        val dialog = latestDialog() as AlertDialog
        (find(dialog.window!!.decorView) { it is DatePicker } as DatePicker).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        (find(dialog.window!!.decorView) { it is TimePicker } as TimePicker).apply { hour = at.get(Calendar.HOUR_OF_DAY); minute = at.get(Calendar.MINUTE) }
        // The positive button commits the chosen date and time to the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun inDays(days: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        // Milliseconds are not cleared. For example, inDays(-1, 9, 0) gives yesterday at 09:00:00.
        add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
    }

    @Test
    fun shareATemporaryKey() {
        val carId = owner("13900000001", "A12345")
        val list = carList("13900000001")
        rows(list.get(), 1)[0].findViewById<View>(R.id.ll_share).performClick()
        var share = open<ShareCar51Activity>(list.get()).get()
        // no share yet: the end-date picker and "create"
        await("the share list") { share.mDatabind.zlTime.isShown }
        val end = inDays(3, 0, 0)
        share.mDatabind.zlTime.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
        // Cleared first, so the next await sees only the card from this creation.
        ShareAction.lastShared = null
        assertEquals(str(R.string.jc_gen_key), share.mDatabind.btnConfirm.text.toString())
        share.mDatabind.btnConfirm.performClick()
        await("the card shared") { ShareAction.lastShared != null }
        val held = api.shares(carId).single()
        // The server stores the picked day's end, that day's date followed by 23:59:59.
        val endTime = TimeUtils.date2String(end.time, "yyyy-MM-dd") + " 23:59:59"
        assertEquals(endTime, held["endTime"])
        assertEquals(endTime, share.mDatabind.tvTime.text.toString())
        assertEquals(str(R.string.jc_cancel), share.mDatabind.btnConfirm.text.toString())
        val card = ShareAction.lastShared
        assertTrue(card.title, card.title.contains("[A12345]") && card.title.contains(endTime))
        // The card path is relative, so a scheme and host are added only to let Uri parse its
        // query.
        val path = Uri.parse("https://x" + card.path)
        assertEquals("/pages/car/car", path.path)
        assertEquals(carId, path.getQueryParameter("carId"))
        assertEquals(held["shareId"], path.getQueryParameter("shareId"))
        // The signature covers the values of shareId, noncestr, timestamp and carId, in that
        // order, joined with "&".
        assertEquals(AppUtil.sign(listOf("shareId", "noncestr", "timestamp", "carId").joinToString("&") { path.getQueryParameter(it)!! }),
            path.getQueryParameter("signature"))
        // The area matches the setArea(0) that carList applies.
        assertEquals("0", path.getQueryParameter("area"))

        // opened again, the screen lists the share; cancelling it deletes it
        share.finish()
        rows(list.get(), 1)[0].findViewById<View>(R.id.ll_share).performClick()
        share = open<ShareCar51Activity>(list.get()).get()
        await("the listed share") { share.mDatabind.tvTime.isShown }
        assertEquals(endTime, share.mDatabind.tvTime.text.toString())
        share.mDatabind.btnConfirm.performClick()
        press(str(R.string.jc_cancel_hint), str(R.string.confirm))
        // The date picker returns once the share is gone.
        await("the share deleted") { share.mDatabind.zlTime.isShown }
        assertTrue(api.shares(carId).isEmpty())
    }

    @Test
    fun authoriseAUser() {
        val carId = owner("13900000002", "B23456")
        api.addAccount("13900000003", "secret12")
        val list = carList("13900000002")
        rows(list.get(), 1)[0].findViewById<View>(R.id.ll_author).performClick()
        val authors = open<AuthorListActivity>(list.get())
        // Waits until the list has loaded with no rows.
        rows(authors.get(), 0)

        // add (the toolbar's add button): phone, name, begin and end picked, both rights
        val add = authors.get().findViewById<View>(R.id.action_add)
        assertTrue(add.isShown)
        add.performClick()
        var form = open<AddOrEditAuthorActivity>(authors.get()).get()
        assertEquals("B23456", form.mDatabind.plateNoView.desc)
        form.mDatabind.grantMobile.et.setText("13900000003")
        form.mDatabind.grantName.et.setText("Li Lei")
        // The begin time is one hour in the past, so the authorisation is already in effect.
        val begin = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -1) }
        val end = inDays(5, 18, 30)
        pick(form.mDatabind.beginTimeView, begin)
        pick(form.mDatabind.endTimeView, end)
        form.mDatabind.ctrlSwitchOne.switch.performClick()
        // Both switches are turned on, and the server then records functionId "1,2".
        form.mDatabind.ctrlSwitchTwo.switch.performClick()
        form.mDatabind.saveButton.performClick()
        press("success", str(R.string.confirm))
        assertTrue(form.isFinishing)
        backTo(authors)
        var row = rows(authors.get(), 1)[0]
        // to the minute: the picker keeps the seconds of the time it opened at
        assertEquals(listOf(begin, end).map { TimeUtils.date2String(it.time).take(16) }, listOf(R.id.tv_author_start, R.id.tv_author_end).map { text(row, it).take(16) })
        assertEquals(listOf("B23456", "13900000003", "Li Lei", str(R.string.zl_author_sel), str(R.string.zl_author_sel)),
            listOf(R.id.tv_car_number, R.id.tv_account, R.id.tv_name, R.id.tv_location, R.id.tv_ctrl).map { text(row, it) })
        assertEquals(listOf("1,2"), api.authorisations(carId).map { it["functionId"] })

        // edit: another name, location only
        row.findViewById<View>(R.id.iv_edit).performClick()
        form = open<AddOrEditAuthorActivity>(authors.get()).get()
        assertEquals("Li Lei", form.mDatabind.grantName.et.text.toString())
        form.mDatabind.grantName.et.setText("Han Mei")
        // Toggling only the second switch turns control off and leaves location on, so the
        // functionId becomes "1".
        form.mDatabind.ctrlSwitchTwo.switch.performClick()
        form.mDatabind.saveButton.performClick()
        press("success", str(R.string.confirm))
        backTo(authors)
        // The list reloads asynchronously after the return, so the test waits for the new name
        // before reading the row.
        await("the list reloaded") { text(rows(authors.get(), 1)[0], R.id.tv_name) == "Han Mei" }
        row = rows(authors.get(), 1)[0]
        assertEquals(listOf("Han Mei", str(R.string.zl_author_sel), str(R.string.zl_author_nor)),
            listOf(R.id.tv_name, R.id.tv_location, R.id.tv_ctrl).map { text(row, it) })
        assertEquals(listOf("Han Mei" to "1"), api.authorisations(carId).map { it["grantName"] to it["functionId"] })

        // the user, logged in from the start, sees the car as authorised, with location and without control
        val theirs = carList("13900000003").get()
        val car = rows(theirs, 1)[0]
        assertEquals("B23456", text(car, R.id.tv_plate))
        assertTrue(car.findViewById<View>(R.id.iv_author_car).isShown)
        assertFalse(car.findViewById<View>(R.id.ll_share).isShown || car.findViewById<View>(R.id.ll_author).isShown)
        // Reads the bound item from the adapter behind the swipe list, because permissions have no
        // direct view.
        val bean = ((car.parent as SwipeRecyclerView).originAdapter as CarListAdapter).data[0]
        assertTrue(bean.hasPermissionLocation() && !bean.hasPermissionCtrl())
        theirs.finish()

        // the owner deletes it
        Host.loggedIn("13900000002", "secret12")
        row.findViewById<View>(R.id.iv_delete).performClick()
        press(str(R.string.zl_hint_delete_common), str(R.string.confirm))
        rows(authors.get(), 0)
        assertTrue(api.authorisations(carId).isEmpty())
    }

    @Test
    fun anEmptyPhoneOrAnEndBeforeTheBeginIsRefused() {
        val carId = owner("13900000004", "C34567")
        api.addAccount("13900000005", "secret12")
        val list = carList("13900000004")
        rows(list.get(), 1)[0].findViewById<View>(R.id.ll_author).performClick()
        val authors = open<AuthorListActivity>(list.get())
        // Clicks the menu item through the shadow, unlike the view click in authoriseAUser.
        shadowOf(authors.get()).clickMenuItem(R.id.action_add)
        val form = open<AddOrEditAuthorActivity>(authors.get()).get()
        form.mDatabind.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty phone is refused on the device with a toast, before anything reaches the
        // server.
        assertEquals(str(R.string.hint_input_account), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())

        form.mDatabind.grantMobile.et.setText("13900000005")
        // Only the end is set, at yesterday 09:00, so it falls before the begin the form already
        // holds.
        pick(form.mDatabind.endTimeView, inDays(-1, 9, 0))
        form.mDatabind.saveButton.performClick()
        // The API refuses this with a message, the form stays open, and no authorisation is
        // stored.
        press("endTime must follow beginTime", str(R.string.confirm))
        assertFalse(form.isFinishing)
        assertTrue(api.authorisations(carId).isEmpty())
    }

    /** An account owning a car with the key stand-in; returns the car's id. */
    private fun keyOwner(account: String, plate: String): String {
        api.addAccount(account, "secret12")
        // Registers the key's terminal, which the car then uses, so the key flavour has a car to
        // control.
        api.provisionTerminal(Host.key.terminalNo, Host.key.mac, Host.key.secretKey)
        return api.addCar(account, plate, Host.key.terminalNo)
    }

    /** The key app (flavour `key`) from the start, logged in on [carId]: its key settings. */
    private fun keySettings(account: String, carId: String): KeySetActivity {
        // This property is cleared again in mainAgain.
        System.setProperty("digitalcarkey.flavor", "key")
        CacheUtil.setArea(0)
        Host.prepare()
        Host.loggedIn(account, "secret12")
        val key = Host.next(Host.launch()) as TLDCarActivity
        // Waits until the key flavour has made this car its current car before opening its
        // settings.
        await("the key's car") { AppStore.appViewModel().currentCar().carId == carId }
        Host.idle(600)
        Host.tap(key, str(R.string.key_set))
        return open<KeySetActivity>(key).get().also { Host.idle(600) }
    }

    @Test
    fun shareTheKeyUntilAnEndTimeInTheKeyApp() {
        val carId = keyOwner("13900000006", "D45678")
        val settings = keySettings("13900000006", carId)
        ShareAction.lastShared = null
        val end = inDays(2, 20, 15)
        // Picking the time in this row shares the card immediately, with no further confirmation.
        pick(Host.row(settings, str(R.string.jc_title)), end)
        val card = ShareAction.lastShared
        assertTrue(card.title, card.title.contains(TimeUtils.date2String(end.time).take(16))) // the picker keeps the opening time's seconds
        val path = Uri.parse("https://x" + card.path)
        assertEquals("/pages/car_key_switch/car_key_switch", path.path)
        assertEquals(listOf(carId, "13900000006"), listOf("carId", "mobile").map { path.getQueryParameter(it) })
        // Both sides are compared in whole minutes: the picked end's milliseconds divided by
        // 60,000, and expireTime's seconds divided by 60. Integer division drops the leftover
        // seconds.
        assertEquals(end.timeInMillis / 60000, path.getQueryParameter("expireTime")!!.toLong() / 60)
        // Here the values are concatenated with no separator, in the order carId, expireTime,
        // noncestr, timestamp, mobile.
        assertEquals(AppUtil.sign(listOf("carId", "expireTime", "noncestr", "timestamp", "mobile").joinToString("") { path.getQueryParameter(it)!! }),
            path.getQueryParameter("signature"))
    }

    @Test
    fun theShareListCancelsAnAuthorisation() {
        val carId = keyOwner("13900000007", "E56789")
        // A second car of the same owner gets its own authorisation, which the count and the list
        // must leave out.
        val other = api.addCar("13900000007", "F67890", "TF67890")
        api.addAccount("13900000008", "secret12")
        api.addAccount("13900000009", "secret12")
        val from = TimeUtils.getNowString()
        val until = TimeUtils.date2String(inDays(7, 12, 0).time)
        api.addAuthorisation(carId, "13900000008", from, until, "1,2")
        api.addAuthorisation(carId, "13900000009", from, until, "1")
        api.addAuthorisation(other, "13900000009", from, until, "1")
        val settings = keySettings("13900000007", carId)
        // Only the two authorisations on the current car are counted.
        await("the share count") { settings.mDatabind.lbShare.desc == str(R.string.share_count) + "2" }

        Host.tap(settings, str(R.string.share_list))
        val list = open<ShareListActivity>(settings).get()
        var rows = rows(list, 2)
        assertEquals(listOf("E56789", "E56789"), rows.map { text(it, R.id.tv_title) })
        // Shows the row's user, then on a new line the begin and end of its period.
        assertEquals("${str(R.string.user)}:13900000008 \n${str(R.string.end_time)}:$from ${str(R.string.to)} $until", text(rows[0], R.id.tv_desc))
        assertTrue(text(rows[1], R.id.tv_desc).contains("13900000009"))
        rows[0].findViewById<View>(R.id.tv_action).performClick()
        press(str(R.string.hint_cancel_share), str(R.string.confirm))
        rows = rows(list, 1)
        assertTrue(text(rows[0], R.id.tv_desc).contains("13900000009"))
        // Only the cancelled user's authorisation is removed, and the other car's authorisation
        // stays.
        assertEquals(listOf("13900000009"), api.authorisations(carId).map { it["grantMobile"] })
        assertEquals(1, api.authorisations(other).size)
    }
}
