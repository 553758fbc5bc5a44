// 代替 kotlin-android-extensions 为布局 fragment_order_list 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_order_list

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welmetec.lordezo.R

val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
/**
 * SmartRefreshLayout comes from the scwang smart refresh library. The cast fails if the layout
 * uses another refresh view for this id.
 */
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
