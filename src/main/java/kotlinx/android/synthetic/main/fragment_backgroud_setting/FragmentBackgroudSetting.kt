// 代替 kotlin-android-extensions 为布局 fragment_backgroud_setting 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_backgroud_setting

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.R

/**
 * Any Fragment can call these, not only the one that inflates fragment_backgroud_setting. R.id
 * values are app-wide, so the lookup returns whatever view with that id the fragment's current
 * view holds.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
/**
 * Declared as plain View, so only View members such as visibility are available without a cast.
 */
val Fragment.v_battery: View get() = view!!.findViewById(R.id.v_battery)
val Fragment.ll_battery: LinearLayout get() = view!!.findViewById(R.id.ll_battery)
val Fragment.tv_battery_tip: TextView get() = view!!.findViewById(R.id.tv_battery_tip)
val Fragment.tv_battery: TextView get() = view!!.findViewById(R.id.tv_battery)
val Fragment.v_miui: View get() = view!!.findViewById(R.id.v_miui)
/**
 * The lookup is depth-first, so if the id appears twice in the view tree, the first match is
 * returned.
 */
val Fragment.iv_miui: ImageView get() = view!!.findViewById(R.id.iv_miui)
val Fragment.ll_miui: LinearLayout get() = view!!.findViewById(R.id.ll_miui)
val Fragment.tv_miui_tip: TextView get() = view!!.findViewById(R.id.tv_miui_tip)
val Fragment.tv_miui_set: TextView get() = view!!.findViewById(R.id.tv_miui_set)
val Fragment.tv_background_run: TextView get() = view!!.findViewById(R.id.tv_background_run)
