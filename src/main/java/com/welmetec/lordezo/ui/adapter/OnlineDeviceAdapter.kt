/*
 * Binds online-device records to rows. Each row gets a type label, a shortened MD5 device code, a
 * login time and line details. A missing device code or active time falls back to the session's
 * nasid or acctstarttime. The icon is chosen by device type. tv_offline is registered for child
 * clicks, so the host handles the offline action per row.
 */
package com.welmetec.lordezo.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.OnlineDeviceResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.security.MessageDigest

class OnlineDeviceAdapter(data: ArrayList<OnlineDeviceResponse>) : BaseQuickAdapter<OnlineDeviceResponse, BaseViewHolder>(R.layout.item_online,data) {

     init {
          addChildClickViewIds(R.id.tv_offline)
     }
     override fun getItemCount(): Int {
          return data.size
     }

     override fun convert(holder: BaseViewHolder, item: OnlineDeviceResponse) {

          val rawDeviceName = item.deviceName
          val displayName = rawDeviceName.ifEmpty { item.deviceType }

          val rawCode = item.deviceCode
          // An empty deviceCode falls back to nasid, and an empty activeTime falls back to
          // acctstarttime. Only emptiness is checked, so a blank but non-empty value is kept.
          val safeDeviceCode = if (rawCode.isNotEmpty()) rawCode else item.nasid
          val rawTime = item.activeTime
          val safeActiveTime = if (rawTime.isNotEmpty()) rawTime else item.acctstarttime

          // 根据设备类型映射展示名
          val typeDisplay: String = when (item.deviceType) {
               "ios" -> "iOS"
               "pc" -> "PC"
               else -> "Android"
          }

          // 设置设备类型文本
          holder.setText(R.id.tv_device_name, typeDisplay + " 设备")

          // 设置设备码（MD5 后缩短）
          holder.setText(R.id.tv_device_code, "设备码: " + this.md5(safeDeviceCode))

          // 设置登陆时间
          holder.setText(R.id.tv_active_time, "登陆时间: " + safeActiveTime)

          // 当前设备标签
          holder.setVisible(R.id.tv_current_badge, item.isCurrent)

          // 图标背景
          val bgRes = R.drawable.shape_device_icon_bg_blue
          holder.getView<FrameLayout>(R.id.fl_device_icon_bg).setBackgroundResource(bgRes)

          // 根据设备类型动态设置图标
          val iconRes: Int
          val iconColor: Int
          // Only "pc" gets the PC icon. "ios", "Android" and any other value, including an unknown
          // one, get the phone icon, and the type label above shows them as Android. Both branches
          // use the same tint.
          if (item.deviceType == "pc") {
               iconRes = R.drawable.ic_device_pc
               iconColor = 0xFF2D76FF.toInt()
          } else {
               // 默认用手机图标（Android / ios）
               iconRes = R.drawable.ic_device_phone
               iconColor = 0xFF2D76FF.toInt()
          }
          // setColorFilter tints the chosen drawable with iconColor, replacing any tint a recycled
          // row carried.
          holder.getView<ImageView>(R.id.iv_device_icon).apply {
               setImageResource(iconRes)
               setColorFilter(iconColor)
          }
          holder.setText(R.id.tv_lineName, item.nasname)
          holder.setText(R.id.tv_addressIp, item.clientip)
          holder.setText(R.id.tv_connectTime,item.acctstarttime)
          // tv_used_time is always set to empty here.
          holder.setText(R.id.tv_used_time, "")

     }

     /**
      * Returns the middle 16 of the 32 hex characters, indices 8 through 23, so every code shows
      * at the same length. An empty input still hashes to a full digest.
      */
     private fun md5(input: String): String {
          val digest = MessageDigest.getInstance("MD5")
          val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
          // "%02x" makes each byte exactly two characters, for example 10 becomes "0a" and -1
          // becomes "ff". That guarantees 32 characters, so substring(8, 24) is always in range.
          val full = bytes.joinToString(separator = "") { "%02x".format(it) }
          return full.substring(8, 24)
     }
}
