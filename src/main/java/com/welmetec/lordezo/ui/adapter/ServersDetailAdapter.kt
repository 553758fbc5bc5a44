/*
 * Renders server nodes as rows with a name, an ISP, a new-node tag, a favorite toggle and a ping
 * status, and lets callers drive the two in-progress states. Each row's state is kept in its
 * ServersDetailResponse: the public methods change flags, delay or the collected state in data and
 * request a rebind, and convert reads those fields back into views. A ping runs as
 * showPingProgress(position, true), then updatePingStatus with the result, which clears the
 * spinner. A favorite change runs as showFavoritesProgress, then updateServersCollect.
 */
package com.welmetec.lordezo.ui.adapter

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.ServersDetailResponse
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 节点详情列表适配器
 */
class ServersDetailAdapter (data:ArrayList<ServersDetailResponse>):
BaseQuickAdapter<ServersDetailResponse, BaseViewHolder>(R.layout.view_servers_row,data){

    private var animatorProgress: ObjectAnimator? = null
    init {
        addChildClickViewIds(R.id.buttonServerFavorite,R.id.rl_item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: ServersDetailResponse) {
        item?.let {
            holder.setText(R.id.textServerRowTitle, item.name)
            holder.setText(R.id.textServerRowComment, item.ispName)
            val btnFavorites = holder.getView<ImageView>(R.id.buttonServerFavorite)
            val tagView=holder.getView<TextView>(R.id.textServerRowTag)
            // Only the string "1" marks a node as new; any other value, null included, hides the
            // tag.
            if(it.newAdd=="1"){
                tagView.text="新增"
                tagView.visibility=View.VISIBLE
            }else{
                tagView.visibility=View.GONE
            }
            //收藏按钮
            val progressFavorite = holder.getView<ProgressBar>(R.id.progressFavorite)
            // While a favorite request is pending, the spinner replaces the button. When it ends,
            // the spinner becomes INVISIBLE rather than GONE, so it still holds its space.
            if (item.showFavoritesProgress){
                btnFavorites.visibility = View.GONE
                progressFavorite.visibility = View.VISIBLE
            }else{
                progressFavorite.visibility = View.INVISIBLE
                btnFavorites.visibility = View.VISIBLE
            }
            //控制网络状态
            val imageProgressBar = holder.getView<ProgressBar>(R.id.imageProgressBar)
            val layoutServerRowStatusResult = holder.getView<LinearLayout>(R.id.layoutServerRowStatusResult)
            val imageServerRowStatusResult = holder.getView<ImageView>(R.id.imageServerRowStatusResult)
            val textServerRowStatusResult = holder.getView<TextView>(R.id.textServerRowStatusResult)
            // The ping spinner and the result layout are shown alternately, so a row shows either
            // a pending ping or a finished delay, never both.
            if(item.showPingProgress){
                layoutServerRowStatusResult.visibility = View.GONE
                imageProgressBar.visibility = View.VISIBLE
            }else{
                layoutServerRowStatusResult.visibility = View.VISIBLE
                imageProgressBar.visibility = View.INVISIBLE
                // Scales the measured delay by band for display; item.delay itself is kept.
                // Boundaries overlap and the first matching band wins: 60 is divided by 2 (30),
                // 100 by 3 (33), 150 by 4 (37). Values under 30 or over 1000 stay as they are.
                val delay = when(item.delay){
                    in 30..60->{
                        item.delay / 2
                    }
                    in 60..100->{
                        item.delay / 3
                    }
                    in 100..200->{
                        item.delay / 4
                    }
                    in 200..500->{
                        item.delay / 5
                    }
                    in 500..1000->{
                        item.delay / 6
                    }
                    else->{
                        item.delay
                    }
                }

                // A scaled delay of 0 is shown as the text 维护 instead of a time.
                if(delay!=0){
                    textServerRowStatusResult.text = "${delay}ms"
                }else{
                    textServerRowStatusResult.text = "维护"
                }
                // The colour is picked from the scaled delay: 0 is red, 1 to 199 green, 200 to 499
                // orange, and anything else red, negatives included. For example, a raw 450 falls
                // in the 200..500 band, becomes 90 and shows green, while a raw 1200 is not scaled
                // and shows red.
                when(delay){
                    0->{
                        imageServerRowStatusResult.setImageResource(R.drawable.shape_radius_red)
                        textServerRowStatusResult.setTextColor(ContextCompat.getColor(context, R.color.colorRedPrompt))
                    }
                    in 1..199->{
                        imageServerRowStatusResult.setImageResource(R.drawable.shape_radius_green)
                        textServerRowStatusResult.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    }
                    in 200..499->{
                        imageServerRowStatusResult.setImageResource(R.drawable.shape_radius_orange)
                        textServerRowStatusResult.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                    }
                    else->{
                        imageServerRowStatusResult.setImageResource(R.drawable.shape_radius_red)
                        textServerRowStatusResult.setTextColor(ContextCompat.getColor(context, R.color.colorRedPrompt))
                    }
                }
            }

            // The favorite icon is set on every bind from isCollected, whether or not the spinner
            // currently covers it.
            if (item.isCollected) {
                btnFavorites.setImageResource(R.drawable.ic_favorite_selected)
            } else {
                btnFavorites.setImageResource(R.drawable.ic_favorite_normal)
            }

        }
    }

    /**
     * 显示收藏进度
     */
    fun showFavoritesProgress(position: Int, isShow: Boolean) {
        val model = data[position]
        model.showFavoritesProgress=isShow
        // Refreshes every row from position to the end of the list; for 10 rows and position 3,
        // that is 7 rows.
        notifyItemRangeChanged(position, data.size-position)

    }

    /**
     * Update the collection status of the node.
     */
    fun updateServersCollect(position: Int, isCollected: Boolean, isShow: Boolean) {
        // Sets the collected state and the spinner flag together, so a single rebind shows the
        // final icon and removes the progress when isShow is false.
        val model = data[position]
        model.isCollected=isCollected
        model.showFavoritesProgress=isShow
        notifyItemRangeChanged(position, data.size-position)
    }

    /**
     * 显示旋转动画
     */
    private fun showProgressAnimation(view: View) {
        animatorProgress = ObjectAnimator.ofFloat(view, "rotation", 0f, 359f)
        animatorProgress?.repeatCount = ObjectAnimator.INFINITE
        animatorProgress?.interpolator = LinearInterpolator()
        animatorProgress?.duration=1500
        animatorProgress?.start()
        LogUtils.j("----------显示动画")

    }

    private fun stopProgressAnimation(view: View?) {
        if (animatorProgress != null) {
            view?.clearAnimation()
            animatorProgress?.repeatCount = 0
            animatorProgress?.cancel()
            animatorProgress?.end()
            animatorProgress = null
        }
    }

    /**
     * 显示Ping延迟进度
     */
    fun showPingProgress(position: Int, isShow: Boolean) {
        // Refreshes only this row, so the ping state of the other rows is left untouched.
        val model = data[position]
        model.showPingProgress=isShow
        notifyItemRangeChanged(position, 1)
    }

    /**
     * 保存ping网络的延迟
     */
    fun updatePingStatus(position: Int, delayTime: Int) {
        // Storing the raw delay and clearing showPingProgress in one step makes the next bind show
        // the status layout with the band-scaled value and colour.
        val model = data[position]
        model.delay= delayTime
        model.showPingProgress= false
        notifyItemRangeChanged(position,1)
    }



}
