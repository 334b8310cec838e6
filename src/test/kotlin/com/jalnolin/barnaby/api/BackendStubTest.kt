/*
 * Runs WebserviceRepositoryImpl, the Google client and AwsStorageManager against a local server
 * replacement. Every test gets its own server, so accounts, cards, favourites and coupons never
 * carry over between tests. Calls are made synchronously with blockingGet. Authentication is
 * switched on and off through the token field of the shared RetrofitApiService. HTTP failures are
 * turned into plain status codes by httpCode, so the tests can compare them with numbers.
 */
package com.jalnolin.barnaby.api

import android.app.Application
import com.jalnolin.barnaby.api.google.RetroFitGoogleService
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.stubs.BackendServer
import com.jalnolin.barnaby.venueCharges
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import java.io.File
import java.util.Calendar

/**
 * WebserviceRepositoryImpl, RetroFitGoogleService and AwsStorageManager against the backend
 * replacement in stubs/server, started on a free port for each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BackendStubTest {

    /**
     * Started fresh in setUp and stopped in tearDown. Tests that call venueCharges must pass it
     * explicitly, because the AppTest.server default is never set in this class.
     */
    private lateinit var server: BackendServer
    /**
     * Holds the token that signUp sets. The accounts test sets it back to null to check that
     * getProfile then answers 401.
     */
    private lateinit var api: RetrofitApiService
    private lateinit var repo: WebserviceRepositoryImpl

    @Before
    fun setUp() {
        // Work that the clients put on the Android main thread runs inline on the test thread, so
        // blockingGet sees the result without a looper. tearDown undoes this.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Port 0 lets the server take any free port. useForClients returns the server, so it can
        // be chained, and it runs before the service on the next line is built.
        server = BackendServer.start(0).useForClients()
        api = RetrofitApiService()
        repo = WebserviceRepositoryImpl(api.service)
    }

    @After
    fun tearDown() {
        server.stop()
        // Restores the default main-thread scheduler, so the trampoline does not leak into other
        // test classes in the same JVM.
        RxAndroidPlugins.reset()
    }

    /**
     * Registers with a fixed email by default, so a second signUp in one test would reuse that
     * address. It puts the new token on api, so later repo calls act as this user. The returned id
     * is used by venueCharges and by the S3 key check.
     */
    private fun signUp(email: String = "ada@example.com"): Int {
        val user = repo.register("Ada", "Lovelace", email, "secret1").blockingGet()
        api.token = user.auth_token
        return user.id
    }

    /**
     * Gives 200 whenever the block finishes, whatever the real status was (a 201 also reads as
     * 200). blockingGet wraps checked exceptions in a RuntimeException, so the HttpException is
     * also looked for as its cause. Anything else is rethrown. For example, updateGender("robot")
     * gives 422.
     */
    private fun httpCode(block: () -> Unit): Int =
        try {
            block(); 200
        } catch (e: HttpException) {
            e.code()
        } catch (e: RuntimeException) {
            (e.cause as? HttpException)?.code() ?: throw e
        }

    @Test
    fun accounts() {
        val visitor = repo.accessVisitor("device-1").blockingGet()
        // The same device id twice yields the same visitor, and the visitor has no email.
        assertEquals(visitor.id, repo.accessVisitor("device-1").blockingGet().id)
        assertNull(visitor.email)

        signUp()
        // Registering an email that is already taken does not fail. It returns a user without an
        // auth_token.
        assertNull(repo.register("A", "B", "ada@example.com", "secret1").blockingGet().auth_token)
        assertEquals("Lovelace", repo.getProfile().blockingGet().last_name)

        // getInstance keeps the current time of day, so only the year is checked at the later
        // birthday assertion.
        val birth = Calendar.getInstance().apply { set(1990, Calendar.MARCH, 7) }.time
        val updated = repo.updateProfile("Ada", "King", "ada@example.com", 0, phone = "+33611223344", birthday = "10/12/1985", gender = "female").blockingGet()
        assertEquals("King", updated.last_name)
        assertEquals("+33611223344", updated.phone_number)
        assertTrue(!updated.isMale && !updated.noGender())
        val reborn = repo.updateBirthday(birth, 0).blockingGet()
        assertEquals(1990, Calendar.getInstance().apply { time = reborn.birthday }.get(Calendar.YEAR))
        assertTrue(repo.updateGender("male", 0).blockingGet().isMale)
        // An unknown gender is refused with 422, not ignored.
        assertEquals(422, httpCode { repo.updateGender("robot", 0).blockingGet() })
        assertEquals(updated.id, repo.updateFCMToken("fcm-1").blockingGet().id)

        repo.updatePassword("secret2").blockingGet()
        // After the password change the old password gives 401.
        assertEquals(401, httpCode { repo.login("ada@example.com", "secret1").blockingGet() })
        assertEquals("King", repo.login("ada@example.com", "secret2").blockingGet().last_name)

        assertTrue(repo.sendResetPasswordEmail("ada@example.com").blockingGet())
        // The reset token is read from the server's record of sent mails. The second reset with
        // the same token gives 404, so a token works only once.
        val token = server.sentMails().last().get("reset_token").asString
        assertTrue(repo.resetPassword("secret3", token).blockingGet())
        assertEquals(404, httpCode { repo.resetPassword("secret4", token).blockingGet() })
        assertTrue(repo.login("ada@example.com", "secret3").blockingGet().auth_token.isNotEmpty())

        val fb = repo.registerWithFacebook("fb-42", "fb-token").blockingGet()
        assertTrue(fb.isFromFb)
        // The same Facebook id with a new token maps to the same account.
        assertEquals(fb.id, repo.registerWithFacebook("fb-42", "fb-token-2").blockingGet().id)

        repo.addFavorite(3).blockingGet()
        val dashboard = repo.getUserDashboard().blockingGet()
        assertEquals(1, dashboard.total_favorites_count)
        assertEquals(3, dashboard.favorites[0].id)
        assertEquals(listOf("Bronze", "Silver", "Gold"), repo.getLoyalties().blockingGet().loyalty_levels.map { it.title })
        // Without a token the profile request is refused with 401.
        api.token = null
        assertEquals(401, httpCode { repo.getProfile().blockingGet() })
    }

    @Test
    fun places() {
        signUp()
        val near = repo.getPlacesByLocation(48.8712, 2.3540, 1, 3).blockingGet()
        assertEquals(3, near.size)
        assertEquals("Le Syndicat", near[0].name)
        // The results must come back nearest first.
        assertEquals(near.map { it.distance }.sorted(), near.map { it.distance })
        assertEquals(3, repo.getPlacesByLocation(48.8712, 2.3540, 4, 3).blockingGet().size)

        val place = repo.getPlace(6).blockingGet()
        assertEquals("Frog & Rosbif", place.name)
        // Fetching place 6 is what puts it in the viewed list.
        assertEquals(listOf(6), repo.getPlacesViewed().blockingGet().map { it.id })
        // let only orders the calls: the favourites are read after addFavorite has finished.
        assertEquals(listOf(6), repo.addFavorite(6).blockingGet().let { repo.getFavorites().blockingGet().map { it.id } })
        repo.removeFavorite(6).blockingGet()
        assertTrue(repo.getFavorites().blockingGet().isEmpty())
        // An unknown id yields a place with a null name, not an HTTP error.
        assertNull(repo.getPlace(999).blockingGet().name)

        val beer = mutableListOf(Filter("Bière", "Beer", null, 1))
        val cheap = mutableListOf(Filter("€", "€", null, 1))
        val filtered = repo.getPlacesWithFilters(48.86, 2.35, mutableListOf(), cheap, beer, mutableListOf()).blockingGet()
        assertEquals(listOf(1, 12), filtered.map { it.id }.sorted())
        // Every filtered place must carry both chosen filter ids. The count endpoint must agree
        // with the list size.
        assertTrue(filtered.all { 1 in it.type_filter && 1 in it.budget_filter })
        assertEquals(filtered.size, repo.getPlacesFiltersCount(48.86, 2.35, mutableListOf(), cheap, beer, mutableListOf()).blockingGet())

        assertEquals(listOf("Le Syndicat"), repo.searchPlace("syndicat").blockingGet().map { it.name })
        assertTrue(repo.getPlacesWithBooking(48.86, 2.35).blockingGet().all { it.is_booking_available })
        assertTrue(repo.getPayWithBarnaby(48.86, 2.35, 1).blockingGet().all { it.is_payment_available })
        val offers = repo.getOffers(48.86, 2.35).blockingGet()
        assertEquals(listOf(1, 3, 10), offers.map { it.id }.sorted())
        assertEquals("Happy hour pints", repo.getOfferByID(1, 48.86, 2.35).blockingGet().title)

        val discover = repo.getDiscover(45.76, 4.83).blockingGet()
        assertEquals("Lyon", discover.city.name)
        assertEquals(listOf(10, 11), discover.selection!!.places.map { it.id })
        assertEquals("Paris", repo.getCitySearch(48.85, 2.35).blockingGet().cities[0].name)
        assertEquals(3, repo.getSelection(1).blockingGet().total_places_count)
        assertTrue(repo.getSuggestions(1, 48.86, 2.35).blockingGet().places.all { it.type_filter.any { t -> t == 1 || t == 4 } })

        // The proposal is checked on the server side through server.proposals().
        assertTrue(repo.postNewPlace("a@b.fr", 3, "rue Oberkampf", "75011", "Paris", "France", "", true, "Le Nouveau").blockingGet())
        assertEquals("Le Nouveau", server.proposals().last().get("place_name").asString)
    }

    @Test
    fun money() {
        val userId = signUp()
        // A top-up before any card is stored is refused with 402.
        assertEquals(402, httpCode { repo.topups(1000).blockingGet() })
        val visa = repo.storeCard("tok_visa").blockingGet()
        assertEquals("4242", visa.card.last_4)
        // The first card stored becomes main and comes with a qrcode. Later cards are not main
        // until setDefaultCard is called, and then only one card is main.
        assertTrue(visa.card.main && visa.qrcode!!.isNotEmpty())
        val master = repo.storeCard("tok_mastercard").blockingGet().card
        assertFalse(master.main)
        assertTrue(repo.setDefaultCard(master.id).blockingGet().main)
        assertEquals(listOf(master.id), repo.getCards().blockingGet().filter { it.main }.map { it.id })
        repo.deleteCard(visa.card.id, visa.card.stripe_id).blockingGet()
        assertEquals(listOf("4444"), repo.getCards().blockingGet().map { it.last_4 })

        // Coupon outcomes arrive in the error field of the body, not as HTTP errors. It is null on
        // success and a code for each refusal. Only WELCOME5 ends up in the user's coupons.
        assertNull(repo.addCoupon("WELCOME5").blockingGet().error)
        assertEquals("user_already_subscribed", repo.addCoupon("WELCOME5").blockingGet().error)
        assertEquals("cannot_find_campaign", repo.addCoupon("NOPE").blockingGet().error)
        assertEquals("campaign_is_full", repo.addCoupon("FRIENDS").blockingGet().error)
        assertEquals("campaign_has_not_started_yet", repo.addCoupon("NEXTYEAR").blockingGet().error)
        assertEquals("campaign_has_ended", repo.addCoupon("SUMMER18").blockingGet().error)
        assertEquals(listOf("WELCOME5"), repo.getCoupons().blockingGet().map { it.code })

        assertEquals(1000f, repo.topups(1000).blockingGet().available_balance)
        assertTrue(repo.getStatusPayment().blockingGet().isEmpty())
        // The charge is posted straight to the server, as a venue's till would post it.
        assertEquals(201, venueCharges(userId, 1, 2500, server = server))
        val status = repo.getStatusPayment().blockingGet()
        assertEquals(2500, status.amount!!.toInt())
        assertEquals(500, status.couponDiscount())
        // The pending status is empty before the charge, filled once after it, and empty again
        // when read a second time.
        assertTrue(repo.getStatusPayment().blockingGet().isEmpty())
        val payment = repo.getPayments().blockingGet().single()
        assertEquals(2500L, payment.total_amount)
        assertEquals("WELCOME5", payment.coupon!!.code)
        assertEquals(1, payment.place.id)
    }

    @Test
    fun visitsRatingsStoriesConfig() {
        val userId = signUp()
        repo.storeCard("tok_visa").blockingGet()
        // A charge naming offer 1 creates one visit typed both Payment and Offer. It also lowers
        // that offer's remaining_quantity, which then reads 41.
        assertEquals(201, venueCharges(userId, 1, 1800, offerId = 1, server = server))
        val visit = repo.getVisits().blockingGet().single()
        assertEquals(1, visit.place.id)
        assertEquals(listOf("Payment", "Offer"), visit.visit_types.map { it.type })
        assertEquals(41, repo.getOfferByID(1, 0.0, 0.0).blockingGet().remaining_quantity)

        // Criteria indices 0 and 2 come back as the names Ambience and Products.
        val rating = repo.ratings(1, "Great beers", 5, mutableListOf(0, 2), visit.id).blockingGet()
        assertEquals(listOf("Ambience", "Products"), rating.criteria)
        assertEquals(5, repo.getVisitsByID(visit.id).blockingGet().rating!!.score)
        // An empty comment, a score of 9 and no visit are refused together with 422.
        assertEquals(422, httpCode { repo.ratings(1, "", 9, mutableListOf(), null).blockingGet() })

        val story = repo.getStory(2).blockingGet()
        assertEquals("Cocktails made in France", story.title)
        assertEquals(3, story.place!!.id)

        val config = repo.getConfig().blockingGet()
        assertTrue(config.isPaymentAvailable() && config.isBookingAvailable())
        assertEquals(3, config.getNumberLaunchNeedToDisplayRating())
        assertEquals(48.8566, config.default_city.lat, 1e-6)
    }

    @Test
    fun google() {
        // The Google client is also served by the replacement server. The prediction's place_id
        // resolves to exactly the coordinates of backend place 3.
        val google = RetroFitGoogleService().googleApiService
        val predictions = google.autocomplete("syndic").blockingGet().predictions
        assertEquals(1, predictions.size)
        assertTrue(predictions[0].description.startsWith("Le Syndicat"))
        val location = google.getLocationByPlaceID(predictions[0].place_id).blockingGet()
        val place = repo.getPlace(3).blockingGet()
        assertEquals(place.coordinates.latitude, location.lat, 1e-9)
        assertEquals(place.coordinates.longitude, location.lng, 1e-9)
        assertEquals("Lyon, France", google.autocomplete("lyo").blockingGet().predictions.single().description)
    }

    @Test
    fun s3() {
        val userId = signUp()
        // The user id is set so that the uploaded key carries it.
        val profile = ProfileManager().apply { user.id = userId }
        val context = RuntimeEnvironment.getApplication()
        // 3000 bytes that vary, so a truncated or altered upload fails the byte comparison below.
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        val key = AwsStorageManager(profile, context).uploadFile(file).blockingGet()
        assertTrue(key.startsWith("uploads/profile_picture/$userId-") && key.endsWith(".png"))

        // Reads the object back from the server's S3 endpoint under example-bucket, using the
        // returned key.
        val stored = OkHttpClient().newCall(Request.Builder().url("${server.s3Url()}/example-bucket/$key").build())
            .execute().use { it.body()!!.bytes() }
        assertTrue(stored.contentEquals(file.readBytes()))
        // The profile picture stores the upload key unchanged.
        assertEquals(key, repo.updateProfilePicture(key, userId).blockingGet().picture)
    }
}
