// 代替 kotlin-android-extensions 为布局 fragment_account_center 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_account_center

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.R

/**
 * Each getter looks the view up again on every access, in the fragment's current view. It throws
 * NullPointerException while view is null, that is, before onCreateView or after onDestroyView.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
val Fragment.ll_verified: LinearLayout get() = view!!.findViewById(R.id.ll_verified)
val Fragment.ll_password: LinearLayout get() = view!!.findViewById(R.id.ll_password)
val Fragment.tv_mobile: TextView get() = view!!.findViewById(R.id.tv_mobile)
val Fragment.tv_verify_status: TextView get() = view!!.findViewById(R.id.tv_verify_status)
val Fragment.tv_vip_status: TextView get() = view!!.findViewById(R.id.tv_vip_status)
val Fragment.tv_time: TextView get() = view!!.findViewById(R.id.tv_time)
/**
 * A layout without this id makes the getter throw NullPointerException. A view of another class
 * behind the id makes it throw ClassCastException.
 */
val Fragment.tv_online_num: TextView get() = view!!.findViewById(R.id.tv_online_num)
