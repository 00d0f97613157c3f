/*
 * Adds or edits an authorization record for a car, reading the record to show from the shared
 * authorBean that start() sets. The view model does the time picking and the submission: picked
 * times come back through startTime and endTime, and the outcome of submitAuthor arrives on
 * result. That result is shown in a dialog whose buttons decide whether the screen closes.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.databinding.ActivityAddAuthorBinding
import com.rennefen.digitalcarkey.viewmodel.request.CarAuthorViewModel
import helper.showDialog

class AddOrEditAuthorActivity : BaseActivity<CarAuthorViewModel, ActivityAddAuthorBinding>() {
    override fun layoutId() = R.layout.activity_add_author
    override fun initView(savedInstanceState: Bundle?) {
        var title = getString(R.string.zl_author_add)
        // When a bean is present its values fill the form, and a non-empty id marks an existing
        // record and switches the title to edit mode; with no bean the form stays blank under the
        // add title.
        AppStore.appViewModel().authorBean.value?.let {
            if (it.id.isNotEmpty()) {
                title = getString(R.string.zl_author_edit)
            }
            mDatabind.plateNoView.setDesc(it.plateNo)
            mDatabind.beginTimeView.setText(it.beginTime)
            mDatabind.endTimeView.setText(it.endTime)
            mDatabind.grantMobile.et.setText(it.grantMobile)
            mDatabind.grantName.et.setText(it.grantName)
            // Each switch shows whether control permission "1" or "2" is held and is set without
            // firing its change listener.
            val checkOne = it.hasCtrlPermission("1")
            val checkTwo = it.hasCtrlPermission("2")
            mDatabind.ctrlSwitchOne.setSwitchNoEvent(checkOne)
            mDatabind.ctrlSwitchTwo.setSwitchNoEvent(checkTwo)
        }
        setPageTitleWithDefaults(title) {
            finish()
        }
        mDatabind.beginTimeView.setOnClickListener {
            // The last argument tells the view model which field is being picked, true for begin
            // and false for end, and the current text is passed as the starting value.
            mViewModel.showTimePicker(this, "", mDatabind.beginTimeView.text.toString(), true)
        }
        mDatabind.endTimeView.setOnClickListener {
            mViewModel.showTimePicker(this, "", mDatabind.endTimeView.text.toString(), false)
        }
        mDatabind.saveButton.setOnClickListener {
            val beginTime = mDatabind.beginTimeView.text.toString()
            val endTime = mDatabind.endTimeView.text.toString()
            val grantMobile = mDatabind.grantMobile.et.text.toString()
            val grantName = mDatabind.grantName.et.text.toString()
            // The text fields are sent as they stand, and the two switch states become the
            // control-permission flags.
            mViewModel.submitAuthor(
                beginTime,
                endTime,
                grantMobile,
                grantName,
                mDatabind.ctrlSwitchOne.switch.isChecked,
                mDatabind.ctrlSwitchTwo.switch.isChecked
            )
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.result.observe(this) {
            // The dialog cannot be cancelled; the positive button closes the screen only on
            // success, while the negative button always closes it.
            showDialog(
                it.message,
                positiveAction = { if (it.isSuccess) finish() },
                negativeAction = {
                    finish()
                },
                cancelable = false
            )
        }
        mViewModel.startTime.observe(this) {
            mDatabind.beginTimeView.setText(it)
        }
        mViewModel.endTime.observe(this) {
            mDatabind.endTimeView.setText(it)
        }
    }

    companion object {
        /**
         * The bean must be stored before the launch because initView reads it from AppStore, not
         * from the intent.
         */
        fun start(data: AuthorBean) {
            AppStore.appViewModel().authorBean.value = data
            ActivityUtils.startActivity(AddOrEditAuthorActivity::class.java)
        }
    }
}
