/*
 * Loads the filter settings bundled in the app's assets. A private reader returns the file text,
 * or null after printing the stack trace of any error. The filters property parses that text with
 * Gson and falls back to an empty Filters() whenever reading or parsing yields null.
 */
package com.jalnolin.barnaby.ui.utils

import android.content.Context
import com.google.gson.Gson
import com.jalnolin.barnaby.models.Filters

class JsonManager(private val context: Context) {
    private fun readJSONFromAsset(file: String): String? {
        var json: String? = null
        try {
            // use closes the stream even when readText throws.
            json = context.assets.open(file).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return json

    }

    val filters: Filters
        get() {
            // Each access rereads and reparses the asset.
            val json = readJSONFromAsset("json/$FILTER_FILE") ?: return Filters()
            return Gson().fromJson(json, Filters::class.java)
                    ?: return Filters()
        }

    companion object {
        private const val FILTER_FILE = "filter.json"
    }
}
