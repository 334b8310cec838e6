/*
 * Lists the activities Dagger can inject. Each @ContributesAndroidInjector method creates a
 * subcomponent for its return type and adds that type's injector factory to the map used by
 * DispatchingAndroidInjector. BarnabyApplication exposes that injector through activityInjector,
 * and BaseActivity reaches it with AndroidInjection.inject. An activity that is not listed here
 * fails with an exception when it is injected. The Home and Filter subcomponents also install
 * modules for their fragments, so those fragment bindings exist only inside those two activities'
 * graphs.
 */
package com.jalnolin.barnaby.di

import com.jalnolin.barnaby.ui.TestActivity
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.coupon.CouponActivity
import com.jalnolin.barnaby.ui.deeplink.DeepLinkActivity
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.home.search.SearchActivity
import com.jalnolin.barnaby.ui.intro.IntroActivity
import com.jalnolin.barnaby.ui.offer.OfferDetailActivity
import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity
import com.jalnolin.barnaby.ui.onboarding.gender.GenderActivity
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneNumberActivity
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordActivity
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordActivity
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity
import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity
import com.jalnolin.barnaby.ui.story.StoryActivity
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.direction.DirectionActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.map.MapActivity
import com.jalnolin.barnaby.ui.venue.opening.OpeningActivity
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One injector per activity; Home and Filter also get their fragments' injectors.
 */
@Module
abstract class BarnabyActivityModule {

    /**
     * Only the return type decides which activity an injector serves; the method name has no
     * effect on the binding.
     */
    @ContributesAndroidInjector
    abstract fun contributeIntroActivityInjector(): IntroActivity

    /**
     * A new subcomponent is created for each activity instance that is injected, so unscoped
     * objects are never shared between two instances.
     */
    @ContributesAndroidInjector
    abstract fun contributeDeepLinkActivityInjector(): DeepLinkActivity

    @ContributesAndroidInjector
    abstract fun contributeGenderActivityInjector(): GenderActivity

    @ContributesAndroidInjector
    abstract fun contributeRegisterActivityInjector(): RegisterActivity

    @ContributesAndroidInjector
    abstract fun contributeConnectActivityInjector(): LoginActivity

    @ContributesAndroidInjector
    abstract fun contributeListVenueActivityInjector(): ListVenueActivity

    @ContributesAndroidInjector
    abstract fun contributeDateOfBirthActivityInjector(): DateOfBirthActivity

    @ContributesAndroidInjector
    abstract fun contributeSearchActivityInjector(): SearchActivity

    @ContributesAndroidInjector
    abstract fun contributePhoneActivityInjector(): PhoneNumberActivity

    @ContributesAndroidInjector
    abstract fun contributeVenueDetailActivityInjector(): VenueDetailActivity

    @ContributesAndroidInjector
    abstract fun contributeRecommendVenueActivityInjector(): RecommendVenueActivity

    @ContributesAndroidInjector
    abstract fun contributeOpeningActivityInjector(): OpeningActivity

    @ContributesAndroidInjector
    abstract fun contributeDirectionActivityInjector(): DirectionActivity

    @ContributesAndroidInjector
    abstract fun contributeMapActivityInjector(): MapActivity

    @ContributesAndroidInjector
    abstract fun contributeAddCardActivityInjector(): AddCardActivity

    @ContributesAndroidInjector
    abstract fun contributeStoryActivityInjector(): StoryActivity

    @ContributesAndroidInjector
    abstract fun contributeEditProfileActivityInjector(): EditProfileActivity

    @ContributesAndroidInjector
    abstract fun contributeForgottenPasswordActivityInjector(): ForgottenPasswordActivity

    @ContributesAndroidInjector
    abstract fun contributeResetPasswordActivityInjector(): ResetPasswordActivity

    @ContributesAndroidInjector
    abstract fun contributeUpdatePasswordActivityInjector(): UpdatePasswordActivity

    @ContributesAndroidInjector
    abstract fun contributeOfferDetailActivityInjector(): OfferDetailActivity

    @ContributesAndroidInjector
    abstract fun contributePayHistoryActivityInjector(): PaymentsHistoryActivity

    @ContributesAndroidInjector
    abstract fun contributeWalletActivityInjector(): WalletActivity

    @ContributesAndroidInjector
    abstract fun contributeCouponActivityInjector(): CouponActivity

    @ContributesAndroidInjector
    abstract fun contributeTestActivityInjector(): TestActivity

    /**
     * The bindings in HomeFragmentsModule live only in HomeActivity's subcomponent. Being a child
     * of the app component, that subcomponent can also use the app-wide bindings.
     */
    @ContributesAndroidInjector(modules = [HomeFragmentsModule::class])
    abstract fun contributeHomeActivityInjector(): HomeActivity

    /**
     * The same pattern applies to FilterActivity, whose subcomponent alone carries the bindings
     * from FiltersFragmentsModule.
     */
    @ContributesAndroidInjector(modules = [FiltersFragmentsModule::class])
    abstract fun contributeFilterActivityInjector(): FilterActivity
}
