/*
 * Binds each region entry to a row of the shared one-level server layout, showing its area name
 * and its node count in brackets. Clicks on the random-connection area and on the next-level arrow
 * go to the adapter's child click listener, so the host tells them apart by view id.
 */
package com.welmetec.lordezo.ui.adapter

import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 二级节点地区列表适配器
 */
class SecondServersListAdapter (data:ArrayList<ServersListResponse>):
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
            holder.setText(R.id.textCategoryTitle, item.area)
            //节点个数
            holder.setGone(R.id.textServerNumber,false)
            holder.setText(R.id.textServerNumber, "[" + item.count + "]")
        }
    }



}
