/*
 * Declares the app's remote calls as one interface whose methods each return an RxJava Single, so
 * every request delivers exactly one value or one error to its subscriber. The calls cover
 * sign-in, profile edits, cards and top-ups, password reset, place and offer lookups by
 * coordinates, coupons, ratings and filtered search. No call order is fixed here, and which user
 * the argument-free calls such as getProfile act on is left to implementations.
 */
package com.jalnolin.barnaby.api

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

import io.reactivex.Single

import java.util.Date

/**
 * Implementations cannot redeclare the default argument values given here. A caller using this
 * interface therefore gets offset 1 and per 20 for getPlacesByLocation, and offset 1 for
 * getPayWithBarnaby, whenever it omits them.
 */
interface WebserviceRepository {
    /**
     * User
     */
    // Login
    fun login(email: String, password: String): Single<User>
    // Register
    fun register(firstName: String, lastName: String, email: String, password: String): Single<User>
    // Access visitor
    fun accessVisitor(deviceId: String): Single<User>
    // Get user's cards
    fun getCards(): Single<List<Card>>
    // Get user's payments
    fun getPayments(): Single<List<Payment>>
    // Get profile
    fun getProfile(): Single<User>
    // Get visits
    fun getVisits(): Single<List<Visit>>
    // get visits by id
    fun getVisitsByID(id: Int): Single<Visit>
    // Get user dashboard
    fun getUserDashboard(): Single<Dashboard>
    // Get story
    fun getStory(storyId: Int): Single<Story>
    // Get PlacesViewed
    fun getPlacesViewed(): Single<List<PlaceDetail>>
    // Sets default card
    fun setDefaultCard(cardId: Int): Single<Card>
    // add favorite
    fun addFavorite(placeId: Int): Single<PlaceDetail>
    // remove favorite
    fun removeFavorite(placeId: Int): Single<PlaceDetail>
    // get favorites
    fun getFavorites(): Single<List<PlaceDetail>>
    // Top up
    fun topups(amount: Int): Single<Topup>

    /**
     * Stripe cards
     */
    // Store card
    fun storeCard(stripeToken: String): Single<AddCardResponse>
    // Delete card
    fun deleteCard(cardId: Int, stripeToken: String): Single<Card>

    /**
     * Password forgotten
     */
    fun sendResetPasswordEmail(email: String): Single<Boolean>
    // ResetPassword
    fun resetPassword(password: String, passwordToken: String): Single<Boolean>

    /**
     * Places
     */
    // Get list of places (with location)
    fun getPlacesByLocation(lat: Double, lng: Double, offset: Int = 1, per: Int = 20): Single<List<PlaceDetail>>

    // Get configuration
    fun getConfig(): Single<Configuration>
    /**
     * Coupons
     */
    fun getCoupons(): Single<List<Coupon>>
    // addCoupons
    fun addCoupon(code: String): Single<Coupon>

    /**
     * Offers
     */
    // Get offers list (with location)
    fun getOffers(lat: Double, lng: Double): Single<List<PlaceDetail>>
    // Get offers by id
    fun getOfferByID(id: Int, lat: Double, lng: Double): Single<Offer>

    // Get place by id
    fun getPlace(placeId: Int): Single<PlaceDetail>

    /*
    * Pay with barnaby barz
    * */
    fun getPayWithBarnaby(lat: Double, lng: Double, offset: Int = 1): Single<List<PlaceDetail>>

    /*
    * Places with booking
    * */
    fun getPlacesWithBooking(lat: Double, lng: Double): Single<List<PlaceDetail>>

    /*
    * Find bars with booking
    * */
    fun findBarWithBooking(lat: Double, lng: Double): Single<List<PlaceDetail>>
    // update FCM Token
    fun updateFCMToken(token: String): Single<User>

    /**
     * street_number is an Int while zip_code is a String, so a postcode with leading zeros keeps
     * them. The Boolean result carries no identifier for the submitted place.
     */
    fun postNewPlace(email: String, street_number: Int, street: String, zip_code: String, city: String, country: String, additional_infos: String, works_there: Boolean, placeName: String): Single<Boolean>
    // get status of payment
    fun getStatusPayment(): Single<NotificationPayload>

    /**
     * visit_id defaults to null, so a rating can be sent without tying it to a visit. score and
     * criteria are both given as plain Int values.
     */
    fun ratings(placeId: Int, comment: String, score: Int, criteria: MutableList<Int>, visit_id: Int? = null): Single<Rating>

    fun searchPlace(query: String): Single<List<SearchPlace>>

    /**
     * birthday is a required String here, whereas updateBirthday takes a Date, so any Date
     * conversion falls to the caller. phone and gender default to null when omitted.
     */
    fun updateProfile(first_name: String, last_name: String, email: String, userId: Int, phone: String? = null, birthday: String, gender: String? = null): Single<User>

    /**
     * This call and the next two each change one field and need the userId passed with it, unlike
     * updatePassword, which takes only the new password.
     */
    fun updateBirthday(birthdayDate: Date, userId: Int): Single<User>

    fun updateGender(gender: String, userId: Int): Single<User>

    fun updatePhoneNumber(phone: String, userId: Int): Single<User>

    fun updatePassword(password: String): Single<User>

    fun registerWithFacebook(facebook_uid: String, facebook_token: String): Single<User>

    fun getDiscover(lat: Double, lng: Double): Single<Discover>

    fun getLoyalties(): Single<LoyaltyBody>

    fun getSelection(id: Int): Single<SelectionResponse>

    /**
     * Unlike getSelection, this takes coordinates as well as an id. Both responses carry a place
     * list and total_places_count.
     */
    fun getSuggestions(suggestionId: Int, lat: Double, lng: Double): Single<SuggestionResponse>

    fun updateProfilePicture(pathName: String, userId: Int): Single<User>

    /**
     * lat and lng are nullable here, unlike in the other location calls, so a city search can be
     * requested with no known position.
     */
    fun getCitySearch(lat: Double?, lng: Double?): Single<CitySearch>

    /**
     * Filters arrive in four separate lists, one per category: ambiance, budget, type and other.
     */
    fun getPlacesWithFilters(latitude: Double, longitude: Double, ambiance: MutableList<Filter>, budget: MutableList<Filter>, type: MutableList<Filter>, other: MutableList<Filter>): Single<List<Place>>

    /**
     * Takes the same arguments as getPlacesWithFilters but resolves to an Int, so a match count
     * for a filter set can be shown without loading the places.
     */
    fun getPlacesFiltersCount(latitude: Double, longitude: Double, ambiance: MutableList<Filter>, budget: MutableList<Filter>, type: MutableList<Filter>, other: MutableList<Filter>): Single<Int>
}
