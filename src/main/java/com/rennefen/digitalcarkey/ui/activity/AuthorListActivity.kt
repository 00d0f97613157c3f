/*
 * Lists the authorizations for the car held in the shared selectedCarData store and lets the user
 * add, edit or delete them. start() writes the car into the store before launching, and loadData()
 * reads it back on every onStart, so returning from the add or edit screen reloads the list. The
 * view model's list result goes to onDataLoaded. A successful delete triggers another loadData,
 * and a failed one goes to handleError.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.view.Menu
import android.view.MenuItem
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.ZLBaseListActivity
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.ui.adapter.AuthorListAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.DialogHelper
import result.Resource
import java.util.Date

class AuthorListActivity :
    ZLBaseListActivity<RequestCarViewModel, AuthorBean>() {

    companion object {
        fun start(car: CarBean) {
            // Must be set before the launch; if the value is null, loadData sends no request and
            // the add menu item does nothing.
            AppStore.current().selectedCarData().value = car
            ActivityUtils.startActivity(AuthorListActivity::class.java)
        }
    }

    private var car: CarBean? = null

    /**
     * Delete asks for confirmation and calls the view model only after the user accepts; the other
     * action opens the edit screen for the item.
     */
    private val authorAdapter = object : AuthorListAdapter() {
        override fun handleAuthorAction(delete: Boolean, item: AuthorBean) {
            if (delete) DialogHelper.showMessage(this@AuthorListActivity,
                getString(R.string.zl_hint_delete_common),
                positiveAction = { deleteAuthor(this@AuthorListActivity, item) })
            else AddOrEditAuthorActivity.start(item)
        }
    }


    /**
     * Besides returning the adapter, this sets up the toolbar with a back action that finishes the
     * page and ties the loading indicator to mViewModel.
     */
    override fun createAdapter(): BaseQuickAdapter<AuthorBean, *> {
        setSupportActionBar(findViewById(R.id.toolbar))
        setPageTitleWithDefaults(getString(R.string.zl_author_title)) {
            finish()
        }

        addLoadingObserve(mViewModel)

        return authorAdapter
    }

    override fun loadData() {
        car = AppStore.current().selectedCarData().value
        car?.let {
            // The same true flag is passed for the first load and for every reload after a delete.
            mViewModel.loadAuthorList(it.carId, true)
        }
    }


    override fun createObserver() {
        super.createObserver()
        // Both results are handled by the extension functions at the end of the file.
        mViewModel.deleteAuthorResult.observe(this) { onLoadingResult(this, it) }
        mViewModel.authorListResult.observe(this) { onListResult(this, it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                car?.let {
                    // A new authorization defaults to the selected car and a one-day window: the
                    // end time is now plus 24*60*60*1000 = 86,400,000 ms, formatted by TimeUtils.
                    val author = AuthorBean()
                    author.carId = it.carId
                    author.plateNo = it.plateNo
                    author.beginTime = TimeUtils.getNowString()
                    author.endTime = TimeUtils.date2String(Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000))
                    AddOrEditAuthorActivity.start(author)
                }
                // The item is consumed even when no car is selected, so the base handler never
                // sees it.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        loadData()
    }
}

private fun AuthorListActivity.deleteAuthor(
    activity: AuthorListActivity,
    bean: AuthorBean,
) {
    // Only the id is sent; the list refreshes when deleteAuthorResult reports success.
    activity.mViewModel.deleteAuthor(bean.id)
}


private fun AuthorListActivity.onLoadingResult(activity: AuthorListActivity, it: Resource) {
    if (it.isSuccess) {
        activity.loadData()
    } else {
        it.handleError()
    }
}

private fun AuthorListActivity.onListResult(activity: AuthorListActivity, it: Resource) {
    // Null data becomes an empty list, so a failed or empty response shows no items.
    activity.onDataLoaded(it.isSuccess, it.message, it.data as List<AuthorBean>? ?: arrayListOf())
}
