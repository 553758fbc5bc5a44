// 代替 kotlin-android-extensions 为布局 fragment_me 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_me

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.R

/**
 * All these properties need the fragment's view. Read them from onViewCreated until onDestroyView,
 * never from onCreate or from a callback that can outlive the view, where view!! throws.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
val Fragment.layoutAccountInfo: LinearLayout get() = view!!.findViewById(R.id.layoutAccountInfo)
val Fragment.textAccountName: TextView get() = view!!.findViewById(R.id.textAccountName)
val Fragment.textExpirationDate: TextView get() = view!!.findViewById(R.id.textExpirationDate)
val Fragment.textDeviceCount: TextView get() = view!!.findViewById(R.id.textDeviceCount)
val Fragment.textDeviceOnlineCount: TextView get() = view!!.findViewById(R.id.textDeviceOnlineCount)
/**
 * rl_goPurchase is cast to RelativeLayout. If the layout changes this id to another ViewGroup
 * class, the getter throws ClassCastException.
 */
val Fragment.rl_goPurchase: RelativeLayout get() = view!!.findViewById(R.id.rl_goPurchase)
val Fragment.imageBanner: ImageView get() = view!!.findViewById(R.id.imageBanner)
val Fragment.ll_verified: LinearLayout get() = view!!.findViewById(R.id.ll_verified)
val Fragment.ll_current_online: LinearLayout get() = view!!.findViewById(R.id.ll_current_online)
val Fragment.ll_order_record: LinearLayout get() = view!!.findViewById(R.id.ll_order_record)
val Fragment.ll_contact_customer: LinearLayout get() = view!!.findViewById(R.id.ll_contact_customer)
val Fragment.ll_about_us: LinearLayout get() = view!!.findViewById(R.id.ll_about_us)
/**
 * badge_about_us and badge_setting are declared as View, so only View members such as visibility
 * are reachable without a cast.
 */
val Fragment.badge_about_us: View get() = view!!.findViewById(R.id.badge_about_us)
val Fragment.ll_setting: LinearLayout get() = view!!.findViewById(R.id.ll_setting)
val Fragment.badge_setting: View get() = view!!.findViewById(R.id.badge_setting)
/**
 * ll_delete_account, like the other rows, is returned fresh on each access and never cached by
 * these properties.
 */
val Fragment.ll_delete_account: LinearLayout get() = view!!.findViewById(R.id.ll_delete_account)
