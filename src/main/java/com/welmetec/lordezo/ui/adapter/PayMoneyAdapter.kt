/*
 * Binds purchase packages to selectable tiles. Each tile shows the name, the price converted from
 * cents, and a per-day cost derived from the duration. Selection state is stored on each item's
 * isSelected flag. updateItemView and deselectAll rewrite those flags and rebind every row, so
 * convert only needs to read the flag to pick the styling.
 */
package com.welmetec.lordezo.ui.adapter

import android.graphics.Color
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.PackageListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class PayMoneyAdapter(data: ArrayList<PackageListResponse>) :
    BaseQuickAdapter<PackageListResponse, BaseViewHolder>(
        R.layout.item_money,
        data
    ) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: PackageListResponse) {
        // 将分转换为元
        val coinDecimal = item?.coin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Dividing by 100 always terminates, so the unscaled divide cannot throw. CEILING then
        // rounds up to cents: "1999" gives 19.99 and "12345.6" gives 123.46. A missing or
        // non-numeric coin shows ¥0.00.
        val money = coinDecimal.divide(BigDecimal(100)).setScale(2, RoundingMode.CEILING)
        holder.setText(R.id.tv_days,item.packageName ?: "")
        holder.setText(R.id.tv_money, "¥${money}")
        val dur = item.duration.toLongOrNull() ?: 0L
        if (dur > 0) {
            // duration is treated as seconds: 2592000 gives 30 days, and ¥30.00 gives "¥1.00/天". A
            // zero, negative or unparseable duration leaves the field empty, which avoids dividing
            // by zero days.
            val days = dur / (24.0 * 60 * 60)
            val perDay = money.toDouble() / days
            holder.setText(R.id.tv_per_day, "¥${String.format("%.2f", perDay)}/天")
        } else {
            holder.setText(R.id.tv_per_day, "")
        }

        // The two states differ only in background and price colour; the other text colours are
        // the same.
        if(item.isSelected) {
            holder.setBackgroundResource(R.id.ll_item,R.drawable.shape_buy_pkg_selected)
            holder.setTextColor(R.id.tv_days, Color.parseColor("#AAAAAA"))
            holder.setTextColor(R.id.tv_money, Color.WHITE);
            holder.setTextColor(R.id.tv_per_day, Color.parseColor("#E49700"))

        }else{
            holder.setBackgroundResource(R.id.ll_item,R.drawable.shape_buy_pkg_normal)
            holder.setTextColor(R.id.tv_days, Color.parseColor("#AAAAAA"))
            holder.setTextColor(R.id.tv_money, Color.parseColor("#777777"));
            holder.setTextColor(R.id.tv_per_day, Color.parseColor("#E49700"))
        }

    }
    /**
     * Marks only the row at position as selected. A position outside the list leaves every row
     * deselected. notifyDataSetChanged then rebinds all rows, so the previous selection is cleared
     * too.
     */
    fun updateItemView(position: Int) {

        for(index in data.indices){
            val response = data[index]
            response.isSelected = index == position
        }

        notifyDataSetChanged()
    }
    
    /** 取消所有选中状态 */
    fun deselectAll() {
        data.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }
}
