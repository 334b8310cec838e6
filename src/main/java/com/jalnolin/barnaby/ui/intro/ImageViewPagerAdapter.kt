/*
 * Supplies the intro ViewPager with one image view per drawable resource id. getCount reports the
 * array length, and getItem inflates a fresh image for each requested position.
 */
package com.jalnolin.barnaby.ui.intro

import android.content.Context
import android.support.annotation.ArrayRes
import android.support.annotation.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.utils.ViewPagerAdapter

class ImageViewPagerAdapter(private val mContext: Context,
                            @ArrayRes @Size(min = 2) private val mImageResources: IntArray
) : ViewPagerAdapter() {

    override fun getCount(): Int {
        return mImageResources.size
    }

    override fun getItem(position: Int): View {
        // The layout root must be an ImageView or this cast throws. With a null parent, no
        // container layout params are applied.
        val image = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager_image, null) as ImageView

        image.setImageResource(mImageResources[position])

        return image
    }
}
