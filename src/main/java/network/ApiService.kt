/*
 * Declares the app's backend endpoints as a Retrofit interface whose calls run through ApiClient's
 * OkHttp stack, so each request gets the Authorization and Accept-Language headers, the cookie jar
 * and the 401 logout check. Every method is a suspend function returning a nullable ApiResponse.
 * Its payload is typed Any for command-style calls and a List of a bean type for data calls. Reads
 * use GET with query parameters. Writes and vehicle control commands use POST with a request body
 * that the caller builds, except the two DeleteAuthorize methods, which send only a query
 * parameter.
 */
package network

import com.rennefen.digitalcarkey.data.model.bean.ApiResponse
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.data.model.bean.AvatarBean
import com.rennefen.digitalcarkey.data.model.bean.CaptchaResponse
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarConfigDataBean
import com.rennefen.digitalcarkey.data.model.bean.CarDayStatistics
import com.rennefen.digitalcarkey.data.model.bean.CarImgBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean
import com.rennefen.digitalcarkey.data.model.bean.HelpPhoneBean
import com.rennefen.digitalcarkey.data.model.bean.JCBean
import com.rennefen.digitalcarkey.data.model.bean.LoginDevice
import com.rennefen.digitalcarkey.data.model.bean.OrderResultBean
import com.rennefen.digitalcarkey.data.model.bean.OrderStringBean
import com.rennefen.digitalcarkey.data.model.bean.PayItemBean
import com.rennefen.digitalcarkey.data.model.bean.QrqdBean
import com.rennefen.digitalcarkey.data.model.bean.RemoteConfigBean
import com.rennefen.digitalcarkey.data.model.bean.SysNoticeBean
import com.rennefen.digitalcarkey.data.model.bean.TrackListBean
import com.rennefen.digitalcarkey.data.model.bean.UpgradeVersion
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import com.rennefen.digitalcarkey.data.model.bean.UserInfoDetail
import com.rennefen.digitalcarkey.data.model.bean.VersionBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation. Paths have no leading slash, so each one resolves
 * relative to the base URL's path. RequestBody and MultipartBody arguments are sent as given
 * rather than serialized by Gson, so callers choose the content type and encode JSON themselves,
 * while the Gson converter parses response bodies into ApiResponse. Query values are turned into
 * strings, so clientType 2 is sent as clientType=2, and a null carId passed to getAuthorizeList
 * leaves that parameter out of the URL. deleteCarAuthorize and deleteCarAuthorizeByCarId both send
 * their argument as the id query parameter of the same path.
 */
interface ApiService {
    /**
     * The body is passed through unchanged. As with the other Any-typed commands, success or
     * failure can only be read from the ApiResponse wrapper, since Gson has no concrete payload
     * type to map into.
     */
    @POST("api/User/ChangeAvatar")
    suspend fun changeAvatar(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/Car/Share")
    suspend fun getCarShare(@Query("carId") id: String): ApiResponse<List<JCBean>>?

    @POST("api/User/ChangeNickname")
    suspend fun changeNickname(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/foreign/DeviceRenewalOrder/Add")
    suspend fun addForeignDeviceRenewalOrder(@Body body: RequestBody): ApiResponse<List<OrderStringBean>>?

    @POST("api/Car/Control/SetDeployDefence")
    suspend fun setDeployDefence(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Message/Operate")
    suspend fun operateMessage(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/Car/GetGpsData")
    suspend fun getGpsData(@Query("carId") carId: String): ApiResponse<List<CarStateBean>>?

    @POST("api/Car/ChangeUser")
    suspend fun changeCarUser(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/DigitalKey/GetConfig")
    suspend fun getDigitalKeyConfig(@Query("digitalKeyId") id: String): ApiResponse<List<RemoteConfigBean>>?

    @POST("api/Car/Control/Tailbox ")
    suspend fun controlTailbox(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/SendCaptcha")
    suspend fun sendUserCaptcha(@Body body: RequestBody): ApiResponse<List<CaptchaResponse>>?

    @POST("api/User/UploadAvatar")
    suspend fun uploadAvatar(@Body body: MultipartBody): ApiResponse<List<AvatarBean>>?

    @POST("api/Car/Control/LeftAutoDoor")
    suspend fun controlLeftAutoDoor(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Control/Horn")
    suspend fun controlHorn(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/ChangeTransfer")
    suspend fun changeTransfer(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/FastBind")
    suspend fun fastBindCar(@Body body: RequestBody?): ApiResponse<Any>?

    @GET("api/Order/CarService/Query")
    suspend fun queryCarServiceOrder(@Query("orderNo") orderNo: String): ApiResponse<List<OrderResultBean>>?

    @POST("api/Car/Control/RollCall")
    suspend fun controlRollCall(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/DigitalKey/CarModels")
    suspend fun getCarModels(@Query("pId") pId: String): ApiResponse<List<CarConfigDataBean>>?

    @POST("api/Car/DeleteAuthorize")
    suspend fun deleteCarAuthorize(@Query("id") id: String): ApiResponse<Any>?

    @POST("api/Car/Control/UpWindow")
    suspend fun controlUpWindow(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/ChangeEmail")
    suspend fun changeEmail(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/DigitalKey/UnbindGps")
    suspend fun unbindGps(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Device/ServiceOrder/Add")
    suspend fun addDeviceServiceOrder(@Body body: RequestBody): ApiResponse<List<OrderStringBean>>?

    @POST("api/User/ResetPassword")
    suspend fun resetPassword(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/AddAuthorize")
    suspend fun addCarAuthorize(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/User/GetCarAuthorizeList")
    suspend fun getCarAuthorizeList(): ApiResponse<List<AuthorBean>>?

    @POST("api/foreign/User/Register")
    suspend fun registerForeignUser(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Share/Delete")
    suspend fun deleteCarShare(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/Message/SystemNotify/Latest")
    suspend fun getLatestSystemNotify(): ApiResponse<List<SysNoticeBean>>?

    @POST("api/DigitalKey/BindGps")
    suspend fun bindGps(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/DigitalKey/List")
    suspend fun getDigitalKeyList(): ApiResponse<List<CarBean>>?

    @GET("api/Car/GetTravelList")
    suspend fun getTravelList(
        @Query("carId") carId: String,
        @Query("date") date: String
    ): ApiResponse<List<DriveRecordBean>>?

    @POST("api/foreign/SendCaptcha")
    suspend fun sendForeignCaptcha(@Body body: RequestBody): ApiResponse<List<CaptchaResponse>>?

    @POST("api/Car/Control/RightAutoDoor")
    suspend fun controlRightAutoDoor(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/User/ServiceQrCodes")
    suspend fun getServiceQrCodes(): ApiResponse<List<QrqdBean>>?

    @GET("api/App/ServiceCalls")
    suspend fun getServiceCalls(): ApiResponse<List<HelpPhoneBean>>?

    @POST("api/Car/Control/SetOilCircuit")
    suspend fun setOilCircuit(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/VerifyPassword")
    suspend fun verifyPassword(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/Car/GetAuthorizeList")
    suspend fun getAuthorizeList(@Query("carId") carId: String?): ApiResponse<List<AuthorBean>>?

    @POST("api/Car/ChangePlateNo")
    suspend fun changePlateNo(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/ChangeMobile")
    suspend fun changeMobile(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/login")
    suspend fun loginUser(@Body body: RequestBody): ApiResponse<List<UserInfo>>?

    @POST("api/Weixin/Bind")
    suspend fun bindWeixin(@Body body: RequestBody): ApiResponse<List<UserInfo>>?

    @GET("api/Device/GetServicePackageList")
    suspend fun getServicePackageList(@Query("deviceId") deviceId: String): ApiResponse<List<PayItemBean>>?

    @POST("api/Car/UnbindBtNfc")
    suspend fun unbindBtNfc(@Body body: RequestBody?): ApiResponse<Any>?

    @POST("api/Car/Control/DownWindow")
    suspend fun controlDownWindow(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Share/Add")
    suspend fun addCarShare(@Body body: RequestBody): ApiResponse<List<JCBean>>?

    @POST("api/DigitalKey/ScanBind")
    suspend fun scanBindDigitalKey(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/foreign/User/SendCaptcha")
    suspend fun sendForeignUserCaptcha(@Body body: RequestBody): ApiResponse<List<CaptchaResponse>>?

    @GET("api/foreign/DeviceRenewalOrder/Query")
    suspend fun queryForeignDeviceRenewalOrder(
        @Query("orderNo") orderNo: String,
        @Query("orderId") orderId: String
    ): ApiResponse<List<OrderResultBean>>?

    @POST("api/Car/DeleteAuthorize")
    suspend fun deleteCarAuthorizeByCarId(@Query("id") carId: String): ApiResponse<Any>?

    @POST("api/User/DeleteLoginDevice")
    suspend fun deleteLoginDevice(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Sms/SendCaptcha")
    suspend fun sendSmsCaptcha(@Body body: RequestBody): ApiResponse<List<CaptchaResponse>>?

    @POST("api/Car/ParseTravelAddress")
    suspend fun parseTravelAddress(@Body body: RequestBody): ApiResponse<List<DriveRecordBean>>?

    @POST("api/Car/DeleteTravel")
    suspend fun deleteTravel(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Control/Lock ")
    suspend fun controlLock(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/User/GetLoginDeviceList")
    suspend fun getLoginDeviceList(): ApiResponse<List<LoginDevice>>?

    @GET("api/Car/GetTravelStatistics")
    suspend fun getTravelStatistics(
        @Query("carId") carId: String,
        @Query("beginTime") beginTime: String,
        @Query("endTime") endTime: String
    ): ApiResponse<List<CarDayStatistics>>?

    @POST("api/Common/SendCaptcha")
    suspend fun sendCommonCaptcha(@Body body: RequestBody): ApiResponse<List<CaptchaResponse>>?

    @POST("api/DigitalKey/AddOperateLog")
    suspend fun addOperateLog(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/Car/GetGpsTrackList")
    suspend fun getGpsTrackList(
        @Query("carId") carId: String,
        @Query("beginTime") beginTime: String,
        @Query("endTime") endTime: String
    ): ApiResponse<List<TrackListBean>>?

    @GET("api/Device/Versions")
    suspend fun getDeviceVersions(@Query("deviceCateId") deviceCateId: String): ApiResponse<List<VersionBean>>?

    @POST("api/DigitalKey/Unbind")
    suspend fun unbindDigitalKey(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Control/Unlock ")
    suspend fun controlUnlock(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/foreign/Device/GetServicePackageList")
    suspend fun getForeignServicePackageList(@Query("deviceId") deviceId: String): ApiResponse<List<PayItemBean>>?

    @POST("api/Weixin/Login")
    suspend fun loginWeixin(@Body body: RequestBody): ApiResponse<List<UserInfo>>?

    @GET("api/App/CarImages")
    suspend fun getCarImages(): ApiResponse<List<CarImgBean>>?

    @POST("api/User/Quit")
    suspend fun quitUser(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/VerifyLoginDevice")
    suspend fun verifyLoginDevice(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Control/Start")
    suspend fun controlStart(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/DigitalKey/PutConfig")
    suspend fun putDigitalKeyConfig(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/Control/Stop")
    suspend fun controlStop(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/User/register")
    suspend fun registerUser(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/Car/UpdateAuthorize")
    suspend fun updateCarAuthorize(@Body body: RequestBody): ApiResponse<Any>?

    @POST("api/DigitalKey/Bind")
    suspend fun bindDigitalKey(@Body body: RequestBody): ApiResponse<Any>?

    @GET("api/User/GetInfo")
    suspend fun getUserInfo(): ApiResponse<List<UserInfoDetail>>?

    @GET("api/App/GetUpgradeVersion")
    suspend fun getUpgradeVersion(
        @Query("appId") appId: String,
        @Query("clientType") clientType: Int
    ): ApiResponse<List<UpgradeVersion>>?
}
