/*
 * Binds orders to rows that animate in with a scale effect. Each row shows the order number, type,
 * coin amount, a status whose text and colour depend on the status code, and the creation time.
 * The formatted strings come from resources with one placeholder each.
 */
package com.welmetec.lordezo.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.data.bean.OrderListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderListAdapter(data: ArrayList<OrderListResponse>) :
    BaseQuickAdapter<OrderListResponse, BaseViewHolder>(R.layout.item_order, data) {

    init {
        // ScaleIn is the library's built-in animation, played as items first appear.
        setAnimationWithDefault(AnimationType.ScaleIn)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: OrderListResponse) {
        holder.setText(
            R.id.tv_order_num,
            String.format(context.getString(R.string.pay_order_no),item?.id)
        )
        // The amount set after this uses integer division by 100, so 1999 shows as "19 金币". A null
        // totalCoin prints "null" through the string template.
        holder.setText(
            R.id.tv_pay_type,
            String.format(context.getString(R.string.pay_order_type), item?.body)
        )
        // 使用 totalCoin 字段
        holder.setText(R.id.tv_pay_money, "${item?.totalCoin?.toLong()?.div(100)} 金币")
        
        // 根据状态设置文字和颜色
        val tvStatus = holder.getView<TextView>(R.id.tv_order_status)
        // "0" and "1" set the status; any other value shows none, so a recycled row keeps no
        // earlier order's status.
        when (item?.status) {
            "0" -> {
                tvStatus.text = context.getString(R.string.pay_order_no_pay)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_8A8A8A))
            }
            "1" -> {
                tvStatus.text = context.getString(R.string.pay_success)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_00FF00))
            }
            else -> tvStatus.text = ""
        }
        
        val tvPayTime = holder.getView<TextView>(R.id.tv_pay_time)
        // createTime is parsed with toLong as epoch milliseconds; a non-numeric value throws
        // NumberFormatException during binding.
        tvPayTime.text = String.format(context.getString(R.string.pay_order_time),DateUtil.formatMillis(item.createTime.toLong(), "yyyy-MM-dd HH:mm"))
    }
}
