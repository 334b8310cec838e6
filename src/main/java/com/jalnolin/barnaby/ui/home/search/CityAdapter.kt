/*
 * Lists cities as card_city cards and reports taps on a city image through clickEvent. update
 * replaces the list and redraws it, and each bind sets the image, the name and a click listener
 * that pushes the tapped City into clickSubject.
 */
package com.jalnolin.barnaby.ui.home.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.City

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.card_city.view.*

class CityAdapter : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    private val cities = mutableListOf<City>()
    private val clickSubject = PublishSubject.create<City>()
    // Exposed as an Observable, so subscribers can listen but not emit. As a PublishSubject, it
    // delivers only taps made after they subscribe.
    val clickEvent: Observable<City> = clickSubject


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_city, parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) =
            holder.update(cities[position])

    override fun getItemCount() = cities.size

    fun update(list: List<City>) {
        cities.clear()
        cities.addAll(list)
        notifyDataSetChanged()
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(city: City) {
            with(itemView) {
                ivCity.loadURLWithCorner(city.photo_url)
                tvCity.text = city.name

                ivCity.setOnClickListener {
                    // The City is looked up by the holder's layout position at tap time rather
                    // than captured at bind. This is why the holder is an inner class that can
                    // reach cities.
                    clickSubject.onNext(cities[this@CityViewHolder.layoutPosition])
                }
            }
        }
    }
}
