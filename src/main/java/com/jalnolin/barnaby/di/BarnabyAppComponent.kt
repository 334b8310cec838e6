/*
 * Builds the singleton application graph from the listed modules plus a Context handed in at build
 * time, and offers one member-injection method for each class that Dagger does not construct. The
 * activity subcomponents declared in the BarnabyActivityModule_* modules each add their builder to
 * the activity injector map that AndroidSupportInjectionModule declares. Callers must set the
 * context before build, and a view must call its inject overload before reading any injected
 * field.
 */
package com.jalnolin.barnaby.di

import android.content.Context

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.ui.custom.GlideImageView
import com.jalnolin.barnaby.ui.custom.PlaceView
import com.jalnolin.barnaby.ui.custom.explorer.AroundMeView
import com.jalnolin.barnaby.ui.custom.explorer.FavoritePlacesView
import com.jalnolin.barnaby.ui.custom.explorer.LastVisitsView
import com.jalnolin.barnaby.ui.custom.explorer.RecentlySeenView
import com.jalnolin.barnaby.ui.custom.explorer.SelectionView
import com.jalnolin.barnaby.ui.custom.explorer.StoryView
import com.jalnolin.barnaby.ui.custom.popup.RatingView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView
import com.jalnolin.barnaby.ui.custom.popup.privatise.PrivatiseView
import com.jalnolin.barnaby.ui.custom.profile.BarnabyCardView
import com.jalnolin.barnaby.ui.custom.profile.FavoriteView

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

/**
 * The application graph. The application and the custom views that cannot be created by Dagger
 * inject themselves through it.
 */
@Singleton
@Component(modules = [ManagerModule::class, ViewModelFactoryModule::class, RepositoryModule::class, BarnabyActivityModule::class, AndroidSupportInjectionModule::class])
interface BarnabyAppComponent {

    /**
     * The bound Context can be injected anywhere in the graph without a provider method. Calling
     * build without first calling context fails with an exception.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        fun build(): BarnabyAppComponent
    }

    fun inject(favoriteView: FavoriteView)

    fun inject(glideImageView: GlideImageView)

    fun inject(payQrcodeView: PayQrcodeView)

    fun inject(barnabyCardView: BarnabyCardView)

    fun inject(selectionView: SelectionView)

    fun inject(privatiseView: PrivatiseView)

    fun inject(recentlySeenView: RecentlySeenView)

    fun inject(favoritePlacesView: FavoritePlacesView)

    fun inject(ratingView: RatingView)

    fun inject(storyView: StoryView)

    fun inject(aroundMeView: AroundMeView)

    fun inject(lastVisitsView: LastVisitsView)

    fun inject(confirmationBarAcceptPaymentView: ConfirmationBarAcceptPaymentView)

    fun inject(placeView: PlaceView)

    fun inject(paymentView: ConfirmedPaymentView)

    /**
     * Every overload returns nothing and fills fields in place on the object passed in.
     */
    fun inject(baseApplication: BarnabyApplication)
}
