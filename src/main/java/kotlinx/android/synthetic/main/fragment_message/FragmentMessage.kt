// 代替 kotlin-android-extensions 为布局 fragment_message 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_message

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R

/**
 * Lookups run against the fragment's view on every access and fail with NullPointerException while
 * that view is null.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
/**
 * tv_no_data is a TextView, so its visibility and text can be set directly.
 */
val Fragment.tv_no_data: TextView get() = view!!.findViewById(R.id.tv_no_data)
