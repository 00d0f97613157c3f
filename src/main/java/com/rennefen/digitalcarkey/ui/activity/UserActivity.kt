/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email, the sound switch and
 * logout. initView fills the rows from the user held in AppStore, wires each row to a picker, an
 * input screen or another page, and asks RequestUserViewModel to reload the user info. Edits come
 * back through onActivityResult or the avatar picker and go to the view model. Each observer in
 * createObserver writes a successful result into the stored user, saves it with CacheUtil and
 * refreshes the matching row.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.PictureSelectHelper
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.databinding.ActivityUserBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import helper.DialogHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil
import java.io.File

/**
 * 个人信息页
 */
class UserActivity : BaseActivity<BaseViewModel, ActivityUserBinding>() {
    /**
     * Holds the email last sent in onActivityResult; the emailResult observer applies this field,
     * not a value from the response, so it must be set before changeEmail is called.
     */
    var email: String = ""
    /**
     * Plays the same role as email, for the nickname request and nicknameResult.
     */
    var nickname: String = ""
    private val viewModel by viewModels<RequestUserViewModel>()

    override fun layoutId(): Int {
        return R.layout.activity_user
    }

    override fun createObserver() {
        super.createObserver()

        // On success the avatar URL is read from the response, stored in the cached user and
        // loaded into the icon; a failure with code 401 shows no toast.
        viewModel.avatarResult.observe(this) {
            if (it.isSuccess) {
                val avatarUrl = it.data?.avatar ?: String()
                val user = AppStore.instance.userInfo.value
                if (null != user) {
                    user.avatar = avatarUrl
                    CacheUtil.setUser(user)
                    AppUtil.loadImage(80f, mDatabind.ivIcon, R.drawable.def_avatar, avatarUrl)
                }
            } else if (it.code != 401) {
                ToastUtils.showShort(it.message)
            }
        }

        // Nothing is read from the response here: success only means the nickname held in the
        // field was accepted.
        viewModel.nicknameResult.observe(this) {
            if (it.isSuccess) {
                val user = AppStore.instance.userInfo.value
                if (null != user) {
                    user.nickname = nickname
                    CacheUtil.setUser(user)
                    mDatabind.lNickname.setDesc(nickname)
                }
            } else if (it.code != 401) {
                ToastUtils.showShort(it.message)
            }
        }

        // Unlike the two observers above, every failure goes to showError, code 401 included.
        viewModel.emailResult.observe(this) {
            if (it.isSuccess) {
                val user = AppStore.instance.userInfo.value
                if (null != user) {
                    user.email = email
                    CacheUtil.setUser(user)
                    mDatabind.lEmail.setDesc(email)
                }
            } else {
                it.showError()
            }
        }

        // Only the email is taken from the reloaded info, and a missing email overwrites the
        // stored one; avatar and nickname keep the values shown in initView.
        viewModel.userInfoResult.observe(this) {
            if (it.isSuccess) {
                val email = it.data?.email ?: ""
                val user = AppStore.instance.userInfo.value
                if (null != user) {
                    user.email = email
                    CacheUtil.setUser(user)
                    mDatabind.lEmail.setDesc(email)
                }
            } else {
                it.showError()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置页面标题及返回按键
        setPageTitle(getString(R.string.user_info)) { finish() }

        //退出登录
        mDatabind.btnLogout.setOnClickListener {
            // Confirming resets the current car, marks the user logged out and restarts the app;
            // cancelling does nothing.
            DialogHelper.showConfirm(
                this,
                message = getString(R.string.logout_hint),
                positiveAction = {
                    AppStore.instance.setCurrentCar(CarBean.emptyCar)
                    AppStore.instance.loginState.value = false
                    AppUtils.relaunchApp()
                },
                negativeButtonText = getString(R.string.cancel), negativeAction = {})
        }

        // Shows the cached user at once; with no user held, the avatar and nickname rows are left
        // as they are.
        val user = AppStore.instance.userInfo.value
        if (user != null) {
            AppUtil.loadImage(80f, mDatabind.ivIcon, R.drawable.def_avatar, user.avatar)
            mDatabind.lNickname.setDesc(user.nickname)
        }
        //设置头像点击
        mDatabind.lAvatar.setOnClickListener { requestMediaPermissions() }
        //设置昵称点击
        mDatabind.lNickname.setOnClickListener { InputActivity.start(this, InputActivity.getNickNameKey(), mDatabind.lNickname.getDesc()) }
        //登录设备
        mDatabind.lDevice.setOnClickListener { ActivityUtils.startActivity(LoginDeviceActivity::class.java) }
        //设置邮箱点击
        mDatabind.lEmail.setOnClickListener { InputActivity.start(this, InputActivity.getEmailKey(), mDatabind.lEmail.getDesc())  }
        //账户与安全
        mDatabind.lAccountSafe.setOnClickListener { ActivityUtils.startActivity(AccountSafeActivity::class.java) }
        //声音播放
        mDatabind.lSound.setOnCheckedListener { _, isChecked -> CacheUtil.setSoundType(if (isChecked) 1 else 0) }
        // A stored sound type of 1 means on and any other value reads as off; the listener above
        // writes back 1 or 0.
        mDatabind.lSound.setSwitchNoEvent(CacheUtil.getSoundType() == 1)

        // Called last, so the server's email replaces the cached one after the rows are first
        // filled.
        viewModel.loadUserInfo()
    }

    /**
     * Requests camera and storage read together; the picker opens only when both are granted, and
     * a denial ends without a message after the reason or settings dialogs.
     */
    fun requestMediaPermissions() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, getString(R.string.hint_permission_avatar), getString(R.string.agree), getString(R.string.refuse))
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.hint_permission_open), getString(R.string.set))
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    pickAvatar()
                }
            }
    }

    /**
     * Handles the InputActivity result for both the nickname and the email row: the extra under
     * intentKey names the edited field and intentKey2 holds the new text. Other result codes and
     * unknown types are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == InputActivity.getResultCode()) {
            val type = data?.getStringExtra(AppConfig.intentKey) ?: ""
            val value = data?.getStringExtra(AppConfig.intentKey2) ?: ""
            if (type == InputActivity.getNickNameKey()) {
                // Set before the request so the nicknameResult observer can apply it.
                nickname = value
                viewModel.changeNickname(value)
            } else if (type == InputActivity.getEmailKey()) {
                email = value
                viewModel.changeEmail(value)
            }
        }
    }

    fun pickAvatar() {
        PictureSelectHelper.openAvatarPicker(this, arrayListOf(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Only the first item is used; a null or empty result, an empty path or a path to
                // a missing file all fall through to the retry toast.
                result?.takeIf { it.isNotEmpty() }?.get(0)?.let {
                    val realPath = PictureSelectHelper.resolveMediaPath(it)!!
                    if (realPath.isNotEmpty()) {
                        val file = File(realPath)
                        if (file.exists()) {
                            this@UserActivity.viewModel.changeAvatar(file)
                            // Leaves onResult so the toast below is skipped once a valid file has
                            // been sent.
                            return
                        }
                    }
                }
                ToastUtils.showShort(getString(R.string.hint_select_again))
            }

            // Cancelling the picker shows no toast.
            override fun onCancel() {}
        })
    }
}
