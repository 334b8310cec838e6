/*
 * Declares the backend's REST endpoints. Retrofit turns each method into an HTTP request whose
 * reply Gson decodes and RxJava delivers as a Single or Observable. Paths have no leading slash,
 * so each one is appended to the base URL RetrofitApiService was built with; a leading slash would
 * resolve against the host root instead. Form-encoded calls send @Field values as a form body and
 * @Body calls send a JsonObject as JSON. @Path values fill the {placeholders} and @Query values
 * are appended to the URL.
 */
package com.jalnolin.barnaby.api

import com.google.gson.JsonObject
import com.jalnolin.barnaby.api.models.LoyaltyBody
import com.jalnolin.barnaby.api.models.PlaceCount
import com.jalnolin.barnaby.api.models.SelectionResponse
import com.jalnolin.barnaby.api.models.SuggestionResponse
import com.jalnolin.barnaby.models.AddCardResponse
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.CardResponse
import com.jalnolin.barnaby.models.CitySearch
import com.jalnolin.barnaby.models.Configuration
import com.jalnolin.barnaby.models.Coupon
import com.jalnolin.barnaby.models.CouponReponse
import com.jalnolin.barnaby.models.Dashboard
import com.jalnolin.barnaby.models.Discover
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.models.Payments
import com.jalnolin.barnaby.models.PlacesResponse
import com.jalnolin.barnaby.models.Rating
import com.jalnolin.barnaby.models.SearchPlaces
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.models.Topup
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.models.Visit
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's REST calls, relative to the base URL of RetrofitApiService. Calls other than
 * sessions and users need the "Authorization: Token <token>" header RetrofitApiService adds.
 */
interface ApiService {

    /**
     * Account
     */
    @FormUrlEncoded
    @POST("passwords")
    fun sendResetPasswordEmail(@Field("email") email: String): Single<JsonObject>

    /**
     * Uses the same path as sendResetPasswordEmail, but with PUT; the new password and the reset
     * token go together as two form fields.
     */
    @FormUrlEncoded
    @PUT("passwords")
    fun resetPassword(@Field("password") password: String, @Field("reset_token") token: String): Single<JsonObject>

    /**
     * The caller chooses the body's keys, and the JsonObject is serialised as it is, with no typed
     * model in between.
     */
    @POST("sessions")
    fun openSession(@Body body: JsonObject): Single<User>

    @POST("users")
    fun createUser(@Body body: JsonObject): Single<User>

    @PUT("users/me")
    fun updateProfile(@Body body: JsonObject): Single<User>

    /**
     * Unlike resetPassword, no reset token is sent; the account is the one addressed by users/me.
     */
    @FormUrlEncoded
    @PUT("users/me/password")
    fun updatePassword(@Field("password") password: String): Single<User>

    @GET("users/me")
    fun getProfile(): Single<User>

    @GET("users/me/dashboard")
    fun getUserData(): Single<Dashboard>

    @GET("loyalties")
    fun loyalties(): Single<LoyaltyBody>

    /**
     * Configuration
     */
    @GET("configuration")
    fun config(): Single<Configuration>

    /**
     * Places
     */
    @GET("places/{id}")
    fun getPlace(@Path("id") id: Int): Single<PlaceDetail>

    /**
     * The query values are appended in parameter order, e.g. lat 48.8, lng 2.3, offset 0 and per
     * 20 give places?latitude=48.8&longitude=2.3&offset=0&per=20. Unlike most calls, the result
     * comes as an Observable.
     */
    @GET("places")
    fun getPlaces(@Query("latitude") lat: Double, @Query("longitude") lng: Double, @Query("offset") offset: Int, @Query("per") per: Int): Observable<PlacesResponse>

    @GET("places/viewed")
    fun getPlacesViewed(): Single<PlacesResponse>

    @GET("favorites")
    fun getFavorites(): Single<PlacesResponse>

    /**
     * Adding and removing a favourite share the favorites/{place_id} path and differ only by
     * method, POST here and DELETE below; both decode the reply as a PlaceDetail.
     */
    @POST("favorites/{place_id}")
    fun addFavorite(@Path("place_id") placeId: Int): Single<PlaceDetail>

    @DELETE("favorites/{place_id}")
    fun removeFavorite(@Path("place_id") placeId: Int): Single<PlaceDetail>

    @GET("places/with_booking")
    fun getPlacesWithBooking(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<PlacesResponse>

    @GET("places/with_booking/available")
    fun findBarWithBooking(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<PlacesResponse>

    @GET("places/pay_with")
    fun getPayWithBarnaby(@Query("latitude") lat: Double, @Query("longitude") lng: Double, @Query("offset") offset: Int): Single<PlacesResponse>

    @GET("offers")
    fun getOffers(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<PlacesResponse>

    @GET("offers/{id}")
    fun getOffer(@Path("id") id: Int, @Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<Offer>

    @GET("discover")
    fun getDiscover(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Single<Discover>

    @GET("cities")
    fun getCitiesSearch(@Query("latitude") lat: Double?, @Query("longitude") lng: Double?): Single<CitySearch>

    @GET("selections/{id}")
    fun getSelection(@Path("id") id: Int): Single<SelectionResponse>

    @GET("suggestions/{id}")
    fun getSuggestions(@Path("id") id: Int, @Query("latitude") lat: Double, @Query("longitude") lng: Double): Observable<SuggestionResponse>

    @GET("places/search")
    fun searchPlace(@Query("query") query: String): Single<SearchPlaces>

    @POST("places")
    fun postPlace(@Body body: JsonObject): Single<JsonObject>

    /**
     * Each list becomes a repeated query parameter, e.g. ambiance [1, 3] gives
     * ambience=1&ambience=3, and an empty list adds nothing. This count call sends no position.
     */
    @GET("places/filters/count")
    fun getPlacesFiltersCount(@Query("ambience") ambiance: List<Int>, @Query("budget") budget: List<Int>, @Query("type") type: List<Int>, @Query("other") other: List<Int>): Single<PlaceCount>

    /**
     * Takes the same repeated filter parameters as getPlacesFiltersCount, plus latitude and
     * longitude, and answers with an Observable of places.
     */
    @GET("places/filters")
    fun getPlacesFilters(@Query("latitude") lat: Double, @Query("longitude") lng: Double, @Query("ambience") ambiance: List<Int>, @Query("budget") budget: List<Int>, @Query("type") type: List<Int>, @Query("other") other: List<Int>): Observable<PlacesResponse>

    /**
     * Visits, ratings and stories
     */
    @GET("visits")
    fun getVisits(): Single<List<Visit>>

    @GET("visits/{id}")
    fun getVisitsByID(@Path("id") id: Int): Single<Visit>

    @POST("ratings")
    fun ratings(@Body body: JsonObject): Single<Rating>

    @GET("stories/{id}")
    fun getStory(@Path("id") id: Int): Single<Story>

    /**
     * Cards, payments and coupons
     */
    @GET("cards")
    fun getCards(): Single<CardResponse>

    @FormUrlEncoded
    @POST("cards")
    fun storeCard(@Field("stripe_token") stripeToken: String): Single<AddCardResponse>

    /**
     * Unlike storeCard, where it is a form field, the stripe token travels in the query string of
     * the DELETE request.
     */
    @DELETE("cards/{id}")
    fun deleteCard(@Path("id") cardId: Int, @Query("stripe_token") stripeToken: String): Single<Card>

    @PUT("cards/{id}/default")
    fun setDefaultCard(@Path("id") cardId: Int): Single<Card>

    /**
     * The amount is sent as a single integer form field, e.g. amount=500.
     */
    @FormUrlEncoded
    @POST("topups")
    fun topups(@Field("amount") amount: Int): Single<Topup>

    @GET("payments")
    fun getPayments(): Single<Payments>

    @GET("payments/status")
    fun getStatusPayment(): Single<NotificationPayload>

    @GET("coupons")
    fun getCoupons(): Single<CouponReponse>

    /**
     * The code is sent unchanged as one form field, and the reply decodes to a single Coupon.
     */
    @FormUrlEncoded
    @POST("coupons")
    fun addCoupon(@Field("code") code: String): Single<Coupon>
}
