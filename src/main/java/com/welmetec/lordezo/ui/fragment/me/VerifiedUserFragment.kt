/*
 * Runs a real-name verification screen: the user enters a name and ID card number, and the screen
 * then starts a face or identity check through the Alipay verify SDK. The button click gets a
 * certify ID from RequestVerifyViewModel. The verifyData observer then either launches the SDK,
 * when the Alipay app is installed, or shows a QR code dialog. Every path ends in
 * queryCertifyStatus, whose observer posts a VerifiedEvent on success. The bizCode, certifyId and
 * waitForResult fields carry state between the click, the SDK callback and onResume.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.util.BatteryAndAppHelper
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.IdCardValidator
import com.welmetec.lordezo.app.util.QrCodeGenerator
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.data.event.VerifiedEvent
import com.welmetec.lordezo.databinding.FragmentAlipayVerifyBinding
import com.welmetec.lordezo.network.callback.SuccessState
import com.welmetec.lordezo.viewmodel.request.RequestVerifyViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 实名验证页面
 *
 */
class VerifiedUserFragment : BaseFragment<RequestVerifyViewModel, FragmentAlipayVerifyBinding>() {


    override fun layoutId(): Int = R.layout.fragment_alipay_verify

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .setOnKeyboardListener { isPopup: Boolean, keyboardHeight: Int ->
                if (isPopup) {
                    view!!.findViewById<LinearLayout>(R.id.ll_bottom_copyright).visibility = View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_bottom_copyright).visibility =
                        View.VISIBLE
                }
            }
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar)).init()  //解决状态栏和布局重叠问题
    }

    /**
     * Set to true only by SDK result "9001". onResume reads it, clears it and queries the status
     * once, so a return to the screen triggers at most one query.
     */
    private var waitForResult = false

    private val requestVerifyInfoModel: RequestVerifyViewModel by viewModels()
    /**
     * Refreshed from the SDK on every verify click before getCertifyId is called, so the
     * verifyData observer puts the same code into the request it passes to startService.
     */
    private var bizCode: String = ""
    /**
     * Copied from each verifyData response. Only onResume reads it, for the deferred status query.
     */
    private var certifyId: String = ""

    /**
     * These two flags only drive the styling in initBtn. The click handler still validates through
     * checkInput, so a grey button remains clickable.
     */
    private var hasName = false
    private var hasCardNum = false

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<Toolbar>(R.id.toolbar)
            .setupToolbar(
                getString(R.string.mine_verified),
                titleColor = R.color.black,
                backgroundColor = R.color.white
            ) {
                //左边返回按钮的点击事件
                nav().navigateUp()
            }
        // Any non-empty text, including whitespace, counts as a name for the button styling.
        view!!.findViewById<EditText>(R.id.ed_userName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                hasName = s.isNotEmpty()
                initBtn()
            }

        })
        view!!.findViewById<EditText>(R.id.ed_cardNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs the ID card validator on the full text after each edit, so the styling turns
            // blue only once the number is valid, not merely non-empty.
            override fun afterTextChanged(s: Editable) {
                hasCardNum = IdCardValidator.isValid(s)
                initBtn()
            }

        })
        // The name and card number are trimmed before they are sent. The result comes back
        // asynchronously through the verifyData observer in createObserver, not through this call.
        view!!.findViewById<View>(R.id.btn_verify).clickNoRepeat {
            if (checkInput()) {
                val userName = view!!.findViewById<EditText>(R.id.ed_userName).text.toString().trim()
                val cardNum = view!!.findViewById<EditText>(R.id.ed_cardNo).text.toString().trim()
                bizCode = ServiceFactory.build().getBizCode(activity)
                requestVerifyInfoModel.getCertifyId(
                    bizCode,
                    userName,
                    cardNum,
                    true
                )
            }

        }

        // If base info is not cached, the web view receives an empty URL rather than the
        // navigation being skipped.
        view!!.findViewById<View>(R.id.tv_term).clickNoRepeat {
            nav().navigateAction(
                R.id.action_to_webViewFragment, bundleOf(
                    "webTitle" to "服务条款",
                    "webUrl" to (CacheUtil.getBaseInfo()?.services_clause ?: "")
                )
            )
        }
        view!!.findViewById<View>(R.id.tv_privacy).clickNoRepeat {
            nav().navigateAction(
                R.id.action_to_webViewFragment, bundleOf(
                    "webTitle" to getString(R.string.register_privacy_title),
                    "webUrl" to (CacheUtil.getBaseInfo()?.privacy_clause ?: "")
                )
            )
        }

        val copyright = CacheUtil.getBaseInfo()?.copyright ?: ""
        if (copyright.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_copyRight).text = copyright
        }

        initVerifyUI()
    }

    /**
     * Only switches the screen into its verified state: the guide, tips, inputs and button are
     * hidden and the success text is shown. Nothing here makes those views visible again, so a
     * non-certified result leaves the layout as it is.
     */
    private fun initVerifyUI() {
        val verified = UserStatus.isCertified()
        if (verified) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_guide).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_num1_tip).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_num2_tip).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tip_title).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.btn_verify).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tip_content).visibility = View.GONE
            view!!.findViewById<CardView>(R.id.card_input).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_verified_success).visibility = View.VISIBLE
        }
    }

    /**
     * Purely visual. The button background, the connector line and the step-2 marker and tip all
     * turn blue when both fields are filled, and turn grey otherwise.
     */
    private fun initBtn() {
        if (hasName && hasCardNum) {
            view!!.findViewById<TextView>(R.id.btn_verify).setBackgroundResource(R.drawable.ripple_bg_2d76ff_5)
            view!!.findViewById<View>(R.id.v_line).setBackgroundResource(R.color.color_2D76FF)
            view!!.findViewById<TextView>(R.id.tv_num2).setBackgroundResource(R.drawable.shape_oval_2d76ff)
            view!!.findViewById<TextView>(R.id.tv_num2_tip).setTextColor(Color.parseColor("#2D76FF"))
        } else {
            view!!.findViewById<TextView>(R.id.btn_verify).setBackgroundResource(R.drawable.ripple_bg_gray_5)
            view!!.findViewById<View>(R.id.v_line).setBackgroundResource(R.color.color_404C7F)
            view!!.findViewById<TextView>(R.id.tv_num2).setBackgroundResource(R.drawable.shape_oval_cccccc)
            view!!.findViewById<TextView>(R.id.tv_num2_tip).setTextColor(Color.parseColor("#CCCCCC"))
        }
    }


    /**
     * Checks run in order: empty name, then empty number, then ID format. Only the first failure
     * is toasted, and the method returns false.
     */
    private fun checkInput(): Boolean {
        val userName = view!!.findViewById<EditText>(R.id.ed_userName).text.toString().trim()
        if (userName.isEmpty()) {
            ToastUtils.u("请输入您的真实姓名")
            return false
        }
        val cardNum = view!!.findViewById<EditText>(R.id.ed_cardNo).text.toString().trim()
        if (cardNum.isEmpty()) {
            ToastUtils.u("请输入您的身份证号码")
            return false
        }
        if (!IdCardValidator.isValid(cardNum)) {
            ToastUtils.u("身份证号码格式错误")
            return false
        }
        return true
    }


    override fun createObserver() {
        super.createObserver()

        // For example, a response with certId "abc" sets certifyId to "abc", and every later
        // status query for this attempt uses "abc".
        requestVerifyInfoModel.verifyData.observe(viewLifecycleOwner) { resultState ->

            parseState(resultState, { data ->
                val requestInfo = JSONObject()
                // These three keys make up the request object handed to startService together with
                // the host activity.
                requestInfo.put("bizCode", bizCode)
                requestInfo.put("url", data.img)
                requestInfo.put("certifyId", data.certId)
                certifyId = data.certId
                //判断是否安装支付宝
                if (BatteryAndAppHelper.isAlipayInstalled(context)) {
                    // The callback receives a map, and only its "resultStatus" entry chooses the
                    // branch. Codes without their own case fall through to the generic error
                    // dialog.
                    val service = ServiceFactory.build()
                    service.startService(
                        activity,
                        requestInfo
                    ) { response ->

                        val responseCode = response["resultStatus"]
                        LogUtils.j("---------------responseCode = $responseCode${JSON.toJSONString(response)}")
                        when (responseCode) {
                            "9000" -> {
                                // 认证成功
                                waitForResult = false
                                requestVerifyInfoModel.queryCertifyStatus(
                                    data.certId,
                                    true
                                )
                            }

                            "6001" -> {
                                showMessageSingleBtnFragment("认证失败，请重新认证！")
                            }

                            "6002" -> {
                                showMessageSingleBtnFragment("网络异常，认证失败！")
                            }

                            "9001" -> {
                                // 返回页面时再查询认证结果
                                waitForResult = true
                            }

                            else -> {
                                showMessageSingleBtnFragment("系统异常，请重试！")
                            }

                        }
                    }
                } else {
                    // 生成二维码

                    val bitMap: Bitmap? = QrCodeGenerator.encode(data.img, 400, 400)
                    // Without the Alipay app, the image URL is shown as a 400 by 400 QR code for
                    // scanning on another device. The dialog cannot be dismissed by back or
                    // outside taps, so the user must pick one of its two buttons.
                    context?.let { ctx ->
                        val dialog = MaterialDialog(ctx).lifecycleOwner(this)
                            .customView(
                                R.layout.dialog_qrcode, null,
                                false, true, false, true
                            )
                            .maxWidth(R.dimen.dp_280)
                            .cornerRadius(5f)
                            .cancelable(false)
                            .cancelOnTouchOutside(false)
                        dialog.debugMode(false)
                        dialog.show()
                        // The confirm button queries the status with false, while the SDK paths
                        // pass true. It also clears waitForResult so onResume does not query a
                        // second time.
                        val positiveBtn = dialog.getCustomView().findViewById<TextView>(R.id.positiveButton)
                        positiveBtn.clickNoRepeat {
                            waitForResult = false
                            requestVerifyInfoModel.queryCertifyStatus(
                                data.certId,
                                false
                            )
                            dialog.dismiss()
                        }
                        val negativeBtn = dialog.getCustomView().findViewById<TextView>(R.id.negativeButton)
                        // Cancelling only closes the dialog. No status query is made, and the
                        // certify ID from this response is not used again unless the user clicks
                        // verify again.
                        negativeBtn.clickNoRepeat {
                            dialog.dismiss()

                        }
                        // If the encoder returns null, the image view is simply left without a
                        // bitmap.
                        dialog.getCustomView().findViewById<ImageView>(R.id.qrcode)
                            .setImageBitmap(bitMap)

                    }
                }

            }, {
                // Failure of the certify ID request ends the flow here: no SDK call, no QR dialog
                // and no field changes.
                showFragmentApiError(it)
            })
        }

        // Receives the result of queries from all three triggers: SDK code "9000", the QR confirm
        // button and onResume. On success it notifies app-wide observers through appViewModel
        // rather than updating this screen directly.
        requestVerifyInfoModel.queryCertifyStatus.observe(viewLifecycleOwner) { result: SuccessState ->
            if (result.isSuccess) {
                val event = VerifiedEvent()
                event.success = true
                appViewModel.verifiedEvent.postValue(event)
            } else {
                showMessageSingleBtnFragment(result.msg)

            }

        }
        // Switches the screen to its verified layout when user info is refreshed, for example
        // after the verified event leads to a reload. A null value is ignored.
        appViewModel.userinfo.observe(viewLifecycleOwner, Observer { userInfo ->
            userInfo?.let {
                initVerifyUI()
            }
        })


    }

    /**
     * Covers the "9001" case: after the user comes back from the Alipay app, the status for the
     * stored certifyId is queried once.
     */
    override fun onResume() {
        super.onResume()
        // 从支付宝返回后查询认证结果
        if (waitForResult) {
            waitForResult = false
            requestVerifyInfoModel.queryCertifyStatus(certifyId, true)
        }

    }


}
