/*
 * Shows a centered popup asking the user to accept a privacy text. Each occurrence of three
 * keywords in that text becomes a blue, non-underlined link that opens a bundled HTML page through
 * startWebActivity. Construction finds the title, content and two button views and builds the
 * linked content once; the public setters later only change text on those cached views. Either
 * button notifies the optional OnSelectListener and then dismisses the popup, and showing and
 * dismissing use a short scale animation around the popup's center.
 */
package com.welmetec.lordezo.app.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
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

class ShowPrivacyPop(
    private val mContext: Context,
    private val mText: String = mContext.getString(R.string.text_privacy_policy_dialog_message)
) : BasePopupWindow(mContext), View.OnClickListener {

    /**
     * Cached in initViews and nullable, so the setters below silently do nothing if the layout
     * lacks the id.
     */
    private var titleView: TextView? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    /**
     * Optional; when null, button clicks only dismiss the popup.
     */
    private var listener: OnSelectListener? = null

    interface OnSelectListener {
        fun onBtnCancelClick()
        fun onBtnOkClick()
    }


    init {
        initViews()
    }

    private fun initViews() {
        setPopupGravity(Gravity.CENTER)
        titleView = findViewById(R.id.tv_title)
        negativeButton = findViewById(R.id.negativeButton)
        negativeButton?.setOnClickListener(this)
        positiveButton = findViewById(R.id.positiveButton)
        positiveButton?.setOnClickListener(this)
        setupContent()
    }

    private fun setupContent() {
        val privacyTextView = findViewById<TextView>(R.id.tv_content)
        privacyTextView.text = buildClickableText(mText)
        // A transparent highlight keeps a tapped link from flashing a colored background.
        privacyTextView.highlightColor = Color.TRANSPARENT
        privacyTextView.setOnLongClickListener { onContentLongClick(it) }

        // 同时为这里的 TextView设置 LinkMovementMethod对象
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returning true consumes the long click, so the content text gets no default long-press
     * handling.
     */
    private fun onContentLongClick(view: View): Boolean {
        return true
    }

    private fun buildClickableText(content: String): SpannableStringBuilder {
        val spannableString:SpannableStringBuilder = SpannableStringBuilder()
        spannableString.append(content)
        // All three links share one weak reference, so a tap after the context has been collected
        // does nothing instead of the spans keeping the context alive.
        val weakContext = WeakReference<Context>(mContext)
        applyClickableSpan(
            content, spannableString, weakContext, mContext.getString(R.string.text_privacy)
        ) {
            startWebActivity(it, "隐私政策", "file:///android_asset/privacy.html")

        }

        applyClickableSpan(
            content, spannableString, weakContext, mContext.getString(R.string.text_agreement)
        ) {
            startWebActivity(it, "用户协议", "file:///android_asset/services.html")

        }

        applyClickableSpan(
            content, spannableString, weakContext, mContext.getString(R.string.text_anti_fraud_book)
        ) {
            val title = it.getString(R.string.title_anti_fraud_book)
            startWebActivity(it, title, "file:///android_asset/anti_fraud.html")
        }

        return spannableString
    }

    /**
     * Marks every non-overlapping occurrence of keyword. Offsets found in content are valid in
     * spannableString because the builder holds exactly content. Example: content "see xy and xy"
     * with keyword "xy" gives spans 4..6 and 11..13, then the search resumes at 13 and stops.
     */
    private fun applyClickableSpan(
        content: String,
        spannableString: SpannableStringBuilder,
        weakContext: WeakReference<Context>,
        keyword: String,
        onItemClick: (Context) -> Unit
    ) {
        var start = 0
        var index: Int
        while (content.indexOf(keyword, start).also { index = it } != -1) {
            val end = index + keyword.length
            // The click span and the color span cover the same range, and the context is looked up
            // only when the link is tapped.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    weakContext.get()?.let {
                        onItemClick(it)
                    }
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            // 设置链接文字颜色
            spannableString.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#4580ff")
                    ds.isUnderlineText = false // 不显示下划线
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            start = index + keyword.length
        }

    }

    /**
     * Every click handled here, whatever the id, ends with dismiss, after the matching listener
     * callback if there is one.
     */
    override fun onClick(view: View) {

        when (view.id) {
            R.id.negativeButton -> {
                if (listener != null) {
                    listener!!.onBtnCancelClick()
                }
            }

            R.id.positiveButton -> {
                if (listener != null) {
                    listener!!.onBtnOkClick()
                }
            }
        }
        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_dialog_privacy)
    }

    override fun onCreateShowAnimation(): Animation? {
        // Grows from 90% to full size around the view's center over 200 ms; the dismiss animation
        // runs the same scale in reverse.
        val anim = ScaleAnimation(
            0.9f, 1.0f, 0.9f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 200L

        return anim
    }

    override fun onCreateDismissAnimation(): Animation? {
        val anim = ScaleAnimation(
            1.0f, 0.9f, 1.0f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 200L
        return anim
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setNegativeText(string: String?) {
        negativeButton?.text = string
    }

    fun setPositiveText(string: String?) {
        positiveButton?.text = string
    }

    /**
     * Passes the same flag to four base-class calls in turn.
     */
    fun setDismissEnabled(isCan: Boolean) {
        o0(isCan)
        X(isCan)
        p0(isCan)
        V(isCan)
    }

}
