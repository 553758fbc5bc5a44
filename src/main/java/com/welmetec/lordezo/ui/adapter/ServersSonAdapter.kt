/*
 * Binds ServersSonResponse rows in a BaseQuickAdapter list, showing each node's name, favourite
 * icon, ISP badge and a delay-based label. Row state lives on the items themselves (isChecked,
 * isCollected, scoreLoading, delay), and convert redraws a row from them. setItemCheckBox and
 * setItemFavorite change one item and refresh its row. Setting isMultiSelectMode shows or hides
 * every row's checkbox, sliding it in when it appears, and clears all ticks on exit.
 */
package com.welmetec.lordezo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.weight.CustomCheckBox
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ServersSonAdapter(data: ArrayList<ServersSonResponse>) :
    BaseQuickAdapter<ServersSonResponse, BaseViewHolder>(R.layout.view_servers_level_two_item, data) {

    // 默认false，不显示多选栏
    var isMultiSelectMode = false
        set(value) {
            // Assigning the current value does nothing. Leaving the mode clears isChecked on every
            // item before the full refresh, so re-entering starts with nothing ticked.
            if (field == value) return
            field = value
            if (!value) {
                // 退出多选模式时清除勾选状态
                data.forEach { it.isChecked = false }
            }
            notifyDataSetChanged()
        }

    init {
        // Taps on these child views go to the adapter's item child click listener rather than the
        // whole-row click.
        addChildClickViewIds(
            R.id.layoutRandomConnection,
            R.id.checkbox_server,
            R.id.btn_favorite,
            R.id.tv_isp_badge,
            R.id.tv_load_badge,
            R.id.tv_ping
        )
    }

    /**
     * Counts only the data list.
     */
    override fun getItemCount(): Int = data.size

    override fun convert(holder: BaseViewHolder, item: ServersSonResponse) {
        holder.setText(R.id.textCategoryTitle, item.nodeName)

        val cb = holder.getView<CustomCheckBox>(R.id.checkbox_server)
        if (isMultiSelectMode) {
            // The slide runs only when the checkbox was hidden; a recycled row whose checkbox is
            // already visible skips it.
            if (cb.visibility == View.GONE) {
                // 从隐藏到显示：先移到左侧起点，再滑入原位
                cb.visibility = View.VISIBLE
                // 48 dp converted to pixels: at density 3 the box starts 144 px to the left and
                // slides back over 220 ms.
                val widthPx = cb.context.resources.displayMetrics.density * 48f
                cb.translationX = -widthPx
                cb.animate()
                    .translationX(0f)
                    .setDuration(220)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        } else {
            // 退出多选模式，直接隐藏
            cb.animate().cancel()
            // Resetting translation after cancelling keeps a half-finished slide from leaving the
            // box offset when it is shown again.
            cb.translationX = 0f
            cb.visibility   = View.GONE
        }

        // Set on every bind because recycled holders keep the previous row's tick.
        cb.isChecked = item.isChecked

        holder.getView<ImageView>(R.id.btn_favorite).setImageResource(
            if (item.isCollected) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_normal
        )

        // ISP 标签
        val ispView = holder.getView<TextView>(R.id.tv_isp_badge)
        if (item.isp.isNotEmpty()) {
            ispView.visibility = View.VISIBLE
            ispView.text = item.isp.replace("中国", "")
            val (bg, fg) = ispColors(item.isp)
            val drawable = ispView.background as? GradientDrawable
                ?: GradientDrawable().also { it.cornerRadius = 8f; ispView.background = it }
            drawable.setColor(Color.parseColor(bg))
            ispView.setTextColor(Color.parseColor(fg))
        } else {
            ispView.visibility = View.GONE
        }

        // 负载状态：延迟刷新时显示 loading，完成后显示负载标签，两者不共存
        val loadView = holder.getView<TextView>(R.id.tv_load_badge)
        val pbLoading = holder.getView<ProgressBar>(R.id.pb_score_loading)
        // scoreLoading takes priority over everything else. A delay of 0 with no loading shows
        // neither the spinner nor a label.
        if (item.scoreLoading) {
            pbLoading.visibility = View.VISIBLE
            loadView.visibility = View.GONE
        } else if (item.delay == 0) {
            pbLoading.visibility = View.GONE
            loadView.visibility = View.GONE
        } else {
            pbLoading.visibility = View.GONE
            loadView.visibility = View.VISIBLE
            loadView.background = null
            val (label, color) = pingLevel(item.delay, item.status)
            loadView.text = label
            loadView.setTextColor(Color.parseColor(color))
        }

        // 隐藏 tv_ping
        holder.getView<TextView>(R.id.tv_ping).visibility = View.GONE
    }

    /**
     * position indexes data directly and must be within its range.
     */
    fun setItemCheckBox(isChecked: Boolean, position: Int) {
        data[position].isChecked = isChecked
        notifyItemRangeChanged(position, 1)
    }

    fun setItemFavorite(isCollected: Boolean, position: Int) {
        data[position].isCollected = isCollected
        notifyItemRangeChanged(position, 1)
    }

    private fun ispColors(isp: String): Pair<String, String> = when {
        isp.contains("联通") -> "#E8F5E9" to "#4CAF50"
        isp.contains("移动") -> "#F3E5F5" to "#9C27B0"
        isp.contains("电信") -> "#E3F2FD" to "#2196F3"
        else                 -> "#F5F5F5" to "#888888"
    }

    /**
     * -1 and the maintenance status are checked first because -1 would otherwise pass the <= 80
     * test and show the fastest tier. Bounds are inclusive: 80 is the first tier, 300 the third,
     * and 301 red.
     */
    private fun pingLevel(delay: Int, status: String?): Pair<String, String> = when {
        delay == -1 || status == "维护" -> "拥堵" to "#F44336"
        delay <= 80                     -> "极速" to "#4CAF50"
        delay <= 150                    -> "流畅" to "#2196F3"
        delay <= 300                    -> "稍慢" to "#FF9800"
        else                            -> "拥堵" to "#F44336"
    }
}
