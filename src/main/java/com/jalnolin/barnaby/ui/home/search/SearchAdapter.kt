/*
 * Shows search results in a list and reports which result the user tapped. A caller pushes a fresh
 * result list and the typed keyword through update. Each bind then draws a row whose text has
 * every occurrence of that keyword in bold colour. Taps go out through clickSearch, a read-only
 * view of the subject the rows post to.
 */
package com.jalnolin.barnaby.ui.home.search

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.SearchPlace
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchAdapter : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    private val items = ArrayList<SearchPlace>()
    internal val clickSubject = PublishSubject.create<SearchPlace>()
    /**
     * Callers get the subject only as an Observable, so they can subscribe but cannot emit clicks
     * themselves.
     */
    val clickSearch: Observable<SearchPlace> = clickSubject

    private var keyword = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(v)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.update(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list rather than merging it, and stores the keyword that every row uses
     * on its next bind; notifyDataSetChanged makes all visible rows rebind with both.
     */
    fun update(list: List<SearchPlace>, keyword: String) {
        items.clear()
        items.addAll(list)
        this.keyword = keyword
        notifyDataSetChanged()
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(search: SearchPlace) {

            // Highlight the searched keyword inside the displayed text
            var s = "${search.name}, ${search.display_address}"
            // The match is exact and case-sensitive, so typing "par" bolds "par" in "Grand parc"
            // but not in "Paris".
            s = s.replace(keyword, "<b><font color='#6274FC'>$keyword</font></b>")
            itemView.findViewById<TextView>(R.id.title).text = Html.fromHtml(s)

            // The listener is set again on every bind, so a recycled row reports the place it
            // currently shows, not one it showed before.
            itemView.findViewById<RelativeLayout>(R.id.llItem).setOnClickListener {
                clickSubject.onNext(search)
            }
        }
    }
}
