/*
 * A numeric stepper widget: a count field between "-" and "+" buttons that keeps the count between
 * 1 and a shared ceiling, maxNum. Button clicks and typed text both end in the field's
 * TextWatcher, which clamps the value, shows a toast and then reports the result through
 * OnNumChangeListener. When UserStatus reports the plan as not expired, the count also may not
 * drop below originalNum. setNum sets the value from code and can raise isDefaultMaxOnline, which
 * relaxes the next round of checks.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.UserStatus
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class AddSubEditText(context: Context?, attrs: AttributeSet?) :
        LinearLayout(context, attrs), View.OnClickListener {

    private var addButton: Button? = null
    private var subButton: Button? = null
    private var editText: EditText? = null
    private var onNumChangeListener: OnNumChangeListener? = null
    /**
     * Last accepted count; getNum falls back to it when the field does not parse.
     */
    private var num: Int = 1
    //当前套餐使用的获取的秒连数
    private var originalNum = 1
    /**
     * Set by setNum. It makes the next text change skip the lower-bound checks and the toasts, and
     * the watcher then clears it. Because setText in setNum runs the watcher at once, that call
     * uses up the flag.
     */
    private var isDefaultMaxOnline = false

    companion object {
        /**
         * Shared by every instance, so changing it moves the ceiling for all steppers at once.
         */
        var maxNum = 500
    }

    /**
     * Called after each accepted or corrected change made through the text field, and after the
     * field is emptied.
     */
    interface OnNumChangeListener {
        fun onNumChange(view: View, num: Int)
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_add_sub_edittext, this, true)
        this.addButton = rootView.findViewById(R.id.btn_add)
        this.subButton = rootView.findViewById(R.id.btn_remove)
        this.addButton?.setOnClickListener(this)
        this.subButton?.setOnClickListener(this)
        // onClick tells the buttons apart only by these tags, so calculateEdit depends on them.
        this.addButton?.tag = "+"
        this.subButton?.tag = "-"
        this.editText = rootView.findViewById(R.id.ed_num)
        this.clipToOutline = true
        updateSubButtonState()
        this.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-validates every edit, whether typed, set by calculateEdit or set by setNum. The
            // corrective setText calls inside it run this method again with the corrected value.
            override fun afterTextChanged(s1: Editable?) {
                val isExpired = UserStatus.instance.isExpired()
                val s = s1.toString().trim()
                if (!TextUtils.isEmpty(s)) {
                    val newNum = s.toIntOrNull()
                    // Text that does not parse, such as overflowing digits, is replaced with the
                    // last accepted count. The method then returns before the listener is
                    // notified.
                    if (null == newNum) {
                        editText?.setText(num.toString())
                        return
                    } else {
                        if (isExpired) {
                            if (newNum < 1) {
                                num = 1
                                ToastUtils.u("至少购买1个连接数哦")
                                editText?.setText(num.toString())
                            } else {
                                // With an expired plan only the range from 1 to maxNum applies.
                                // For example, typing 700 with maxNum 500 stores 500, rewrites the
                                // field and shows a toast.
                                if (!isDefaultMaxOnline) {
                                    if (newNum > maxNum) {
                                        num = maxNum
                                        ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                                        editText?.setText(num.toString())
                                    } else {
                                        num = newNum
                                    }
                                } else {
                                    // In the flagged case an oversized value is still capped, but
                                    // no toast is shown.
                                    if (newNum > maxNum) {
                                        num = maxNum
                                        editText?.setText(num.toString())
                                    }
                                    isDefaultMaxOnline = false
                                }
                            }
                        } else {
                            if (newNum < 1) {
                                num = 1
                                ToastUtils.u("至少购买1个连接数哦")
                                editText?.setText(num.toString())
                            } else {
                                // Example with originalNum 1 and maxNum 500: typing 600 reaches
                                // the branch that sets 500 and shows a toast. The rewrite then
                                // comes back with 500, which is not above maxNum, so it is
                                // accepted as it is.
                                if (!isDefaultMaxOnline) {
                                    //套餐到期判断
                                    if (newNum < originalNum) {
                                        LogUtils.j("---------1-----numInt = $newNum")
                                        num = originalNum
                                        editText?.setText(num.toString())
                                        ToastUtils.r("当前套餐未到期，不能降低连接数")
                                    } else if (newNum > originalNum) {
                                        //判断是否超过秒连出售上限
                                        if (maxNum > originalNum
                                            && maxNum < newNum
                                        ) {
                                            LogUtils.j("---------2-----numInt = $newNum")
                                            num = maxNum
                                            editText?.setText(num.toString())
                                            ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                                        } else if (newNum > maxNum && originalNum > maxNum) {
                                            LogUtils.j("---------3-----numInt = $newNum")
                                            num = originalNum
                                            editText?.setText(num.toString())
                                            ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                                        } else {
                                            num = newNum
                                        }
                                    } else {
                                        LogUtils.j("---------4-----numInt = $newNum")
                                        // This branch is reached only when newNum equals
                                        // originalNum, so the inequality test here is false and
                                        // the value is kept.
                                        if (originalNum > maxNum && newNum != originalNum) {
                                            LogUtils.j("---------5-----numInt = $newNum")
                                            num = originalNum
                                            editText?.setText(num.toString())
                                            ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                                        } else {
                                            num = newNum
                                        }
                                    }
                                } else {
                                    isDefaultMaxOnline = false
                                }
                            }
                        }
                    }
                    // Moves the cursor to the end after any rewrite, so further typing appends
                    // digits.
                    editText?.let {
                        it.setSelection(editText?.text.toString().length)
                    }
                    updateSubButtonState()
                    if (onNumChangeListener != null) {
                        onNumChangeListener?.onNumChange(this@AddSubEditText, num)
                    }
                } else {
                    // An emptied field with an expired plan keeps the text empty and counts as 1.
                    // With an active plan the field is refilled with the base, which runs the
                    // watcher again.
                    if (isExpired) {
                        num = 1
                    } else {
                        num = originalNum
                        editText?.setText(num.toString())
                    }
                    if (onNumChangeListener != null) {
                        onNumChangeListener?.onNumChange(this@AddSubEditText, num)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        calculateEdit(v)
    }

    private fun calculateEdit(v: View) {
        var numInt: Int
        // Taking focus away before changing the text stops an open edit from competing with the
        // button update.
        editText?.clearFocus()

        val isExpired = UserStatus.instance.isExpired();

        val s = editText?.text.toString().trim()
        // An empty field resets to 1 whichever button was pressed.
        if (TextUtils.isEmpty(s)) {
            numInt = 1
            num = numInt
            editText?.setText(numInt.toString())
        } else {
            // Most "+" paths only write the new text, and clamping and notification are left to
            // the watcher. The path where originalNum exceeds maxNum writes nothing, so num stays
            // one above the displayed value.
            if (v.tag == "+") {
                num += 1
                numInt = num
                if (numInt < 1) {
                    numInt -= 1
                    num = numInt
                    ToastUtils.u("至少购买1个连接数哦")
                    editText?.setText("1")
                } else {
                    if (!isExpired) {
                        //套餐到期判断
                        if (originalNum > maxNum) {
                            ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                        } else {
                            //判断是否超过秒连出售上限
                            if (numInt > maxNum) {
                                num = maxNum
                                editText?.setText(num.toString())
                                ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
                            } else {
                                editText?.setText(numInt.toString())
                            }
                        }
                    } else {
                        editText?.setText(numInt.toString())
                    }
                }
            } else if (v.tag == "-") {
                // On "-", a step below 1 is undone and the field is forced to "1".
                num -= 1
                numInt = num
                if (numInt < 1) {
                    numInt += 1
                    num = numInt
                    ToastUtils.u("至少购买1个连接数哦")
                    editText?.setText("1")
                } else {
                    if (!isExpired) {
                        //减少时，小于原基数时，提示不能减少
                        if (numInt < originalNum) {
                            // With an active plan, a step below the base is undone without
                            // touching the text, so the watcher and the listener are not called.
                            numInt += 1
                            num = numInt
                            ToastUtils.r("当前套餐未到期，不能降低连接数")
                        } else {
                            editText?.setText(numInt.toString())
                        }
                    } else {
                        editText?.setText(numInt.toString())
                    }
                }
            }
        }
        updateSubButtonState()
    }

    fun setOnNumChangeListener(onNumChangeListener: OnNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener
    }

    /**
     * Only the look of the "-" button changes here. It stays clickable, and calculateEdit enforces
     * the floor itself.
     */
    private fun updateSubButtonState() {
        val isExpired = UserStatus.instance.isExpired()
        val enable: Boolean
        enable = if (isExpired) {
            num > 1
        } else {
            num > originalNum
        }
        // With an expired plan and num 1, the button is dimmed to 0.35. At 2 it returns to full
        // opacity.
        this.subButton?.alpha = if (enable) 1.0f else 0.35f
    }

    /**
     * Prefers the text on screen, so an emptied field in the expired case yields the stored 1.
     */
    fun getNum(): Int {
        val numStr = editText?.text.toString()
        val tempNum = numStr.toIntOrNull()
        return tempNum ?: num
    }

    /**
     * Resets originalNum to 1 before writing the text. As a result the watcher checks the new
     * value against a base of 1.
     */
    fun setNum(num: Int, defaultLines: Boolean) {
        this.num = num
        this.originalNum = 1
        this.isDefaultMaxOnline = defaultLines
        editText?.setText(num.toString())
        updateSubButtonState()
    }
}
