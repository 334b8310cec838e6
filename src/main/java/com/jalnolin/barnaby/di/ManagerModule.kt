/*
 * Supplies the app-wide objects that screens and other modules depend on: preference storage, the
 * device id, the profile holder, the payment client, the HTTP services and the venue filters. Most
 * are singletons, but DataStore, the device id, ApiService and AwsStorageManager are rebuilt on
 * each injection. The RetrofitApiService singleton reads the saved token from a fresh DataStore
 * when it is first built, and ApiService is taken from that same singleton.
 */
package com.jalnolin.barnaby.di

import android.content.Context
import android.provider.Settings
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.ApiService
import com.jalnolin.barnaby.api.AwsStorageManager
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.google.RetroFitGoogleService
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.utils.JsonManager
import com.stripe.android.Stripe
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class ManagerModule {
    @Provides
    fun providesDataStore(context: Context): DataStore {
        // Each call makes a new DataStore, but Android returns the same SharedPreferences for the
        // same name, so all instances share one file. The name comes from app_name, so changing
        // that string switches to a different, empty file.
        return DataStore(
            context.getSharedPreferences(
                context.resources.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
        )
    }

    @Provides
    @Named(DEVICE_ID)
    fun provideDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @Provides
    @Singleton
    fun providesProfileManager(): ProfileManager {
        return ProfileManager()
    }

    @Provides
    @Singleton
    fun provideStripe(context: Context): Stripe {
        return Stripe(context, "YOUR_STRIPE_PUBLISHABLE_KEY")
    }

    @Provides
    @Singleton
    fun providesGoogleRetrofitApiService(): RetroFitGoogleService.GoogleApiService {
        return RetroFitGoogleService().googleApiService
    }

    @Provides
    @Singleton
    fun providesRetrofitApiService(
        dataStore: DataStore
    ): RetrofitApiService {
        return RetrofitApiService().apply {
            // The token is copied only once, when the singleton is created; if none is stored, the
            // field keeps its default.
            dataStore.getToken()?.let { token = it }
        }
    }

    @Provides
    fun providesApiService(
        retrofitApiService: RetrofitApiService
    ): ApiService {
        return retrofitApiService.service
    }

    @Provides
    fun provideAwsStorageManager(
        profileManager: ProfileManager,
        context: Context
    ): AwsStorageManager {
        return AwsStorageManager(
            profileManager,
            context
        )
    }

    @Provides
    @Singleton
    fun provideFilters(context: Context): Filters {
        // isFr depends only on the country, so "FR" matches but fr_CA does not. The value is
        // fixed at first injection, so a later locale change is not seen.
        return JsonManager(context).filters.copy(isFr = context.resources.configuration.locale.country == "FR")
    }

    companion object {
        const val DEVICE_ID = "device_id"
    }
}
