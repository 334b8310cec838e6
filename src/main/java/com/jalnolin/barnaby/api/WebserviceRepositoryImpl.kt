/*
 * Implements the repository by forwarding each call to the injected ApiService, building a JSON
 * request body from the arguments where the endpoint takes one. Most calls subscribe on
 * Schedulers.io(), and the rest go through the imported io() helper. Responses are passed through
 * as they are, unwrapped to one list or field, or replaced with true to signal success. A few
 * listing endpoints return a stream rather than a Single, so they are throttled and then narrowed
 * to one value with singleOrError. The class keeps no state of its own beyond the service.
 */
package com.jalnolin.barnaby.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalnolin.barnaby.api.models.LoyaltyBody
import com.jalnolin.barnaby.api.models.SelectionResponse
import com.jalnolin.barnaby.api.models.SuggestionResponse
import com.jalnolin.barnaby.models.AddCardResponse
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.CitySearch
import com.jalnolin.barnaby.models.Configuration
import com.jalnolin.barnaby.models.Coupon
import com.jalnolin.barnaby.models.Dashboard
import com.jalnolin.barnaby.models.Discover
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.models.Payment
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.models.Rating
import com.jalnolin.barnaby.models.SearchPlace
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.models.Topup
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.models.Visit
import com.jalnolin.barnaby.utils.birthday
import com.jalnolin.barnaby.utils.io
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WebserviceRepositoryImpl @Inject constructor (private val apiService: ApiService) : WebserviceRepository {

    /**
     * The response body is thrown away. map turns any successful reply into true, while a failed
     * request still reaches the subscriber as an error, so the Boolean is never false.
     */
    override fun sendResetPasswordEmail(email: String): Single<Boolean> {
        return apiService.sendResetPasswordEmail(email)
            .subscribeOn(Schedulers.io())
            .map { true }
    }

    override fun resetPassword(password: String, passwordToken: String): Single<Boolean> {
        return apiService.resetPassword(password, passwordToken)
            .subscribeOn(Schedulers.io())
            .map { true }
    }

    /**
     * Expression bodies like this one only forward the call and move its subscription onto the IO
     * scheduler.
     */
    override fun getConfig(): Single<Configuration> =
        apiService.config()
            .subscribeOn(Schedulers.io())

    override fun getLoyalties(): Single<LoyaltyBody> =
        apiService.loyalties()
            .subscribeOn(Schedulers.io())

    override fun getProfile(): Single<User> {
        return apiService.getProfile()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Credentials go in a JSON body to the same openSession endpoint that registerWithFacebook
     * uses; only the keys in the body differ.
     */
    override fun login(email: String, password: String): Single<User> {
        val body = JsonObject()
        body.addProperty("email", email)
        body.addProperty("password", password)
        return apiService.openSession(body)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends only the token key to the shared updateProfile endpoint. The single-field setters
     * below follow the same pattern, each sending just its own key.
     */
    override fun updateFCMToken(token: String): Single<User> {
        val body = JsonObject()
        body.addProperty("android_device_token", token)
        return apiService.updateProfile(body)
            .subscribeOn(Schedulers.io())
    }

    override fun registerWithFacebook(
        facebook_uid: String,
        facebook_token: String
    ): Single<User> {
        val body = JsonObject()
        body.addProperty("facebook_uid", facebook_uid)
        body.addProperty("facebook_token", facebook_token)
        return apiService.openSession(body)
            .subscribeOn(Schedulers.io())
    }


    /**
     * Both visitor access and register post to createUser; here the body carries only the device
     * id.
     */
    override fun accessVisitor(deviceId: String): Single<User> {
        val body = JsonObject()
        body.addProperty("unique_device_id", deviceId)
        return apiService.createUser(body)
            .subscribeOn(Schedulers.io())
    }

    override fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Single<User> {
        val body = JsonObject()
        body.addProperty("first_name", firstName)
        body.addProperty("last_name", lastName)
        body.addProperty("email", email)
        body.addProperty("password", password)
        return apiService.createUser(body)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Phone and gender are added only when non-null, so a null leaves that key out of the body
     * instead of sending a JSON null. The other four fields are always sent.
     */
    override fun updateProfile(
        first_name: String,
        last_name: String,
        email: String,
        userId: Int,
        phone: String?,
        birthday: String,
        gender: String?
    ): Single<User> {
        val body = JsonObject()
        body.addProperty("first_name", first_name)
        body.addProperty("last_name", last_name)
        body.addProperty("email", email)
        body.addProperty("birthday", birthday)
        phone?.let { body.addProperty("phone_number", it) }
        gender?.let { body.addProperty("gender", it) }
        return apiService.updateProfile(body)
            .subscribeOn(Schedulers.io())
    }

    override fun updatePassword(password: String): Single<User> {
        return apiService.updatePassword(password)
            .subscribeOn(Schedulers.io())
    }

    override fun updatePhoneNumber(phone: String, userId: Int): Single<User> {
        val body = JsonObject()
        body.addProperty("phone_number", phone)
        return apiService.updateProfile(body)
            .subscribeOn(Schedulers.io())
    }

    override fun updateBirthday(birthdayDate: Date, userId: Int): Single<User> {
        val body = JsonObject()
        // The Date is turned into a string by the birthday() extension before it goes into the
        // body.
        body.addProperty("birthday", birthdayDate.birthday())
        return apiService.updateProfile(body)
            .subscribeOn(Schedulers.io())
    }

    override fun updateGender(gender: String, userId: Int): Single<User> {
        val body = JsonObject()
        body.addProperty("gender", gender)
        return apiService.updateProfile(body)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends the given path string under the picture key; this body holds no file content.
     */
    override fun updateProfilePicture(pathName: String, userId: Int): Single<User> {
        val body = JsonObject()
        body.addProperty("picture", pathName)
        return apiService.updateProfile(body)
            .io()
    }

    /**
     * The list response is unwrapped to its places field, so subscribers receive the list alone.
     */
    override fun getFavorites(): Single<List<PlaceDetail>> {
        return apiService.getFavorites()
            .io()
            .map { it.places }
    }

    override fun getPlacesWithBooking(lat: Double, lng: Double): Single<List<PlaceDetail>> {
        return apiService.getPlacesWithBooking(lat, lng)
            .io()
            .map { it.places }
    }

    /**
     * Latitude and longitude are nullable here and are passed on as they are.
     */
    override fun getCitySearch(lat: Double?, lng: Double?): Single<CitySearch> {
        return apiService.getCitiesSearch(lat, lng)
            .io()
    }

    override fun getOfferByID(id: Int, lat: Double, lng: Double): Single<Offer> {
        return apiService.getOffer(id, lat, lng)
            .io()
    }

    override fun getDiscover(
        lat: Double,
        lng: Double
    ): Single<Discover> {
        return apiService.getDiscover(lat, lng)
            .io()
    }

    /**
     * getPlaces yields a stream, not a Single. throttleFirst keeps the first item and drops others
     * that arrive within 400 ms of it. singleOrError then fails with NoSuchElementException if
     * nothing arrived, or with IllegalArgumentException if more than one item got through. Offset
     * and per are forwarded unchanged.
     */
    override fun getPlacesByLocation(lat: Double, lng: Double, offset: Int, per: Int): Single<List<PlaceDetail>> {
        return apiService.getPlaces(lat, lng, offset, per)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).singleOrError()
            .map { it.places }
    }

    /**
     * Unlike the neighbouring listing calls, this one has no throttle and uses subscribeOn
     * directly before unwrapping places.
     */
    override fun getOffers(lat: Double, lng: Double): Single<List<PlaceDetail>> {
        return  apiService.getOffers(lat, lng)
            .subscribeOn(Schedulers.io())
            .map { it.places }
    }

    override fun getPayWithBarnaby(lat: Double, lng: Double, offset: Int): Single<List<PlaceDetail>> {
        return  apiService.getPayWithBarnaby(lat, lng, offset)
            .io()
            .map { it.places }
    }

    override fun findBarWithBooking(lat: Double, lng: Double): Single<List<PlaceDetail>> {
        return apiService.findBarWithBooking(lat, lng)
            .io()
            .map { it.places }
    }

    /**
     * Uses the same throttle-then-singleOrError pattern as getPlacesByLocation, but returns the
     * whole SuggestionResponse without unwrapping.
     */
    override fun getSuggestions(suggestionId: Int, lat: Double, lng: Double): Single<SuggestionResponse>{
        return apiService.getSuggestions(suggestionId, lat, lng)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).singleOrError()
    }

    /**
     * Criteria ids are copied into a JSON array in list order, so an empty list still sends an
     * empty criteria array. visit_id is left out of the body when it is null.
     */
    override fun ratings(
        placeId: Int,
        comment: String,
        score: Int,
        criteria: MutableList<Int>,
        visit_id: Int?
    ): Single<Rating>{
        val body = JsonObject()
        val criteriaArray = JsonArray()

        criteria.forEach {
            criteriaArray.add(it)
        }

        body.addProperty("place_id", placeId)
        body.addProperty("comment", comment)
        body.addProperty("score", score)
        body.add("criteria", criteriaArray)
        visit_id?.let { body.addProperty("visit_id", it) }

        return apiService.ratings(body)
            .subscribeOn(Schedulers.io())
    }

    override fun removeFavorite(placeId: Int): Single<PlaceDetail> {
        return apiService.removeFavorite(placeId)
            .subscribeOn(Schedulers.io())
    }

    override fun getPlace(placeId: Int): Single<PlaceDetail> {
        return apiService.getPlace(placeId)
            .subscribeOn(Schedulers.io())
    }

    override fun getPlacesViewed(): Single<List<PlaceDetail>> {
        return apiService.getPlacesViewed()
            .subscribeOn(Schedulers.io())
            .map { it.places }
    }

    override fun addFavorite(placeId: Int): Single<PlaceDetail> {
        return apiService.addFavorite(placeId)
            .subscribeOn(Schedulers.io())
    }

    override fun getSelection(id: Int): Single<SelectionResponse>{
        return apiService.getSelection(id)
            .subscribeOn(Schedulers.io())
    }

    override fun getVisits(): Single<List<Visit>> {
        return apiService.getVisits()
            .subscribeOn(Schedulers.io())
    }

    override fun getVisitsByID(id: Int): Single<Visit> {
        return apiService.getVisitsByID(id)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Unwraps the places field of the search response into a list of SearchPlace.
     */
    override fun searchPlace(query: String): Single<List<SearchPlace>> {
        return apiService.searchPlace(query)
            .subscribeOn(Schedulers.io())
            .map {
            it.places
        }
    }

    /**
     * All nine fields are always sent. street_number goes as a JSON number and works_there as a
     * JSON boolean. The reply is discarded and mapped to true, as in sendResetPasswordEmail.
     */
    override fun postNewPlace(email: String, street_number: Int, street: String, zip_code: String, city: String, country: String, additional_infos: String, works_there: Boolean, placeName: String): Single<Boolean> {
        val body = JsonObject()

        body.addProperty("place_name", placeName)
        body.addProperty("email", email)
        body.addProperty("street_number", street_number)
        body.addProperty("street", street)
        body.addProperty("zip_code", zip_code)
        body.addProperty("city",city)
        body.addProperty("country", country)
        body.addProperty("additional_infos", additional_infos)
        body.addProperty("works_there", works_there)

        return apiService.postPlace(body)
            .subscribeOn(Schedulers.io())
            .map {true}
    }

    /**
     * The token string is forwarded unchanged; no body is built here.
     */
    override fun storeCard(stripeToken: String): Single<AddCardResponse> {
        return apiService.storeCard(stripeToken)
            .subscribeOn(Schedulers.io())
    }

    override fun topups(amount: Int): Single<Topup> {
        return apiService.topups(amount)
            .subscribeOn(Schedulers.io())
    }

    override fun getStory(storyId: Int): Single<Story> {
        return apiService.getStory(storyId)
            .io()
    }

    /**
     * The cards and payments calls each unwrap one list field from their response.
     */
    override fun getCards(): Single<List<Card>> {
        return apiService.getCards()
            .subscribeOn(Schedulers.io())
            .map { it.cards }
    }

    override fun getPayments(): Single<List<Payment>> {
        return apiService.getPayments()
            .subscribeOn(Schedulers.io())
            .map { it.payments }
    }

    override fun getStatusPayment(): Single<NotificationPayload> =
        apiService.getStatusPayment()
            .subscribeOn(Schedulers.io())

    override fun getUserDashboard(): Single<Dashboard> =
        apiService.getUserData()
            .subscribeOn(Schedulers.io())

    /**
     * Both the card id and the Stripe token are forwarded to the delete call.
     */
    override fun deleteCard(cardId: Int, stripeToken: String): Single<Card> {
        return apiService.deleteCard(cardId, stripeToken)
            .subscribeOn(Schedulers.io())
    }

    override fun setDefaultCard(cardId: Int): Single<Card> {
        return apiService.setDefaultCard(cardId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each filter group is reduced to its ids, keeping order, and the four id lists are passed
     * separately. For example, two ambiance filters with ids 3 and 7 become the list [3, 7]. The
     * count is read from the places field of the response.
     */
    override fun getPlacesFiltersCount(latitude: Double, longitude: Double, ambiance: MutableList<Filter>, budget: MutableList<Filter>, type: MutableList<Filter>, other: MutableList<Filter>): Single<Int> {
        val ambianceIDs = ambiance.map { it.id }
        val budgetIDs = budget.map { it.id }
        val typeIDs = type.map { it.id }
        val otherIDs = other.map { it.id }

        return apiService.getPlacesFiltersCount(ambianceIDs, budgetIDs, typeIDs, otherIDs)
            .subscribeOn(Schedulers.io())
            .map { it.places }
    }

    /**
     * Builds the same four id lists as getPlacesFiltersCount and also sends the coordinates. The
     * throttle window is 1000 ms before singleOrError narrows the stream to one response, whose
     * places list is returned.
     */
    override fun getPlacesWithFilters(latitude: Double, longitude: Double, ambiance: MutableList<Filter>, budget: MutableList<Filter>, type: MutableList<Filter>, other: MutableList<Filter>): Single<List<Place>> {
        val ambianceIDs = ambiance.map { it.id }
        val budgetIDs = budget.map { it.id }
        val typeIDs = type.map { it.id }
        val otherIDs = other.map { it.id }

        return apiService.getPlacesFilters(latitude, longitude, ambianceIDs, budgetIDs, typeIDs, otherIDs)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).singleOrError()
            .map { it.places }
    }

    /**
     * Only the coupons_subscribed list of the response reaches the subscriber.
     */
    override fun getCoupons(): Single<List<Coupon>> {
        return apiService.getCoupons()
            .subscribeOn(Schedulers.io())
            .map {
                it.coupons_subscribed
            }
    }

    /**
     * The code string is forwarded as is, and the created Coupon comes back unchanged.
     */
    override fun addCoupon(code: String): Single<Coupon> {
        return apiService.addCoupon(code)
            .subscribeOn(Schedulers.io())
    }

}
