/*
 * Fills the welcome banner: every page uses one layout and shows a BannerResponse image, loaded by
 * Glide with the application context and a 500 ms cross-fade, plus its title and description.
 */
package com.welmetec.lordezo.ui.adapter

import android.widget.ImageView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.BannerResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import me.hgj.jetpackmvvm.base.appContext

class WelcomeBannerAdapter: BaseBannerAdapter<BannerResponse>() {
    override fun getLayoutId(viewType: Int) = R.layout.view_guide1

    override fun bindData(
        holder: BaseViewHolder<BannerResponse>?,
        data: BannerResponse?,
        position: Int,
        pageSize: Int
    ) {
        // The holder must not be null. A null data leaves the page's previous image and text in
        // place.
        val img = holder!!.findViewById<ImageView>(R.id.iv_banner)
        data?.let {
            Glide.with(appContext)
                .load(it.drawablePath)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(img)

            holder.setText(R.id.tv_banner_title, it.title)
            holder.setText(R.id.tv_banner_desc, it.desc)
        }
    }
}
