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

import retrofit2.OOO0;
import retrofit2.OOOo.O;
import retrofit2.OOOo.O00;
import retrofit2.OOOo.O0O0;
import retrofit2.OOOo.OO0OO;
import retrofit2.OOOo.OOOO;
import retrofit2.OOOo.OOOO0;

public interface ApiService {

    /**
     * 获取支持的家庭设备产品列表
     */
    @O0O0(OOOO = "product/productModel/pageQueryDeviceProductModel")
    OOO0<BaseBean<ProductListBean>> getProductModels(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size
    );

    /**
     * Takes no arguments; the result is a single GlobalRankBean rather than a list or a page.
     */
    @O0O0(OOOO = "consumerModule/consumer/queryConsumerGlobalRankingCondition")
    OOO0<BaseBean<GlobalRankBean>> getGlobalRank();

    /**
     * 登录
     */
    @O(OOOO = "auth/app/token")
    OOO0<BaseBean<LoginBean>> login(@OOOO LoginParamBean bean);

    /**
     * 退出登录
     */
    @O(OOOO = "auth/app/loginOut")
    OOO0<BaseBean> logoutAuth();

    /**
     * 退出登录
     */
    @O(OOOO = "consumerModule/consumer/logout")
    OOO0<BaseBean> logoutConsumer();

    /**
     * 生成验证码(根据手机)
     */
    @O(OOOO = "consumerModule/verifyCode/mobile/generateByPhone")
    OOO0<BaseBean> generateVerifyCodeByPhone(@OOOO GetVerifyCodeParamBean bean);

    /**
     * 生成验证码(根据邮箱)
     */
    @O(OOOO = "consumerModule/verifyCode/mobile/generateByEmailForRegister")
    OOO0<BaseBean> generateEmailVerifyCodeForRegister(@OOOO GetVerifyCodeParamBean bean);

    /**
     * 忘记密码
     */
    @O(OOOO = "consumerModule/consumer/mobile/forgetPassword")
    OOO0<BaseBean> forgetPassword(@OOOO GetVerifyCodeParamBean bean);

    /**
     * 获取天气
     */
    @Timeout(value = 20, unit = TimeUnit.SECONDS)
    @O(OOOO = "consumerModule/consumer/getConsumerLocationWeather")
    OOO0<BaseBean<WeatherBean>> getWeather(@OOOO GetWeatherBean bean);

    /**
     * 修改密码
     */
    @O(OOOO = "consumerModule/consumer/mobile/updatePassword")
    OOO0<BaseBean> updatePassword(@OOOO ModifyPasswordParamBean bean);

    /**
     * 获取更多服务列表
     */
    @O0O0(OOOO = "auth/app/list")
    OOO0<BaseBean<List<MoreServiceBean>>> getMoreServiceList();

    /**
     * 获取家庭已添加设备
     */
    @Timeout(value = 20, unit = TimeUnit.SECONDS)
    @O(OOOO = "productModule/device/queryDeviceListByConsumerId")
    OOO0<BaseBean<List<HomeDeviceBean>>> getHomeDevices();

    /**
     * Takes the same DeviceIdParamBean as noticeAcUpgrade, getDeviceInfo and getAcOutputMode. Only
     * the path decides which upgrade notice is sent, so swapping this call with noticeAcUpgrade
     * would still compile.
     */
    @O(OOOO = "productModule/device/noticeUpgrade")
    OOO0<BaseBean> noticeUpgrade(@OOOO DeviceIdParamBean bean);

    /**
     * Counterpart of noticeUpgrade with an identical signature; only the path tells them apart.
     * Neither returns a typed payload.
     */
    @O(OOOO = "productModule/device/noticeAcUpgrade")
    OOO0<BaseBean> noticeAcUpgrade(@OOOO DeviceIdParamBean bean);

    /**
     * 获取设备所有组件
     */
    @O(OOOO = "product/components/getDeviceComponents")
    OOO0<BaseBean<List<EnergyPlanBean>>> getDeviceComponents(@OOOO DeviceIdParamBean bean);

    /**
     * 获取已连接的组件
     */
    @O(OOOO = "productModule/device/components")
    OOO0<BaseBean<List<ConnectedDeviceBean>>> getConnectedComponents(@OOOO GetConnectedComponentsParamBean bean);

    /**
     * ble绑定设备
     */
    @O(OOOO = "device/network/btBind")
    OOO0<BaseBean<BleBindBean>> bindDeviceByBle(@OOOO NetBleBindParamBean bean);

    /**
     * 获取配网token
     */
    @O(OOOO = "device/network/tokenV2")
    OOO0<BaseBean<ConfigNetTokenBean>> getConfigNetToken(@OOOO GetConfigNetTokenParamBean bean);

    /**
     * 设备绑定
     */
    @O(OOOO = "productModule/device/mobile/bind")
    OOO0<BaseBean> bindDevice(@OOOO BindParamBean bean);

    /**
     * 获取已发送的分享记录
     */
    @O0O0(OOOO = "product/devicesharerecord/pageQueryShareRecord")
    OOO0<BaseBean<ShareRecordListBean>> getShareRecords(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size,
            @OO0OO(OOOO = "deviceId") int deviceId
    );

    /**
     * 分享设备
     */
    @O(OOOO = "product/devicesharerecord/shareDeviceToConsumer")
    OOO0<BaseBean> shareDeviceToConsumer(@OOOO ShareDeviceParamBean bean);

    /**
     * Paged by current and size only, with no deviceId. Unlike getShareRecords, the result is not
     * narrowed to one device here.
     */
    @O0O0(OOOO = "product/devicesharerecord/pageQueryAcceptShareRecord")
    OOO0<BaseBean<DeviceReceiveListBean>> getAcceptedShareRecords(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size
    );

    /**
     * The reply is an untyped BaseBean, so no token field is parsed here, and anything the caller
     * needs must come from BaseBean itself. The body is AccountLinkStatusParamBean, and the path
     * shares the auth/app prefix with login and logoutAuth.
     */
    @O(OOOO = "auth/app/alexa/token")
    OOO0<BaseBean> getAlexaToken(@OOOO AccountLinkStatusParamBean bean);

    /**
     * Takes no arguments and returns a plain list rather than a paged bean, so there is no current
     * or size to page through.
     */
    @O0O0(OOOO = "productModule/device/queryCanShareDeviceByConsumerId")
    OOO0<BaseBean<List<DeviceShareBean>>> getShareableDevices();
    /**
     * 结束分享
     */
    @O(OOOO = "product/devicesharerecord/finishShare")
    OOO0<BaseBean> finishShare(@OOOO UnbindParamBean bean);

    /**
     * 添加分享记录
     */
    @O(OOOO = "share/consumershare/add")
    OOO0<BaseBean> addShareRecord(@OOOO AddShareRecordParamBean bean);

    /**
     * 切换共享状态
     */
    @O(OOOO = "product/devicesharerecord/agreeOrCancelShare")
    OOO0<BaseBean> agreeOrCancelShare(@OOOO AgreeOrCancelShareParamBean bean);

    /**
     * 解除绑定
     */
    @O(OOOO = "productModule/device/mobile/unBind")
    OOO0<BaseBean> unbindDevice(@OOOO UnbindParamBean bean);

    /**
     * 修改设备名称
     */
    @O(OOOO = "productModule/device/updateDeviceName")
    OOO0<BaseBean> updateDeviceName(@OOOO ModifyDeviceNameParamBean bean);

    /**
     * 根据设备id获取设备信息
     */
    @O(OOOO = "productModule/device/deviceInfo")
    OOO0<BaseBean<DeviceInfoBean>> getDeviceInfo(@OOOO DeviceIdParamBean bean);

    /**
     * 获取设备详情
     */
    @O(OOOO = "productModule/device/detail")
    OOO0<BaseBean<DeviceDetailBean>> getDeviceDetail(@OOOO DeviceDetailParamBean bean);

    /**
     * 修改输出模式或者升压功率
     */
    @O(OOOO = "productModule/device/mobile/deviceModeSetting")
    OOO0<BaseBean> setDeviceMode(@OOOO DeviceModeAmpUpParamBean bean);

    /**
     * 修改设备设置
     */
    @O(OOOO = "productModule/device/mobile/deviceSetting")
    OOO0<BaseBean> setDeviceSetting(@OOOO SetDeviceBean bean);

    /**
     * 更新温度单位
     */
    @O(OOOO = "productModule/device/updateDeviceTemperatureUnit")
    OOO0<BaseBean> updateTemperatureUnit(@OOOO SetDeviceBean bean);

    /**
     * 修改电池设置
     */
    @O(OOOO = "productModule/device/mobile/batterySetting")
    OOO0<BaseBean> setBatterySetting(@OOOO SetBatteryParamBean bean);

    /**
     * 设置环境亮度
     */
    @O(OOOO = "productModule/device/mobile/ambientLight")
    OOO0<BaseBean> setAmbientLight(@OOOO AmbientLightParamBean bean);

    /**
     * 修改消息推送开关
     */
    @O(OOOO = "consumerModule/consumer/setPushSwitch")
    OOO0<BaseBean> setPushSwitch();

    /**
     * Takes no arguments, so nothing passed here selects which user is returned. The reply is a
     * typed UserInfoBean, unlike updateUserInfo, whose reply carries no payload.
     */
    @O(OOOO = "consumerModule/consumer/mobile/getUserInfo")
    OOO0<BaseBean<UserInfoBean>> getUserInfo();

    /**
     * 修改邮箱或手机号
     */
    @O(OOOO = "consumerModule/consumer/updateConsumeEmailOrPhone")
    OOO0<BaseBean> updateEmailOrPhone(@OOOO ModifyEmailOrPhoneParamBean bean);

    /**
     * 修改开关设置
     */
    @O(OOOO = "productModule/device/mobile/switchSetting")
    OOO0<BaseBean> setSwitchSetting(@OOOO SetSwitchParamBean bean);

    /**
     * 获取设备固件版本
     */
    @O(OOOO = "productModule/device/getFirmwareVersion")
    OOO0<BaseBean<FirmwareBean>> getFirmwareVersion(@OOOO FirmwareParamBean bean);

    /**
     * 固件升级
     */
    @O(OOOO = "ota/firmwarev2/firmware/upgrade")
    OOO0<BaseBean> upgradeFirmware(@OOOO FirmwareUpgradeParamBean bean);

    /**
     * 修改用户信息
     */
    @O(OOOO = "consumerModule/consumer/update")
    OOO0<BaseBean> updateUserInfo(@OOOO UserInfoParamBean bean);

    /**
     * 修改用户信息-更新昵称
     */
    @O(OOOO = "consumerModule/consumer/updateNickname")
    OOO0<BaseBean> updateNickname(@OOOO UserInfoParamBean bean);

    /**
     * 更新头像
     */
    @O(OOOO = "consumerModule/consumer/updateProfilePicture")
    OOO0<BaseBean> updateProfilePicture(@OOOO UserInfoParamBean bean);

    /**
     * 修改用户信息-更新时区
     */
    @O(OOOO = "consumerModule/consumer/updateTimeZone")
    OOO0<BaseBean> updateTimeZone(@OOOO UpdateTimeZoneParamBean bean);

    /**
     * 注册
     */
    @O(OOOO = "consumerModule/consumer/mobile/register")
    OOO0<BaseBean> register(@OOOO RegisterParamBean bean);

    /**
     * 获取告警记录
     */
    @O0O0(OOOO = "message/messagealarmrecord/page")
    OOO0<BaseBean<AlarmRecordListBean>> getAlarmRecords(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size
    );

    /**
     * 重置密码
     */
    @O(OOOO = "consumerModule/consumer/mobile/resetPassword")
    OOO0<BaseBean> resetPassword(@OOOO ForgotPasswordParamBean bean);

    /**
     * 重置密码
     */
    @O(OOOO = "consumerModule/consumer/mobile/resetPassword")
    OOO0<BaseBean> resetForgottenPassword(@OOOO ForgotPasswordParamBean bean);

    /**
     * 修改用消息通知状态
     */
    @O(OOOO = "consumer/consumermessage/setUpConsumerMessageHasRead")
    OOO0<BaseBean> setConsumerMessageHasRead(@OOOO SetHasReadParamBean bean);

    /**
     * 修改系统消息状态
     */
    @O(OOOO = "message/notice/setUpAdviceHasRead")
    OOO0<BaseBean> setAdviceHasRead(@OOOO SetHasReadParamBean bean);

    /**
     * 修改消息状态
     */
    @O(OOOO = "message/platformactivity/setUpActivityHasRead")
    OOO0<BaseBean> setActivityHasRead(@OOOO SetHasReadParamBean bean);

    /**
     * 获取系统消息
     */
    @O0O0(OOOO = "message/notice/page")
    OOO0<BaseBean<NoticeBean>> getNotices(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size
    );

    /**
     * 获取消息对话列表
     */
    @O(OOOO = "consumer/consumermessage/page")
    OOO0<BaseBean<DialogBean>> getDialogList(@OOOO GetDialogListParamBean bean);

    /**
     * 修改区域
     */
    @O(OOOO = "consumerModule/consumer/updateRegion")
    OOO0<BaseBean> updateRegion(@OOOO UpdateRegionParamBean bean);

    /**
     * 查询活动国家列表
     */
    @O0O0(OOOO = "message/platformactivity/getActivityCountry")
    OOO0<BaseBean<List<RegionBean>>> getActivityCountries();

    /**
     * 获取活动信息列表
     */
    @O0O0(OOOO = "message/platformactivity/pageQueryActivityByConsumerId")
    OOO0<BaseBean<ActivityBean>> getActivities(
            @OO0OO(OOOO = "current") int current,
            @OO0OO(OOOO = "size") int size
    );

    /**
     * 切换语言
     */
    @O(OOOO = "consumerModule/consumer/switchLanguage")
    OOO0<BaseBean> switchLanguage(@OOOO SwitchLanguageParamBean bean);

    /**
     * 上传文件
     */
    @Timeout(value = 30, unit = TimeUnit.SECONDS)
    @O00
    @O(OOOO = "resource/s3/endpoint/put-file")
    OOO0<BaseBean<UploadFileBean>> uploadFile(@OOOO0 MultipartBody.Part file, @OO0OO(OOOO = "bucket") String bucket);


    /**
     * 获取sim卡详情
     */
    @O0O0(OOOO = "sim/details")
    OOO0<BaseBean<SimDetailBean>> getSimDetail(@OO0OO(OOOO = "sim") String sim);

    /**
     * 检查设备状态
     */
    @O0O0(OOOO = "device/network/checkDeviceStatus")
    OOO0<BaseBean<DevicesStatusBean>> checkDeviceStatus(@OO0OO(OOOO = "token") String token, @OO0OO(OOOO = "userId") String consumerId);

    /**
     * 获取sim卡到期提醒
     */
    @O0O0(OOOO = "sim/expireRemind")
    OOO0<BaseBean<List<SimCardNoticeBean>>> getSimExpireReminders(
            @OO0OO(OOOO = "type") String type,
            @OO0OO(OOOO = "isRead") String isReaded
    );

    /**
     * 查询课程讲师信息
     */
    @O0O0(OOOO = "/bcr/app/teacher/list")
    OOO0<BaseBean<TeacherListBean>> getTeacherList(
            @OO0OO(OOOO = "classId") String classId,
            @OO0OO(OOOO = "teacherName") String teacherName,
            @OO0OO(OOOO = "pageNum") int current,
            @OO0OO(OOOO = "pageSize") int size);


    /**
     * The category filter 051 is fixed inside the path string rather than passed as a parameter,
     * so a different category needs a different path or method. The reply is a plain list of
     * H5VersionBean with no paging.
     */
    @O0O0(OOOO = "blade-system/dict/list?category=051")
    OOO0<BaseBean<List<H5VersionBean>>> getH5Versions();

    /**
     * 获取版本信息
     */
    @O(OOOO = "app/version/find")
    OOO0<BaseBean<VersionInfoBean>> findAppVersion(@OOOO VersionInfoParamBean bean);

    /**
     * 请求ac模式
     */
    @O(OOOO = "productModule/device/acMode")
    OOO0<BaseBean<AcOutputModeBean>> getAcOutputMode(@OOOO DeviceIdParamBean bean);

    /**
     * 添加组件
     */
    @O(OOOO = "product/components/add")
    OOO0<BaseBean> addComponents(@OOOO RequestBody body);
}
