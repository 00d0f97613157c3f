/*
 * Shows a screen for building car key command strings. On open it puts a default GenCmdBean into
 * every empty LiveData entry of AppStore.genCmdModel(), then observes each entry and shows the
 * text parsed from its command under the matching row. Tapping a row opens CmdGenPowerActivity for
 * the power list, or CmdGenKeyActivity with the matching CMD_TYPE for a single command. The share
 * button reads the current values of the same entries the rows display and joins the checked ones
 * into one text.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.GenCmdBean
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.ActivityGenCmdBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel

/**
 * No member here uses the RequestUserViewModel; it is only the BaseActivity type argument, and all
 * command data comes from AppStore.genCmdModel().
 */
class CmdGenActivity : BaseActivity<RequestUserViewModel, ActivityGenCmdBinding>() {
    override fun layoutId(): Int = R.layout.activity_gen_cmd

    /**
     * Defaults are seeded before any listener is set, so an entry is null here only if something
     * clears it later; the share handler still skips null entries through ?.let.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The trailing lambda is handed to setPageTitleWithDefaults and closes this screen when it
        // is invoked.
        setPageTitleWithDefaults("指令生成") {
            finish()
        }

        seedDefaultCommands()

        // The power row is the only one tied to a list of commands, and it opens its own screen
        // without any CMD_TYPE.
        mDatabind.gsPower.setOnClickListener{
            CmdGenPowerActivity.start()
        }

        // Every single-command row opens the same editor, which learns which entry to work on only
        // from the CMD_TYPE passed here.
        mDatabind.gsUnlock.setOnClickListener{
            CmdGenKeyActivity.start(CMD_TYPE.UNLOCK)
        }

        mDatabind.gsLock.setOnClickListener{
            CmdGenKeyActivity.start(CMD_TYPE.LOCK)
        }

        mDatabind.gsFound.setOnClickListener{
            CmdGenKeyActivity.start(CMD_TYPE.FOUND)
        }

        mDatabind.gsTrunk.setOnClickListener{
            CmdGenKeyActivity.start(CMD_TYPE.TRUNK)
        }

        mDatabind.gsStart.setOnClickListener{
            CmdGenKeyActivity.start(CMD_TYPE.START)
        }


        mDatabind.gsLeftDoor.setOnClickListener {
            CmdGenKeyActivity.start(CMD_TYPE.CDOOR_L)
        }

        mDatabind.gsRightDoor.setOnClickListener {
            CmdGenKeyActivity.start(CMD_TYPE.CDOOR_R)
        }

        mDatabind.gsWindowUp.setOnClickListener {
            CmdGenKeyActivity.start(CMD_TYPE.WINDOW_UP)
        }

        mDatabind.gsWindowDown.setOnClickListener {
            CmdGenKeyActivity.start(CMD_TYPE.WINDOW_DOWN)
        }

        // Shares the checked commands as text: the entered prefix, the comma-joined commands, then their descriptions
        mDatabind.ivActionShare.setOnClickListener {
            // The trimmed text of the entry field becomes the head of the shared text. An empty
            // field leaves only the command and description block.
            val vin = mDatabind.etVin.et.text.toString().trim()
            val beans = ArrayList<GenCmdBean>()
            // The checks are read in this fixed order, so the shared list follows it and not the
            // order the boxes were ticked. The first check adds the whole power list, and each
            // later check adds one entry.
            if (mDatabind.cbWindowAll.isChecked) {
                AppStore.genCmdModel().powerCmdList().value?.let {
                    beans.addAll(it)
                }
            }

            if (mDatabind.cbBtnWindowUp.isChecked) {
                AppStore.genCmdModel().unlockCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbBtnWindowDown.isChecked) {
                AppStore.genCmdModel().lockCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbWindowLeftDown.isChecked) {
                AppStore.genCmdModel().foundCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbWindowRightDown.isChecked) {
                AppStore.genCmdModel().trunkCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbAcUp.isChecked) {
                AppStore.genCmdModel().startCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbAcDown.isChecked) {
                AppStore.genCmdModel().leftDoorCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbLeftUp.isChecked) {
                AppStore.genCmdModel().rightDoorCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbLeftDown.isChecked) {
                AppStore.genCmdModel().windowUpCmd().value?.let {
                    beans.add(it)
                }
            }

            if (mDatabind.cbTrunkAll.isChecked) {
                AppStore.genCmdModel().windowDownCmd().value?.let {
                    beans.add(it)
                }
            }

            var vinStr = vin
            var cmdsStr = ""
            var descStr = ""
            beans.forEach {
                cmdsStr += it.cmd + ","
                // Each description line is name:cmd:desc ended by a newline, so descStr finishes
                // with one trailing newline.
                descStr += it.name + ":" + it.cmd + ":" + it.desc + "\n"
            }
            // For example, beans with cmd 11 and 22 give cmdsStr "11,22,", and dropLast(1) trims
            // it to "11,22". With nothing checked cmdsStr is empty and dropLast(1) keeps it empty,
            // so the text still carries both headings.
            vinStr += "指令:\n" + cmdsStr.dropLast(1) + "\n描述:\n" + descStr
            // The text leaves through a plain-text share intent; this screen itself neither stores
            // nor sends it.
            val intent = IntentUtils.getShareTextIntent(vinStr)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Each entry first drops the observers this activity already holds, so running this again does
     * not leave two observers updating the same row. LiveData delivers the value it already holds
     * once the activity is active, so the rows show the seeded defaults without a separate
     * refresh.
     */
    override fun createObserver() {
        super.createObserver()
        AppStore.genCmdModel().powerCmdList().removeObservers(this)
        AppStore.genCmdModel().powerCmdList().observe(this, Observer {
            showAllDescriptions(it)
        })

        AppStore.genCmdModel().unlockCmd().removeObservers(this)
        AppStore.genCmdModel().unlockCmd().observe(this, Observer {
            bindUnlockDesc(it)
        })

        AppStore.genCmdModel().lockCmd().removeObservers(this)
        AppStore.genCmdModel().lockCmd().observe(this, Observer {
            bindLockDesc(it)
        })

        AppStore.genCmdModel().foundCmd().removeObservers(this)
        AppStore.genCmdModel().foundCmd().observe(this, Observer {
            bindFoundDesc(it)
        })

        AppStore.genCmdModel().trunkCmd().removeObservers(this)
        AppStore.genCmdModel().trunkCmd().observe(this, Observer {
            bindTrunkDesc(it)
        })

        AppStore.genCmdModel().startCmd().removeObservers(this)
        AppStore.genCmdModel().startCmd().observe(this, Observer {
            bindStartDesc(it)
        })

        AppStore.genCmdModel().leftDoorCmd().removeObservers(this)
        AppStore.genCmdModel().leftDoorCmd().observe(this, Observer {
            bindLeftDoorDesc(it)
        })

        AppStore.genCmdModel().rightDoorCmd().removeObservers(this)
        AppStore.genCmdModel().rightDoorCmd().observe(this, Observer {
            bindRightDoorDesc(it)
        })

        AppStore.genCmdModel().windowUpCmd().removeObservers(this)
        AppStore.genCmdModel().windowUpCmd().observe(this, Observer {
            bindWindowUpDesc(it)
        })

        AppStore.genCmdModel().windowDownCmd().removeObservers(this)
        AppStore.genCmdModel().windowDownCmd().observe(this, Observer {
            bindWindowDownDesc(it)
        })
    }

    /**
     * Each bind method rebuilds the row text from the command with GenCmdBean.parseDesc instead of
     * using the stored desc, so the row matches the command even if desc was set from something
     * else.
     */
    private fun bindRightDoorDesc(it: GenCmdBean) {
        mDatabind.gsRightDoor.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindLeftDoorDesc(it: GenCmdBean) {
        mDatabind.gsLeftDoor.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindStartDesc(it: GenCmdBean) {
        mDatabind.gsStart.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindTrunkDesc(it: GenCmdBean) {
        mDatabind.gsTrunk.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindFoundDesc(it: GenCmdBean) {
        mDatabind.gsFound.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindLockDesc(it: GenCmdBean) {
        mDatabind.gsLock.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindUnlockDesc(it: GenCmdBean) {
        mDatabind.gsUnlock.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindWindowUpDesc(it: GenCmdBean) {
        mDatabind.gsWindowUp.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    private fun bindWindowDownDesc(it: GenCmdBean) {
        mDatabind.gsWindowDown.setDescBottom(GenCmdBean.parseDesc(it.cmd))
    }

    /**
     * For example, entries named A with desc x and B with desc y build "A: x" and "B: y" lines,
     * each followed by a newline, and trimEnd removes the last newline. An empty list leaves an
     * empty string under the power row.
     */
    private fun showAllDescriptions(it: List<GenCmdBean>) {
        var desc = ""
        it.forEach {
            desc += it.name + ": " + it.desc + "\n"
        }
        desc = desc.trimEnd('\n')
        mDatabind.gsPower.setDescBottom(desc)
    }

    // Fills in a default command for every entry that has no value yet
    fun seedDefaultCommands() {
        // Each check covers one entry only, so values already present are kept and only the
        // missing ones are filled. Assigning value on a LiveData calls setValue, which must run on
        // the main thread.
        if (AppStore.genCmdModel().powerCmdList().value == null) {
            val seedCmd1 = GenCmdBean()
            seedCmd1.name = "遥控器长供电"
            seedCmd1.desc = "关"
            seedCmd1.cmd = "2468010024"

            val seedCmd2 = GenCmdBean()
            seedCmd2.name = "遥控器电源"
            seedCmd2.desc = "开锁上电延迟:0.8秒，上锁断电延迟:1.0秒，无操作延迟:255分钟"
            // The three numbers are turned into text by AppUtil.intToHex and placed between a
            // fixed prefix and suffix. The desc for this entry is typed by hand rather than taken
            // from parseDesc, so changing these numbers leaves desc unchanged unless it is edited
            // too.
            seedCmd2.cmd = "2438" + AppUtil.intToHex(8) + AppUtil.intToHex(10) + AppUtil.intToHex(255) + "00000000000000000024"

            AppStore.genCmdModel().powerCmdList().value = listOf(seedCmd1, seedCmd2)
        }

        if (AppStore.genCmdModel().unlockCmd().value == null) {
            val seedCmd3 = GenCmdBean()
            seedCmd3.name = "开锁"
            seedCmd3.cmd = "243333050100000000000000000024"
            // From here on each default takes its desc from parseDesc on its own command, so the
            // seeded text matches the hard-coded command.
            seedCmd3.desc = GenCmdBean.parseDesc(seedCmd3.cmd)
            AppStore.genCmdModel().unlockCmd().value = seedCmd3
        }

        if (AppStore.genCmdModel().lockCmd().value == null) {
            val seedCmd4 = GenCmdBean()
            seedCmd4.name = "关锁"
            seedCmd4.cmd = "243434050100000000000000000024"
            seedCmd4.desc = GenCmdBean.parseDesc(seedCmd4.cmd)
            AppStore.genCmdModel().lockCmd().value = seedCmd4
        }

        if (AppStore.genCmdModel().foundCmd().value == null) {
            val seedCmd5 = GenCmdBean()
            seedCmd5.name = "寻车"
            seedCmd5.cmd = "2436360a0100000000000000000024"
            seedCmd5.desc = GenCmdBean.parseDesc(seedCmd5.cmd)
            AppStore.genCmdModel().foundCmd().value = seedCmd5
        }

        if (AppStore.genCmdModel().trunkCmd().value == null) {
            val seedCmd6 = GenCmdBean()
            seedCmd6.name = "尾箱"
            seedCmd6.cmd = "2435351e0100000000000000000024"
            seedCmd6.desc = GenCmdBean.parseDesc(seedCmd6.cmd)
            AppStore.genCmdModel().trunkCmd().value = seedCmd6
        }

        if (AppStore.genCmdModel().startCmd().value == null) {
            val seedCmd7 = GenCmdBean()
            seedCmd7.name = "启动"
            seedCmd7.cmd = "2437340a01000a3732010000000024"
            seedCmd7.desc = GenCmdBean.parseDesc(seedCmd7.cmd)
            AppStore.genCmdModel().startCmd().value = seedCmd7
        }

        if (AppStore.genCmdModel().leftDoorCmd().value == null) {
            val seedCmd8 = GenCmdBean()
            seedCmd8.name = "左中门"
            seedCmd8.cmd = "2450361e0100000000000000000024"
            seedCmd8.desc = GenCmdBean.parseDesc(seedCmd8.cmd)
            AppStore.genCmdModel().leftDoorCmd().value = seedCmd8
        }

        if (AppStore.genCmdModel().rightDoorCmd().value == null) {
            val seedCmd9 = GenCmdBean()
            seedCmd9.name = "右中门"
            seedCmd9.cmd = "2451371e0100000000000000000024"
            seedCmd9.desc = GenCmdBean.parseDesc(seedCmd9.cmd)
            AppStore.genCmdModel().rightDoorCmd().value = seedCmd9
        }

        if (AppStore.genCmdModel().windowUpCmd().value == null) {
            val seedCmd10 = GenCmdBean()
            seedCmd10.name = "升窗"
            seedCmd10.cmd = "245234460100000000000000000024"
            seedCmd10.desc = GenCmdBean.parseDesc(seedCmd10.cmd)
            AppStore.genCmdModel().windowUpCmd().value = seedCmd10
        }

        if (AppStore.genCmdModel().windowDownCmd().value == null) {
            val seedCmd11 = GenCmdBean()
            seedCmd11.name = "降窗"
            seedCmd11.cmd = "245333460100000000000000000024"
            seedCmd11.desc = GenCmdBean.parseDesc(seedCmd11.cmd)
            AppStore.genCmdModel().windowDownCmd().value = seedCmd11
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; everything it shows comes from the shared model.
         */
        fun start() {
            ActivityUtils.startActivity(CmdGenActivity::class.java)
        }
    }
}
