// Stands in for Glide's entry under its renamed name `b_2`: t = with, r = load, q0 = into, handed on to the served Glide
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.Target

object b_2 {
    @JvmStatic
    fun t(context: Context): Manager = Manager(Glide.with(context))

    class Manager(private val manager: RequestManager) {
        fun r(model: Any?): Request = Request(manager.load(model))
    }

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun q0(view: ImageView): Target<Drawable> = builder.into(view)
    }
}
