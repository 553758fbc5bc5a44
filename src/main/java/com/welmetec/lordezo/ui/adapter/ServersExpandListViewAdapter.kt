/*
 * Backs an ExpandableListView of server groups whose rows all come from one shared list of
 * ServersSonResponse beans. Every group reports the whole child list, and a child position indexes
 * that list directly, whatever the group. Rows are rebuilt from each bean's flags on every bind.
 * Callers change what a row shows through the position-based update methods, which mutate the bean
 * and call notifyDataSetChanged so getChildView runs again. Clicks are forwarded to the two
 * listener interfaces; until a listener is set, those clicks do nothing.
 */
package com.welmetec.lordezo.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welmetec.lordezo.R
import com.welmetec.lordezo.data.bean.ServersSonResponse

class ServersExpandListViewAdapter(
    context: Context,
    mGroups: ArrayList<String>,
    mChilds: ArrayList<ServersSonResponse>
) : BaseExpandableListAdapter() {

    private var mContext: Context? = context
    private var onGroupListener: OnGroupListListener? = null
    private var onChildClickListener: OnExpandChildClickListener? = null
    /**
     * Only the private rotation helpers below read or write this animator; holding it here lets a
     * later stop call cancel the one started last.
     */
    private var animatorProgress: ObjectAnimator? = null
    /**
     * The px60 dimension is truncated to whole pixels once, at construction, and used as the row
     * indent in getChildView.
     */
    private var padding = context.resources.getDimension(R.dimen.px60).toInt()

    /**
     * The constructor's ArrayLists are kept as read-only List views; code in the same module can
     * swap in a new list, and notifyDataSetChanged must follow for the change to show.
     */
    var mGroups: List<String> = mGroups
        internal set

    var mChilds: List<ServersSonResponse> = mChilds
        internal set

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    /**
     * The group position is ignored, so each group expands to the same full child list; two groups
     * with three beans show six rows.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return mChilds.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mGroups[groupPosition]
    }

    /**
     * Only childPosition is used, matching getChildrenCount, so the same bean can appear under
     * several groups.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mChilds[childPosition]
    }

    /**
     * Ids are the positions themselves, so they stay fixed only while the list order does not
     * change.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // convertView is not reused, so every bind inflates a fresh view and no state can carry
        // over from an earlier row.
        val groupView = View.inflate(mContext, R.layout.view_servers_group, null)
        val groupLayout: LinearLayout = groupView.findViewById(R.id.layoutCategoryGroup)
        val groupTextTitle: TextView = groupView.findViewById(R.id.textCategoryGroup)
        val groupRefreshSpeed: ImageView = groupView.findViewById(R.id.imageCategoryGroupSpeedRefresh)
        groupTextTitle.text = mGroups[groupPosition]
        // The group row, its root view and the refresh icon all report position 0, so a listener
        // tells them apart by the view passed in, not by the position.
        groupLayout.setOnClickListener {
            onGroupListener?.onGroupExpandedClick(groupLayout, 0)
        }
        groupView.setOnClickListener {
            onGroupListener?.onGroupExpandedClick(groupView, 0)
        }
        groupRefreshSpeed.setOnClickListener {
            onGroupListener?.onGroupExpandedClick(groupRefreshSpeed, 0)
        }
        return groupView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val childView = View.inflate(mContext, R.layout.view_servers_row, null)
        // The indent goes on the leading edge: right padding under RTL, left padding otherwise.
        if (parent?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            childView.setPadding(0, 0, padding, 0)
        } else {
            childView.setPadding(padding, 0, 0, 0)
        }

        val bean = mChilds[childPosition]
        val textNode: TextView = childView.findViewById(R.id.textServerRowTitle)
        val textArea: TextView = childView.findViewById(R.id.textServerRowComment)

        textNode.text = bean.nodeName
        textArea.text = bean.nodeName

        val textTag: TextView = childView.findViewById(R.id.textServerRowTag)
        // Only the exact string "1" shows the tag; null or any other value hides it with GONE, so
        // it takes no space.
        if (bean.newAdd == "1") {
            textTag.text = "新增"
            textTag.visibility = View.VISIBLE
        } else {
            textTag.visibility = View.GONE
        }

        // favorites btn show
        val btnFavorites: ImageView = childView.findViewById(R.id.buttonServerFavorite)
        val progressFavorite: ProgressBar = childView.findViewById(R.id.progressFavorite)
        // The spinner and the favorite button swap places; when the spinner is hidden it uses
        // INVISIBLE, so it still keeps its space.
        if (bean.showFavoritesProgress) {
            btnFavorites.visibility = View.GONE
            progressFavorite.visibility = View.VISIBLE
        } else {
            progressFavorite.visibility = View.INVISIBLE
            btnFavorites.visibility = View.VISIBLE
        }

        // ping results show
        val progressBar: ProgressBar = childView.findViewById(R.id.imageProgressBar)
        val layoutStatusResult: LinearLayout = childView.findViewById(R.id.layoutServerRowStatusResult)
        val imageStatusResult: ImageView = childView.findViewById(R.id.imageServerRowStatusResult)
        val textStatusResult: TextView = childView.findViewById(R.id.textServerRowStatusResult)
        if (bean.showPingProgress) {
            layoutStatusResult.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            layoutStatusResult.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            // A delay of -1 skips all the text and colour setup below, so the status views keep
            // the defaults from the freshly inflated layout.
            var delay = bean.delay
            if (delay != -1) {
                // The ranges overlap at their ends, and the first match wins. A raw 60 falls in
                // 30..60 and becomes 30; a raw 80 becomes 26; a raw 1000 becomes 166. Values below
                // 30, or above 1000, stay unchanged.
                delay = when (delay) {
                    in 30..60 -> {
                        delay / 2
                    }
                    in 60..100 -> {
                        delay / 3
                    }
                    in 100..200 -> {
                        delay / 4
                    }
                    in 200..500 -> {
                        delay / 5
                    }
                    in 500..1000 -> {
                        delay / 6
                    }
                    else -> {
                        delay
                    }
                }
                // A delay of 0 gets the text "维护" instead of a millisecond figure; the scaling
                // above never turns a non-zero value into 0.
                if (delay != 0) {
                    textStatusResult.text = delay.toString() + "ms"
                } else {
                    textStatusResult.text = "维护"
                }
                // The colour is picked from the scaled value. For example, a raw 80 scales to 26,
                // which falls in 1..199 and is shown green. Negative values other than -1 fall to
                // the red else branch.
                mContext?.let {
                    when {
                        delay == 0 -> {
                            imageStatusResult.setImageResource(R.drawable.shape_radius_red)
                            textStatusResult.setTextColor(ContextCompat.getColor(it, R.color.colorRedPrompt))
                        }
                        delay in 1..199 -> {
                            imageStatusResult.setImageResource(R.drawable.shape_radius_green)
                            textStatusResult.setTextColor(ContextCompat.getColor(it, R.color.colorGreen))
                        }
                        delay in 200..499 -> {
                            imageStatusResult.setImageResource(R.drawable.shape_radius_orange)
                            textStatusResult.setTextColor(ContextCompat.getColor(it, R.color.colorOrange))
                        }
                        else -> {
                            imageStatusResult.setImageResource(R.drawable.shape_radius_red)
                            textStatusResult.setTextColor(ContextCompat.getColor(it, R.color.colorRedPrompt))
                        }
                    }
                }
            }
        }

        // The favorite icon follows isCollected even while the progress spinner hides the button,
        // so it is already right when the button comes back.
        if (mChilds[childPosition].isCollected) {
            btnFavorites.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            btnFavorites.setImageResource(R.drawable.ic_favorite_normal)
        }

        val layoutChildRow: RelativeLayout = childView.findViewById(R.id.rl_item)
        // Both the row and the favorite button pass the same child position, so the listener must
        // check which view it got to tell a row tap from a favorite tap.
        layoutChildRow.setOnClickListener {
            onChildClickListener?.onChildClick(layoutChildRow, childPosition)
        }
        btnFavorites.setOnClickListener {
            onChildClickListener?.onChildClick(btnFavorites, childPosition)
        }
        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun setOnGroupItemListener(onGroupExpandedListener: OnGroupListListener?) {
        this.onGroupListener = onGroupExpandedListener
    }

    fun setOnExpandChildClickListener(onChildClickListener: OnExpandChildClickListener?) {
        this.onChildClickListener = onChildClickListener
    }

    private fun showProgressAnimation(view: View) {
        // Each call replaces the stored animator without stopping the earlier one; this one spins
        // the view a full turn every 1500 ms and repeats without end.
        animatorProgress = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animatorProgress?.repeatCount = Animation.INFINITE
        animatorProgress?.repeatMode = ObjectAnimator.RESTART
        animatorProgress?.interpolator = LinearInterpolator()
        animatorProgress?.duration = 1500
        animatorProgress?.start()
    }

    private fun stopProgressAnimation(view: View?) {
        // Nothing happens when no animation was started. Otherwise it sets the repeats to zero,
        // cancels and ends the animator, and drops it so a later start begins fresh.
        animatorProgress?.let {
            view?.clearAnimation()
            animatorProgress?.repeatCount = 0
            animatorProgress?.cancel()
            animatorProgress?.end()
            animatorProgress = null
        }
    }

    /**
     * Each of these position-based updates indexes mChilds directly. The position must be within
     * range, or the access throws IndexOutOfBoundsException.
     */
    fun showFavoritesProgress(position: Int, show: Boolean) {
        mChilds[position].showFavoritesProgress = show
        notifyDataSetChanged()
    }

    /**
     * Setting both flags before a single notify means the row redraws once, with the new icon and
     * the spinner state together.
     */
    fun updateServersCollect(position: Int, collect: Boolean, showProgress: Boolean) {
        mChilds[position].isCollected = collect
        mChilds[position].showFavoritesProgress = showProgress
        notifyDataSetChanged()
    }

    fun showPingProgress(position: Int, show: Boolean) {
        mChilds[position].showPingProgress = show
        notifyDataSetChanged()
    }

    /**
     * Stores the measured delay and hides the ping progress.
     */
    fun updatePingStatus(position: Int, delayTime: Int) {
        // The bean is changed in place, so the same object seen by the caller now holds the new
        // delay.
        mChilds[position].delay = delayTime
        mChilds[position].showPingProgress = false
        notifyDataSetChanged()
    }

    /**
     * The position argument is always 0 from getGroupView.
     */
    interface OnGroupListListener {
        fun onGroupExpandedClick(view: View, position: Int)
    }

    interface OnExpandChildClickListener {
        fun onChildClick(view: View, position: Int)
    }
}
