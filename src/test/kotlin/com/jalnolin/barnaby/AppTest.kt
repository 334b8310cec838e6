package com.jalnolin.barnaby

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.stubs.BackendServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part for tests that run the app as a whole: one backend replacement per test JVM,
 * pointed at before BarnabyApplication builds its clients, and a main looper that is run until
 * what the app fetched on Rx threads has arrived.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (!::server.isInitialized) server = BackendServer.start(0)
            server.useForClients()
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    fun dataStore() = DataStore(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE))

    /** A singleton of the running app's Dagger graph, by its provider field in DaggerBarnabyAppComponent. */
    @Suppress("UNCHECKED_CAST")
    fun <T> appSingleton(providerField: String): T {
        val component = BarnabyApplication.barnabyComponent
        val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
        return (field.get(component) as javax.inject.Provider<T>).get()
    }

    /**
     * Signs a new user up on the backend and leaves the app as after a login: session and token
     * stored, the token on the shared Retrofit client, the user in ProfileManager.
     */
    fun signIn(email: String = "user${System.nanoTime()}@example.com"): User {
        val user = WebserviceRepositoryImpl(RetrofitApiService().service)
            .register("Ada", "Lovelace", email, "secret1").blockingGet()
        dataStore().saveSession(user)
        dataStore().saveToken(user.auth_token)
        appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token = user.auth_token
        appSingleton<ProfileManager>("providesProfileManagerProvider").user = user
        return user
    }

    /**
     * Requests run where they are made (the io scheduler is a trampoline until the test ends), so
     * their answers reach the main looper in the order they were sent.
     */
    fun requestsRunWhereMade() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /** Runs the main looper until [done] holds, failing after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** The text of the toast shown after [action], waiting for it. */
    fun toastAfter(action: () -> Unit): String {
        val before = org.robolectric.shadows.ShadowToast.shownToastCount()
        action()
        waitFor { org.robolectric.shadows.ShadowToast.shownToastCount() > before }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString()
    }

    /** The activity the app started next from [activity], waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
