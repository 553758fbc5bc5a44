/*
 * A compound input row that inflates a layout holding a text field, a clear button, a show/hide
 * toggle and a bottom line, then configures the field from XML attributes. The constructor wires
 * everything up: it copies the styled attributes onto the inner field, and it registers a text
 * watcher and a focus listener that show or hide the two buttons and recolor the line. Clicks on
 * the two buttons come back to onClick, which either empties the field or flips the shared showPwd
 * flag and swaps the field's transformation method. The view references are only assigned in the
 * constructor, so every later access goes through them.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.welmetec.lordezo.R
import me.hgj.jetpackmvvm.base.appContext

class PasswordEditText : LinearLayout, View.OnClickListener {

    /**
     * 是否显示密码
     */
    private var showPwd = false

    private var editText: EditText? = null
    private var clearButton: ImageView? = null
    private var showButton: ImageView? = null
    /**
     * Called only from afterTextChanged, and only when the trimmed text is non-empty. Emptying the
     * field, including through the clear button, does not notify it.
     */
    private var onEditTextChangeListener: TextChangeListener? = null
    private var vLine: View? = null

    interface TextChangeListener {
        fun onEditTextChanged(view: View?, text: String)
    }

    /**
     * EditText的Text改变监听.
     *
     * @param onEditTextChangeListener changeListener
     */
    fun setOnEditTextChangeListener(
        onEditTextChangeListener: TextChangeListener
    ) {
        this.onEditTextChangeListener = onEditTextChangeListener
    }

    /**
     * 获取EditText中的value并去板前后空格.
     *
     * @return value
     */
    fun getEditTextVaule(): String{
        return editText?.text.toString().trim()
    }

    /**
     * 给EditText赋值.
     */
    fun setEditText(text: String) {
        editText?.setText(text)
    }

    /**
     * The child views are looked up before the attributes are read, because the defaults for input
     * type come from the inflated field.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_password_edittext, this, true)
        clearButton = view.findViewById(R.id.clear_text)
        showButton = view.findViewById(R.id.show_pwd)
        vLine = view.findViewById(R.id.v_bottom_line)
        vLine?.setVisibility(View.GONE)
        clearButton?.setOnClickListener(this)
        showButton?.setOnClickListener(this)
        editText = view.findViewById(R.id.ed_input)

        // The values are read from the password_edittext styleable. The fallbacks are a gray hint
        // color, a gray text color, a size of -1 and the field's own input type from the layout
        // (or 0 when the field is absent).
        val typedArray = if (attrs != null) {
            context?.obtainStyledAttributes(
                attrs,
                R.styleable.password_edittext
            )
        } else null
        val mHint = typedArray?.getString(R.styleable.password_edittext_android_hint)
        val mHintColor = typedArray?.getColor(
            R.styleable.password_edittext_android_textColorHint,
            ContextCompat.getColor(appContext, R.color.colorGray)
        )!!
        val mTextColor = typedArray.getColor(
            R.styleable.password_edittext_android_textColor,
            ContextCompat.getColor(appContext, R.color.colorTextGray)
        )
        val mTextSize = typedArray.getDimensionPixelSize(
            R.styleable.password_edittext_android_textSize,
            -1
        )
        val mInputType = typedArray.getInt(R.styleable.password_edittext_android_inputType, editText?.inputType ?: 0)
        val mImeActionLabel =
            typedArray.getString(R.styleable.password_edittext_android_imeActionLabel)
        val showClearTxt =
            typedArray.getBoolean(R.styleable.password_edittext_showClear, false)
        val showPassword =
            typedArray.getBoolean(R.styleable.password_edittext_showPassword, false)
        // The typed array is recycled once the last value has been read, so it must come after
        // every get call above.
        typedArray.recycle()

        showButton?.setBackgroundResource(R.drawable.ic_show_password)

        // With the showPassword attribute the toggle is visible from the start. Otherwise it keeps
        // the visibility the layout gives it.
        if (showPassword) {
            showButton?.setVisibility(View.VISIBLE)
        }

        editText?.hint = mHint
        editText?.setHintTextColor(mHintColor)
        editText?.setTextColor(mTextColor)
        // The -1 fallback marks an absent attribute, so only a positive size replaces the layout's
        // size. The size is applied in px because getDimensionPixelSize has already converted it.
        if (mTextSize > 0) {
            editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        }
        editText?.setInputType(mInputType)
        // The IME action label is registered under the id R.id.buttonLogin as its action id.
        editText?.setImeActionLabel(mImeActionLabel, R.id.buttonLogin)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Uses the trimmed text, so input of "   " counts as empty: the clear button hides and
            // the listener is not called. On empty the toggle hides only when showPassword is
            // false.
            override fun afterTextChanged(s: Editable?) {
                val changeValue = s.toString().trim()
                if (TextUtils.isEmpty(changeValue)) {
                    clearButton?.visibility = View.GONE
                    if (!showPassword) {
                        showButton?.visibility = View.GONE
                    }
                } else {
                    if (showPassword) {
                        showButton?.visibility = View.VISIBLE
                    }
                    if (showClearTxt) {
                        clearButton?.visibility = View.VISIBLE

                    }

                    if (onEditTextChangeListener != null) {
                        onEditTextChangeListener?.onEditTextChanged(
                            editText,
                            changeValue
                        )
                    }
                }
            }
        })

        // On focus gain the clear button depends on the untrimmed length, so "  " shows it, unlike
        // the watcher. The line turns blue with focus and returns to the divider color without it.
        // Losing focus always hides the clear button.
        editText?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (showClearTxt) {
                    if (editText?.text?.length!! > 0) {
                        clearButton?.visibility = View.VISIBLE
                    } else {
                        clearButton?.visibility = View.GONE
                    }
                } else {
                    clearButton?.visibility = View.GONE
                }

                vLine?.setBackgroundResource(R.color.colorBlue)

            } else {
                vLine?.setBackgroundResource(R.color.colorLightGrayDivider)
                clearButton?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Setting "" also triggers afterTextChanged, which hides the clear button and skips
            // the listener.
            R.id.clear_text ->{
                editText?.setText("")
                clearButton?.setVisibility(View.GONE)
            }
            R.id.show_pwd ->{
                // Each click swaps the masking method and the icon together, then puts the cursor
                // back at the end of the text. For example, with "abc" the selection goes to 3.
                if (showPwd) {
                    showPwd = false
                    showButton?.setBackgroundResource(R.drawable.ic_show_password)
                    editText?.setTransformationMethod(PasswordTransformationMethod())
                    editText?.setSelection(editText?.getText().toString().length)
                } else {
                    showPwd = true
                    showButton?.setBackgroundResource(R.drawable.ic_hide_password)
                    editText?.setTransformationMethod(HideReturnsTransformationMethod())
                    editText?.setSelection(editText?.getText().toString().length)
                }
            }
        }

    }
}
