// 代替 kotlin-android-extensions 为布局 fragment_reset_password 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_reset_password

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.view.CountDownTextView
import com.welmetec.lordezo.app.view.PasswordEditText

/**
 * This layout has no toolbar property. The top bar is reached through fl_top, imageBack and
 * textTitle.
 */
val Fragment.fl_top: FrameLayout get() = view!!.findViewById(R.id.fl_top)
val Fragment.imageBack: ImageView get() = view!!.findViewById(R.id.imageBack)
val Fragment.textTitle: TextView get() = view!!.findViewById(R.id.textTitle)
/**
 * Three fields share the PasswordEditText type, and each is cast on access. A plain EditText under
 * one of these ids throws ClassCastException.
 */
val Fragment.textAccount: PasswordEditText get() = view!!.findViewById(R.id.textAccount)
val Fragment.textVerificationCode: PasswordEditText get() = view!!.findViewById(R.id.textVerificationCode)
/**
 * tv_countGetCode is typed as CountDownTextView, so its own members are callable without a cast.
 */
val Fragment.tv_countGetCode: CountDownTextView get() = view!!.findViewById(R.id.tv_countGetCode)
val Fragment.textPassword: PasswordEditText get() = view!!.findViewById(R.id.textPassword)
val Fragment.buttonResetPassword: TextView get() = view!!.findViewById(R.id.buttonResetPassword)
