/*
 * Profile and settings tab: each row opens another screen, and the language row opens a picker
 * whose selection is applied through LanguageManager. initView sets the area label from
 * CacheUtil.getArea. Avatar and nickname are refreshed each time the header changes: the refresh
 * is posted 200 ms later and runs only if the fragment is not hidden at that moment.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.LanguageManager
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import com.rennefen.digitalcarkey.databinding.FragmentMine51Binding
import com.rennefen.digitalcarkey.ui.activity.AboutActivity
import com.rennefen.digitalcarkey.ui.activity.BackgroundRunSetActivity
import com.rennefen.digitalcarkey.ui.activity.CarListActivity
import com.rennefen.digitalcarkey.ui.activity.HtmlActivity
import com.rennefen.digitalcarkey.ui.activity.ShareAppActivity
import com.rennefen.digitalcarkey.ui.activity.UserActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

class Mine51Fragment : BaseFragment<BaseViewModel, FragmentMine51Binding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_mine51
    }


    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.lUser.setOnClickListener { openUserProfile(it) }

        mDatabind.lCar.setOnClickListener { openCarList(it) }

        mDatabind.lAbout.setOnClickListener { openAbout(it) }

        mDatabind.lShare.setOnClickListener { openShareApp(it) }


        // The help row starts hidden, but its listener is still attached so it works if the row is
        // shown again.
        mDatabind.lHelp.visibility = View.GONE
        mDatabind.lHelp.setOnClickListener { openHelpDoc(it) }

        mDatabind.lLanguage.setOnClickListener { showLanguagePicker(it) }

        mDatabind.lBackgroundRun.setOnClickListener { openBackgroundRunSet(it) }
        // Area 0 gives the China label, prefixed by the record string and two spaces when that
        // string is non-empty. If the record string is empty, the text is the China label alone.
        // Any other area value gives the other-area label.
        if (CacheUtil.getArea() == 0) {
            if (getString(R.string.app_record).isNotEmpty()) {
                mDatabind.tvArea.text =
                    getString(R.string.app_record) + "  " + getString(R.string.area_china)
            } else mDatabind.tvArea.text = getString(R.string.area_china)
        } else mDatabind.tvArea.text = getString(R.string.area_other)
    }

    fun openUserProfile(@Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.startActivity(UserActivity::class.java)
    }

    private fun openCarList(@Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.startActivity(CarListActivity::class.java)
    }

    private fun openAbout(@Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.startActivity(AboutActivity::class.java)
    }

    private fun openShareApp(@Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.startActivity(ShareAppActivity::class.java)
    }

    fun openHelpDoc(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.let { HtmlActivity.start(it, getString(R.string.help_doc), AppConfig.getHelpDocUrl()) }
    }

    /**
     * The picker returns the index of the chosen row, which selects the locale from the same
     * languages list that was passed to setPicker.
     */
    fun showLanguagePicker(@Suppress("UNUSED_PARAMETER") view: View) {
        val languages = LanguageManager.getInstance().languages
        val pvOptions: OptionsPickerView<Any> =
            OptionsPickerBuilder(context) { options1: Int, _: Int, _: Int, _: View? ->
                LanguageManager.getInstance().applyLocale(languages[options1].locale)
            }.setTitleText(getString(R.string.change_language)).build()
        pvOptions.setPicker(languages)
        pvOptions.show()
    }

    private fun openBackgroundRunSet(@Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.startActivity(BackgroundRunSetActivity::class.java)
    }


    override fun onHeaderChanged(show: Boolean, desc: String) {
        // The show argument is not used: visibility is read from isHidden when the posted call
        // runs, 200 ms later.
        mDatabind.lHelp.postDelayed({ updateUserInfo(!isHidden, desc) }, 200)
    }


    private fun updateUserInfo(show: Boolean, desc: String) {
        LogUtils.e("Mine51Fragment: show:$show")
        if (show && !isDetached) {
            try {
                // Reads the current value of the user info holder once; a null value leaves the
                // avatar and name unchanged.
                val value: UserInfo? = AppStore.getInstance().getUserInfo().value
                value?.let {
                    AppUtil.loadImage(
                        80f, mDatabind.ivAvatar, R.drawable.def_avatar,
                        value.avatar
                    )
                    // Joins the account label and the nickname with a separator character.
                    mDatabind.tvAccount?.text = getString(R.string.account) + "\uff1a" + value.nickname
                }
            } catch (e: Exception) {
                // Any failure while loading is printed and swallowed, so the previous avatar and
                // text remain.
                e.printStackTrace()
            }


        }
    }

}
