/*
 * Builds a centred confirmation popup whose body text turns the privacy-policy, user-agreement
 * and, when present, anti-fraud phrases into tappable links that open local asset pages in a web
 * screen. Construction inflates the layout, wires both buttons and styles the text. Callers then
 * set an OnSelectListener and optional button labels. Each button click notifies the listener and
 * then dismisses the popup.
 */
package com.welmetec.lordezo.app.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.startWebActivity
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

class ShowLoginPrivacyPop(private val mContext: Context, private val mText: String) :
    BasePopupWindow(mContext), View.OnClickListener {

    private var listener: OnSelectListener? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null


    init {
        // Runs during construction, so the wired buttons and the styled text exist before any
        // setter is called.
        initViews()
    }

    private fun initViews() {
        setPopupGravity(Gravity.CENTER)
        negativeButton = findViewById(R.id.negativeButton)
        negativeButton?.setOnClickListener(this)
        positiveButton = findViewById(R.id.positiveButton)
        positiveButton?.setOnClickListener(this)
        initContent()
    }

    private fun initContent() {
        val cbContent = findViewById<TextView>(R.id.tv_content)
        val clickableHtml = getClickableHtml(mText)
        cbContent.text = clickableHtml
        // A transparent highlight hides the press background on links; LinkMovementMethod is what
        // lets ClickableSpan receive taps in a TextView.
        cbContent.highlightColor = Color.TRANSPARENT
        cbContent.setOnLongClickListener(View.OnLongClickListener { v: View? ->
            // consume long click event
            true
        })
        cbContent.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Each phrase is located by its last occurrence in content and gets a click span plus a colour
     * span that paints it in the same link colour without an underline. For example, if the
     * privacy phrase is 4 characters long and its last match starts at index 10, both spans cover
     * indices 10 to 14.
     */
    private fun getClickableHtml(content: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append(content)
        //自定义两种显示效果
        val colorSpan2: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val colorSpan11: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        //隐私政策
        val privacyText = mContext.getString(R.string.text_privacy)
        val integerPrivacy = content.lastIndexOf(privacyText)
        val privacyEnd = content.lastIndexOf(privacyText) + privacyText.length
        //用户协议
        val protocolText = mContext.getString(R.string.text_agreement)
        val agreementStart = content.lastIndexOf(protocolText)
        val agreementEnd = content.lastIndexOf(protocolText) + protocolText.length 
        //防范电信诈骗
        val cheatText = mContext.getString(R.string.text_anti_fraud_book)
        val cheatBookStart = content.lastIndexOf(cheatText)
        // The end stays -1 when the phrase is absent; the takeIf below then skips both anti-fraud
        // spans, leaving that text plain.
        var cheatBookEnd = -1
        if (cheatBookStart >= 0) {
            cheatBookEnd = cheatBookStart + cheatText.length
        }

        //使用弱引用保存当前context
        val localContext = WeakReference(mContext)
        //两种点击操作
        val clickableSpan1: ClickableSpan = PrivacyPolicySpan(localContext)
        val clickableSpan2: ClickableSpan = UserAgreementSpan(localContext)

        //如果将这句话去掉的话，协议将没有点击效果
        spannableString.setSpan(
            clickableSpan2,
            agreementStart,
            agreementEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at a span's end join that span, but
        // not text inserted at its start.
        spannableString.setSpan(
            clickableSpan1,
            integerPrivacy,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // This colour span is created inline, and only when the phrase exists, with the same
        // styling as the other two links.
        cheatBookStart.takeIf { it >= 0 }?.let { start ->
            val cheatBookSpan: ClickableSpan = AntiFraudBookSpan(localContext)
            spannableString.setSpan(
                cheatBookSpan,
                start,
                cheatBookEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            //设置颜色
            spannableString.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#4580ff")
                    ds.isUnderlineText = false
                }
            }, start, cheatBookEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        //设置颜色
        spannableString.setSpan(
            colorSpan2,
            agreementStart,
            agreementEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            colorSpan11,
            integerPrivacy,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // The builder holds content unchanged; only spans have been added.
        return spannableString
    }

    /**
     * Either button notifies the listener, if one is set. Any click then reaches dismiss().
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.negativeButton -> listener?.onBtnCancelClick()
            R.id.positiveButton -> listener?.onBtnOkClick()
        }
        dismiss()
    }

    override fun onCreateContentView(): View {
        // initViews looks up tv_content and the two buttons in this layout.
        return createPopupById(R.layout.view_dialog_login_privacy)
    }

    /**
     * Scales from 90% to full size about its centre over 200 ms. The dismiss animation reverses
     * this, from full size to 90%.
     */
    override fun onCreateShowAnimation(): Animation? {
        val scale = ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scale.duration = 200
        return scale
    }

    override fun onCreateDismissAnimation(): Animation? {
        val scale = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scale.duration = 200
        return scale
    }


    /**
     * Passing null clears the listener, so button clicks only reach dismiss().
     */
    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * negativeButton maps to onBtnCancelClick and positiveButton to onBtnOkClick; either callback
     * runs before dismiss.
     */
    interface OnSelectListener {
        fun onBtnCancelClick()
        fun onBtnOkClick()
    }

    /**
     * No effect if the layout has no such button, since the lookup then gives null.
     */
    fun setNegativeButtonText(string: String?) {
        negativeButton?.text = string
    }

    fun setPositiveButtonText(string: String?) {
        positiveButton?.text = string
    }



    fun setCancelableAll(isCan: Boolean) {
        o0(isCan)
        X(isCan)
        p0(isCan)
        V(isCan)
    }

    /**
     * The text view keeps its spans, so each span holds the context weakly and reads it only at
     * tap time; once the context has been collected, a tap does nothing. Otherwise it opens its
     * asset page through startWebActivity with a title.
     */
    class PrivacyPolicySpan(private val weakContext: WeakReference<Context>) : ClickableSpan() {
        override fun onClick(widget: View) {
            weakContext.get()?.let { context ->
                startWebActivity(context, "隐私政策", "file:///android_asset/privacy.html")
            }
        }
    }

    /**
     * Unlike the other two spans, its title comes from a string resource.
     */
    class AntiFraudBookSpan(private val weakContext: WeakReference<Context>) : ClickableSpan() {
        override fun onClick(widget: View) {
            weakContext.get()?.let { context ->
                val title = context.getString(R.string.title_anti_fraud_book)
                startWebActivity(context, title, "file:///android_asset/anti_fraud.html")
            }

        }
    }

    class UserAgreementSpan(private val weakContext: WeakReference<Context>) : ClickableSpan() {
        override fun onClick(widget: View) {
            weakContext.get()?.let { context ->
                startWebActivity(context, "用户协议", "file:///android_asset/services.html")
            }
        }
    }
}
