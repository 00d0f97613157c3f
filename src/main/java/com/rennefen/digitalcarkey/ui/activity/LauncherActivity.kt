/*
 * Runs the launch screen: it shows a one-time protocol dialog and a language and service-area
 * setup panel, then initializes the app, asks for runtime permissions and opens the next screen.
 * Control runs from initView to initApp, then requestInitPermissions (or
 * requestLocationPermissions before Android 12), then goToNextScreen. CacheUtil holds the state
 * kept between launches: the first-run flag, the setup-done marker and the chosen area. Each
 * picker writes its choice and then calls updateSelectionTexts, which reads the state back into
 * the labels.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppInitializer
import com.rennefen.digitalcarkey.app.util.LanguageManager
import com.rennefen.digitalcarkey.app.weight.ProtocolDialog
import com.rennefen.digitalcarkey.data.model.bean.AreaBean
import com.rennefen.digitalcarkey.data.model.bean.Language
import com.rennefen.digitalcarkey.databinding.ActivityWelcomeBinding
import app.common.AppFlavor
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

class LauncherActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>() {

    /**
     * Last language picked in the picker; null until the user picks one.
     */
    var selectedLanguage : Language ?= null

    /**
     * Last area picked; the value that persists is the one written to CacheUtil, not this field.
     */
    var selectedArea : AreaBean ?= null

    /**
     * Read once when the activity is built; the same list feeds the picker and the index lookup,
     * so picker rows and list indexes match.
     */
    val languageList : MutableList<Language?>  = LanguageManager.getInstance().languages


    val areaList : List<AreaBean?> = AreaBean.getList()

    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // The launcher sets this flag when it brings an existing task to the front; finishing here
        // keeps a second launch screen from stacking on the running app.
        val accessStartedByLauncherIcon = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        if (accessStartedByLauncherIcon) {
            finish()
            return
        }

        mDatabind.languageText.setOnClickListener {
            showLanguagePicker()
        }

        mDatabind.areaText.setOnClickListener {
            showAreaPicker()
            LogUtils.e("Country:${LanguageManager.getInstance().countryCode}")
        }

        mDatabind.startButton.setOnClickListener {
            // Pressing start marks setup as done: the 1 stored here is what the check on later
            // launches compares against to skip the panel.
            CacheUtil.setFirst(false)
            CacheUtil.setFirstLanguage(1)
            initApp()
        }

        updateSelectionTexts()

        // On first run the setup panel is shown unless the flavor skips setup. Agreeing only
        // clears the first-run flag; apps without the skip still wait for the start button, while
        // refusing closes the screen.
        if(CacheUtil.isFirst()){
            mDatabind.llFirst.visibility = if(AppFlavor.skipsFirstSetup()) View.GONE else View.VISIBLE
            val dialog = ProtocolDialog(this)
            dialog.mOnProtocolAction = object : ProtocolDialog.OnProtocolAction {
                override fun onAction(agreed: Boolean) {
                    if (agreed)
                    {
                        CacheUtil.setFirst(false)
                        if(AppFlavor.skipsFirstSetup()){
                            initApp()
                        }
                    }else{
                        finish()
                    }
                }
            }
            dialog.show()
        }else{

            // On later launches, go straight to init if start was pressed before or the flavor
            // skips setup. Otherwise, for example when the user agreed to the protocol but left
            // before pressing start, show the panel again.
            if(CacheUtil.getFirstLanguage() == 1 || AppFlavor.skipsFirstSetup()){
                initApp()
            }else{
                mDatabind.llFirst.visibility = View.VISIBLE
            }
        }

    }

    override fun layoutId(): Int = R.layout.activity_welcome

    /**
     * Pre-Android 12 path: only location is requested. Granting all of it continues to the next
     * screen, and any denial closes the activity.
     */
    fun requestLocationPermissions() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // 添加用户提示 Dialog
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(R.string.app_name) + getString(R.string.protocol_content)
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    getString(R.string.agree),
                    getString(R.string.refuse)
                )
            }
            // 添加设置中打开 Dialog
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.permission_open_location),
                    getString(R.string.set)
                )
            }
            .request { allGranted, _, _ ->
                if(allGranted){
                    goToNextScreen()
                }else{
                    finish()
                }

            }
    }
    fun requestInitPermissions() {

        AppInitializer.init(application)

        // From Android 12 (API 31), Bluetooth scan and connect are runtime permissions, so they
        // are requested together with location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { scope, deniedList ->
                    val message = getString(R.string.app_name) + getString(R.string.protocol_content)
                    scope.showRequestReasonDialog(
                        deniedList,
                        message,
                        getString(R.string.agree),
                        getString(R.string.refuse)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_open_location),
                        getString(R.string.set)
                    )
                }
                .request { allGranted, _, _ ->
                    if(allGranted){
                        goToNextScreen()
                    }else{
                        finish()
                    }

                }
        } else {
           requestLocationPermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle()
    }


    fun goToNextScreen() {
        scheduleNextScreen()
    }

    fun scheduleNextScreen() {
        // Navigates after a 300 ms delay posted on the content view. It opens the flavor's main
        // screen when logged in and LoginActivity otherwise, then finishes so back does not return
        // here.
        mDatabind.contentView.postDelayed({
            if(CacheUtil.isLogin()){
                startActivity(AppFlavor.getMainIntent())
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
            finish()
            // The fade must come after startActivity and finish to apply to this transition.
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }, 300)
    }
    fun initApp(){
        AppInitializer.init(application)
        AppConfig.initSettings()
        requestInitPermissions()
    }

    fun showAreaPicker() {
        val pvOptions: OptionsPickerView<AreaBean?> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                selectedArea = areaList[options1]
                // Persisting the area makes updateSelectionTexts, which reads CacheUtil.getArea,
                // show the new choice.
                selectedArea?.let { CacheUtil.setArea(it.value) }
                updateSelectionTexts()
            }).setTitleText(getString(R.string.service_area)).build()
        pvOptions.setPicker(areaList)
        pvOptions.show()

    }

    fun showLanguagePicker() {
        val pvOptions =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                selectedLanguage = languageList[options1]
                // The locale change goes through LanguageUtils; the label then comes from
                // LanguageManager's current language.
                selectedLanguage?.let { LanguageUtils.applyLanguage(it.locale, false) }
                updateSelectionTexts()

            }).setTitleText(getString(R.string.change_language)).build<Language>()

        pvOptions.setPicker(languageList)
        pvOptions.show()
    }


    /**
     * The area label has only two texts: a stored area of 0 shows area_china, and any other value
     * shows area_other.
     */
    fun updateSelectionTexts() {
        mDatabind.languageText.text = LanguageManager.getInstance().getCurrentLanguageName()

        val areaKey =
            if (CacheUtil.getArea()==0) R.string.area_china
            else R.string.area_other
        mDatabind.areaText.text = getString(areaKey)

    }
}
