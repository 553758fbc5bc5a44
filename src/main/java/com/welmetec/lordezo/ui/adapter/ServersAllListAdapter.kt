/*
 * Binds region entries to the one-level server rows, tidying one area label and hiding the count
 * for regions without nodes. Clicks on the random-connection area and on the next-level arrow go
 * to the adapter's child click listener. The area 全国随机 is displayed as 全国, and any other area is
 * shown unchanged.
 */
package com.welmetec.lordezo.ui.adapter

import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 节点地区列表适配器
 */
class ServersAllListAdapter (data:ArrayList<ServersListResponse>):
BaseQuickAdapter<ServersListResponse, BaseViewHolder>(R.layout.view_servers_level_one_item,data){

    init {
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.imageNextLevel)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun convert(holder: BaseViewHolder, item: ServersListResponse) {
        item?.let {
            //设置地区名称
            holder.setText(R.id.textCategoryTitle, if (item.area == "全国随机") "全国" else item.area)
            //节点个数
            val num =it.count ?: 0
            // A null count is treated as 0. For example, a count of 5 shows "[5]", while 0 or null
            // hides the count view.
            if(num>0){
                holder.setGone(R.id.textServerNumber,false)
                holder.setText(R.id.textServerNumber, "[" + num + "]")
            }else{
                holder.setGone(R.id.textServerNumber,true)
            }
        }
    }



}
