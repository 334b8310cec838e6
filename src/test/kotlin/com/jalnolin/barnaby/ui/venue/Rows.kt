package com.jalnolin.barnaby.ui.venue

import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Coordinate

/** The laid-out row of [rv] that shows [text], waiting for it. */
fun AppTest.rowShowing(rv: RecyclerView, text: String): View {
    var row: View? = null
    waitFor {
        row = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { v -> shownTexts(v).any { it.contains(text) } }
        row != null
    }
    return row!!
}

/** The backend's favorites for the signed-in user, read past the app's main-thread delivery. */
fun AppTest.favoriteIds() = api().getFavorites().blockingGet().places.map { it.id }

/** The app's Retrofit service itself, for calls whose repository form answers on the main thread. */
fun AppTest.api() = appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").service

fun AppTest.profile() = appSingleton<ProfileManager>("providesProfileManagerProvider")

val PARIS = Coordinate(48.8566, 2.3522)
