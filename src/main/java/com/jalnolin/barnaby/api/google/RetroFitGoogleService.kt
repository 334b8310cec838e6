/*
 * Wraps Google's Places web API behind GoogleApiService, whose two calls add the API key to each
 * request and keep the Retrofit interface private. Autocomplete passes the text through as the
 * input query. A place lookup asks only for the geometry field and maps the reply down to its
 * location. Each instance builds its own Retrofit client, which logs request and response lines.
 */
package com.jalnolin.barnaby.api.google

import com.jalnolin.barnaby.models.PlaceIdLocation
import com.jalnolin.barnaby.models.PlaceIdResponse
import com.jalnolin.barnaby.models.Predictions
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google Places web API (autocomplete and place details). The base URL is read from the system
 * property "barnaby.google.url" and defaults to Google's host.
 */
class RetroFitGoogleService {

    /**
     * Callers pass only the text or the place id; the key is never part of this interface.
     */
    interface GoogleApiService {
        fun autocomplete(q: String): Single<Predictions>

        // Details of a place id, reduced to its location.
        fun getLocationByPlaceID(id: String): Single<PlaceIdLocation>
    }

    private interface PlacesWebApi {
        @GET("autocomplete/json")
        fun autocomplete(@Query("input") input: String, @Query("key") key: String): Single<Predictions>

        @GET("details/json")
        fun details(@Query("place_id") placeId: String, @Query("fields") fields: String, @Query("key") key: String): Single<PlaceIdResponse>
    }

    private val api: PlacesWebApi = Retrofit.Builder()
        .baseUrl(System.getProperty("barnaby.google.url", DEFAULT_BASE_URL))
        .client(OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(PlacesWebApi::class.java)

    val googleApiService: GoogleApiService = object : GoogleApiService {
        override fun autocomplete(q: String): Single<Predictions> = api.autocomplete(q, API_KEY)

        // fields=geometry trims the details reply, and map then reduces it to
        // result.geometry.location, so callers never see the rest of the response.
        override fun getLocationByPlaceID(id: String): Single<PlaceIdLocation> =
            api.details(id, "geometry", API_KEY).map { it.result.geometry.location }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://maps.googleapis.com/maps/api/place/"
        const val API_KEY = "YOUR_GOOGLE_PLACES_KEY"
    }
}
