/*
 * Shows the current car's driving history for one month: a horizontal strip of days, a summary
 * header for the selected day, a list of trips and a custom time-range query. initView sets year,
 * month and day to today and asks the view model for that month's statistics. The statistics
 * result then flows through onDaysLoaded, refreshSelectedDay and selectDay, which marks the day,
 * scrolls to it, fills the header and resets the time range. Row actions for address parsing and
 * deletion store the affected row in a field, so the later result callback knows which row to
 * change. Results only reach the screen through the observers registered in createObserver.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.weight.CalendarPop
import com.rennefen.digitalcarkey.app.weight.IconView
import com.rennefen.digitalcarkey.app.weight.recyclerview.SpaceItemDecoration
import com.rennefen.digitalcarkey.data.model.bean.CarDayStatistics
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean
import com.rennefen.digitalcarkey.databinding.ActivityDriverRecordBinding
import com.rennefen.digitalcarkey.ui.adapter.DaysAdapter
import com.rennefen.digitalcarkey.ui.adapter.RecordItemAdapter
import com.rennefen.digitalcarkey.ui.adapter.RecordItemAdapter.OnRecordActionListener
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.setup
import helper.showDialog
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.Calendar
import java.util.Date
import unnamed.CacheUtil

class DriverRecordActivity : BaseActivity<BaseViewModel, ActivityDriverRecordBinding>() {
    /**
     * Built lazily on the first toolbar menu click and then reused, so its date listener is
     * attached once.
     */
    private var datePop: CalendarPop? = null
    /**
     * Shared selection state. month is zero-based, which is why it is shifted by one for the day
     * count, the picker and the date string.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var driveTimeView: IconView? = null
    private var mileageView: IconView? = null
    private var avgSpeedView: IconView? = null
    private var maxSpeedView: IconView? = null
    /**
     * Each field holds the row whose request is still pending, because the observed results do not
     * carry the row. A second request before the first returns replaces it.
     */
    private var addressRecord: DriveRecordBean? = null
    private var deleteRecord: DriveRecordBean? = null
    private val requestVm: RequestGpsVM by viewModels()
    private val daysAdapter = DaysAdapter()
    private val recordAdapter = RecordItemAdapter()
    /**
     * Hides the time-range bar when false. Only when false does picking a day also load that day's
     * trip list.
     */
    private var timeFilterEnabled = true

    /**
     * Replaces the whole day strip, then re-selects the remembered day if it appears in the new
     * list.
     */
    private fun onDaysLoaded(result: ApiResult<List<CarDayStatistics>>) {
        if (result.isSuccess()) {
            daysAdapter.setList(result.data())
            refreshSelectedDay()
        } else {
            showDialog(result.message())
        }
    }

    /**
     * On failure the old list stays and no dialog is shown.
     */
    private fun onRecordsLoaded(result: ApiResult<List<DriveRecordBean>>) {
        if (result.isSuccess()) {
            recordAdapter.setList(result.data())
        }
    }

    /**
     * Only the two address fields are copied into the held row, in place. The whole list is then
     * redrawn, since the row's position is not kept.
     */
    private fun onAddressLoaded(result: ApiResult<DriveRecordBean>) {
        if (result.isSuccess()) {
            val parsedRecord = result.data()
            val currentRecord = addressRecord
            if (parsedRecord != null && currentRecord != null) {
                currentRecord.beginAddress = parsedRecord.beginAddress
                currentRecord.endAddress = parsedRecord.endAddress
                recordAdapter.notifyDataSetChanged()
            }
        } else {
            showDialog(result.message())
        }
    }

    /**
     * Removes the held row by identity. If no delete was started, deleteRecord is null and nothing
     * changes.
     */
    private fun onDeleteResult(result: ApiResult<Any?>) {
        if (result.isSuccess()) {
            deleteRecord?.let { recordAdapter.remove(it) }
        } else {
            showDialog(result.message())
        }
    }

    /**
     * Registers the four result streams. They must be in place before initView starts the first
     * statistics request.
     */
    override fun createObserver() {
        super.createObserver()
        requestVm.statistics.observe(this, ::onDaysLoaded)
        requestVm.travelList.observe(this, ::onRecordsLoaded)
        requestVm.parsedAddress.observe(this, ::onAddressLoaded)
        requestVm.deleteTravelResult.observe(this, ::onDeleteResult)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestVm)
        val title = getString(R.string.drive_record)
        setPageTitleWithDefaults(title) { finish() }
        val toolbar = mDatabind.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setOnMenuItemClickListener {
            showCalendar()
            true
        }

        mDatabind.rvDays.setup(
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false),
            daysAdapter
        )
        // The tapped day goes through selectDay, the same path used after loading and after a
        // calendar pick.
        daysAdapter.setOnItemClickListener { _, _, position ->
            selectDay(daysAdapter.data[position])
        }

        mDatabind.rvRecordList.setup(
            LinearLayoutManager(this),
            recordAdapter
        )

        mDatabind.rvRecordList.addItemDecoration(SpaceItemDecoration(0, 20, false))
        // Stamps the current car's id and plate into the row before opening details. An area value
        // of 0 picks DriveDetailActivity, and any other value picks the En variant.
        recordAdapter.setOnItemClickListener { _, _, position ->
            val selectCar = AppStore.instance().currentCar()
            val data = recordAdapter.data[position]
            data._carId = selectCar.carId
            data._plateNo = selectCar.plateNo
            if (CacheUtil.getArea() == 0) {
                DriveDetailActivity.start(data)
            } else {
                DriveDetailActivityEn.start(data)
            }
        }

        recordAdapter.setOnRecordActionListener(object : OnRecordActionListener {
            // The trip's id and begin and end times identify the trip to the address request, for
            // the currently selected car.
            override fun onParseAddress(position: Int, data: DriveRecordBean) {
                addressRecord = data
                val carInfo = AppStore.instance().currentCar()
                requestVm.parseAddress(
                    carInfo.carId,
                    data.id,
                    data.beginTime,
                    data.endTime
                )
            }

            override fun onDelete(position: Int, data: DriveRecordBean) {
                val message = getString(R.string.delete_dirver_record_hint)
                val cancel = getString(R.string.cancel)
                // Nothing is sent until the user confirms. deleteRecord is set only in the
                // positive action, and cancelling leaves state untouched.
                this@DriverRecordActivity.showDialog(
                    message,
                    positiveAction = {
                        deleteRecord = data
                        val carInfo = AppStore.instance().currentCar()
                        requestVm.deleteTravel(
                            carInfo.carId,
                            data.id,
                            data.beginTime,
                            data.endTime
                        )
                    },
                    negativeButtonText = cancel,
                    negativeAction = {
                    }
                )
            }
        })
        // The four summary views live in a list header, so they scroll with the trips.
        // showDayStatistics fills them later.
        val header = View.inflate(this, R.layout.header_drive_record, null)
        driveTimeView = header.findViewById<IconView>(R.id.iv_drive_time)
        mileageView = header.findViewById<IconView>(R.id.iv_drive_mileage)
        avgSpeedView = header.findViewById<IconView>(R.id.iv_drive_avg)
        maxSpeedView = header.findViewById<IconView>(R.id.iv_drive_max)
        recordAdapter.addHeaderView(header)
        // The screen starts on today. refreshSelectedDay picks this day once the month statistics
        // arrive.
        val calendar = Calendar.getInstance()
        year = calendar.year
        month = calendar.month
        day = calendar.dayOfMonth
        requestMonthStatistics()
        mDatabind.rlTime.setVisibility(if (timeFilterEnabled) View.VISIBLE else View.GONE)
        // TimeUtils' default pattern starts with yyyy-MM-dd, so the first ten characters are
        // today's date. Both range fields start at its 00:00:00 and 23:59:59.
        val now = TimeUtils.getNowString()
        val today = now.substring(0, 10)
        setTimeRange(today)
        mDatabind.startTime.setOnClickListener {
            showTimePicker(true, mDatabind.startTime.text.toString())
        }
        mDatabind.endTime.setOnClickListener {
            showTimePicker(false, mDatabind.endTime.text.toString())
        }
        mDatabind.queryButton.setOnClickListener {
            openCustomRangeDetail()
        }
    }

    /**
     * Builds the range from the 1st at 00:00:00 to the last day at 23:59:59. java.util.Date counts
     * years from 1900 and takes a zero-based month. For example, month 1 asks AppUtil for the
     * length of month 2.
     */
    private fun requestMonthStatistics() {
        val beginTime =
            TimeUtils.date2String(Date(year - 1900, month, 1, 0, 0, 0))
        val days = AppUtil.getDaysInMonth(
            year,
            month + 1
        )
        val endTime =
            TimeUtils.date2String(
                Date(
                    year - 1900,
                    month,
                    days,
                    23,
                    59,
                    59
                )
            )
        val currentCar = AppStore.instance().currentCar()
        requestVm.fetchStatistics(currentCar.carId, beginTime, endTime)
    }

    /**
     * The day statistics carry only a date, and that date is sent with the car id to fetch the
     * trips.
     */
    private fun loadDayDetail(today: CarDayStatistics) {
        if (!timeFilterEnabled) {
            val carInfo = AppStore.instance().currentCar()
            requestVm.fetchTravelList(carInfo.carId, today.date)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_driver_record
    }

    private fun setTimeRange(date: String) {
        mDatabind.startTime.text = "$date 00:00:00"
        mDatabind.endTime.text = "$date 23:59:59"
    }

    /**
     * Clears every check except entries whose date equals the tapped one. If nothing matches,
     * position 0 is used as the fallback for scrolling and display.
     */
    private fun selectDay(item: CarDayStatistics) {
        val data = daysAdapter.data
        var nextCheckPosition = 0
        for (i in data.indices) {
            val day = data[i]
            if (item.date == day.date) {
                day._check = true
                nextCheckPosition = i
            } else {
                day._check = false
            }
        }
        daysAdapter.notifyDataSetChanged()
        val selectData = data[nextCheckPosition]
        // These steps all use the chosen entry: scroll the strip, fill the header, maybe load
        // trips and reset the query range to that whole day.
        scrollToDay(nextCheckPosition)
        showDayStatistics(data[nextCheckPosition])
        loadDayDetail(selectData)
        setTimeRange(selectData.date)
    }

    /**
     * The item is brought into view at once, and after a 500 ms delay its exact on-screen position
     * is adjusted.
     */
    private fun scrollToDay(nextCheckPosition: Int) {
        val lm = mDatabind.rvDays.layoutManager
        if (lm != null) {
            lm.scrollToPosition(nextCheckPosition)
            mDatabind.rvDays.postDelayed(
                { smoothScrollToDay(lm, nextCheckPosition) },
                500
            )
        }
    }

    /**
     * Scrolls so the item's right edge lines up with the strip's right edge. For example, a width
     * of 1000, x of 300 and item width of 100 give 600, so the strip scrolls by -600. If the view
     * is not laid out, nothing happens.
     */
    private fun smoothScrollToDay(lm: RecyclerView.LayoutManager, nextCheckPosition: Int) {
        val view = lm.findViewByPosition(nextCheckPosition)
        if (view != null) {
            val itemViewMarginRight =
                mDatabind.rvDays.measuredWidth - view.x.toInt() - view.measuredWidth
            mDatabind.rvDays.smoothScrollBy(-itemViewMarginRight, 0)
        }
    }

    /**
     * Both fields use the same pattern the pickers write, so the text parses back to the chosen
     * instants.
     */
    private fun openCustomRangeDetail() {
        val dateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
        val begin = dateFormat.parse(mDatabind.startTime.text.toString()) ?: Date()
        val end = dateFormat.parse(mDatabind.endTime.text.toString()) ?: Date()
        // A custom query must not end before it starts and must span less than 24 hours
        if (end.time < begin.time || end.time - begin.time >= 86400000L) {
            ToastUtils.showShort("一次最多查询24小时内的行驶记录，请修改结束时间")
            return
        }
        val current = AppStore.instance().currentCar()
        // A fresh record with no id carries only the car and the typed range, so the detail screen
        // queries by time rather than by trip.
        val record = DriveRecordBean()
        record._carId = current.carId
        record.beginTime = mDatabind.startTime.text.toString()
        record.endTime = mDatabind.endTime.text.toString()
        if (CacheUtil.getArea() == 0) {
            DriveDetailActivity.start(record)
        } else {
            DriveDetailActivityEn.start(record)
        }
    }

    /**
     * Rebuilds the yyyy-MM-dd key with zero padding, since the day entries hold dates as text.
     * Month index 8 becomes "09", and day 7 becomes "07". If no entry matches, the selection is
     * left unchanged.
     */
    private fun refreshSelectedDay() {
        val monthValue = (if (month + 1 > 9) month + 1 else "0" + (month + 1)).toString()
        val dayValue = if (day > 9) day.toString() else "0$day"
        val selectedDay = "$year-$monthValue-$dayValue"
        for (item in daysAdapter.data) {
            if (selectedDay == item.date) {
                selectDay(item)
                return
            }
        }
    }

    /**
     * The picker returns a one-based month, which is turned back into the zero-based field.
     */
    private fun showCalendar() {
        if (datePop == null) {
            datePop = CalendarPop(this)
            datePop!!.setOnDateListener { calendar ->
                val selectedYear = calendar.year
                val selectedMonth = calendar.month - 1
                val selectedDay = calendar.day
                // Within the loaded month only the day changes, with no new request. Picking
                // another month reloads statistics, and the stored day is selected when they
                // arrive.
                if (year == selectedYear && month == selectedMonth) {
                    day = selectedDay
                    refreshSelectedDay()
                } else {
                    year = selectedYear
                    month = selectedMonth
                    day = selectedDay
                    requestMonthStatistics()
                }
                datePop?.dismiss()
            }
        }
        // Shown with a one-based month and anchored to the end-time field.
        datePop?.show(mDatabind.endTime, year, month + 1, day)
    }

    /**
     * The picker edits year, month, day, hour and minute, with no seconds. The start can be no
     * later than now. The end is limited to the 24 hours after the current start.
     */
    private fun showTimePicker(isStart: Boolean, time: String) {
        // The six flags turn on year, month, day, hour and minute and leave seconds off.
        val type = booleanArrayOf(true, true, true, true, true, false)
        val calendar = Calendar.getInstance()
        val dateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        if (isStart) {
            startDate.time = Date(System.currentTimeMillis() - 1702967296)
            endDate.time = Date()
        } else {
            val start =
                dateFormat.parse(mDatabind.startTime.text.toString()) ?: Date()
            startDate.time = start
            // The end range runs from the start field's instant to 24 hours later, so the end
            // picker cannot produce a span over one day, which matches the check in
            // openCustomRangeDetail.
            endDate.time = Date(startDate.timeInMillis + 24 * 60 * 60 * 1000L)
        }
        // The picker opens at the field's current text.
        calendar.time =
            dateFormat.parse(time) ?: Date()
        val build = TimePickerBuilder(
            this
        ) { date: Date?, v: View? ->
            if (isStart) {
                mDatabind.startTime.text =
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(date)
            } else {
                mDatabind.endTime.text = TimeUtils.getSafeDateFormat(
                    "yyyy-MM-dd HH:mm:ss"
                )
                    .format(date)
            }
        }
            .setType(type)
            .setGravity(Gravity.CENTER)
            .setDate(calendar)
            .setRangDate(startDate, endDate)
            .build()
        build.show()
    }

    /**
     * Hours use whole-number division and minutes use the remainder. For example, 5430 seconds
     * shows 1 hour and 30 minutes, and the leftover seconds are dropped.
     */
    private fun showDayStatistics(today: CarDayStatistics) {
        val time = today.totalSecond.toDouble()
        val hours = (today.totalSecond / 3600).toInt()
        val minutes = (time / 60 % 60).toInt()
        val formatDrive = hours.toString() + getString(R.string.hours) + minutes + getString(
            R.string.minutes
        )
        driveTimeView?.setData(formatDrive)
        mileageView?.setData("${today.totalMileage}km")
        avgSpeedView?.setData("${today.avgSpeed}km/h")
        maxSpeedView?.setData("${today.maxSpeed}km/h")
    }
}
