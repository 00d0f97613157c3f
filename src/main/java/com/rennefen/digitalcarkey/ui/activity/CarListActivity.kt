/*
 * Shows the user's cars in a list with pull-to-refresh and a local text filter. Each time the
 * screen starts, refreshData asks the car view model for the list and switches the spinner on. The
 * observed result stops the spinner after a short delay, fills the adapter and keeps the full list
 * in carList. The search box then filters that cached list in memory without sending another
 * request.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.databinding.ActivityCarListBinding
import com.rennefen.digitalcarkey.ui.adapter.CarListAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.init
import helper.onRefresh
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 我的车
 */
class CarListActivity : BaseActivity<BaseViewModel, ActivityCarListBinding>() {

    /**
     * Separate from the base class's view model; both the loading observer and the list result use
     * this instance, reached through getCarViewModel.
     */
    private val viewModel by viewModels<RequestCarViewModel>()

    private val adapter = CarListAdapter()

    /**
     * Last non-null list from a successful load; the search filter always works from this copy,
     * not from what the adapter currently shows.
     */
    private var carList: List<CarBean> = listOf()

    private var filteredCars = ArrayList<CarBean>()

    private fun getCarViewModel(): RequestCarViewModel {
        return viewModel
    }

    override fun layoutId(): Int = R.layout.activity_car_list

    override fun createObserver() {
        super.createObserver()

        getCarViewModel().carListResult().observe(this) {
            onCarListResult(it)
        }
    }

    /**
     * Loading here rather than in initView also refreshes the list when the user comes back from
     * the add-car screen.
     */
    override fun onStart() {
        super.onStart()
        refreshData()
    }

    private fun onCarListResult(result: ApiResult<List<CarBean>?>) {
        // The spinner is cleared after 300 ms on success and failure alike, so a very fast
        // response does not make it flicker.
        stopRefreshingDelayed()

        if (result.isSuccess()) {
            // A successful but null payload still reaches the adapter, while carList and the
            // search bar visibility keep their earlier state.
            adapter.setList(result.getData())
            result.getData()?.let {
                carList = it
                // The search bar is only shown for longer lists
                mDatabind.llSearch.visibility = if (carList.size > 5) View.VISIBLE else View.GONE
            }
        } else {
            // A 401 gets no toast here; every other failure shows the server's error message.
            if (result.getCode() != 401) {
                ToastUtils.showShort(result.getErrorMsg())
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        setPageTitleWithDefaults(getString(R.string.car_manager), onBackClick = {
            onBackClicked(it)
        })

        addLoadingObserve(getCarViewModel())

        mDatabind.swipeLayout.onRefresh {
            refreshData()
        }

        mDatabind.rvList.init(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false), adapter)

        // Despite the search icon, a click on it opens the add-car screen.
        mDatabind.ivSearch.setOnClickListener {
            onAddCarClicked(it)
        }

        mDatabind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(inputStr: Editable) {
                val str = inputStr.toString()
                // Clearing the box restores the full cached list.
                if (str.isEmpty()) {
                    adapter.setList(carList)
                } else {
                    filteredCars = ArrayList()
                    for (car in carList) {
                        // Plate numbers match without regard to case, but terminal numbers do not:
                        // typing "ab" matches plate "AB123", yet a car that matches only through
                        // terminal number "AB9" is left out.
                        if (car.plateNo.contains(str, ignoreCase = true) || car.terminalNo.contains(str)) {
                            filteredCars.add(car)
                        }
                    }
                    adapter.setList(filteredCars)
                }
            }
        })
    }

    private fun onBackClicked(toolbar: Toolbar) {
        finish()
    }

    private fun onAddCarClicked(view: View) {
        ActivityUtils.startActivity(AddCarActivity::class.java)
    }

    private fun stopRefreshing() {
        mDatabind.swipeLayout.isRefreshing = false
    }

    private fun refreshData() {
        // The swipe layout's spinner is the progress indicator for this load; it is switched on
        // here and switched off by onCarListResult.
        getCarViewModel().loadCarList(isLoading = false)
        mDatabind.swipeLayout.isRefreshing = true
    }

    private fun stopRefreshingDelayed() {
        mDatabind.swipeLayout.postDelayed({
            stopRefreshing()
        }, 300)
    }

}
