// 代替 kotlin-android-extensions 为布局 fragment_settings 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_settings

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.view.ConfigItemView

/**
 * Every read goes through findViewById, so reading switch states inside a click handler searches
 * the settings tree each time.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
/**
 * The five menu rows are typed ConfigItemView and the next three LinearLayout. Each getter casts
 * to its declared class, so a layout change to any row's class must be matched here.
 */
val Fragment.menuVpnMode: ConfigItemView get() = view!!.findViewById(R.id.menuVpnMode)
val Fragment.menuNetworkLock: ConfigItemView get() = view!!.findViewById(R.id.menuNetworkLock)
val Fragment.menuPrivacy: ConfigItemView get() = view!!.findViewById(R.id.menuPrivacy)
val Fragment.menuUser: ConfigItemView get() = view!!.findViewById(R.id.menuUser)
val Fragment.menuAllowRating: ConfigItemView get() = view!!.findViewById(R.id.menuAllowRating)
val Fragment.menuSpecifyApps: LinearLayout get() = view!!.findViewById(R.id.menuSpecifyApps)
val Fragment.menuAvoidInterrupt: LinearLayout get() = view!!.findViewById(R.id.menuAvoidInterrupt)
val Fragment.buttonLogoff: LinearLayout get() = view!!.findViewById(R.id.buttonLogoff)
/**
 * buttonLogout is a Button while buttonLogoff is a LinearLayout, so only View members are shared
 * between the two.
 */
val Fragment.buttonLogout: Button get() = view!!.findViewById(R.id.buttonLogout)
val Fragment.timeSwitch: LinearLayout get() = view!!.findViewById(R.id.timeSwitch)
/**
 * ed_connectSwitch is a plain EditText. Its text is a CharSequence, so the caller must parse any
 * number read from it.
 */
val Fragment.ed_connectSwitch: EditText get() = view!!.findViewById(R.id.ed_connectSwitch)
val Fragment.btn_time_minus: TextView get() = view!!.findViewById(R.id.btn_time_minus)
val Fragment.btn_time_plus: TextView get() = view!!.findViewById(R.id.btn_time_plus)
val Fragment.badge_avoid_interrupt: View get() = view!!.findViewById(R.id.badge_avoid_interrupt)
/**
 * The four switches are SwitchCompat. Setting isChecked through them fires any
 * OnCheckedChangeListener the fragment has attached.
 */
val Fragment.switch_auto_reconnect: SwitchCompat get() = view!!.findViewById(R.id.switch_auto_reconnect)
val Fragment.switch_smart_optimize: SwitchCompat get() = view!!.findViewById(R.id.switch_smart_optimize)
val Fragment.switch_udp_proxy: SwitchCompat get() = view!!.findViewById(R.id.switch_udp_proxy)
val Fragment.switch_dns_local: SwitchCompat get() = view!!.findViewById(R.id.switch_dns_local)
/**
 * row_net_mode_slot is returned as a FrameLayout, so child views can be added to it through
 * ViewGroup methods.
 */
val Fragment.row_net_mode_slot: FrameLayout get() = view!!.findViewById(R.id.row_net_mode_slot)
val Fragment.tv_specify_apps_hint: TextView get() = view!!.findViewById(R.id.tv_specify_apps_hint)
