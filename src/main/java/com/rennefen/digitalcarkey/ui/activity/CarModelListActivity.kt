/*
 * Lists car images under a header that holds an add button, and lets the user set a picture for
 * the current car. Images load once when the view is built and again on pull-to-refresh. The
 * observed result clears the spinner and either fills the adapter or hands the error back to the
 * result. Tapping the header opens a picture picker for the current car, or, when there is no
 * current car, offers to go to the car list instead. The path of the first chosen file is cached
 * against that car's id before the screen closes.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.PictureSelectHelper
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarImgBean
import com.rennefen.digitalcarkey.databinding.ActivityCarModelListBinding
import com.rennefen.digitalcarkey.ui.adapter.CarModelAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.init
import helper.onRefresh
import helper.showMessageDialog
import result.ApiResult
import java.io.File
import unnamed.CacheUtil

/**
 * 选择车型列表
 */
class CarModelListActivity : BaseActivity<RequestCarViewModel, ActivityCarModelListBinding>() {

    private val adapter = CarModelAdapter()

    /**
     * Lets other screens open this one without building an intent themselves.
     */
    companion object {
        fun start() {
            ActivityUtils.startActivity(CarModelListActivity::class.java)
        }
    }

    override fun layoutId(): Int = R.layout.activity_car_model_list

    override fun createObserver() {
        super.createObserver()

        // Every load, including a pull-to-refresh, ends in onCarModelsResult.
        mViewModel.carImageResult().observe(this) {
            onCarModelsResult(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        setPageTitleWithDefaults(getString(R.string.change_car), onBackClick = {
            onBackClicked(it)
        })

        mDatabind.swipeLayout.onRefresh {
            reloadModels()
        }

        mDatabind.rvList.init(LinearLayoutManager(this), adapter)

        val vAddHeader = View.inflate(this, R.layout.header_add, null)
        vAddHeader.findViewById<TextView>(R.id.tv_add).setOnClickListener {
            onAddHeaderClicked(it)
        }
        // As a header, the add button stays above the list and is not replaced when setList swaps
        // the items.
        adapter.addHeaderView(vAddHeader)

        // Unlike the car list, images load only here and on refresh, not every time the screen
        // starts.
        loadModels()
    }

    private fun onCarModelsResult(result: ApiResult<List<CarImgBean>?>) {
        // The spinner is cleared at once whatever the outcome, so a failed load does not leave it
        // spinning.
        mDatabind.swipeLayout.isRefreshing = false

        if (result.isSuccess()) {
            adapter.setList(result.getData())
        } else {
            // Showing the error is left to the result's own handleError.
            result.handleError()
        }
    }

    private fun onBackClicked(toolbar: Toolbar) {
        finish()
    }

    private fun reloadModels() {
        loadModels()
    }

    private fun onAddHeaderClicked(view: View) {
        onChangeCarClicked()
    }

    private fun loadModels() {
        // Switched on before the request, so the first load shows the same spinner as a
        // pull-to-refresh.
        mDatabind.swipeLayout.isRefreshing = true
        mViewModel.loadCarImages()
    }

    private fun openCarList() {
        ActivityUtils.startActivity(CarListActivity::class.java)
    }

    private fun pickCarPicture(car: CarBean) {
        // Starts with an empty selection, so no earlier pick is preselected.
        PictureSelectHelper.openCoverPicker(this, ArrayList(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {

                result?.let {

                    // Only the first selected item is used; a null or empty result does nothing.
                    if (it.size > 0) {
                        val path = PictureSelectHelper.resolveMediaPath(it[0])!!

                        // The screen closes only after a non-empty path that points to an existing
                        // file has been saved; otherwise it stays open and nothing is stored.
                        if (path.isNotEmpty()) {
                            val file = File(path)
                            if (file.exists()) {
                                // Stores the file's absolute path keyed by the car's id.
                                CacheUtil.setCarModel(car.carId, file.absolutePath)
                                finish()
                            }
                        }
                    }
                }
            }

            // Cancelling leaves the screen open and the cache unchanged.
            override fun onCancel() {

            }
        })
    }

    fun onChangeCarClicked() {
        val car = AppStore.getInstance().getCurrentCar()
        // With no current car there is nothing to attach a picture to, so the dialog's positive
        // button leads to the car list instead.
        if (car.isEmptyCar()) {
            val title = getString(R.string.hint_empty_car)
            val ok = getString(R.string.add)
            val cancel = getString(R.string.cancel)
            showMessageDialog(title, positiveButtonText = ok, positiveAction = {
                openCarList()
            }, negativeButtonText = cancel)
        } else {
            pickCarPicture(car)
        }
    }
}
