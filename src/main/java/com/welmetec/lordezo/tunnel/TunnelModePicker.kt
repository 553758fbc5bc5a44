/*
 * Builds the performance-mode switch and the network-protocol row on the main page, inside slots
 * found under the root passed to bindRows. Both controls read saved settings from TunnelConfig,
 * write changes through TunnelConfig.save*, and log that the change applies on the next
 * connection. Edits are blocked whenever TunnelBus.state is not IDLE. The protocol label also
 * reads TunnelBus.currentInfo, so that "auto" can show which protocol is actually running.
 */
package com.welmetec.lordezo.tunnel

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.welmetec.lordezo.R
import com.blankj.utilcode.util.ToastUtils

/**
 * "网络协议"行与"性能模式"开关：主页展示当前协议，点击弹出选择窗；连接中不可修改。
 */
object TunnelModePicker {

    /**
     * There is no equals override, so o == cur compares identity; this works only because both
     * values always come from MODES.
     */
    private class ModeOption(val mode: String, val name: String, val desc: String) {
        /** 行描述只取第一句，详细说明只在弹窗里展示。 */
        fun shortDesc(): String = desc.substringBefore('，')
    }

    /**
     * Order matters: index 0 (auto) is the default in currentMode, and the dialog lists items in
     * this order.
     */
    private val MODES = listOf(
        ModeOption("auto", "Auto", "检测当前网络自动适配协议"),
        ModeOption("udp", "Fast™", "延迟低、响应快，适合短视频、在线游戏、直播、视频通话"),
        ModeOption("tcp", "Flex™", "适应各种网络，适合长视频、大文件下载"),
    )

    /** mode→协议名；auto 或未知 mode 返回空串。 */
    fun labelFor(mode: String?): String = MODES.firstOrNull { it.mode == mode && it.mode != "auto" }?.name ?: ""

    /** 非空闲状态时禁止修改设置。 */
    fun isBusy(): Boolean = TunnelBus.state != TunnelBus.State.IDLE

    /** 主页 init：隐藏 UDP 转发、DNS 转发行；下面两行注入自己的行。 */
    fun bindRows(root: View) {
        // Safe calls let layouts without these ids pass without error.
        root.findViewById<View>(R.id.row_udp_proxy)?.visibility = View.GONE
        root.findViewById<View>(R.id.divider_udp_proxy)?.visibility = View.GONE
        root.findViewById<View>(R.id.row_dns_local)?.visibility = View.GONE
        root.findViewById<ViewGroup>(R.id.row_perf_mode_slot)?.let { inflatePerfRow(it) }
        root.findViewById<ViewGroup>(R.id.row_net_mode_slot)?.let { inflateNetRow(it) }
    }

    // --- 性能模式行：切换即存，下次连接生效。

    /** DeviceCaps 强制时禁用开关；连接中吞掉触摸并提示；其余绑 SwitchCompat。 */
    private fun inflatePerfRow(slot: ViewGroup) {
        val ctx = slot.context
        // Clearing the slot first keeps a repeated bindRows from stacking duplicate rows.
        slot.removeAllViews()
        val row = LayoutInflater.from(ctx).inflate(R.layout.xc_row_perf_mode, slot, false)
        slot.addView(row)
        slot.visibility = View.VISIBLE
        val sw = row.findViewById<SwitchCompat>(R.id.xc_perf_switch)
        // The initial state is set before the listener is attached, so it does not trigger a save
        // or a log line.
        sw.setChecked(TunnelConfig(ctx).isSpeedFirst)
        if (DeviceCaps.mustUseFast) {
            // When forced, no listeners are attached, so the stored value can't change from this
            // row.
            sw.isEnabled = false
        } else {
            // 连接中：吞触并提示。
            sw.setOnTouchListener { _, ev ->
                if (isBusy()) {
                    // Toasting only on ACTION_DOWN gives one message per gesture; returning true
                    // consumes every event, so the switch never toggles while busy.
                    if (ev.actionMasked == MotionEvent.ACTION_DOWN) ToastUtils.u("请断开连接后再修改设置")
                    true
                } else false
            }
            sw.setOnCheckedChangeListener { _, on ->
                try {
                    TunnelConfig.saveSpeedFirst(ctx, on)
                    TunnelBus.appendLog(
                        "性能模式" + (if (on) "开（数据包轻量混淆）" else "关（数据包 AES-GCM）") + "，下次连接生效"
                    )
                } catch (t: Throwable) {
                    // A failed save is reported instead of escaping the listener.
                    ErrorReporter.report("性能模式", t)
                }
            }
        }
    }

    // --- 网络协议行：点击弹出三项单选，下次连接生效。

    /** 已保存的 mode；不在列表中时取第一项（auto）。 */
    private fun currentMode(ctx: Context): ModeOption {
        val mode = TunnelConfig(ctx).mode
        // A saved "tcp" gives Flex™, and an unknown or missing value gives Auto.
        return MODES.firstOrNull { it.mode == mode } ?: MODES[0]
    }

    /** auto 且已连接时返回实际运行的协议，否则 null。 */
    private fun resolveAuto(cur: ModeOption): ModeOption? {
        if (cur.mode != "auto") return null
        if (TunnelBus.state != TunnelBus.State.CONNECTED) return null
        val mode = TunnelBus.currentInfo?.mode ?: return null
        // The reported mode must be one of the concrete protocols; a reported "auto" or an unknown
        // mode yields null.
        return MODES.firstOrNull { it.mode == mode && it.mode != "auto" }
    }

    /** 展示名：auto 偏好非连接→“Auto”；有连接→“Auto（Fast™/Flex™）”；其它→协议名。 */
    private fun describeMode(o: ModeOption, cur: ModeOption): String {
        // Only the selected option gets a suffix. With "auto" saved and a connection running
        // "udp", the label is "Auto（Fast™）".
        val resolved = if (o == cur) resolveAuto(cur) else null
        return if (resolved == null) o.name else "${o.name}（${resolved.name}）"
    }

    private fun inflateNetRow(slot: ViewGroup) {
        slot.removeAllViews()
        val row = LayoutInflater.from(slot.context).inflate(R.layout.xc_row_net_mode, slot, false)
        slot.addView(row)
        slot.visibility = View.VISIBLE
        val r = row.findViewById<View>(R.id.xc_net_mode_row)
        bindNetRow(r)
        // The row view is the click target and is refreshed on every click.
        r.setOnClickListener { onRowClick(r, it) }
    }

    /** 行内显示当前协议名与简短描述。 */
    private fun bindNetRow(row: View) {
        val ctx = row.context
        val cur = currentMode(ctx)
        row.findViewById<TextView>(R.id.xc_net_mode_value).text = describeMode(cur, cur)
        row.findViewById<TextView>(R.id.xc_net_mode_desc).text = cur.shortDesc()
    }

    /** 点击：刷新行；连接中→toast；否则弹模式选择窗。 */
    private fun onRowClick(row: View, v: View) = try {
        // Refreshing before the busy check updates the resolved-protocol label even when the
        // dialog is refused.
        bindNetRow(row)
        if (isBusy()) ToastUtils.u("请断开连接后再修改设置") else showModeDialog(row)
    } catch (t: Throwable) {
        ErrorReporter.report("网络协议", t)
    }

    /** 弹 3 项单选；选中→保存并 bindNetRow。宽=屏 82%，高随内容。 */
    private fun showModeDialog(row: View) {
        val ctx = row.context
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(ctx)
        // Inflated with no parent, so the root's layout params are dropped; the window size comes
        // from setLayout below.
        val content = inflater.inflate(R.layout.xc_dialog_net_mode, null)
        val list = content.findViewById<LinearLayout>(R.id.xc_net_mode_list)
        val cur = currentMode(ctx)
        MODES.forEach { o ->
            val item = inflater.inflate(R.layout.xc_item_net_mode, list, false)
            item.findViewById<ImageView>(R.id.xc_net_mode_radio).setImageResource(
                if (o == cur) R.drawable.xc_ic_radio_on else R.drawable.xc_ic_radio_off
            )
            item.findViewById<TextView>(R.id.xc_net_mode_title).text = describeMode(o, cur)
            item.findViewById<TextView>(R.id.xc_net_mode_item_desc).text = o.desc
            item.setOnClickListener {
                try {
                    // The row is rebound after applyMode, so it shows the stored value whether or
                    // not anything was written.
                    applyMode(ctx, o); bindNetRow(row)
                } catch (t: Throwable) {
                    ErrorReporter.report("网络协议", t)
                }
                // Dismissed on every tap, including a failed or refused apply.
                dialog.dismiss()
            }
            list.addView(item)
        }
        dialog.setContentView(content)
        dialog.setCanceledOnTouchOutside(true)
        val w = dialog.window
        // A transparent window background lets the layout's own background and shape show.
        w?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // On a 1080 px wide screen, 1080 × 0.82 = 885.6, which is truncated to 885 px.
        w?.setLayout((ctx.resources.displayMetrics.widthPixels * 0.82f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /** 选中：与当前保存值相同则不写；连接中→toast 不写。 */
    private fun applyMode(ctx: Context, o: ModeOption) {
        // Compared against the stored value, so picking the current mode writes nothing and shows
        // no toast, even while busy.
        if (o.mode == TunnelConfig(ctx).mode) return
        // Checked again here because the state can change while the dialog is open.
        if (isBusy()) {
            ToastUtils.u("请断开连接后再修改设置"); return
        }
        TunnelConfig.saveMode(ctx, o.mode)
        TunnelBus.appendLog("网络协议改为 ${o.name}（${o.mode}），下次连接生效")
    }
}
