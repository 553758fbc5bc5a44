// 代替 kotlin-android-extensions 为布局 fragment_buy 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_buy

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.view.AddSubEditText

/**
 * toolbar is declared with the same name and receiver in several of these packages. A file that
 * imports two of them gets an ambiguous reference, so import only the package for the fragment's
 * own layout.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
val Fragment.tv_mobile: TextView get() = view!!.findViewById(R.id.tv_mobile)
val Fragment.tv_expire: TextView get() = view!!.findViewById(R.id.tv_expire)
val Fragment.tv_expire_badge: TextView get() = view!!.findViewById(R.id.tv_expire_badge)
val Fragment.btn_renew_action: LinearLayout get() = view!!.findViewById(R.id.btn_renew_action)
val Fragment.tv_renew_icon: TextView get() = view!!.findViewById(R.id.tv_renew_icon)
val Fragment.tv_renew_text: TextView get() = view!!.findViewById(R.id.tv_renew_text)
val Fragment.btn_add_device_action: LinearLayout get() = view!!.findViewById(R.id.btn_add_device_action)
val Fragment.tv_add_icon: TextView get() = view!!.findViewById(R.id.tv_add_icon)
val Fragment.tv_add_text: TextView get() = view!!.findViewById(R.id.tv_add_text)
val Fragment.view_seg_indicator: View get() = view!!.findViewById(R.id.view_seg_indicator)
val Fragment.tv_device_hint: TextView get() = view!!.findViewById(R.id.tv_device_hint)
val Fragment.ll_featured_pkg: LinearLayout get() = view!!.findViewById(R.id.ll_featured_pkg)
val Fragment.tv_featured_name: TextView get() = view!!.findViewById(R.id.tv_featured_name)
val Fragment.tv_featured_desc: TextView get() = view!!.findViewById(R.id.tv_featured_desc)
val Fragment.tv_featured_price: TextView get() = view!!.findViewById(R.id.tv_featured_price)
val Fragment.tv_featured_per_day: TextView get() = view!!.findViewById(R.id.tv_featured_per_day)
/**
 * recyclerView also exists, with the same type, in the message and order list packages. The same
 * import rule applies.
 */
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
/**
 * The AddSubEditText cast happens at the call site. If the layout changes this view's class but
 * this type stays, the getter throws ClassCastException on access.
 */
val Fragment.ed_num_connect: AddSubEditText get() = view!!.findViewById(R.id.ed_num_connect)
val Fragment.tv_expire_probly: TextView get() = view!!.findViewById(R.id.tv_expire_probly)
val Fragment.img_buy_tip: ImageView get() = view!!.findViewById(R.id.img_buy_tip)
val Fragment.ll_alipay: LinearLayout get() = view!!.findViewById(R.id.ll_alipay)
/**
 * rb_alipay, rb_wechat and rb_coin are looked up separately. Nothing here groups them, so any
 * exclusivity among them must come from the layout or the caller.
 */
val Fragment.rb_alipay: RadioButton get() = view!!.findViewById(R.id.rb_alipay)
val Fragment.ll_wechat: LinearLayout get() = view!!.findViewById(R.id.ll_wechat)
val Fragment.rb_wechat: RadioButton get() = view!!.findViewById(R.id.rb_wechat)
val Fragment.ll_coin: LinearLayout get() = view!!.findViewById(R.id.ll_coin)
/**
 * img_coin_tip and img_buy_tip are ImageViews; the cast fails if either id is moved to another
 * view class.
 */
val Fragment.img_coin_tip: ImageView get() = view!!.findViewById(R.id.img_coin_tip)
val Fragment.rb_coin: RadioButton get() = view!!.findViewById(R.id.rb_coin)
val Fragment.tv_sum_money: TextView get() = view!!.findViewById(R.id.tv_sum_money)
/**
 * Each read walks the view tree again. Where one view is used several times in a bind or loop,
 * keep it in a local variable.
 */
val Fragment.btnBuy: TextView get() = view!!.findViewById(R.id.btnBuy)
