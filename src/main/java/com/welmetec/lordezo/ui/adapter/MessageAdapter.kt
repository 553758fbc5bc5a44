/*
 * Binds notices to message rows with a title, a creation time formatted to the minute, and the
 * content.
 */
package com.welmetec.lordezo.ui.adapter

import android.widget.TextView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.data.bean.NoticeResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MessageAdapter(data: ArrayList<NoticeResponse>) :
    BaseQuickAdapter<NoticeResponse, BaseViewHolder>(R.layout.item_message, data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: NoticeResponse) {
        holder.setText(R.id.tv_titleName, item.title)
        val tvCreateTime = holder.getView<TextView>(R.id.tv_createTime)
        // createtime is parsed with toLong and treated as epoch milliseconds; a non-numeric value
        // throws NumberFormatException while the row binds.
        tvCreateTime.text = DateUtil.formatMillis(item.createtime.toLong(), "yyyy-MM-dd HH:mm")
        holder.setText(R.id.tv_content, item.content)
    }
}
