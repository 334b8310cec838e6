/*
 * Sets Glide's app-wide default request options, so requests cache both source and transformed
 * images on disk and carry an ObjectKey signature that becomes part of the cache key.
 */
package com.jalnolin.barnaby.utils

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

@GlideModule
class BarnabyGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        // The clock is read once, when these defaults are built, and cut to a Short, so every
        // request using them shares that one key.
        builder.setDefaultRequestOptions(RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey(System.currentTimeMillis().toShort())))
    }
}
