/*
 * Binds favorite servers into a BaseQuickAdapter list, one row per ServersSonResponse. Each row
 * shows a name, an optional ISP badge tinted by carrier, and a ping label that is either a
 * spinner, a speed level or a fixed "满载" text. Taps on the star icon reach the adapter's
 * child-click listener. removeItem deletes a row and rebinds the rows after it.
 */
package com.welmetec.lordezo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ServersFavoritesAdapter(data: MutableList<ServersSonResponse> = mutableListOf()) :
    BaseQuickAdapter<ServersSonResponse, BaseViewHolder>(R.layout.view_servers_fav_item, data) {

    init {
        // Registers the star icon so taps on it go to the adapter's child-click listener rather
        // than the item-click listener.
        addChildClickViewIds(R.id.iv_star)
    }

    override fun getItemCount(): Int = data.size

    override fun convert(holder: BaseViewHolder, item: ServersSonResponse) {
        // An empty or null nodeName falls back to area; if area is null as well, the name is an
        // empty string.
        val name = item.nodeName?.takeIf { it.isNotEmpty() } ?: item.area ?: ""
        holder.setText(R.id.tv_area_name, name)

        val ispView = holder.getView<TextView>(R.id.tv_isp_badge)
        val pingView = holder.getView<TextView>(R.id.tv_ping)
        val pbPing = holder.getView<ProgressBar>(R.id.pb_score_loading)

        // ISP 标签
        val isp = item.isp ?: ""
        if (isp.isNotEmpty()) {
            ispView.visibility = View.VISIBLE
            ispView.text = isp.replace("中国", "")
            // ispColors checks the carrier substrings in order, and the first match wins; an
            // unknown ISP gets grey.
            val (bg, fg) = ispColors(isp)
            (ispView.background as? GradientDrawable)
                ?: GradientDrawable().also {
                    it.cornerRadius = 8f
                    ispView.background = it
                }
            (ispView.background as GradientDrawable).setColor(
                Color.parseColor(bg)
            )
            ispView.setTextColor(Color.parseColor(fg))
        } else {
            ispView.visibility = View.GONE
        }

        // 延迟显示
        when {
            // A delay of 0 shows the spinner. A delay of -1, or a status of "维护", falls to the
            // else branch and is shown in red as "满载".
            item.delay == 0 -> {
                pbPing.visibility = View.VISIBLE
                pingView.visibility = View.GONE
            }
            item.delay != -1 && item.status != "维护" -> {
                pbPing.visibility = View.GONE
                pingView.visibility = View.VISIBLE
                // For example, a delay of 120 fails the first test (80 or less) and passes the
                // second, so it gets the second label in blue.
                val (level, color) = pingLevel(item.delay)
                pingView.text = level
                pingView.setTextColor(Color.parseColor(color))
            }
            else -> {
                pbPing.visibility = View.GONE
                pingView.visibility = View.VISIBLE
                pingView.text = "满载"
                pingView.setTextColor(Color.parseColor("#F44336"))
            }
        }
    }

    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
        // After the removal, the rows from the old position to the end are rebound so their
        // positions are up to date. Removing the last row gives a count of 0, and a position out
        // of range throws.
        notifyItemRangeChanged(position, data.size - position)
    }

    private fun ispColors(isp: String): Pair<String, String> {
        return when {
            isp.contains("联通") -> "#E8F5E9" to "#4CAF50"
            isp.contains("移动") -> "#F3E5F5" to "#9C27B0"
            isp.contains("电信") -> "#E3F2FD" to "#2196F3"
            else -> "#F5F5F5" to "#888888"
        }
    }

    private fun pingLevel(delay: Int): Pair<String, String> {
        return when {
            delay <= 80  -> "极速" to "#4CAF50"
            delay <= 150 -> "流畅" to "#2196F3"
            delay <= 300 -> "稍慢" to "#FF9800"
            else         -> "拥堵" to "#F44336"
        }
    }
}
