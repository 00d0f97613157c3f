/*
 * Stores app settings and session state as key-value pairs in the MMKV store with ID "app", which
 * each method reopens on its own call. Most methods are get/set pairs on one fixed key. Some keys
 * are built from a car ID, BLE ID, MAC or caller key, so each gets its own entry. Lists and beans
 * are saved as Gson JSON strings and parsed back on read, with defaults when a value is absent.
 * setUser also updates the current MAC, and setIsLogin(false) removes the token.
 */
package unnamed

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.rennefen.digitalcarkey.data.model.bean.CarImgBean
import com.rennefen.digitalcarkey.data.model.bean.KeyLog
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.bean.UserInfo

object CacheUtil {

    fun getFilePath(): String {
        // A missing key reads as the given default rather than null.
        return MMKV.mmkvWithID("app").decodeString("file_path", "")
    }


    fun saveFilePath(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("file_path", value)
    }

    /**
     * Each log getter and setter below keeps one plain string under its own key, with the empty
     * string when nothing is saved.
     */
    fun getTrunkLog(): String {
        return MMKV.mmkvWithID("app").decodeString("trunk_log", "")
    }


    fun saveTrunkLog(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("trunk_log", value)
    }

    fun getUnlockLog(): String {
        return MMKV.mmkvWithID("app").decodeString("unlock_log", "")
    }


    fun saveUnlockLog(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("unlock_log", value)
    }


    fun getLockLog(): String {
        return MMKV.mmkvWithID("app").decodeString("lock_log", "")
    }


    fun saveLockLog(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("lock_log", value)
    }


    fun getFindLog(): String {
        return MMKV.mmkvWithID("app").decodeString("find_log", "")
    }


    fun saveFindLog(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("find_log", value)
    }

    fun get3VLog(): String {
        return MMKV.mmkvWithID("app").decodeString("3V_log", "")
    }


    fun save3VLog(value: String): Boolean {
        return MMKV.mmkvWithID("app").encode("3V_log", value)
    }



    /**
     * 获取引导过用户协议
     * */
    fun isCheckAgreement(): Boolean {
        // Reads false until checkAgreement(true) has been called.
        return MMKV.mmkvWithID("app").decodeBool("Agreement", false)
    }

    /**
     * 设置引导过用户协议
     * */
    fun checkAgreement(value: Boolean) {
        MMKV.mmkvWithID("app").encode("Agreement", value)
    }


    /**
     * 设置操作记录
     * */
    fun saveOperateLog(logs: List<KeyLog>?) {
        // Merges the new logs into the stored list and keeps at most 50. Example: 48 stored plus 5
        // new distinct entries gives 53, so offset 3 drops the three oldest from the front. A null
        // argument removes the key entirely.
        val mmkv = MMKV.mmkvWithID("app")
        logs?.let {
            // getOperateLog returns null when nothing is stored, so the merge starts from an empty
            // list.
            var list = getOperateLog() ?: arrayListOf()

            // 先去重本次加入的元素
            for (p in logs) {
                // Duplicates are judged by KeyLog's equals, and an entry already present keeps its
                // original position.
                if (!list.contains(p))
                    list.add(p)
            }
            // 取得当前列表大小和最大容量的差值
            val offset = list.size - 50
            if (offset > 0) {
                // 回收超限的空间，腾出相应次数的空位
                for (i in 0 until offset) {
                    list.removeAt(0)
                }
            }
            mmkv.putString("OperateLog", Gson().toJson(list))
        } ?: mmkv.removeValueForKey("OperateLog")
    }

    /**
     * 获取操作记录
     * */
    fun getOperateLog(): ArrayList<KeyLog>? {
        val mmkv = MMKV.mmkvWithID("app")
        // Without a default this can return null, which the check below turns into a null result.
        val json = mmkv.decodeString("OperateLog")
        return if (null != json && json.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<KeyLog>>() {}.type
            Gson().fromJson<ArrayList<KeyLog>>(json, type)
        } else {
            null
        }
    }

    /**
     * 获取用户首次安装状态
     * */
    fun isFirst(): Boolean {
        // The default is true, so a fresh install reads as first until setFirst(false) is saved.
        return MMKV.mmkvWithID("app").decodeBool("first", true)
    }

    /**
     * 设置用户首次安装状态
     * */
    fun setFirst(first: Boolean): Boolean {
        return MMKV.mmkvWithID("app").encode("first", first)
    }

    fun getUser(): UserInfo {
        return try {
            val mmkv = MMKV.mmkvWithID("app")
            val json = mmkv.decodeString("user")
            // TextUtils.isEmpty covers both null and "", giving an empty UserInfo when no user was
            // saved.
            if (TextUtils.isEmpty(json))
                UserInfo()
            else Gson().fromJson(json, UserInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure also yields an empty UserInfo instead of propagating.
            UserInfo()
        }
    }

    fun setUser(userResponse: UserInfo) {
        MMKV.mmkvWithID("app").encode("user", Gson().toJson(userResponse))
        // Keeps current_mac in step with the saved user's current car, so getCurrentMac reflects
        // the last setUser call.
        setCurrentMac(userResponse.get_currentCar().getMacAddress())
    }

    fun isLogin(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("login", false)
    }

    fun setIsLogin(isLogin: Boolean) {
        MMKV.mmkvWithID("app").encode("login", isLogin)
        // Only logging out touches the token, and setting true leaves any stored token as it is.
        if (!isLogin) {
            clearToken()
        }
    }

    /**
     * 设置传输音
     */
    fun setSoundType(v: Int): Boolean {
        return MMKV.mmkvWithID("app").encode("sound_type", v)
    }

    /**
     * 获取传输音
     */
    fun getSoundType(): Int {
        // When never set, the sound type reads as 1.
        return MMKV.mmkvWithID("app").decodeInt("sound_type", 1)
    }

    fun getSmsId(): String {
        return MMKV.mmkvWithID("app").decodeString("sms_id", "")
    }

    fun setSmsId(id: String) {
        MMKV.mmkvWithID("app").encode("sms_id", id)
    }

    fun getUID(): String {
        return MMKV.mmkvWithID("app").decodeString("uuid", "")
    }

    fun setUID(id: String): Boolean {
        return MMKV.mmkvWithID("app").encode("uuid", id)
    }

    fun getToken(): String {
        return MMKV.mmkvWithID("app").decodeString("token", "")
    }

    fun setToken(type: String, token: String): Boolean {
        // The type and token are joined with one space, so setToken("Bearer", "abc") stores
        // "Bearer abc", and getToken returns that whole string.
        return MMKV.mmkvWithID("app").encode("token", "$type $token")
    }

    fun clearToken() {
        MMKV.mmkvWithID("app").removeValueForKey("token")
    }

    //Btn，配置是否展示
    fun getBtnConfig(key: String, def: Boolean = false): Boolean {
        // The caller chooses the key, which shares the "app" namespace with every fixed key in
        // this object.
        return MMKV.mmkvWithID("app").decodeBool(key, def)
    }

    fun setBtnConfig(key: String, show: Boolean) {
        MMKV.mmkvWithID("app").encode(key, show)
    }

    fun getArea(): Int {
        // With no default given, a missing area reads as MMKV's 0.
        return MMKV.mmkvWithID("app").decodeInt("service_area")
    }

    fun setArea(id: Int) {
        MMKV.mmkvWithID("app").encode("service_area", id)
    }

    fun setBackground(v: Boolean) {
        MMKV.mmkvWithID("app").encode("BackgroundRun", v)
    }

    fun getBackground(): Boolean {
        // A missing value reads as false, as does getLog below.
        return MMKV.mmkvWithID("app").decodeBool("BackgroundRun")
    }

    fun setLog(open: Boolean) {
        MMKV.mmkvWithID("app").encode("ble_log", open)
    }

    fun getLog(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("ble_log")
    }

    fun setFirstLanguage(v: Int) {
        MMKV.mmkvWithID("app").encode("first_language", v)
    }

    fun getFirstLanguage(): Int {
        return MMKV.mmkvWithID("app").decodeInt("first_language", 0)
    }

    fun setServiceNoticeTIme(key: String, time: String) {
        // The stored key is the caller's key plus ":service:", so "abc" becomes "abc:service:".
        MMKV.mmkvWithID("app").encode("$key:service:", time)
    }

    fun getServiceNoticeTime(key: String): String {
        return MMKV.mmkvWithID("app").decodeString("$key:service:", "")
    }

    fun setCheckVersionTime() {
        // Saves epoch milliseconds, and getCheckVersionTime returns 0 if this was never called.
        MMKV.mmkvWithID("app").encode("last_update_time", System.currentTimeMillis())
    }

    fun getCheckVersionTime(): Long {
        return MMKV.mmkvWithID("app").decodeLong("last_update_time", 0)
    }

    fun setCarModel(carId: String, url: String) {
        // Example: carId "12" is stored under "12_model".
        MMKV.mmkvWithID("app").encode("${carId}_model", url)
    }

    fun getCarModel(carId: String): String {
        return MMKV.mmkvWithID("app").decodeString("${carId}_model", "")
    }

    fun setCurrentMac(mac: String) {
        MMKV.mmkvWithID("app").encode("current_mac", mac)
    }

    fun getCurrentMac(): String {
        // The elvis operator turns a missing value into "".
        return MMKV.mmkvWithID("app").decodeString("current_mac") ?: ""
    }

    //控制类型
    fun setCtrlType(carId: String, ble: Boolean) {
        MMKV.mmkvWithID("app").encode("${carId}_ctrl_type", ble)
    }

    //控制类型
    fun getCtrlType(carId: String): Boolean {
        // A car with no saved entry reads as true.
        return MMKV.mmkvWithID("app").decodeBool("${carId}_ctrl_type", true)
    }

    fun setCarImages(list: List<CarImgBean>) {
        MMKV.mmkvWithID("app").encode("car_images", Gson().toJson(list))
    }

    fun getCarImages(): List<CarImgBean>? {
        val carImages = MMKV.mmkvWithID("app").decodeString("car_images")
        // A null or empty string, or JSON that fails to parse, both give null.
        return if (!carImages.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<CarImgBean>>() {}.type
                Gson().fromJson<List<CarImgBean>>(carImages, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    fun setVipFun(z: Boolean): Boolean {
        return MMKV.mmkvWithID("app").encode("show_vip_fun", z)
    }

    fun showVipFun(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("show_vip_fun", false)
    }

    fun setLastBleData(mac: String, hex: String) {
        // Stored per device, so each MAC keeps only its most recent hex string.
        val key = "${mac}_last_ble_data"
        MMKV.mmkvWithID("app").encode(key, hex)
    }

    fun getLastBleData(mac: String): String {
        val key = "${mac}_last_ble_data"
        return MMKV.mmkvWithID("app").decodeString(key, "")
    }

    fun saveAutoGy(bleId: String, d: OptionData): Boolean {
        return MMKV.mmkvWithID("app").encode("${bleId}_autoGy", Gson().toJson(d))
    }

    fun getAutoGy(bleId: String): OptionData{
        // This default is returned when the entry is missing, empty or fails to parse.
        val def = OptionData("关闭", 0)
        val mmkv = MMKV.mmkvWithID("app")
        return try {
            val s = "${bleId}_autoGy"
            val json = mmkv.decodeString(s)
            if (json.isNotEmpty()) {
                Gson().fromJson(json, OptionData::class.java) ?: def
            } else def
        } catch (e: Exception) {
            // A bad entry is removed, so later reads go straight to the default.
            mmkv.remove("${bleId}_autoGy")
            def
        }
    }

    // Read as properties by some callers
    @get:JvmName("tokenOf") val token get() = getToken()
    /**
     * These getters read the store fresh on each access, and the JvmName values give Java callers
     * tokenOf, areaOf and backgroundOf.
     */
    @get:JvmName("areaOf") val area get() = getArea()
    @get:JvmName("backgroundOf") val background get() = getBackground()
    /**
     * Writes to log go through setLog to the ble_log key, and reads go through getLog.
     */
    var log: Boolean
        @JvmName("logOf") get() = getLog()
        @JvmName("logTo") set(open) = setLog(open)
}
