/*
 * Binds each game entry to the level-one server row, showing its name and keeping the province
 * view visible. It also registers two child views whose taps are reported through the adapter's
 * child-click listener instead of the row click.
 */
package com.welmetec.lordezo.ui.adapter

import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.GameListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 游戏列表适配器（显示所有游戏）
 * item 布局：view_servers_level_one_item.xml
 */
class GameAllListAdapter(
    data: ArrayList<GameListResponse>
) : BaseQuickAdapter<GameListResponse, BaseViewHolder>(R.layout.view_servers_level_one_item, data) {

    init {
        // The host tells a random-connection tap apart from a next-level arrow tap by these view
        // ids.
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.imageNextLevel)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: GameListResponse) {
        // 保持省份控件可见
        holder.setGone(R.id.textProvince, false)
        // 显示游戏名称
        holder.setText(R.id.textCategoryTitle, item.gameName)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
