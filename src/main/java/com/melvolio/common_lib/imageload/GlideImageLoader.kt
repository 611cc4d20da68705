/*
 * Loads an image URL into an ImageView through Glide, with the request bound to the given context,
 * optionally cropped to a circle.
 */
package com.melvolio.common_lib.imageload

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideImageLoader {
    fun displayImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** 圆形图片（头像） */
    fun displayCircleImage(context: Context, url: String?, imageView: ImageView) {
        // circleCropTransform crops the centre of the image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }
}
