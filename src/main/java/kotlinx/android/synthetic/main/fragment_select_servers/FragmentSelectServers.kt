// 代替 kotlin-android-extensions 为布局 fragment_select_servers 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_select_servers

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welmetec.lordezo.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Each getter resolves its view against the fragment's current view on every call, so values read
 * after onDestroyView throw.
 */
val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
val Fragment.layoutSearch: FrameLayout get() = view!!.findViewById(R.id.layoutSearch)
/**
 * The three tabs are separate TextViews with one shared indicator view. Nothing here ties a tab to
 * its list.
 */
val Fragment.tab_all: TextView get() = view!!.findViewById(R.id.tab_all)
val Fragment.tab_fav: TextView get() = view!!.findViewById(R.id.tab_fav)
val Fragment.tab_recent: TextView get() = view!!.findViewById(R.id.tab_recent)
val Fragment.view_tab_indicator: View get() = view!!.findViewById(R.id.view_tab_indicator)
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
/**
 * listViewAll is the yanzhenjie SwipeRecyclerView, while rv_favorites and rv_recent are plain
 * RecyclerView. Code that treats the three lists alike must stay with RecyclerView members.
 */
val Fragment.listViewAll: SwipeRecyclerView get() = view!!.findViewById(R.id.listViewAll)
val Fragment.rv_favorites: RecyclerView get() = view!!.findViewById(R.id.rv_favorites)
val Fragment.rv_recent: RecyclerView get() = view!!.findViewById(R.id.rv_recent)
