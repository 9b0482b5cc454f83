/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one server path to a
 * typed Call, covering login and account upkeep, device binding, sharing and settings, firmware,
 * messages, SIM data, file upload and version checks. Every response is declared as a BaseBean
 * wrapper. It is typed with the expected payload, or left raw where only the outcome is read.
 * Request data goes out as a serialized @Body bean, as @Query values for lookups and paged lists,
 * as a multipart part for upload, or as a prebuilt OkHttp RequestBody for addComponents. Nothing
 * is sent until a returned Call is executed or enqueued, and getWeather, getHomeDevices and
 * uploadFile carry a custom @Timeout annotation.
 */
package com.solnera.app.network.api;

import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.model.bean.AccountLinkStatusParamBean;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.app.mvp.model.bean.AddShareRecordParamBean;
import com.solnera.app.mvp.model.bean.AgreeOrCancelShareParamBean;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;
import com.solnera.app.mvp.model.bean.AmbientLightParamBean;
import com.solnera.app.mvp.model.bean.BindParamBean;
import com.solnera.app.mvp.model.bean.BleBindBean;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceDetailParamBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.DeviceInfoBean;
import com.solnera.app.mvp.model.bean.DeviceModeAmpUpParamBean;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.app.mvp.model.bean.DeviceShareBean;
import com.solnera.app.mvp.model.bean.DevicesStatusBean;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.FirmwareUpgradeParamBean;
import com.solnera.app.mvp.model.bean.ForgotPasswordParamBean;
import com.solnera.app.mvp.model.bean.GetConfigNetTokenParamBean;
import com.solnera.app.mvp.model.bean.GetConnectedComponentsParamBean;
import com.solnera.app.mvp.model.bean.GetDialogListParamBean;
import com.solnera.app.mvp.model.bean.GetVerifyCodeParamBean;
import com.solnera.app.mvp.model.bean.GetWeatherBean;
import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.H5VersionBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.bean.LoginParamBean;
import com.solnera.app.mvp.model.bean.ModifyDeviceNameParamBean;
import com.solnera.app.mvp.model.bean.ModifyEmailOrPhoneParamBean;
import com.solnera.app.mvp.model.bean.ModifyPasswordParamBean;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.NetBleBindParamBean;
import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.model.bean.RegionBean;
import com.solnera.app.mvp.model.bean.RegisterParamBean;
import com.solnera.app.mvp.model.bean.SetBatteryParamBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SetHasReadParamBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.app.mvp.model.bean.ShareDeviceParamBean;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;
import com.solnera.app.mvp.model.bean.SwitchLanguageParamBean;
import com.solnera.app.mvp.model.bean.TeacherListBean;
import com.solnera.app.mvp.model.bean.UnbindParamBean;
import com.solnera.app.mvp.model.bean.UpdateRegionParamBean;
import com.solnera.app.mvp.model.bean.UpdateTimeZoneParamBean;
import com.solnera.app.mvp.model.bean.UploadFileBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.model.bean.UserInfoParamBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.VersionInfoParamBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.app.api.response.BaseBean;
import com.solnera.common.http.Timeout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime from these annotations, so a method's verb, path
 * and parameter annotations together are its whole contract, and editing any of them changes the
 * request on the wire. Relative paths resolve against the Retrofit base URL. getTeacherList's
 * leading slash makes Retrofit resolve it from the host root instead, dropping any path the base
 * URL carries. Paged GETs name their page values current and size, while getTeacherList sends them
 * as pageNum and pageSize. resetPassword and resetForgottenPassword post the same bean type to one
 * identical path.
 */
public interface ApiService {

    /**
     * 获取支持的家庭设备产品列表
     */
    @GET("product/productModel/pageQueryDeviceProductModel")
    Call<BaseBean<ProductListBean>> getProductList(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Bare GET with no query values and no body, whose payload is declared as GlobalRankBean
     * inside BaseBean. As with every method here, a returned Call can be executed only once, so
     * sending the same request again needs clone() or a fresh call to this method.
     */
    @GET("consumerModule/consumer/queryConsumerGlobalRankingCondition")
    Call<BaseBean<GlobalRankBean>> getGlobalRank();

    /**
     * 登录
     */
    @POST("auth/app/token")
    Call<BaseBean<LoginBean>> login(@Body LoginParamBean bean);

    /**
     * 退出登录
     */
    @POST("auth/app/loginOut")
    Call<BaseBean> logoutAuth();

    /**
     * 退出登录
     */
    @POST("consumerModule/consumer/logout")
    Call<BaseBean> logoutConsumer();

    /**
     * 生成验证码(根据手机)
     */
    @POST("consumerModule/verifyCode/mobile/generateByPhone")
    Call<BaseBean> getPhoneVerifyCode(@Body GetVerifyCodeParamBean bean);

    /**
     * 生成验证码(根据邮箱)
     */
    @POST("consumerModule/verifyCode/mobile/generateByEmailForRegister")
    Call<BaseBean> getEmailVerifyCode(@Body GetVerifyCodeParamBean bean);

    /**
     * 忘记密码
     */
    @POST("consumerModule/consumer/mobile/forgetPassword")
    Call<BaseBean> forgetPassword(@Body GetVerifyCodeParamBean bean);

    /**
     * 获取天气
     */
    @Timeout(value = 20, unit = TimeUnit.SECONDS)
    @POST("consumerModule/consumer/getConsumerLocationWeather")
    Call<BaseBean<WeatherBean>> getWeather(@Body GetWeatherBean bean);

    /**
     * 修改密码
     */
    @POST("consumerModule/consumer/mobile/updatePassword")
    Call<BaseBean> updatePassword(@Body ModifyPasswordParamBean bean);

    /**
     * 获取更多服务列表
     */
    @GET("auth/app/list")
    Call<BaseBean<List<MoreServiceBean>>> getMoreServiceList();

    /**
     * 获取家庭已添加设备
     */
    @Timeout(value = 20, unit = TimeUnit.SECONDS)
    @POST("productModule/device/queryDeviceListByConsumerId")
    Call<BaseBean<List<HomeDeviceBean>>> getHomeDevices();

    /**
     * Posts the device id bean to the upgrade notice path and declares a raw BaseBean result, so
     * callers get the wrapper's status fields but no typed payload. noticeAcUpgrade below takes
     * the same bean and differs only in its path, so the caller picks the endpoint by picking the
     * method.
     */
    @POST("productModule/device/noticeUpgrade")
    Call<BaseBean> noticeUpgrade(@Body DeviceIdParamBean bean);

    /**
     * Same request shape as noticeUpgrade, a DeviceIdParamBean body with a raw BaseBean result,
     * but posted to its own path; calling one in place of the other sends the notice to the other
     * endpoint without any compile-time error.
     */
    @POST("productModule/device/noticeAcUpgrade")
    Call<BaseBean> noticeAcUpgrade(@Body DeviceIdParamBean bean);

    /**
     * 获取设备所有组件
     */
    @POST("product/components/getDeviceComponents")
    Call<BaseBean<List<EnergyPlanBean>>> getDeviceComponents(@Body DeviceIdParamBean bean);

    /**
     * 获取已连接的组件
     */
    @POST("productModule/device/components")
    Call<BaseBean<List<ConnectedDeviceBean>>> getConnectedComponents(@Body GetConnectedComponentsParamBean bean);

    /**
     * ble绑定设备
     */
    @POST("device/network/btBind")
    Call<BaseBean<BleBindBean>> bindBleDevice(@Body NetBleBindParamBean bean);

    /**
     * 获取配网token
     */
    @POST("device/network/tokenV2")
    Call<BaseBean<ConfigNetTokenBean>> getConfigNetToken(@Body GetConfigNetTokenParamBean bean);

    /**
     * 设备绑定
     */
    @POST("productModule/device/mobile/bind")
    Call<BaseBean> bindDevice(@Body BindParamBean bean);

    /**
     * 获取已发送的分享记录
     */
    @GET("product/devicesharerecord/pageQueryShareRecord")
    Call<BaseBean<ShareRecordListBean>> getShareRecordList(
            @Query("current") int current,
            @Query("size") int size,
            @Query("deviceId") int deviceId
    );

    /**
     * 分享设备
     */
    @POST("product/devicesharerecord/shareDeviceToConsumer")
    Call<BaseBean> shareDeviceToConsumer(@Body ShareDeviceParamBean bean);

    /**
     * Pages through the records on the pageQueryAcceptShareRecord path, decoding each page into
     * DeviceReceiveListBean. Both ints become query parameters, so current=1 and size=10 produce a
     * GET on this path ending in ?current=1&size=10. Unlike getShareRecordList, no deviceId is
     * sent.
     */
    @GET("product/devicesharerecord/pageQueryAcceptShareRecord")
    Call<BaseBean<DeviceReceiveListBean>> getAcceptedShareRecords(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Posts an AccountLinkStatusParamBean to the Alexa token path. The result is declared as a raw
     * BaseBean, so whatever the server puts in its payload has no declared type here, and the
     * caller reads it without compile-time type checks.
     */
    @POST("auth/app/alexa/token")
    Call<BaseBean> getAlexaToken(@Body AccountLinkStatusParamBean bean);

    /**
     * GET with no parameters whose payload is declared as a list of DeviceShareBean. finishShare
     * below takes UnbindParamBean, the same bean type unbindDevice posts, so both requests
     * serialize the same fields.
     */
    @GET("productModule/device/queryCanShareDeviceByConsumerId")
    Call<BaseBean<List<DeviceShareBean>>> getShareableDevices();
    /**
     * 结束分享
     */
    @POST("product/devicesharerecord/finishShare")
    Call<BaseBean> finishShare(@Body UnbindParamBean bean);

    /**
     * 添加分享记录
     */
    @POST("share/consumershare/add")
    Call<BaseBean> addShareRecord(@Body AddShareRecordParamBean bean);

    /**
     * 切换共享状态
     */
    @POST("product/devicesharerecord/agreeOrCancelShare")
    Call<BaseBean> agreeOrCancelShare(@Body AgreeOrCancelShareParamBean bean);

    /**
     * 解除绑定
     */
    @POST("productModule/device/mobile/unBind")
    Call<BaseBean> unbindDevice(@Body UnbindParamBean bean);

    /**
     * 修改设备名称
     */
    @POST("productModule/device/updateDeviceName")
    Call<BaseBean> modifyDeviceName(@Body ModifyDeviceNameParamBean bean);

    /**
     * 根据设备id获取设备信息
     */
    @POST("productModule/device/deviceInfo")
    Call<BaseBean<DeviceInfoBean>> getDeviceInfo(@Body DeviceIdParamBean bean);

    /**
     * 获取设备详情
     */
    @POST("productModule/device/detail")
    Call<BaseBean<DeviceDetailBean>> getDeviceDetail(@Body DeviceDetailParamBean bean);

    /**
     * 修改输出模式或者升压功率
     */
    @POST("productModule/device/mobile/deviceModeSetting")
    Call<BaseBean> setDeviceMode(@Body DeviceModeAmpUpParamBean bean);

    /**
     * 修改设备设置
     */
    @POST("productModule/device/mobile/deviceSetting")
    Call<BaseBean> setDeviceSetting(@Body SetDeviceBean bean);

    /**
     * 更新温度单位
     */
    @POST("productModule/device/updateDeviceTemperatureUnit")
    Call<BaseBean> updateTemperatureUnit(@Body SetDeviceBean bean);

    /**
     * 修改电池设置
     */
    @POST("productModule/device/mobile/batterySetting")
    Call<BaseBean> setBatterySetting(@Body SetBatteryParamBean bean);

    /**
     * 设置环境亮度
     */
    @POST("productModule/device/mobile/ambientLight")
    Call<BaseBean> setAmbientLight(@Body AmbientLightParamBean bean);

    /**
     * 修改消息推送开关
     */
    @POST("consumerModule/consumer/setPushSwitch")
    Call<BaseBean> setPushSwitch();

    @POST("consumerModule/consumer/mobile/getUserInfo")
    Call<BaseBean<UserInfoBean>> getUserInfo();

    /**
     * 修改邮箱或手机号
     */
    @POST("consumerModule/consumer/updateConsumeEmailOrPhone")
    Call<BaseBean> modifyEmailOrPhone(@Body ModifyEmailOrPhoneParamBean bean);

    /**
     * 修改开关设置
     */
    @POST("productModule/device/mobile/switchSetting")
    Call<BaseBean> setSwitch(@Body SetSwitchParamBean bean);

    /**
     * 获取设备固件版本
     */
    @POST("productModule/device/getFirmwareVersion")
    Call<BaseBean<FirmwareBean>> getFirmware(@Body FirmwareParamBean bean);

    /**
     * 固件升级
     */
    @POST("ota/firmwarev2/firmware/upgrade")
    Call<BaseBean> upgradeFirmware(@Body FirmwareUpgradeParamBean bean);

    /**
     * 修改用户信息
     */
    @POST("consumerModule/consumer/update")
    Call<BaseBean> updateUserInfo(@Body UserInfoParamBean bean);

    /**
     * 修改用户信息-更新昵称
     */
    @POST("consumerModule/consumer/updateNickname")
    Call<BaseBean> updateNickname(@Body UserInfoParamBean bean);

    /**
     * 更新头像
     */
    @POST("consumerModule/consumer/updateProfilePicture")
    Call<BaseBean> updateProfilePicture(@Body UserInfoParamBean bean);

    /**
     * 修改用户信息-更新时区
     */
    @POST("consumerModule/consumer/updateTimeZone")
    Call<BaseBean> updateTimeZone(@Body UpdateTimeZoneParamBean bean);

    /**
     * 注册
     */
    @POST("consumerModule/consumer/mobile/register")
    Call<BaseBean> register(@Body RegisterParamBean bean);

    /**
     * 获取告警记录
     */
    @GET("message/messagealarmrecord/page")
    Call<BaseBean<AlarmRecordListBean>> getAlarmRecords(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * 重置密码
     */
    @POST("consumerModule/consumer/mobile/resetPassword")
    Call<BaseBean> resetPassword(@Body ForgotPasswordParamBean bean);

    /**
     * 重置密码
     */
    @POST("consumerModule/consumer/mobile/resetPassword")
    Call<BaseBean> resetForgottenPassword(@Body ForgotPasswordParamBean bean);

    /**
     * 修改用消息通知状态
     */
    @POST("consumer/consumermessage/setUpConsumerMessageHasRead")
    Call<BaseBean> setConsumerMessageHasRead(@Body SetHasReadParamBean bean);

    /**
     * 修改系统消息状态
     */
    @POST("message/notice/setUpAdviceHasRead")
    Call<BaseBean> setAdviceHasRead(@Body SetHasReadParamBean bean);

    /**
     * 修改消息状态
     */
    @POST("message/platformactivity/setUpActivityHasRead")
    Call<BaseBean> setActivityHasRead(@Body SetHasReadParamBean bean);

    /**
     * 获取系统消息
     */
    @GET("message/notice/page")
    Call<BaseBean<NoticeBean>> getNotices(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * 获取消息对话列表
     */
    @POST("consumer/consumermessage/page")
    Call<BaseBean<DialogBean>> getDialogList(@Body GetDialogListParamBean bean);

    /**
     * 修改区域
     */
    @POST("consumerModule/consumer/updateRegion")
    Call<BaseBean> updateRegion(@Body UpdateRegionParamBean bean);

    /**
     * 查询活动国家列表
     */
    @GET("message/platformactivity/getActivityCountry")
    Call<BaseBean<List<RegionBean>>> getActivityCountries();

    /**
     * 获取活动信息列表
     */
    @GET("message/platformactivity/pageQueryActivityByConsumerId")
    Call<BaseBean<ActivityBean>> getActivities(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * 切换语言
     */
    @POST("consumerModule/consumer/switchLanguage")
    Call<BaseBean> switchLanguage(@Body SwitchLanguageParamBean bean);

    /**
     * 上传文件
     */
    @Timeout(value = 30, unit = TimeUnit.SECONDS)
    @Multipart
    @POST("resource/s3/endpoint/put-file")
    Call<BaseBean<UploadFileBean>> uploadFile(@Part MultipartBody.Part file, @Query("bucket") String bucket);


    /**
     * 获取sim卡详情
     */
    @GET("sim/details")
    Call<BaseBean<SimDetailBean>> getSimDetail(@Query("sim") String sim);

    /**
     * 检查设备状态
     */
    @GET("device/network/checkDeviceStatus")
    Call<BaseBean<DevicesStatusBean>> getDevicesStatus(@Query("token") String token, @Query("userId") String consumerId);

    /**
     * 获取sim卡到期提醒
     */
    @GET("sim/expireRemind")
    Call<BaseBean<List<SimCardNoticeBean>>> getSimExpireReminders(
            @Query("type") String type,
            @Query("isRead") String isReaded
    );

    /**
     * 查询课程讲师信息
     */
    @GET("/bcr/app/teacher/list")
    Call<BaseBean<TeacherListBean>> getTeacherList(
            @Query("classId") String classId,
            @Query("teacherName") String teacherName,
            @Query("pageNum") int current,
            @Query("pageSize") int size);


    @GET("blade-system/dict/list?category=051")
    Call<BaseBean<List<H5VersionBean>>> getH5Versions();

    /**
     * 获取版本信息
     */
    @POST("app/version/find")
    Call<BaseBean<VersionInfoBean>> findAppVersion(@Body VersionInfoParamBean bean);

    /**
     * 请求ac模式
     */
    @POST("productModule/device/acMode")
    Call<BaseBean<AcOutputModeBean>> getAcOutputMode(@Body DeviceIdParamBean bean);

    /**
     * 添加组件
     */
    @POST("product/components/add")
    Call<BaseBean> addComponents(@Body RequestBody body);
}
