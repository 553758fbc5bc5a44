// Stands in for zhpan's BaseViewHolder: a page's views
package com.zhpan.bannerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <V : View> findViewById(id: Int): V = itemView.findViewById<V>(id)!!

    fun setText(viewId: Int, text: String?) {
        findViewById<TextView>(viewId).text = text
    }
}
