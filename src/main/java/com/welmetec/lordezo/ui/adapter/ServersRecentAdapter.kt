/*
 * Shows recent connections in a RecyclerView grouped under day headers. buildList flattens
 * RecentServerEntry records into a mixed list of date strings and entries, which submitList hands
 * to the adapter. getItemViewType picks a header row or an item row by each element's runtime
 * type, and onBindViewHolder routes the element to DateHeaderHolder or ItemHolder. Star state is
 * not stored on entries but looked up by nodeName in a set supplied through updateFavorites. A
 * star tap only reports the wanted new state through onStarClick, so the icon changes only after
 * the caller passes back an updated set.
 */
package com.welmetec.lordezo.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.RecentServerEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ServersRecentAdapter(
    private var items: List<Any>,   // String=日期头, RecentServerEntry=条目
    private val onItemClick: (RecentServerEntry) -> Unit,
    private val onStarClick: (RecentServerEntry, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM   = 1

        /**
         * A header is emitted whenever an entry's local-time day differs from the last header
         * written, so same-day entries must be adjacent in rawList: days A, A, B give [A, e1, e2,
         * B, e3], while A, B, A give a second A header. Entries with connectTime of zero or less
         * get no header and leave lastDate unchanged, so they sit under whatever header precedes
         * them.
         */
        fun buildList(rawList: List<RecentServerEntry>): List<Any> {
            val fmt = SimpleDateFormat("yyyy MM dd", Locale.getDefault())
            val result = mutableListOf<Any>()
            var lastDate = ""
            for (entry in rawList) {
                val dateStr = if (entry.connectTime > 0) fmt.format(Date(entry.connectTime)) else ""
                if (dateStr != lastDate && dateStr.isNotEmpty()) {
                    result.add(dateStr)
                    lastDate = dateStr
                }
                result.add(entry)
            }
            return result
        }
    }

    // 已收藏节点名集合（用于决定星标状态）
    private var favoriteNodeNames: Set<String> = emptySet()

    fun submitList(newItems: List<Any>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateFavorites(favorites: Set<String>) {
        favoriteNodeNames = favorites
        notifyDataSetChanged()
    }

    /**
     * Only String counts as a header; every other element is treated as an item and cast to
     * RecentServerEntry in onBindViewHolder, so items may hold nothing but these two types.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is String) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            DateHeaderHolder(inflater.inflate(R.layout.view_servers_date_header, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.view_servers_fav_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateHeaderHolder) {
            holder.bind(items[position] as String)
        } else if (holder is ItemHolder) {
            val entry = items[position] as RecentServerEntry
            // Favourite status matches on nodeName, so entries sharing a nodeName always show the
            // same star.
            val isFav = entry.nodeName in favoriteNodeNames
            holder.bind(entry, isFav)
            // Listeners are set again on every bind because recycled holders would otherwise keep
            // the previous entry's callbacks.
            holder.itemView.setOnClickListener { onItemClick(entry) }
            // The lambda captures isFav from this bind and reports its opposite, so repeated taps
            // before updateFavorites rebinds the row all send the same value.
            holder.bindStar(isFav) { newFav -> onStarClick(entry, newFav) }
        }
    }

    override fun getItemCount() = items.size

    // ── 日期标题 Holder ──────────────────────────────────────────────
    class DateHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDate: TextView = view.findViewById(R.id.tv_date)
        fun bind(date: String) { tvDate.text = date }
    }

    // ── 节点条目 Holder ──────────────────────────────────────────────
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvAreaName: TextView     = view.findViewById(R.id.tv_area_name)
        private val ispBadge: TextView       = view.findViewById(R.id.tv_isp_badge)
        private val pingView: TextView       = view.findViewById(R.id.tv_ping)
        private val pbLoading: ProgressBar   = view.findViewById(R.id.pb_score_loading)
        private val ivStar: ImageView        = view.findViewById(R.id.iv_star)   // 可点击星标按钮

        fun bindStar(isFav: Boolean, onToggle: (Boolean) -> Unit) {
            ivStar.setImageResource(
                if (isFav) R.drawable.ic_favorite_selected
                else R.drawable.ic_favorite_normal
            )
            ivStar.setOnClickListener { onToggle(!isFav) }
        }

        fun bind(entry: RecentServerEntry, isFav: Boolean) {
            // 名称 + 次数
            val countNum = entry.count.toIntOrNull() ?: 0
            // A count that is not a number parses as 0, so the bracket suffix needs nodeName equal
            // to area and a count above 1: area X with count "3" shows "X [3]", with only the
            // 4-character " [3]" part greyed.
            val isSameAsArea = entry.nodeName == entry.area
            if (isSameAsArea && countNum > 1) {
                val ssb = SpannableStringBuilder(entry.area)
                val countPart = " [$countNum]"
                ssb.append(countPart)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#AAAAAA")),
                    ssb.length - countPart.length, ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvAreaName.text = ssb
            } else {
                // Otherwise the node name is shown, falling back to area when nodeName is empty.
                tvAreaName.text = entry.nodeName.ifEmpty { entry.area }
            }

            // ISP 徽标
            if (entry.isp.isNotEmpty()) {
                ispBadge.visibility = View.VISIBLE
                // The substring removed here is dropped only from the shown text; the colour
                // lookup below still receives the full isp string.
                ispBadge.text = entry.isp.replace("中国", "")
                val (bg, fg) = ispColors(entry.isp)
                // An existing GradientDrawable background is recoloured in place; otherwise a new
                // one with 8-pixel corners is created and installed, so later binds of this
                // recycled view reuse it.
                val drawable = ispBadge.background as? GradientDrawable
                    ?: GradientDrawable().also {
                        it.cornerRadius = 8f
                        ispBadge.background = it
                    }
                drawable.setColor(Color.parseColor(bg))
                ispBadge.setTextColor(Color.parseColor(fg))
            } else {
                ispBadge.visibility = View.GONE
            }

            // Ping 状态
            when {
                // Branch order matters: delay 0 means no measurement yet and shows the spinner
                // even when status is the maintenance value. Delay -1 or that status shows the
                // fixed red label instead of a speed tier.
                entry.delay == 0 -> {
                    pbLoading.visibility = View.VISIBLE
                    pingView.visibility  = View.GONE
                }
                entry.delay == -1 || entry.status == "维护" -> {
                    pbLoading.visibility = View.GONE
                    pingView.visibility  = View.VISIBLE
                    pingView.text        = "满载"
                    pingView.setTextColor(Color.parseColor("#F44336"))
                }
                else -> {
                    pbLoading.visibility = View.GONE
                    pingView.visibility  = View.VISIBLE
                    val (label, color) = pingLevel(entry.delay)
                    pingView.text = label
                    pingView.setTextColor(Color.parseColor(color))
                }
            }
        }

        private fun ispColors(isp: String): Pair<String, String> = when {
            isp.contains("联通") -> "#E8F5E9" to "#4CAF50"
            isp.contains("移动") -> "#F3E5F5" to "#9C27B0"
            isp.contains("电信") -> "#E3F2FD" to "#2196F3"
            else                 -> "#F5F5F5" to "#888888"
        }

        /**
         * Reached only for delays other than 0 and -1. Bounds are inclusive: 80 is the top tier,
         * 81–150 the second, 151–300 the third, and anything above is red. For example, 120 gives
         * the blue label.
         */
        private fun pingLevel(delay: Int): Pair<String, String> = when {
            delay <= 80  -> "极速" to "#4CAF50"
            delay <= 150 -> "流畅" to "#2196F3"
            delay <= 300 -> "稍慢" to "#FF9800"
            else         -> "拥堵" to "#F44336"
        }
    }
}
