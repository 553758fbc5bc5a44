package com.welmetec.lordezo.network

import com.welmetec.lordezo.data.bean.AccountValidResponse
import com.welmetec.lordezo.data.bean.ApiResponse
import com.welmetec.lordezo.data.bean.BaseInfoResponse
import com.welmetec.lordezo.data.bean.CalculateMoneyrResponse
import com.welmetec.lordezo.data.bean.CodeResponse
import com.welmetec.lordezo.data.bean.CreateOrderResponse
import com.welmetec.lordezo.data.bean.GameListResponse
import com.welmetec.lordezo.data.bean.GameResponse
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.data.bean.NodeListVersionResponse
import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.NoticeResponse
import com.welmetec.lordezo.data.bean.OnlineDeviceResponse
import com.welmetec.lordezo.data.bean.OrderBaseResponse
import com.welmetec.lordezo.data.bean.PackageListResponse
import com.welmetec.lordezo.data.bean.PopupResponse
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.data.bean.VerifyInfoResponse
import com.welmetec.lordezo.data.bean.VersionInfoResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Api接口
 */
interface ApiService {
    /**
     * 获取图形验证码
     */
    @GET("member/captcha/get-image")
    suspend fun getCode(): ApiResponse<CodeResponse>

    /**
     * 获取指定场景的弹窗
     */
    @GET("member/popup/fetch")
    suspend fun fetchPopup(@Query("scene") scene: String): ApiResponse<PopupResponse>

    /**
     * 弹窗打开/点击上报
     */
    @POST("member/popup/report")
    suspend fun reportPopup(
        @Query("id") id: Long,
        @Query("event") event: Int
    ): ApiResponse<Boolean>

    /**
     * 推送打开上报
     */
    @POST("member/push/click")
    suspend fun reportPushClick(
        @Query("pid") pid: Long
    ): ApiResponse<Boolean>

    /**
     * 推送设备 token 绑定
     */
    @POST("member/push-device/report")
    suspend fun reportPushDevice(
        @Query("deviceToken") deviceToken: String,
        @Query("notifyEnabled") notifyEnabled: Boolean,
        @Query("bind") bind: Boolean
    ): ApiResponse<Boolean>

    /**
     * 二次验证码获取
     */
    @FormUrlEncoded
    @POST("member/verify-and-send-v2")
    suspend fun verifyAndSend(
        @Field("phone") phone: String,
        @Field("validate") validate: String,
        @Field("scene") scene: String
    ): ApiResponse<Int>

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("member/send-sms-code2")
    suspend fun sendSMS(
        @Field("mobile") username: String,
        @Field("scene") scene: String,
        @Field("code") code: String,
        @Field("uuid") uuid: String,
        @Field("captchaVerifyParam") captchaVerifyParam: String,
        @Field("time") time: String
    ): ApiResponse<Any>

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("member/register")
    suspend fun register(
        @Field("mobile") username: String,
        @Field("password") pwd: String,
        @Field("code") vcode: String,
        @Field("channel") tj_code: String,
        @Field("oneTapRegister") oneTapRegister: Boolean = false
    ): ApiResponse<UserInfo>

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("member/login")
    suspend fun login(
        @Field("mobile") username: String,
        @Field("password") password: String,
        @Field("clearOnline") clearOnline: Boolean
    ): ApiResponse<UserInfo>

    /**
     * 验证码登录接口
     */
    @FormUrlEncoded
    @POST("member/login-by-code")
    suspend fun loginByCode(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
    ): ApiResponse<UserInfo>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("member/reset-password")
    suspend fun modifyPassword(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): ApiResponse<Any>

    /**
     * 获取基础信息
     */
    @GET("member/user/conf")
    suspend fun getBaseInfo(): ApiResponse<BaseInfoResponse>

    /**
     * 获取版本信息
     */
    @GET("member/user/version")
    suspend fun getVersion(): ApiResponse<VersionInfoResponse>

    /**
     * 获取用户信息
     */
    @GET("member/user/get")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    /**
     * 获取刷脸信息
     */
    @FormUrlEncoded
    @POST("member/cert")
    suspend fun getCertifyId(
        @Field("bizCode") bizCode: String,
        @Field("certName") realname: String,
        @Field("certNo") sfz: String,
    ): ApiResponse<VerifyInfoResponse>

    /**
     * 刷脸认证结果查询
     */
    @FormUrlEncoded
    @POST("member/cert-query")
    suspend fun queryCertifyStatus(
        @Field("certifyId") certifyId: String
    ): ApiResponse<Any>

    /**
     * 通过一键登录cmToken
     */
    @FormUrlEncoded
    @POST("member/one-tap-login")
    suspend fun oneTapLogin(
        @Field("token") token: String,
        @Field("opToken") opToken: String,
        @Field("operator") operator: String
    ): ApiResponse<UserInfo>

    /**
     * 前置数据接口获取设备信息
     */
    @GET("member/pre/device/list")
    suspend fun preGetDeviceList(@Query("preToken") preToken: String): ApiResponse<ArrayList<OnlineDeviceResponse>>

    /**
     * 前置数据接口踢指定设备
     */
    @POST("member/pre/device/kick")
    suspend fun preKickDevice(@Query("preToken") preToken: String,
                              @Query("deviceCode") deviceCode: String): ApiResponse<UserInfo>

    /**
     * 获取设备信息
     */
    @GET("member/user/device/list")
    suspend fun getOnlineDevices(): ApiResponse<ArrayList<OnlineDeviceResponse>>

    /**
     * 踢指定设备下线
     */
    @POST("member/user/device/kick")
    suspend fun kickDevice(@Query("deviceCode") deviceCode: String): ApiResponse<Boolean>

    /**
     * 获取自动踢线开关
     */
    @GET("member/user/auto-kick")
    suspend fun getAutoKick(): ApiResponse<Boolean>

    /**
     * 修改自动踢线开关
     */
    @POST("member/user/update-auto-kick")
    suspend fun setAutoKick(@Query("enabled") enabled: Boolean): ApiResponse<Boolean>

    /**
     * 公告列表
     */
    @GET("member/notice/list")
    suspend fun getNoticeList(): ApiResponse<ArrayList<NoticeResponse>>

    /**
     * Ip详细信息
     */
    @FormUrlEncoded
    @POST("user/node/getNode")
    suspend fun getLinesInfo(
        @Field("nodeName") nodeName: String,
        @Field("macName") macName: String,
        @Field("id") id: String,
        @Field("key") key: String,
    ): ApiResponse<IpLinesDetailResponse>

    /**
     *节点详细信息,同getLinesInfo.
     */
    @FormUrlEncoded
    @POST("user/node/switch")
    suspend fun switchLinesInfo(
        @Field("nodeName") nodeName: String,
        @Field("macName") macName: String,
        @Field("id") id: String,
        @Field("key") key: String,
    ): ApiResponse<IpLinesDetailResponse>

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("member/mobile-logout")
    suspend fun logout(
        @Field("macName") macName: String,
        @Field("password") password: String,
        @Field("key") key: String,
    ): ApiResponse<Boolean>

    /** 注销登录*/
    @GET("member/user/logoff")
    suspend fun userLogoff(): ApiResponse<Boolean>

    /** 获取游戏列表*/
    @GET("user/game/list")
    suspend fun getGames(): ApiResponse<ArrayList<GameListResponse>>

    /** 获取游戏服务器列表*/
    @FormUrlEncoded
    @POST("user/node/list")
    suspend fun getAreas(
        @Field("gameId") gameId: String
    ): ApiResponse<ArrayList<ServersListResponse>>

    /** 获取游戏服务器列表V2*/
    @POST("user/node/v2/list")
    suspend fun getAreasV2(): ApiResponse<ArrayList<ServersListResponse>>

    /**
     * 获取节点列表版本号
     */
    @GET("user/node/list/version")
    suspend fun getNodeListVersion(): ApiResponse<NodeListVersionResponse>

    /**
     * 获取节点评分信息
     */
    @POST("user/node/scores")
    suspend fun getNodeScores(@Query("areas") areas: String): ApiResponse<ArrayList<NodeScoreResponse>>

    /**
     * 一键最优节点
     */
    @GET("user/node/auto-pick")
    suspend fun autoPickBestNode(): ApiResponse<ArrayList<NodeScoreResponse>>

    /**
     * 游戏账号验证
     */
    @FormUrlEncoded
    @POST("user/node/verifyApp-v2")
    suspend fun getNodeVerify(
        @Field("macName") macName: String,
        @Field("password") password: String,
        @Field("key") key: String
    ): ApiResponse<AccountValidResponse>

    /**
     * 删除节点
     */
    @FormUrlEncoded
    @POST("user/node/delete")
    suspend fun getGameSwitch(
        @Field("gameId") gameId: String,
        @Field("macName") macName: String,
        @Field("id") id: String
    ): ApiResponse<GameResponse>

    /**
     * 删除所有账号
     */
    @POST("user/node/deleteAll")
    suspend fun deleteAccount(): ApiResponse<Boolean>

    /**
     * 获取畅玩币充值列表
     */
    @GET("user/combo/cashList")
    suspend fun getCoinInfo(): ApiResponse<ArrayList<PackageListResponse>>

    /**
     * 获取VIP充值列表
     */
    @GET("user/combo/list")
    suspend fun getPackageInfo(): ApiResponse<ArrayList<PackageListResponse>>

    /**
     * 计算VIP充值金额
     */
    @FormUrlEncoded
    @POST("user/combo/calculate")
    suspend fun calculateMoney(
        @Field("id") pid: String,
        @Field("num") num: Int,
        @Field("renew") hasRenew: Int
    ): ApiResponse<CalculateMoneyrResponse>

    /**
     * 畅玩币充值
     */
    @FormUrlEncoded
    @POST("pay/coin-order/recharge")
    suspend fun recharge(
        @Field("comboId") pid: String,
        @Field("num") num: Int
    ): ApiResponse<UserInfo>

    /**
     * 创建畅玩币购买订单
     */
    @FormUrlEncoded
    @POST("pay/coin-order/create")
    suspend fun createOrderCoin(
        @Field("comboId") pid: String,
        @Field("num") num: Int
    ): ApiResponse<UserInfo>

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("pay/coin-order/createV2")
    suspend fun createOrderCash(
        @Field("comboId") pid: String,
        @Field("num") num: Int,
        @Field("channel") channel: String,
        @Field("qr") qr: Boolean,
        @Field("hasRenew") hasRenew: String,
        @Field("wxAppId") wxAppId: String = "YOUR_WX_APP_ID"
    ): ApiResponse<CreateOrderResponse>

    /**
     * 创建畅玩币充值订单
     */
    @FormUrlEncoded
    @POST("pay/order/charge")
    suspend fun createCoinOrder(
        @Field("amount") amount: String,
        @Field("channel") channel: String,
        @Field("qr") qr: Boolean,
        @Field("wxAppId") wxAppId: String = "YOUR_WX_APP_ID"
    ): ApiResponse<CreateOrderResponse>

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST("pay/order/status")
    suspend fun queryOrder(
        @Field("orderId") certifyId: String
    ): ApiResponse<Any>

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("pay/order/page")
    suspend fun getOrderList(@Field("pageNo") pageNo: Int): ApiResponse<OrderBaseResponse>

    /**
     * 上报错误日志
     */
    @FormUrlEncoded
    @POST("member/crash/report")
    suspend fun reportCrash(
        @Field("content") content: String
    ): ApiResponse<Any>
}
