/*
 * Builds one Factory per screen's ViewModel from the shared app objects, so screens get ViewModels
 * with their dependencies already wired. Every provider here is unscoped, so each injection builds
 * a fresh Factory. The ProfileManager, RetrofitApiService, Stripe and Google service passed in are
 * ManagerModule singletons, and the repository comes from the RepositoryModule binding. DataStore
 * and AwsStorageManager are unscoped, so each Factory receives its own instance.
 */
package com.jalnolin.barnaby.di

import com.jalnolin.barnaby.api.AwsStorageManager
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.api.google.RetroFitGoogleService
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.ui.card.add.AddCardViewModel
import com.jalnolin.barnaby.ui.coupon.CouponViewModel
import com.jalnolin.barnaby.ui.home.HomeViewModel
import com.jalnolin.barnaby.ui.home.explorer.ExplorerViewModel
import com.jalnolin.barnaby.ui.home.filter.FilterViewModel
import com.jalnolin.barnaby.ui.home.profile.ProfileViewModel
import com.jalnolin.barnaby.ui.home.search.SearchViewModel
import com.jalnolin.barnaby.ui.intro.IntroViewModel
import com.jalnolin.barnaby.ui.onboarding.dob.DobViewModel
import com.jalnolin.barnaby.ui.onboarding.gender.GenderViewModel
import com.jalnolin.barnaby.ui.onboarding.login.LoginViewModel
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneViewModel
import com.jalnolin.barnaby.ui.onboarding.register.RegisterViewModel
import com.jalnolin.barnaby.ui.profile.edit.EditProfileViewModel
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordViewModel
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordViewModel
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordViewModel
import com.jalnolin.barnaby.ui.profile.wallet.WalletViewModel
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailViewModel
import com.jalnolin.barnaby.ui.venue.list.ListVenueViewModel
import com.stripe.android.Stripe
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ViewModelFactoryModule {

    @Provides
    fun providesIntroViewModelFactory(
        datastore: DataStore
    ): IntroViewModel.Factory {
        // Intro is the only factory that gets neither the repository nor the ProfileManager, only
        // the stored preferences.
        return IntroViewModel.Factory(datastore)
    }

    @Provides
    fun providesResetPasswordViewModelFactory(
        repository: WebserviceRepository
    ): ResetPasswordViewModel.Factory {
        // The repository is the sole dependency of the reset, coupon, update and forgotten
        // password factories.
        return ResetPasswordViewModel.Factory(
            repository
        )
    }

    @Provides
    fun providesCouponViewModelFactory(
        repository: WebserviceRepository
    ): CouponViewModel.Factory {
        return CouponViewModel.Factory(
            repository
        )
    }

    @Provides
    fun providesUpdatePasswordViewModelFactory(
        repository: WebserviceRepository
    ): UpdatePasswordViewModel.Factory {
        return UpdatePasswordViewModel.Factory(
            repository
        )
    }

    @Provides
    fun providesForgottenPasswordViewModelFactory(
        repository: WebserviceRepository
    ): ForgottenPasswordViewModel.Factory {
        return ForgottenPasswordViewModel.Factory(
            repository
        )
    }

    @Provides
    fun providesSearchViewModelFactory(
        repository: WebserviceRepository,
        profileManager: ProfileManager,
        datastore: DataStore,
        googleApiService: RetroFitGoogleService.GoogleApiService
    ): SearchViewModel.Factory {
        // Search is the only factory given the Google API service, alongside the backend
        // repository.
        return SearchViewModel.Factory(
            repository,
            profileManager,
            datastore,
            googleApiService
        )
    }

    /**
     * Despite its name, this method returns the Factory, and Dagger matches by return type, so
     * consumers inject VenueDetailViewModel.Factory.
     */
    @Provides
    fun providesVenueDetailViewModel(
        repository: WebserviceRepository,
        profileManager: ProfileManager
    ): VenueDetailViewModel.Factory {
        return VenueDetailViewModel.Factory(
            repository,
            profileManager
        )
    }

    @Provides
    fun providesPhoneViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): PhoneViewModel.Factory {
        return PhoneViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }

    @Provides
    fun providesFilterViewModelFactory(
        profileManager: ProfileManager,
        repository: WebserviceRepository
    ): FilterViewModel.Factory {
        return FilterViewModel.Factory(
            profileManager,
            repository
        )
    }

    /**
     * Without this qualifier, Dagger would look for an unqualified String binding instead of the
     * ANDROID_ID value from ManagerModule.
     */
    @Provides
    fun providesRegisterViewModelFactory(
        profileManager: ProfileManager,
        dataStore: DataStore,
        @Named(ManagerModule.DEVICE_ID) deviceId: String,
        retrofitApiService: RetrofitApiService,
        repository: WebserviceRepository
    ): RegisterViewModel.Factory {
        // Register receives the singleton RetrofitApiService itself, the same instance whose token
        // ManagerModule seeded. Login is the only other factory that gets it.
        return RegisterViewModel.Factory(
            profileManager,
            dataStore,
            deviceId,
            retrofitApiService,
            repository
        )
    }

    @Provides
    fun providesLoginViewModelFactory(
        profileManager: ProfileManager,
        dataStore: DataStore,
        retrofitApiService: RetrofitApiService,
        repository: WebserviceRepository
    ): LoginViewModel.Factory {
        // The arguments are reordered because LoginViewModel.Factory takes the DataStore first.
        // DataStore and ProfileManager are distinct types, so a swap would not compile.
        return LoginViewModel.Factory(
            dataStore,
            profileManager,
            retrofitApiService,
            repository
        )
    }

    @Provides
    fun providesGenderViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): GenderViewModel.Factory {
        return GenderViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }

    @Provides
    fun providesAddCardViewModelFactory(
        profileManager: ProfileManager,
        stripe: Stripe,
        repository: WebserviceRepository
    ): AddCardViewModel.Factory {
        // AddCardViewModel.Factory takes the repository first and the Stripe client second, unlike
        // this method's parameter order. Stripe is a singleton, so every card screen shares one
        // client.
        return AddCardViewModel.Factory(
            repository,
            stripe,
            profileManager
        )
    }

    @Provides
    fun providesWalletViewModelFactory(
        profileManager: ProfileManager,
        repository: WebserviceRepository
    ): WalletViewModel.Factory {
        // The Wallet, Filter and VenueDetail factories take only the ProfileManager and the
        // repository, with no DataStore.
        return WalletViewModel.Factory(
            profileManager,
            repository
        )
    }

    @Provides
    fun providesListVenueViewModelFactory(
        repository: WebserviceRepository,
        datastore: DataStore,
        profileManager: ProfileManager
    ): ListVenueViewModel.Factory {
        // ListVenue takes the repository, the DataStore and the ProfileManager in that order,
        // unlike the ProfileManager-first factories around it.
        return ListVenueViewModel.Factory(
            repository,
            datastore,
            profileManager
        )
    }

    @Provides
    fun providesDobViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): DobViewModel.Factory {
        // The Dob, Profile, Home, Explorer, Phone and Gender factories share the argument order
        // ProfileManager, DataStore, repository, and each gets a new DataStore.
        return DobViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }

    @Provides
    fun providesProfileViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): ProfileViewModel.Factory {
        return ProfileViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }

    @Provides
    fun providesHomeViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): HomeViewModel.Factory {
        return HomeViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }

    @Provides
    fun providesEditProfileViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        awsStorageManager: AwsStorageManager,
        repository: WebserviceRepository
    ): EditProfileViewModel.Factory {
        // EditProfile is the only factory given an AwsStorageManager. That manager is unscoped, so
        // each Factory gets a new one built around the singleton ProfileManager.
        return EditProfileViewModel.Factory(
            profileManager,
            datastore,
            awsStorageManager,
            repository
        )
    }

    @Provides
    fun providesExplorerViewModelFactory(
        profileManager: ProfileManager,
        datastore: DataStore,
        repository: WebserviceRepository
    ): ExplorerViewModel.Factory {
        // Explorer has the same dependency set as Home. Both draw on one singleton ProfileManager,
        // so whatever state it holds is shared between the two screens.
        return ExplorerViewModel.Factory(
            profileManager,
            datastore,
            repository
        )
    }
}
