// 代替 kotlin-android-extensions 为布局 fragment_son_servers 生成的 synthetic 视图属性（该插件已不在现行 Kotlin 中）
package kotlinx.android.synthetic.main.fragment_son_servers

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welmetec.lordezo.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

val Fragment.toolbar: Toolbar get() = view!!.findViewById(R.id.toolbar)
/**
 * et_search and listServers appear in no other package. toolbar and refreshLayout repeat names
 * from other packages, so import only this package's properties in the fragment that inflates
 * fragment_son_servers.
 */
val Fragment.et_search: EditText get() = view!!.findViewById(R.id.et_search)
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
val Fragment.listServers: SwipeRecyclerView get() = view!!.findViewById(R.id.listServers)
