package com.jalnolin.barnaby

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import com.jalnolin.barnaby.stubs.BackendServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** Payment set-ups made on the backend as the app and a venue's till would make them. */

/** The backend as the signed-in user reaches it, through the app's shared Retrofit client. */
fun AppTest.repository() = WebserviceRepositoryImpl(appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").service)

/**
 * A venue charges [userId] [amount] cents at [placeId] as its till does, on [server]; [at] (ISO)
 * dates it, [offerId] names the offer used. Gives the status.
 */
fun venueCharges(userId: Int, placeId: Int, amount: Int, at: String? = null, offerId: Int? = null,
                 server: BackendServer = AppTest.server): Int {
    val body = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("place_id", placeId)
        addProperty("amount", amount)
        at?.let { addProperty("created_at", it) }
        offerId?.let { addProperty("offer_id", it) }
    }
    val request = Request.Builder().url(server.apiUrl() + "venue/payments")
        .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()
    return OkHttpClient().newCall(request).execute().use { it.code() }
}

/** The rows [list] shows once laid out. */
fun rows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    list.layout(0, 0, 1080, list.measuredHeight)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The popup a BasePopupActivity shows, or null while its sliding panel is hidden. */
fun popupOf(activity: android.app.Activity): View? =
    if (activity.findViewById<View>(R.id.slideView).visibility != View.VISIBLE) null
    else activity.findViewById<FrameLayout>(R.id.container).getChildAt(0)

/**
 * Robolectric leaves an activity's window "not visible to the app" (ViewRootImpl.mAppVisible
 * false, so views see window visibility GONE); this tells it the window is shown, as the window
 * manager does, and lets the traversal run. Views that react to onWindowVisibilityChanged need it.
 */
fun <T : android.app.Activity> showWindow(activity: T): T {
    val root = activity.window.decorView.parent
    root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    return activity
}
