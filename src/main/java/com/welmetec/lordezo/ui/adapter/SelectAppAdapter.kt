/*
 * Shows app choices as rows with a name, an icon and a check mark, and animates rows in with a
 * scale effect. The checked state lives in each SelectAppBean: setItemChecked changes it and
 * rebinds that row, and convert reads it back to show or hide the mark.
 */
package com.welmetec.lordezo.ui.adapter

import android.widget.ImageView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.SelectAppBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 应用选择列表
 */

class SelectAppAdapter (data:ArrayList<SelectAppBean>):
BaseQuickAdapter<SelectAppBean, BaseViewHolder>(R.layout.view_apps_list_item,data){

    init {
        setAnimationWithDefault(AnimationType.ScaleIn)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: SelectAppBean) {
        holder.setText(R.id.textAppName, item.appName)
        Glide.with(context).load(item.appIcon).into(holder.getView<ImageView>(R.id.imageAppIcon))
        // setVisible with false makes the mark invisible rather than gone, so the row keeps the
        // same layout whether or not it is checked.
        if (item.isChecked) {
            holder.setVisible(R.id.imageCheck, true)
        } else {
            holder.setVisible(R.id.imageCheck, false)
        }
    }

    /**
     * 设置选中状态
     *
     * @param isChecked
     * @param position
     */
    fun setItemChecked(isChecked: Boolean, position: Int) {
        val appBean = data[position]
        appBean.isChecked = isChecked
        notifyItemRangeChanged(
            position,
            1
        ) //只刷新当前位置
    }

}
