// Stand-in for the LargeImageView library (com.shizhefei.view.largeimage): only the members this app calls.
package com.shizhefei.view.largeimage

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.DrawableRes

/** Shows a drawable at the full view width, scrolling vertically through its height. */
class LargeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val image = ImageView(context)

    init {
        image.adjustViewBounds = true
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setImage(@DrawableRes resId: Int) {
        image.setImageResource(resId)
    }
}
