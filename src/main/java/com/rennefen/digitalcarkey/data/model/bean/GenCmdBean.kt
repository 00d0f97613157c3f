/*
 * Turns a hex command string into a readable Chinese description of up to two timed output
 * actions. Only strings that start with one of nine fixed prefixes are decoded. Their bytes give
 * each action's command, count, output time and interval. Each command byte is named by matching
 * it against five string-resource options, and any other string yields an empty description.
 */
package com.rennefen.digitalcarkey.data.model.bean

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.util.AppUtil

class GenCmdBean {
    var name: String = ""

    var desc: String = ""

    var cmd: String = ""

    companion object {
        fun parseDesc(cmd: String): String {
            val list = ArrayList<OptionData>()
            list.add(OptionData(Utils.getApp().getString(R.string.key_1), 0x34))
            list.add(OptionData(Utils.getApp().getString(R.string.key_2), 0x33))
            list.add(OptionData(Utils.getApp().getString(R.string.key_3), 0x36))
            list.add(OptionData(Utils.getApp().getString(R.string.key_4), 0x35))
            list.add(OptionData(Utils.getApp().getString(R.string.key_5), 0x37))

            // Bytes 2 to 10 are read below, so a matching string needs at least 22 hex digits.
            return if(cmd.startsWith("2433") ||
                cmd.startsWith("2434") ||
                cmd.startsWith("2435") ||
                cmd.startsWith("2436") ||
                cmd.startsWith("2437") ||
                cmd.startsWith("2450") ||
                cmd.startsWith("2451") ||
                cmd.startsWith("2452") ||
                cmd.startsWith("2453") ){
                val pulseData=ConvertUtils.hexString2Bytes(cmd)
                val cmd1=AppUtil.intToString(pulseData[2].toUByte().toInt())
                val num1=pulseData[4].toUByte().toInt()
                val num2=pulseData[5].toUByte().toInt()
                val out1=pulseData[3].toUByte().toInt()

                // Byte 6 is a delay; bytes 7 to 10 describe the second action in the same layout
                // as bytes 2 to 5.
                val delay=pulseData[6].toUByte().toInt()
                val cmd2=AppUtil.intToString(pulseData[7].toUByte().toInt())
                val num3=pulseData[9].toUByte().toInt()
                val num4=pulseData[10].toUByte().toInt()
                val out3=pulseData[8].toUByte().toInt()

                // Values are in tenths of a second: out1 25, num1 3 and num2 5 read as 3 runs of
                // 2.5 s, each 0.5 s apart.
                val desc1="执行${num1}次,输出${out1/10f}秒${if(num1 >1) "每次间隔" + num2/10f+"秒" else ""}"

                // Stays empty if no option matches cmd1.
                var desc3=""
                for(item in list){
                    if(AppUtil.intToString(item.value)==cmd1) desc3=item.desc

                }
                var desc4=""
                for(item in list){
                    if(AppUtil.intToString(item.value)==cmd2) desc4=item.desc
                }
                // With delay 0 the second action is left out and the result ends in a space.
                val desc2=if(delay>0) "延迟${delay/10f}秒,${desc4}执行${num3}次,输出${out3/10f}秒${if(num3 >1) "每次间隔" + num4/10f+"秒" else ""}" else ""
                "${desc3}${desc1} $desc2"
            }else{
                ""
            }


        }
    }
}
