/*
 * Lists past line connections, one row per IpLinesDetailResponse. Each row shows the connect time,
 * formatted as a date and time, and the address and node name joined with no separator. Rows scale
 * in as they appear, and the change button is registered for child clicks.
 */
package com.welmetec.lordezo.ui.adapter

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ServersHistoryAdapter (data: ArrayList<IpLinesDetailResponse>) :
    BaseQuickAdapter<IpLinesDetailResponse, BaseViewHolder>
        (R.layout.item_history, data) {

    override fun getItemCount(): Int {
        return data.size
    }

    init {
        // 设置加载动画，这里设置的是缩放动画
        setAnimationWithDefault(AnimationType.ScaleIn)
        addChildClickViewIds(R.id.btn_change)
    }

    override fun convert(holder: BaseViewHolder, item: IpLinesDetailResponse) {
        // connectTime is read as epoch milliseconds and formatted with the given year-to-seconds
        // pattern.
        val connectTime = DateUtil.formatMillis(item.connectTime.toLong(), "yyyy年MM月dd日 HH:mm:ss")
        holder.setText(R.id.tv_connectedTime, connectTime)

        holder.setText(R.id.tv_addressIp, item.addressIgnore + item.nodeName)
    }
}
