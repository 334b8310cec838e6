/*
 * Builds the app's Dagger dependency graph and injects the application, custom views, activities
 * and fragments. A Builder takes the application Context. The constructor's initialize wires the
 * module factories into providers. After that, the component fills fields on objects created
 * elsewhere. Five values sit behind DoubleCheck providers: the Retrofit API service,
 * ProfileManager, Filters, the Google API service and Stripe. Each is created once per component
 * and shared by everything it injects, while repositories, data stores and view-model factories
 * are produced again for each injection. Activities reach their subcomponents only through a
 * class-keyed injector handed to the application, so the expected order is
 * builder().context(...).build() and then inject(application).
 */
package com.jalnolin.barnaby.di;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jalnolin.barnaby.BarnabyApplication;
import com.jalnolin.barnaby.BarnabyApplication_MembersInjector;
import com.jalnolin.barnaby.api.ApiService;
import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl;
import com.jalnolin.barnaby.api.google.RetroFitGoogleService;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeTestActivityInjector.TestActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeAddCardActivityInjector.AddCardActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeConnectActivityInjector.LoginActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeCouponActivityInjector.CouponActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeDateOfBirthActivityInjector.DateOfBirthActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeDeepLinkActivityInjector.DeepLinkActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeDirectionActivityInjector.DirectionActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeFilterActivityInjector.FilterActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeForgottenPasswordActivityInjector.ForgottenPasswordActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeGenderActivityInjector.GenderActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeHomeActivityInjector.HomeActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeIntroActivityInjector.IntroActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeListVenueActivityInjector.ListVenueActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeMapActivityInjector.MapActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeOfferDetailActivityInjector.OfferDetailActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeOpeningActivityInjector.OpeningActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributePayHistoryActivityInjector.PaymentsHistoryActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributePhoneActivityInjector.PhoneNumberActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeRecommendVenueActivityInjector.RecommendVenueActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeRegisterActivityInjector.RegisterActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeResetPasswordActivityInjector.ResetPasswordActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeSearchActivityInjector.SearchActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeStoryActivityInjector.StoryActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeUpdatePasswordActivityInjector.UpdatePasswordActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeVenueDetailActivityInjector.VenueDetailActivitySubcomponent;
import com.jalnolin.barnaby.di.BarnabyActivityModule_ContributeWalletActivityInjector.WalletActivitySubcomponent;
import com.jalnolin.barnaby.di.FiltersFragmentsModule_ContributeAmbianceFragmentInjector$app_release.AmbianceFragmentSubcomponent;
import com.jalnolin.barnaby.di.FiltersFragmentsModule_ContributeBudgetFragmentInjector$app_release.BudgetFragmentSubcomponent;
import com.jalnolin.barnaby.di.FiltersFragmentsModule_ContributeOtherFragmentInjector$app_release.OtherFragmentSubcomponent;
import com.jalnolin.barnaby.di.FiltersFragmentsModule_ContributeTypeFragmentInjector$app_release.TypeFragmentSubcomponent;
import com.jalnolin.barnaby.di.HomeFragmentsModule_ContributeExplorerFragmentInjector.ExplorerFragmentSubcomponent;
import com.jalnolin.barnaby.di.HomeFragmentsModule_ContributeProfileFragmentInjector.ProfileFragmentSubcomponent;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.models.Filters;
import com.jalnolin.barnaby.ui.TestActivity;
import com.jalnolin.barnaby.ui.card.add.AddCardActivity;
import com.jalnolin.barnaby.ui.card.add.AddCardActivity_MembersInjector;
import com.jalnolin.barnaby.ui.card.add.AddCardViewModel;
import com.jalnolin.barnaby.ui.coupon.CouponActivity;
import com.jalnolin.barnaby.ui.coupon.CouponActivity_MembersInjector;
import com.jalnolin.barnaby.ui.coupon.CouponViewModel;
import com.jalnolin.barnaby.ui.custom.GlideImageView;
import com.jalnolin.barnaby.ui.custom.GlideImageView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.PlaceView;
import com.jalnolin.barnaby.ui.custom.PlaceView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.AroundMeView;
import com.jalnolin.barnaby.ui.custom.explorer.AroundMeView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.FavoritePlacesView;
import com.jalnolin.barnaby.ui.custom.explorer.FavoritePlacesView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.LastVisitsView;
import com.jalnolin.barnaby.ui.custom.explorer.LastVisitsView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.RecentlySeenView;
import com.jalnolin.barnaby.ui.custom.explorer.RecentlySeenView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.SelectionView;
import com.jalnolin.barnaby.ui.custom.explorer.SelectionView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.explorer.StoryView;
import com.jalnolin.barnaby.ui.custom.explorer.StoryView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.popup.RatingView;
import com.jalnolin.barnaby.ui.custom.popup.RatingView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView;
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView;
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView;
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.popup.privatise.PrivatiseView;
import com.jalnolin.barnaby.ui.custom.popup.privatise.PrivatiseView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.profile.BarnabyCardView;
import com.jalnolin.barnaby.ui.custom.profile.BarnabyCardView_MembersInjector;
import com.jalnolin.barnaby.ui.custom.profile.FavoriteView;
import com.jalnolin.barnaby.ui.custom.profile.FavoriteView_MembersInjector;
import com.jalnolin.barnaby.ui.deeplink.DeepLinkActivity;
import com.jalnolin.barnaby.ui.history.PaymentHistoryViewModel;
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity;
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity_MembersInjector;
import com.jalnolin.barnaby.ui.home.HomeActivity;
import com.jalnolin.barnaby.ui.home.HomeActivity_MembersInjector;
import com.jalnolin.barnaby.ui.home.HomeViewModel;
import com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment;
import com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.explorer.ExplorerViewModel;
import com.jalnolin.barnaby.ui.home.filter.FilterActivity;
import com.jalnolin.barnaby.ui.home.filter.FilterActivity_MembersInjector;
import com.jalnolin.barnaby.ui.home.filter.FilterViewModel;
import com.jalnolin.barnaby.ui.home.filter.ambiance.AmbianceFragment;
import com.jalnolin.barnaby.ui.home.filter.ambiance.AmbianceFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.filter.budget.BudgetFragment;
import com.jalnolin.barnaby.ui.home.filter.budget.BudgetFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.filter.other.OtherFragment;
import com.jalnolin.barnaby.ui.home.filter.other.OtherFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.filter.type.TypeFragment;
import com.jalnolin.barnaby.ui.home.filter.type.TypeFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.profile.ProfileFragment;
import com.jalnolin.barnaby.ui.home.profile.ProfileFragment_MembersInjector;
import com.jalnolin.barnaby.ui.home.profile.ProfileViewModel;
import com.jalnolin.barnaby.ui.home.search.SearchActivity;
import com.jalnolin.barnaby.ui.home.search.SearchActivity_MembersInjector;
import com.jalnolin.barnaby.ui.home.search.SearchViewModel;
import com.jalnolin.barnaby.ui.intro.IntroActivity;
import com.jalnolin.barnaby.ui.intro.IntroActivity_MembersInjector;
import com.jalnolin.barnaby.ui.intro.IntroViewModel;
import com.jalnolin.barnaby.ui.offer.OfferDetailActivity;
import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity;
import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity_MembersInjector;
import com.jalnolin.barnaby.ui.onboarding.dob.DobViewModel;
import com.jalnolin.barnaby.ui.onboarding.gender.GenderActivity;
import com.jalnolin.barnaby.ui.onboarding.gender.GenderActivity_MembersInjector;
import com.jalnolin.barnaby.ui.onboarding.gender.GenderViewModel;
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity;
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity_MembersInjector;
import com.jalnolin.barnaby.ui.onboarding.login.LoginViewModel;
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneNumberActivity;
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneNumberActivity_MembersInjector;
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneViewModel;
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity;
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity_MembersInjector;
import com.jalnolin.barnaby.ui.onboarding.register.RegisterViewModel;
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity;
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity_MembersInjector;
import com.jalnolin.barnaby.ui.profile.edit.EditProfileViewModel;
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordActivity;
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordActivity_MembersInjector;
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordViewModel;
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordActivity;
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordActivity_MembersInjector;
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordViewModel;
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity;
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity_MembersInjector;
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordViewModel;
import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity;
import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity_MembersInjector;
import com.jalnolin.barnaby.ui.profile.wallet.WalletViewModel;
import com.jalnolin.barnaby.ui.story.StoryActivity;
import com.jalnolin.barnaby.ui.story.StoryActivity_MembersInjector;
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity;
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity_MembersInjector;
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailViewModel;
import com.jalnolin.barnaby.ui.venue.direction.DirectionActivity;
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity;
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity_MembersInjector;
import com.jalnolin.barnaby.ui.venue.list.ListVenueViewModel;
import com.jalnolin.barnaby.ui.venue.map.MapActivity;
import com.jalnolin.barnaby.ui.venue.map.MapActivity_MembersInjector;
import com.jalnolin.barnaby.ui.venue.opening.OpeningActivity;
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity;
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity_MembersInjector;
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueViewModel;
import com.stripe.android.Stripe;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerBarnabyAppComponent implements BarnabyAppComponent {
  /**
   * One provider per activity subcomponent, each returning a brand-new builder on every get(), so
   * every activity instance that is injected gets its own subcomponent. These fields are assigned
   * at the top of initialize and read only when an injector map is assembled, here and in the
   * HomeActivity and FilterActivity subcomponents.
   */
  private Provider<IntroActivitySubcomponent.Builder> introActivitySubcomponentBuilderProvider;

  private Provider<DeepLinkActivitySubcomponent.Builder>
      deepLinkActivitySubcomponentBuilderProvider;

  private Provider<GenderActivitySubcomponent.Builder>
      genderActivitySubcomponentBuilderProvider;

  private Provider<RegisterActivitySubcomponent.Builder>
      registerActivitySubcomponentBuilderProvider;

  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<ListVenueActivitySubcomponent.Builder>
      listVenueActivitySubcomponentBuilderProvider;

  private Provider<DateOfBirthActivitySubcomponent.Builder>
      dateOfBirthActivitySubcomponentBuilderProvider;

  private Provider<SearchActivitySubcomponent.Builder> searchActivitySubcomponentBuilderProvider;

  private Provider<PhoneNumberActivitySubcomponent.Builder>
      phoneNumberActivitySubcomponentBuilderProvider;

  private Provider<VenueDetailActivitySubcomponent.Builder>
      venueDetailActivitySubcomponentBuilderProvider;

  private Provider<RecommendVenueActivitySubcomponent.Builder>
      recommendVenueActivitySubcomponentBuilderProvider;

  private Provider<OpeningActivitySubcomponent.Builder>
      openingActivitySubcomponentBuilderProvider;

  private Provider<DirectionActivitySubcomponent.Builder>
      directionActivitySubcomponentBuilderProvider;

  private Provider<MapActivitySubcomponent.Builder> mapActivitySubcomponentBuilderProvider;

  private Provider<AddCardActivitySubcomponent.Builder>
      addCardActivitySubcomponentBuilderProvider;

  private Provider<StoryActivitySubcomponent.Builder> storyActivitySubcomponentBuilderProvider;

  private Provider<EditProfileActivitySubcomponent.Builder>
      editProfileActivitySubcomponentBuilderProvider;

  private Provider<ForgottenPasswordActivitySubcomponent.Builder>
      forgottenPasswordActivitySubcomponentBuilderProvider;

  private Provider<ResetPasswordActivitySubcomponent.Builder>
      resetPasswordActivitySubcomponentBuilderProvider;

  private Provider<UpdatePasswordActivitySubcomponent.Builder>
      updatePasswordActivitySubcomponentBuilderProvider;

  private Provider<OfferDetailActivitySubcomponent.Builder>
      offerDetailActivitySubcomponentBuilderProvider;

  private Provider<PaymentsHistoryActivitySubcomponent.Builder>
      paymentsHistoryActivitySubcomponentBuilderProvider;

  private Provider<WalletActivitySubcomponent.Builder>
      walletActivitySubcomponentBuilderProvider;

  private Provider<CouponActivitySubcomponent.Builder>
      couponActivitySubcomponentBuilderProvider;

  private Provider<TestActivitySubcomponent.Builder>
      testActivitySubcomponentBuilderProvider;

  /**
   * The HomeActivity builder leads to a subcomponent that adds its own fragment entries, unlike
   * most activity entries whose subcomponents only set fields.
   */
  private Provider<HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  /**
   * The FilterActivity builder likewise leads to a subcomponent with its own fragment map, holding
   * four fragment entries instead of two.
   */
  private Provider<FilterActivitySubcomponent.Builder>
      filterActivitySubcomponentBuilderProvider;

  /**
   * The same object as builder.context, kept as a plain field. The direct getters for the data
   * store, device id and AWS storage manager can then pass it without going through
   * contextProvider.
   */
  private Context context;

  /**
   * Module instance passed to every ManagerModule proxy call in the getters. Builder.build always
   * supplies one, so it is non-null once initialize has run.
   */
  private ManagerModule managerModule;

  /**
   * Module instance passed to every view-model factory proxy call; like managerModule, it is
   * always created by Builder.build.
   */
  private ViewModelFactoryModule viewModelFactoryModule;

  /**
   * InstanceFactory wrapper whose get() returns the stored Context each time. It exists because
   * the factory-based providers for the data store, Filters and Stripe take a Provider<Context>
   * rather than a Context.
   */
  private Provider<Context> contextProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls the module method again. Among the providers
   * here, only the Retrofit service's factory is handed this one; every getter asks getDataStore()
   * directly instead.
   */
  private ManagerModule_ProvidesDataStoreFactory providesDataStoreProvider;

  /**
   * Memoized by DoubleCheck: the module builds the Retrofit service on the first get() and every
   * later caller receives that same object. This includes every ApiService produced by
   * getApiService and the views that take the raw service.
   */
  private Provider<RetrofitApiService> providesRetrofitApiServiceProvider;

  /**
   * Memoized and the most widely shared object here. Most view-model factories, several custom
   * views, MapActivity and all four filter fragments read the very same ProfileManager. A change
   * made to it through one of them is therefore visible to the rest.
   */
  private Provider<ProfileManager> providesProfileManagerProvider;

  /**
   * Memoized Filters. The TypeFragment, BudgetFragment, AmbianceFragment and OtherFragment
   * instances receive exactly the object that ExplorerFragment, VenueDetailActivity, StoryView and
   * PlaceView receive.
   */
  private Provider<Filters> provideFiltersProvider;

  /**
   * Memoized; getSearchViewModelFactory is the only reader in this component.
   */
  private Provider<RetroFitGoogleService.GoogleApiService> providesGoogleRetrofitApiServiceProvider;

  /**
   * Memoized Stripe instance built from the Context; only getAddCardViewModelFactory reads it.
   */
  private Provider<Stripe> provideStripeProvider;

  /**
   * Private, so builder() is the only way to get an instance. All wiring happens in initialize
   * before the constructor returns, so no getter can run against unset provider fields.
   */
  private DaggerBarnabyAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder. context(...) must be called before build(), or build throws
   * IllegalStateException.
   */
  public static BarnabyAppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assembles the map that routes each activity class to the provider of its subcomponent builder.
   * The map is rebuilt on every call, but its values are the shared provider fields, so every copy
   * points at the same providers.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // 27 is the number of entries put below, one per activity subcomponent, and is used to size
    // the map. The raw Provider casts are needed because a Provider of a concrete subcomponent
    // Builder is not a Provider<AndroidInjector.Factory<?>> under Java's invariant generics, even
    // though each builder acts as such a factory.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(27)
        .put(IntroActivity.class, (Provider) introActivitySubcomponentBuilderProvider)
        .put(DeepLinkActivity.class, (Provider) deepLinkActivitySubcomponentBuilderProvider)
        .put(GenderActivity.class, (Provider) genderActivitySubcomponentBuilderProvider)
        .put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(ListVenueActivity.class, (Provider) listVenueActivitySubcomponentBuilderProvider)
        .put(DateOfBirthActivity.class, (Provider) dateOfBirthActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(PhoneNumberActivity.class, (Provider) phoneNumberActivitySubcomponentBuilderProvider)
        .put(VenueDetailActivity.class, (Provider) venueDetailActivitySubcomponentBuilderProvider)
        .put(RecommendVenueActivity.class, (Provider) recommendVenueActivitySubcomponentBuilderProvider)
        .put(OpeningActivity.class, (Provider) openingActivitySubcomponentBuilderProvider)
        .put(DirectionActivity.class, (Provider) directionActivitySubcomponentBuilderProvider)
        .put(MapActivity.class, (Provider) mapActivitySubcomponentBuilderProvider)
        .put(AddCardActivity.class, (Provider) addCardActivitySubcomponentBuilderProvider)
        .put(StoryActivity.class, (Provider) storyActivitySubcomponentBuilderProvider)
        .put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider)
        .put(ForgottenPasswordActivity.class, (Provider) forgottenPasswordActivitySubcomponentBuilderProvider)
        .put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentBuilderProvider)
        .put(UpdatePasswordActivity.class, (Provider) updatePasswordActivitySubcomponentBuilderProvider)
        .put(OfferDetailActivity.class, (Provider) offerDetailActivitySubcomponentBuilderProvider)
        .put(PaymentsHistoryActivity.class, (Provider) paymentsHistoryActivitySubcomponentBuilderProvider)
        .put(WalletActivity.class, (Provider) walletActivitySubcomponentBuilderProvider)
        .put(CouponActivity.class, (Provider) couponActivitySubcomponentBuilderProvider)
        .put(TestActivity.class, (Provider) testActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .put(FilterActivity.class, (Provider) filterActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the activity map in a DispatchingAndroidInjector. Given an activity, it looks up the
   * activity's class, takes a fresh builder from the matching provider, seeds it with the
   * activity, builds the subcomponent and calls its inject.
   */
  private DispatchingAndroidInjector<Activity>
      getDispatchingAndroidInjectorOfActivity() {
    // Only the first, class-keyed map carries entries; the other three are empty. An activity
    // whose exact class is not one of the 27 keys cannot be injected through this injector.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(),
        Collections.emptyMap(),
        Collections.emptyMap());
  }

  /**
   * Calls the module on every use, always passing the single memoized RetrofitApiService. Any
   * number of ApiService results is therefore backed by the same service object.
   */
  private ApiService getApiService() {
    return ManagerModule_ProvidesApiServiceFactory.proxyProvidesApiService(managerModule, providesRetrofitApiServiceProvider.get());
  }

  /**
   * Builds a new repository on every call, so no two injections share a WebserviceRepositoryImpl.
   * Any state a repository keeps stays private to the view, activity or factory that received it,
   * even though all of them reach the shared Retrofit service.
   */
  private WebserviceRepositoryImpl getWebserviceRepositoryImpl() {
    return new WebserviceRepositoryImpl(getApiService());
  }

  /**
   * Combines the shared ProfileManager with the stored Context through a fresh module call each
   * time. GlideImageView and the edit-profile view-model factory are its readers.
   */
  private AwsStorageManager getAwsStorageManager() {
    return ManagerModule_ProvideAwsStorageManagerFactory.proxyProvideAwsStorageManager(managerModule, providesProfileManagerProvider.get(), context);
  }

  /**
   * Goes straight to the module with the stored Context instead of through
   * providesDataStoreProvider. Neither path caches, so each caller gets whatever the module
   * returns on that particular call.
   */
  private DataStore getDataStore() {
    return ManagerModule_ProvidesDataStoreFactory.proxyProvidesDataStore(managerModule, context);
  }

  /**
   * The intro screen's factory depends on the data store alone.
   */
  private IntroViewModel.Factory getIntroViewModelFactory() {
    return ViewModelFactoryModule_ProvidesIntroViewModelFactoryFactory.proxyProvidesIntroViewModelFactory(viewModelFactoryModule, getDataStore());
  }

  /**
   * The gender, date-of-birth, phone, home, explorer and profile factories all take the same trio
   * in the same order: the shared ProfileManager, a data store and a new repository.
   */
  private GenderViewModel.Factory getGenderViewModelFactory() {
    return ViewModelFactoryModule_ProvidesGenderViewModelFactoryFactory.proxyProvidesGenderViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * The device id is computed by the module from the stored Context on every call; only the
   * register factory asks for it.
   */
  private String getDeviceId() {
    return ManagerModule_ProvideDeviceIdFactory.proxyProvideDeviceId(managerModule, context);
  }

  /**
   * The register factory has the most inputs. The trio's ProfileManager and data store come first,
   * then the device id, the raw RetrofitApiService, and finally a repository that wraps that same
   * service.
   */
  private RegisterViewModel.Factory getRegisterViewModelFactory() {
    return ViewModelFactoryModule_ProvidesRegisterViewModelFactoryFactory.proxyProvidesRegisterViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getDeviceId(), providesRetrofitApiServiceProvider.get(), getWebserviceRepositoryImpl());
  }

  /**
   * Same inputs as register minus the device id. The order is ProfileManager, data store, raw
   * Retrofit service, then repository.
   */
  private LoginViewModel.Factory getLoginViewModelFactory() {
    return ViewModelFactoryModule_ProvidesLoginViewModelFactoryFactory.proxyProvidesLoginViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), providesRetrofitApiServiceProvider.get(), getWebserviceRepositoryImpl());
  }

  /**
   * The argument order differs from the trio factories: repository first, then data store, then
   * ProfileManager. It must stay matched to the module method's parameters.
   */
  private ListVenueViewModel.Factory getListVenueViewModelFactory() {
    return ViewModelFactoryModule_ProvidesListVenueViewModelFactoryFactory.proxyProvidesListVenueViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl(), getDataStore(), providesProfileManagerProvider.get());
  }

  /**
   * Same three inputs as the gender factory; DateOfBirthActivity is its only receiver.
   */
  private DobViewModel.Factory getDobViewModelFactory() {
    return ViewModelFactoryModule_ProvidesDobViewModelFactoryFactory.proxyProvidesDobViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * The only place the memoized Google API service is used, passed last after repository,
   * ProfileManager and data store.
   */
  private SearchViewModel.Factory getSearchViewModelFactory() {
    return ViewModelFactoryModule_ProvidesSearchViewModelFactoryFactory.proxyProvidesSearchViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl(), providesProfileManagerProvider.get(), getDataStore(), providesGoogleRetrofitApiServiceProvider.get());
  }

  /**
   * The phone-number screen gets the standard trio of ProfileManager, data store and repository.
   */
  private PhoneViewModel.Factory getPhoneViewModelFactory() {
    return ViewModelFactoryModule_ProvidesPhoneViewModelFactoryFactory.proxyProvidesPhoneViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * Needs only a repository and the ProfileManager, with no data store. VenueDetailActivity
   * separately receives the shared Filters.
   */
  private VenueDetailViewModel.Factory getVenueDetailViewModelFactory() {
    return ViewModelFactoryModule_ProvidesVenueDetailViewModelFactory.proxyProvidesVenueDetailViewModel(viewModelFactoryModule, getWebserviceRepositoryImpl(), providesProfileManagerProvider.get());
  }

  /**
   * Pairs the shared Stripe instance with the ProfileManager and a new repository. This is the
   * only route by which Stripe reaches an activity.
   */
  private AddCardViewModel.Factory getAddCardViewModelFactory() {
    return ViewModelFactoryModule_ProvidesAddCardViewModelFactoryFactory.proxyProvidesAddCardViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), provideStripeProvider.get(), getWebserviceRepositoryImpl());
  }

  /**
   * The only view-model factory that receives the AWS storage manager. It sits between the data
   * store and the repository in the argument list.
   */
  private EditProfileViewModel.Factory getEditProfileViewModelFactory() {
    return ViewModelFactoryModule_ProvidesEditProfileViewModelFactoryFactory.proxyProvidesEditProfileViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getAwsStorageManager(), getWebserviceRepositoryImpl());
  }

  /**
   * The forgotten, reset and update password factories and the coupon factory each depend on a
   * repository alone.
   */
  private ForgottenPasswordViewModel.Factory getForgottenPasswordViewModelFactory() {
    return ViewModelFactoryModule_ProvidesForgottenPasswordViewModelFactoryFactory.proxyProvidesForgottenPasswordViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl());
  }

  private ResetPasswordViewModel.Factory getResetPasswordViewModelFactory() {
    return ViewModelFactoryModule_ProvidesResetPasswordViewModelFactoryFactory.proxyProvidesResetPasswordViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl());
  }

  private UpdatePasswordViewModel.Factory getUpdatePasswordViewModelFactory() {
    return ViewModelFactoryModule_ProvidesUpdatePasswordViewModelFactoryFactory.proxyProvidesUpdatePasswordViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl());
  }

  /**
   * Wallet needs the ProfileManager and a repository but no data store.
   */
  private WalletViewModel.Factory getWalletViewModelFactory() {
    return ViewModelFactoryModule_ProvidesWalletViewModelFactoryFactory.proxyProvidesWalletViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getWebserviceRepositoryImpl());
  }

  private CouponViewModel.Factory getCouponViewModelFactory() {
    return ViewModelFactoryModule_ProvidesCouponViewModelFactoryFactory.proxyProvidesCouponViewModelFactory(viewModelFactoryModule, getWebserviceRepositoryImpl());
  }

  private HomeViewModel.Factory getHomeViewModelFactory() {
    return ViewModelFactoryModule_ProvidesHomeViewModelFactoryFactory.proxyProvidesHomeViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * Called from the ExplorerFragment subcomponent nested inside the HomeActivity subcomponent.
   * Being an outer method, it is reachable from there directly.
   */
  private ExplorerViewModel.Factory getExplorerViewModelFactory() {
    return ViewModelFactoryModule_ProvidesExplorerViewModelFactoryFactory.proxyProvidesExplorerViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * Called from the ProfileFragment subcomponent in the home screen. It takes the same trio as the
   * explorer factory.
   */
  private ProfileViewModel.Factory getProfileViewModelFactory() {
    return ViewModelFactoryModule_ProvidesProfileViewModelFactoryFactory.proxyProvidesProfileViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getDataStore(), getWebserviceRepositoryImpl());
  }

  /**
   * ProfileManager and repository only. The FilterActivity also receives its own fragment injector
   * from its subcomponent.
   */
  private FilterViewModel.Factory getFilterViewModelFactory() {
    return ViewModelFactoryModule_ProvidesFilterViewModelFactoryFactory.proxyProvidesFilterViewModelFactory(viewModelFactoryModule, providesProfileManagerProvider.get(), getWebserviceRepositoryImpl());
  }

  /**
   * Fills every provider field, and nothing else assigns them. The getters and subcomponents read
   * these fields, so the constructor must finish this before the instance is handed out.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each activity builder provider is an anonymous class whose get() returns a new inner
    // builder. The builders and subcomponents are non-static inner classes, so the subcomponents
    // they produce can call this component's getters and memoized providers.
    this.introActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeIntroActivityInjector.IntroActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeIntroActivityInjector.IntroActivitySubcomponent.Builder get() {
        return new IntroActivitySubcomponentBuilder();
      }
    };
    this.deepLinkActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeDeepLinkActivityInjector.DeepLinkActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeDeepLinkActivityInjector.DeepLinkActivitySubcomponent.Builder get() {
        return new DeepLinkActivitySubcomponentBuilder();
      }
    };
    this.genderActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeGenderActivityInjector.GenderActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeGenderActivityInjector.GenderActivitySubcomponent.Builder get() {
        return new GenderActivitySubcomponentBuilder();
      }
    };
    this.registerActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeRegisterActivityInjector.RegisterActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeRegisterActivityInjector.RegisterActivitySubcomponent.Builder get() {
        return new RegisterActivitySubcomponentBuilder();
      }
    };
    this.loginActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeConnectActivityInjector.LoginActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeConnectActivityInjector.LoginActivitySubcomponent.Builder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    this.listVenueActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeListVenueActivityInjector.ListVenueActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeListVenueActivityInjector.ListVenueActivitySubcomponent.Builder get() {
        return new ListVenueActivitySubcomponentBuilder();
      }
    };
    this.dateOfBirthActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeDateOfBirthActivityInjector.DateOfBirthActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeDateOfBirthActivityInjector.DateOfBirthActivitySubcomponent.Builder get() {
        return new DateOfBirthActivitySubcomponentBuilder();
      }
    };
    this.searchActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeSearchActivityInjector.SearchActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeSearchActivityInjector.SearchActivitySubcomponent.Builder get() {
        return new SearchActivitySubcomponentBuilder();
      }
    };
    this.phoneNumberActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributePhoneActivityInjector.PhoneNumberActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributePhoneActivityInjector.PhoneNumberActivitySubcomponent.Builder get() {
        return new PhoneNumberActivitySubcomponentBuilder();
      }
    };
    this.venueDetailActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeVenueDetailActivityInjector.VenueDetailActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeVenueDetailActivityInjector.VenueDetailActivitySubcomponent.Builder get() {
        return new VenueDetailActivitySubcomponentBuilder();
      }
    };
    this.recommendVenueActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeRecommendVenueActivityInjector.RecommendVenueActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeRecommendVenueActivityInjector.RecommendVenueActivitySubcomponent.Builder get() {
        return new RecommendVenueActivitySubcomponentBuilder();
      }
    };
    this.openingActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeOpeningActivityInjector.OpeningActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeOpeningActivityInjector.OpeningActivitySubcomponent.Builder get() {
        return new OpeningActivitySubcomponentBuilder();
      }
    };
    this.directionActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeDirectionActivityInjector.DirectionActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeDirectionActivityInjector.DirectionActivitySubcomponent.Builder get() {
        return new DirectionActivitySubcomponentBuilder();
      }
    };
    this.mapActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeMapActivityInjector.MapActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeMapActivityInjector.MapActivitySubcomponent.Builder get() {
        return new MapActivitySubcomponentBuilder();
      }
    };
    this.addCardActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeAddCardActivityInjector.AddCardActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeAddCardActivityInjector.AddCardActivitySubcomponent.Builder get() {
        return new AddCardActivitySubcomponentBuilder();
      }
    };
    this.storyActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeStoryActivityInjector.StoryActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeStoryActivityInjector.StoryActivitySubcomponent.Builder get() {
        return new StoryActivitySubcomponentBuilder();
      }
    };
    this.editProfileActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder get() {
        return new EditProfileActivitySubcomponentBuilder();
      }
    };
    this.forgottenPasswordActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeForgottenPasswordActivityInjector.ForgottenPasswordActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeForgottenPasswordActivityInjector.ForgottenPasswordActivitySubcomponent.Builder get() {
        return new ForgottenPasswordActivitySubcomponentBuilder();
      }
    };
    this.resetPasswordActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeResetPasswordActivityInjector.ResetPasswordActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeResetPasswordActivityInjector.ResetPasswordActivitySubcomponent.Builder get() {
        return new ResetPasswordActivitySubcomponentBuilder();
      }
    };
    this.updatePasswordActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeUpdatePasswordActivityInjector.UpdatePasswordActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeUpdatePasswordActivityInjector.UpdatePasswordActivitySubcomponent.Builder get() {
        return new UpdatePasswordActivitySubcomponentBuilder();
      }
    };
    this.offerDetailActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeOfferDetailActivityInjector.OfferDetailActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeOfferDetailActivityInjector.OfferDetailActivitySubcomponent.Builder get() {
        return new OfferDetailActivitySubcomponentBuilder();
      }
    };
    this.paymentsHistoryActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributePayHistoryActivityInjector.PaymentsHistoryActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributePayHistoryActivityInjector.PaymentsHistoryActivitySubcomponent.Builder get() {
        return new PaymentsHistoryActivitySubcomponentBuilder();
      }
    };
    this.walletActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeWalletActivityInjector.WalletActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeWalletActivityInjector.WalletActivitySubcomponent.Builder get() {
        return new WalletActivitySubcomponentBuilder();
      }
    };
    this.couponActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeCouponActivityInjector.CouponActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeCouponActivityInjector.CouponActivitySubcomponent.Builder get() {
        return new CouponActivitySubcomponentBuilder();
      }
    };
    this.testActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeTestActivityInjector.TestActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeTestActivityInjector.TestActivitySubcomponent.Builder get() {
        return new TestActivitySubcomponentBuilder();
      }
    };
    this.homeActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder get() {
        return new HomeActivitySubcomponentBuilder();
      }
    };
    this.filterActivitySubcomponentBuilderProvider = new Provider<BarnabyActivityModule_ContributeFilterActivityInjector.FilterActivitySubcomponent.Builder>() {
      @Override
      public BarnabyActivityModule_ContributeFilterActivityInjector.FilterActivitySubcomponent.Builder get() {
        return new FilterActivitySubcomponentBuilder();
      }
    };
    // The field is stored because the getters pass it to proxy calls, while the factory creations
    // below read builder.managerModule directly. Both refer to the same module object.
    this.managerModule = builder.managerModule;
    // contextProvider must exist before the data store, Filters and Stripe factories that take it.
    // Creating them earlier would hand them a null provider.
    this.contextProvider = InstanceFactory.create(builder.context);
    // Created before the Retrofit provider because that provider's factory takes it. Swapping
    // these two lines would pass the Retrofit factory a null field.
    this.providesDataStoreProvider = ManagerModule_ProvidesDataStoreFactory.create(builder.managerModule, contextProvider);
    // DoubleCheck caches the first result. The Retrofit service is built once per component, and
    // the data store it depends on is requested only during that first build.
    this.providesRetrofitApiServiceProvider = DoubleCheck.provider(ManagerModule_ProvidesRetrofitApiServiceFactory.create(builder.managerModule, providesDataStoreProvider));
    // ProfileManager needs nothing but the module, so its position in this sequence is free.
    this.providesProfileManagerProvider = DoubleCheck.provider(ManagerModule_ProvidesProfileManagerFactory.create(builder.managerModule));
    // The plain Context field is read by getDataStore, getDeviceId and getAwsStorageManager. Those
    // only run after construction, so setting it here is early enough.
    this.context = builder.context;
    // Filters are built from the Context and memoized, which is what lets every injected screen
    // and view share one Filters object.
    this.provideFiltersProvider = DoubleCheck.provider(ManagerModule_ProvideFiltersFactory.create(builder.managerModule, contextProvider));
    // Assigned before any view-model factory getter can run; those getters all pass this module to
    // their proxy calls.
    this.viewModelFactoryModule = builder.viewModelFactoryModule;
    // Google API service factory needs only the module and is memoized like the others.
    this.providesGoogleRetrofitApiServiceProvider = DoubleCheck.provider(ManagerModule_ProvidesGoogleRetrofitApiServiceFactory.create(builder.managerModule));
    // Stripe's factory takes contextProvider, which was created above, and is memoized so all
    // add-card screens share one Stripe.
    this.provideStripeProvider = DoubleCheck.provider(ManagerModule_ProvideStripeFactory.create(builder.managerModule, contextProvider));
  }

  /**
   * The inject overloads are entry points for objects this component does not construct, mostly
   * custom views. Each delegates to a private injectX method that writes the fields through that
   * type's MembersInjector.
   */
  @Override
  public void inject(FavoriteView favoriteView) {
    injectFavoriteView(favoriteView);
  }

  @Override
  public void inject(GlideImageView glideImageView) {
    injectGlideImageView(glideImageView);
  }

  @Override
  public void inject(PayQrcodeView payQrcodeView) {
    injectPayQrcodeView(payQrcodeView);
  }

  @Override
  public void inject(BarnabyCardView barnabyCardView) {
    injectBarnabyCardView(barnabyCardView);
  }

  @Override
  public void inject(SelectionView selectionView) {
    injectSelectionView(selectionView);
  }

  @Override
  public void inject(PrivatiseView privatiseView) {
    injectPrivatiseView(privatiseView);
  }

  @Override
  public void inject(RecentlySeenView recentlySeenView) {
    injectRecentlySeenView(recentlySeenView);
  }

  @Override
  public void inject(FavoritePlacesView favoritePlacesView) {
    injectFavoritePlacesView(favoritePlacesView);
  }

  @Override
  public void inject(RatingView ratingView) {
    injectRatingView(ratingView);
  }

  @Override
  public void inject(StoryView storyView) {
    injectStoryView(storyView);
  }

  @Override
  public void inject(AroundMeView aroundMeView) {
    injectAroundMeView(aroundMeView);
  }

  @Override
  public void inject(LastVisitsView lastVisitsView) {
    injectLastVisitsView(lastVisitsView);
  }

  @Override
  public void inject(ConfirmationBarAcceptPaymentView confirmationBarAcceptPaymentView) {
    injectConfirmationBarAcceptPaymentView(confirmationBarAcceptPaymentView);
  }

  @Override
  public void inject(PlaceView placeView) {
    injectPlaceView(placeView);
  }

  @Override
  public void inject(ConfirmedPaymentView paymentView) {
    injectConfirmedPaymentView(paymentView);
  }

  /**
   * Injecting the application is the only step that creates the activity dispatching injector.
   * Activities cannot be routed to their subcomponents before this call.
   */
  @Override
  public void inject(BarnabyApplication baseApplication) {
    injectBarnabyApplication(baseApplication);
  }

  /**
   * Hands the application a new activity injector, with a freshly built map, and a repository of
   * its own. A second call would set new objects in place of the earlier ones.
   */
  private BarnabyApplication injectBarnabyApplication(BarnabyApplication instance) {
    BarnabyApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    BarnabyApplication_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * Shared ProfileManager plus a repository that belongs to this view alone.
   */
  private FavoriteView injectFavoriteView(FavoriteView instance) {
    FavoriteView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    FavoriteView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * The AWS storage manager is made anew for each view, from the shared ProfileManager and the
   * stored Context.
   */
  private GlideImageView injectGlideImageView(GlideImageView instance) {
    GlideImageView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    GlideImageView_MembersInjector.injectAwsStorageManager(instance, getAwsStorageManager());
    return instance;
  }

  /**
   * Receives the raw RetrofitApiService and a repository wrapping that same service, plus the
   * ProfileManager.
   */
  private PayQrcodeView injectPayQrcodeView(PayQrcodeView instance) {
    PayQrcodeView_MembersInjector.injectRetrofitApiService(instance, providesRetrofitApiServiceProvider.get());
    PayQrcodeView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    PayQrcodeView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * Same two inputs as FavoriteView: the shared ProfileManager and a private repository.
   */
  private BarnabyCardView injectBarnabyCardView(BarnabyCardView instance) {
    BarnabyCardView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    BarnabyCardView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * Repository first, then ProfileManager. Each MembersInjector call sets one field independently
   * of the other.
   */
  private SelectionView injectSelectionView(SelectionView instance) {
    SelectionView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    SelectionView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    return instance;
  }

  /**
   * The view takes only a repository.
   */
  private PrivatiseView injectPrivatiseView(PrivatiseView instance) {
    PrivatiseView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  private RecentlySeenView injectRecentlySeenView(RecentlySeenView instance) {
    RecentlySeenView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  private FavoritePlacesView injectFavoritePlacesView(FavoritePlacesView instance) {
    FavoritePlacesView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * Gets both the raw Retrofit service and a repository built over it. The repository goes into a
   * member whose injector method is named injectWebService.
   */
  private RatingView injectRatingView(RatingView instance) {
    RatingView_MembersInjector.injectRetrofitApiService(instance, providesRetrofitApiServiceProvider.get());
    RatingView_MembersInjector.injectWebService(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * No repository, only the shared ProfileManager and Filters.
   */
  private StoryView injectStoryView(StoryView instance) {
    StoryView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    StoryView_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
    return instance;
  }

  /**
   * Repository plus the shared ProfileManager, in the same order as SelectionView.
   */
  private AroundMeView injectAroundMeView(AroundMeView instance) {
    AroundMeView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    AroundMeView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    return instance;
  }

  private LastVisitsView injectLastVisitsView(LastVisitsView instance) {
    LastVisitsView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * The only view injected with a data store, obtained through a fresh getDataStore call, next to
   * the ProfileManager.
   */
  private ConfirmationBarAcceptPaymentView injectConfirmationBarAcceptPaymentView(ConfirmationBarAcceptPaymentView instance) {
    ConfirmationBarAcceptPaymentView_MembersInjector.injectDataStore(instance, getDataStore());
    ConfirmationBarAcceptPaymentView_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
    return instance;
  }

  /**
   * Receives only the shared Filters, the same object the filter fragments and ExplorerFragment
   * hold.
   */
  private PlaceView injectPlaceView(PlaceView instance) {
    PlaceView_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
    return instance;
  }

  /**
   * Repository only, like the other single-dependency views above.
   */
  private ConfirmedPaymentView injectConfirmedPaymentView(ConfirmedPaymentView instance) {
    ConfirmedPaymentView_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
    return instance;
  }

  /**
   * Every activity and fragment builder below follows this pattern. seedInstance must be called
   * with a non-null instance and then build. The stored instance is checked by build, and the
   * subcomponent constructor takes the builder without reading it.
   */
  private final class IntroActivitySubcomponentBuilder extends IntroActivitySubcomponent.Builder {
    private IntroActivity seedInstance;

    @Override
    public IntroActivitySubcomponent build() {
      // A builder whose seedInstance was never called fails here. For example, build() on a fresh
      // builder throws IllegalStateException with the message
      // "com.jalnolin.barnaby.ui.intro.IntroActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(IntroActivity.class.getCanonicalName() + " must be set");
      }
      return new IntroActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IntroActivity activity) {
      // checkNotNull throws NullPointerException on null, so a null activity fails at seeding
      // rather than later in build.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds no state; the builder argument is discarded. Every dependency comes from the enclosing
   * component, so each IntroActivity gets a freshly built factory backed by the shared singletons.
   */
  private final class IntroActivitySubcomponentImpl implements IntroActivitySubcomponent {
    private IntroActivitySubcomponentImpl(IntroActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(IntroActivity activity) {
      injectIntroActivity(activity);
    }

    private IntroActivity injectIntroActivity(IntroActivity instance) {
      // The factory is created at injection time, so its data store comes from a module call made
      // for this activity.
      IntroActivity_MembersInjector.injectViewModelFactory(instance, getIntroViewModelFactory());
      return instance;
    }
  }

  /**
   * Seeding rule is the same as for IntroActivity: seed with a non-null DeepLinkActivity, then
   * build.
   */
  private final class DeepLinkActivitySubcomponentBuilder
      extends DeepLinkActivitySubcomponent.Builder {
    private DeepLinkActivity seedInstance;

    @Override
    public DeepLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeepLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new DeepLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeepLinkActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class DeepLinkActivitySubcomponentImpl implements DeepLinkActivitySubcomponent {
    private DeepLinkActivitySubcomponentImpl(DeepLinkActivitySubcomponentBuilder builder) {}

    /**
     * DeepLinkActivity has an inject that sets nothing. It still needs its map entry, or the
     * dispatching injector would reject the activity.
     */
    @Override
    public void inject(DeepLinkActivity activity) {}
  }

  /**
   * Builder for the gender screen; it throws on a missing or null seed exactly as the intro
   * builder does.
   */
  private final class GenderActivitySubcomponentBuilder extends GenderActivitySubcomponent.Builder {
    private GenderActivity seedInstance;

    @Override
    public GenderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GenderActivity.class.getCanonicalName() + " must be set");
      }
      return new GenderActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GenderActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class GenderActivitySubcomponentImpl implements GenderActivitySubcomponent {
    private GenderActivitySubcomponentImpl(GenderActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(GenderActivity activity) {
      injectGenderActivity(activity);
    }

    private GenderActivity injectGenderActivity(GenderActivity instance) {
      // The gender factory is built per activity with the shared ProfileManager, a data store and
      // a new repository.
      GenderActivity_MembersInjector.injectViewModelFactory(instance, getGenderViewModelFactory());
      return instance;
    }
  }

  /**
   * Register builder, following the same seed-then-build rule.
   */
  private final class RegisterActivitySubcomponentBuilder
      extends RegisterActivitySubcomponent.Builder {
    private RegisterActivity seedInstance;

    @Override
    public RegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new RegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegisterActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class RegisterActivitySubcomponentImpl implements RegisterActivitySubcomponent {
    private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      // Hands the activity the register factory, which carries the device id computed during this
      // injection.
      RegisterActivity_MembersInjector.injectViewModelFactory(instance, getRegisterViewModelFactory());
      return instance;
    }
  }

  /**
   * Login builder, keyed in the activity maps by LoginActivity.
   */
  private final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The login factory is built with the raw Retrofit service and a repository wrapping it,
      // both for this activity.
      LoginActivity_MembersInjector.injectViewModelFactory(instance, getLoginViewModelFactory());
      return instance;
    }
  }

  /**
   * List-venue builder, following the same seed-then-build rule.
   */
  private final class ListVenueActivitySubcomponentBuilder extends ListVenueActivitySubcomponent.Builder {
    private ListVenueActivity seedInstance;

    @Override
    public ListVenueActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ListVenueActivity.class.getCanonicalName() + " must be set");
      }
      return new ListVenueActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ListVenueActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class ListVenueActivitySubcomponentImpl implements ListVenueActivitySubcomponent {
    private ListVenueActivitySubcomponentImpl(ListVenueActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ListVenueActivity activity) {
      injectListVenueActivity(activity);
    }

    private ListVenueActivity injectListVenueActivity(ListVenueActivity instance) {
      // The list-venue factory receives its inputs in repository, data store, ProfileManager
      // order.
      ListVenueActivity_MembersInjector.injectViewModelFactory(instance, getListVenueViewModelFactory());
      return instance;
    }
  }

  /**
   * Date-of-birth builder; the seeded instance is only checked for presence.
   */
  private final class DateOfBirthActivitySubcomponentBuilder
      extends DateOfBirthActivitySubcomponent.Builder {
    private DateOfBirthActivity seedInstance;

    @Override
    public DateOfBirthActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DateOfBirthActivity.class.getCanonicalName() + " must be set");
      }
      return new DateOfBirthActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DateOfBirthActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class DateOfBirthActivitySubcomponentImpl implements DateOfBirthActivitySubcomponent {
    private DateOfBirthActivitySubcomponentImpl(DateOfBirthActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DateOfBirthActivity activity) {
      injectDateOfBirthActivity(activity);
    }

    private DateOfBirthActivity injectDateOfBirthActivity(DateOfBirthActivity instance) {
      // DateOfBirthActivity receives the factory named for Dob, built from the standard trio.
      DateOfBirthActivity_MembersInjector.injectViewModelFactory(instance, getDobViewModelFactory());
      return instance;
    }
  }

  /**
   * Search builder, seeded and built like the others.
   */
  private final class SearchActivitySubcomponentBuilder
      extends SearchActivitySubcomponent.Builder {
    private SearchActivity seedInstance;

    @Override
    public SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class SearchActivitySubcomponentImpl implements SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // The search factory is the path by which the memoized Google API service reaches an
      // activity.
      SearchActivity_MembersInjector.injectViewModelFactory(instance, getSearchViewModelFactory());
      return instance;
    }
  }

  /**
   * Phone-number builder, following the same seed-then-build rule.
   */
  private final class PhoneNumberActivitySubcomponentBuilder
      extends PhoneNumberActivitySubcomponent.Builder {
    private PhoneNumberActivity seedInstance;

    @Override
    public PhoneNumberActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhoneNumberActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneNumberActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneNumberActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class PhoneNumberActivitySubcomponentImpl implements PhoneNumberActivitySubcomponent {
    private PhoneNumberActivitySubcomponentImpl(PhoneNumberActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PhoneNumberActivity activity) {
      injectPhoneNumberActivity(activity);
    }

    private PhoneNumberActivity injectPhoneNumberActivity(PhoneNumberActivity instance) {
      // PhoneNumberActivity gets a fresh phone view-model factory from the standard trio.
      PhoneNumberActivity_MembersInjector.injectViewModelFactory(instance, getPhoneViewModelFactory());
      return instance;
    }
  }

  /**
   * Venue-detail builder; a missing seed in build throws IllegalStateException naming
   * VenueDetailActivity.
   */
  private final class VenueDetailActivitySubcomponentBuilder
      extends VenueDetailActivitySubcomponent.Builder {
    private VenueDetailActivity seedInstance;

    @Override
    public VenueDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VenueDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new VenueDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VenueDetailActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class VenueDetailActivitySubcomponentImpl implements VenueDetailActivitySubcomponent {
    private VenueDetailActivitySubcomponentImpl(VenueDetailActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(VenueDetailActivity activity) {
      injectVenueDetailActivity(activity);
    }

    private VenueDetailActivity injectVenueDetailActivity(VenueDetailActivity instance) {
      // The view-model factory is set first, then the shared Filters. The second injection is what
      // ties this screen to the Filters object used elsewhere.
      VenueDetailActivity_MembersInjector.injectViewModelFactory(instance, getVenueDetailViewModelFactory());
      VenueDetailActivity_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
      return instance;
    }
  }

  /**
   * Recommend-venue builder, following the same seed-then-build rule.
   */
  private final class RecommendVenueActivitySubcomponentBuilder
      extends RecommendVenueActivitySubcomponent.Builder {
    private RecommendVenueActivity seedInstance;

    @Override
    public RecommendVenueActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendVenueActivity.class.getCanonicalName() + " must be set");
      }
      return new RecommendVenueActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendVenueActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The only activity subcomponent that builds its view-model factory locally rather than through
   * an outer getter.
   */
  private final class RecommendVenueActivitySubcomponentImpl implements RecommendVenueActivitySubcomponent {
    private RecommendVenueActivitySubcomponentImpl(RecommendVenueActivitySubcomponentBuilder builder) {}

    /**
     * Built with the constructor instead of a module method, from a new repository and the shared
     * ProfileManager. A new factory results for each injected activity.
     */
    private RecommendVenueViewModel.Factory getRecommendVenueViewModelFactory() {
      return new RecommendVenueViewModel.Factory(getWebserviceRepositoryImpl(), providesProfileManagerProvider.get());
    }

    @Override
    public void inject(RecommendVenueActivity activity) {
      injectRecommendVenueActivity(activity);
    }

    private RecommendVenueActivity injectRecommendVenueActivity(RecommendVenueActivity instance) {
      RecommendVenueActivity_MembersInjector.injectViewModelFactory(instance, getRecommendVenueViewModelFactory());
      return instance;
    }
  }

  /**
   * Opening builder; its subcomponent has nothing to inject.
   */
  private final class OpeningActivitySubcomponentBuilder extends OpeningActivitySubcomponent.Builder {
    private OpeningActivity seedInstance;

    @Override
    public OpeningActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OpeningActivity.class.getCanonicalName() + " must be set");
      }
      return new OpeningActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OpeningActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class OpeningActivitySubcomponentImpl implements OpeningActivitySubcomponent {
    private OpeningActivitySubcomponentImpl(OpeningActivitySubcomponentBuilder builder) {}

    /**
     * The inject body sets nothing, so OpeningActivity's only requirement is its map entry.
     */
    @Override
    public void inject(OpeningActivity activity) {}
  }

  /**
   * Direction builder, seeded and built like the others.
   */
  private final class DirectionActivitySubcomponentBuilder
      extends DirectionActivitySubcomponent.Builder {
    private DirectionActivity seedInstance;

    @Override
    public DirectionActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DirectionActivity.class.getCanonicalName() + " must be set");
      }
      return new DirectionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DirectionActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class DirectionActivitySubcomponentImpl implements DirectionActivitySubcomponent {
    private DirectionActivitySubcomponentImpl(DirectionActivitySubcomponentBuilder builder) {}

    /**
     * The inject body sets nothing for DirectionActivity.
     */
    @Override
    public void inject(DirectionActivity activity) {}
  }

  /**
   * Map builder, following the same seed-then-build rule.
   */
  private final class MapActivitySubcomponentBuilder extends MapActivitySubcomponent.Builder {
    private MapActivity seedInstance;

    @Override
    public MapActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MapActivity.class.getCanonicalName() + " must be set");
      }
      return new MapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MapActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class MapActivitySubcomponentImpl implements MapActivitySubcomponent {
    private MapActivitySubcomponentImpl(MapActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MapActivity activity) {
      injectMapActivity(activity);
    }

    /**
     * MapActivity takes its dependencies directly rather than through a view-model factory: the
     * shared ProfileManager and a new repository.
     */
    private MapActivity injectMapActivity(MapActivity instance) {
      MapActivity_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
      MapActivity_MembersInjector.injectWebserviceRepository(instance, getWebserviceRepositoryImpl());
      return instance;
    }
  }

  /**
   * Add-card builder, following the same seed-then-build rule.
   */
  private final class AddCardActivitySubcomponentBuilder
      extends AddCardActivitySubcomponent.Builder {
    private AddCardActivity seedInstance;

    @Override
    public AddCardActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddCardActivity.class.getCanonicalName() + " must be set");
      }
      return new AddCardActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddCardActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class AddCardActivitySubcomponentImpl implements AddCardActivitySubcomponent {
    private AddCardActivitySubcomponentImpl(AddCardActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AddCardActivity activity) {
      injectAddCardActivity(activity);
    }

    private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
      // The add-card factory carries the memoized Stripe instance into this activity.
      AddCardActivity_MembersInjector.injectViewModelFactory(instance, getAddCardViewModelFactory());
      return instance;
    }
  }

  /**
   * Story-activity builder, following the same seed-then-build rule.
   */
  private final class StoryActivitySubcomponentBuilder extends StoryActivitySubcomponent.Builder {
    private StoryActivity seedInstance;

    @Override
    public StoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoryActivity.class.getCanonicalName() + " must be set");
      }
      return new StoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoryActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class StoryActivitySubcomponentImpl implements StoryActivitySubcomponent {
    private StoryActivitySubcomponentImpl(StoryActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(StoryActivity activity) {
      injectStoryActivity(activity);
    }

    private StoryActivity injectStoryActivity(StoryActivity instance) {
      // StoryActivity receives only a repository of its own, set directly with no view-model
      // factory.
      StoryActivity_MembersInjector.injectRepository(instance, getWebserviceRepositoryImpl());
      return instance;
    }
  }

  /**
   * Edit-profile builder, following the same seed-then-build rule.
   */
  private final class EditProfileActivitySubcomponentBuilder
      extends EditProfileActivitySubcomponent.Builder {
    private EditProfileActivity seedInstance;

    @Override
    public EditProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditProfileActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class EditProfileActivitySubcomponentImpl implements EditProfileActivitySubcomponent {
    private EditProfileActivitySubcomponentImpl(EditProfileActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(EditProfileActivity activity) {
      injectEditProfileActivity(activity);
    }

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      // The edit-profile factory brings in a fresh AWS storage manager built for this activity.
      EditProfileActivity_MembersInjector.injectViewModelFactory(instance, getEditProfileViewModelFactory());
      return instance;
    }
  }

  /**
   * Forgotten-password builder, following the same seed-then-build rule.
   */
  private final class ForgottenPasswordActivitySubcomponentBuilder
      extends ForgottenPasswordActivitySubcomponent.Builder {
    private ForgottenPasswordActivity seedInstance;

    @Override
    public ForgottenPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgottenPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgottenPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgottenPasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class ForgottenPasswordActivitySubcomponentImpl implements ForgottenPasswordActivitySubcomponent {
    private ForgottenPasswordActivitySubcomponentImpl(
        ForgottenPasswordActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ForgottenPasswordActivity activity) {
      injectForgottenPasswordActivity(activity);
    }

    private ForgottenPasswordActivity injectForgottenPasswordActivity(
        ForgottenPasswordActivity instance) {
      // The factory wraps a new repository and nothing else.
      ForgottenPasswordActivity_MembersInjector.injectViewModelFactory(instance, getForgottenPasswordViewModelFactory());
      return instance;
    }
  }

  /**
   * Reset-password builder, following the same seed-then-build rule.
   */
  private final class ResetPasswordActivitySubcomponentBuilder
      extends ResetPasswordActivitySubcomponent.Builder {
    private ResetPasswordActivity seedInstance;

    @Override
    public ResetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ResetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ResetPasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class ResetPasswordActivitySubcomponentImpl implements ResetPasswordActivitySubcomponent {
    private ResetPasswordActivitySubcomponentImpl(ResetPasswordActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ResetPasswordActivity activity) {
      injectResetPasswordActivity(activity);
    }

    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      // The reset-password factory likewise depends only on a repository.
      ResetPasswordActivity_MembersInjector.injectViewModelFactory(instance, getResetPasswordViewModelFactory());
      return instance;
    }
  }

  /**
   * Update-password builder, following the same seed-then-build rule.
   */
  private final class UpdatePasswordActivitySubcomponentBuilder
      extends UpdatePasswordActivitySubcomponent.Builder {
    private UpdatePasswordActivity seedInstance;

    @Override
    public UpdatePasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UpdatePasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new UpdatePasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpdatePasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class UpdatePasswordActivitySubcomponentImpl implements UpdatePasswordActivitySubcomponent {
    private UpdatePasswordActivitySubcomponentImpl(
        UpdatePasswordActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(UpdatePasswordActivity activity) {
      injectUpdatePasswordActivity(activity);
    }

    private UpdatePasswordActivity injectUpdatePasswordActivity(UpdatePasswordActivity instance) {
      // The update-password factory is the third repository-only password factory.
      UpdatePasswordActivity_MembersInjector.injectViewModelFactory(instance, getUpdatePasswordViewModelFactory());
      return instance;
    }
  }

  /**
   * Offer-detail builder; its subcomponent sets nothing.
   */
  private final class OfferDetailActivitySubcomponentBuilder
      extends OfferDetailActivitySubcomponent.Builder {
    private OfferDetailActivity seedInstance;

    @Override
    public OfferDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OfferDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new OfferDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfferDetailActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class OfferDetailActivitySubcomponentImpl implements OfferDetailActivitySubcomponent {
    private OfferDetailActivitySubcomponentImpl(OfferDetailActivitySubcomponentBuilder builder) {}

    /**
     * The inject body sets nothing for OfferDetailActivity.
     */
    @Override
    public void inject(OfferDetailActivity activity) {}
  }

  /**
   * Payments-history builder, following the same seed-then-build rule.
   */
  private final class PaymentsHistoryActivitySubcomponentBuilder
      extends PaymentsHistoryActivitySubcomponent.Builder {
    private PaymentsHistoryActivity seedInstance;

    @Override
    public PaymentsHistoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentsHistoryActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentsHistoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentsHistoryActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class PaymentsHistoryActivitySubcomponentImpl implements PaymentsHistoryActivitySubcomponent {
    private PaymentsHistoryActivitySubcomponentImpl(
        PaymentsHistoryActivitySubcomponentBuilder builder) {}

    /**
     * Like the recommend-venue factory, it is built with its constructor here, from a new
     * repository alone.
     */
    private PaymentHistoryViewModel.Factory getPaymentHistoryViewModelFactory() {
      return new PaymentHistoryViewModel.Factory(getWebserviceRepositoryImpl());
    }

    @Override
    public void inject(PaymentsHistoryActivity activity) {
      injectPaymentsHistoryActivity(activity);
    }

    private PaymentsHistoryActivity injectPaymentsHistoryActivity(PaymentsHistoryActivity instance) {
      // Each PaymentsHistoryActivity instance gets its own factory and repository.
      PaymentsHistoryActivity_MembersInjector.injectViewModelFactory(instance, getPaymentHistoryViewModelFactory());
      return instance;
    }
  }

  /**
   * Wallet builder, following the same seed-then-build rule.
   */
  private final class WalletActivitySubcomponentBuilder extends WalletActivitySubcomponent.Builder {
    private WalletActivity seedInstance;

    @Override
    public WalletActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WalletActivity.class.getCanonicalName() + " must be set");
      }
      return new WalletActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WalletActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class WalletActivitySubcomponentImpl implements WalletActivitySubcomponent {
    private WalletActivitySubcomponentImpl(WalletActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(WalletActivity activity) {
      injectWalletActivity(activity);
    }

    private WalletActivity injectWalletActivity(WalletActivity instance) {
      // The wallet factory combines the shared ProfileManager with a new repository.
      WalletActivity_MembersInjector.injectViewModelFactory(instance, getWalletViewModelFactory());
      return instance;
    }
  }

  /**
   * Coupon builder, following the same seed-then-build rule.
   */
  private final class CouponActivitySubcomponentBuilder
      extends CouponActivitySubcomponent.Builder {
    private CouponActivity seedInstance;

    @Override
    public CouponActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CouponActivity.class.getCanonicalName() + " must be set");
      }
      return new CouponActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CouponActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class CouponActivitySubcomponentImpl implements CouponActivitySubcomponent {
    private CouponActivitySubcomponentImpl(CouponActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(CouponActivity activity) {
      injectCouponActivity(activity);
    }

    private CouponActivity injectCouponActivity(CouponActivity instance) {
      // The coupon factory holds only a repository.
      CouponActivity_MembersInjector.injectViewModelFactory(instance, getCouponViewModelFactory());
      return instance;
    }
  }

  /**
   * Builder for TestActivity, whose subcomponent sets nothing.
   */
  private final class TestActivitySubcomponentBuilder extends TestActivitySubcomponent.Builder {
    private TestActivity seedInstance;

    @Override
    public TestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TestActivity.class.getCanonicalName() + " must be set");
      }
      return new TestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TestActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class TestActivitySubcomponentImpl implements TestActivitySubcomponent {
    private TestActivitySubcomponentImpl(TestActivitySubcomponentBuilder builder) {}

    /**
     * The inject body sets nothing for TestActivity.
     */
    @Override
    public void inject(TestActivity activity) {}
  }

  /**
   * Home builder, following the same seed-then-build rule; it builds the one activity subcomponent
   * with home-screen fragment entries.
   */
  private final class HomeActivitySubcomponentBuilder extends HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Adds subcomponents for ExplorerFragment and ProfileFragment on top of the activity entries. It
   * hands the combined fragment injector to HomeActivity.
   */
  private final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
    /**
     * Returns a new ExplorerFragment builder on each get(), so each fragment instance gets its own
     * subcomponent.
     */
    private Provider<ExplorerFragmentSubcomponent.Builder> explorerFragmentSubcomponentBuilderProvider;

    /**
     * Returns a new ProfileFragment builder on each get().
     */
    private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;

    /**
     * The fragment providers must be set before injectHomeActivity builds the map. Running
     * initialize in the constructor guarantees that order.
     */
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // 29 covers the 27 activity entries from the enclosing component plus ExplorerFragment and
      // ProfileFragment. The activity providers are the outer component's fields.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
          .put(IntroActivity.class, (Provider) introActivitySubcomponentBuilderProvider)
          .put(DeepLinkActivity.class, (Provider) deepLinkActivitySubcomponentBuilderProvider)
          .put(GenderActivity.class, (Provider) genderActivitySubcomponentBuilderProvider)
          .put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider)
          .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
          .put(ListVenueActivity.class, (Provider) listVenueActivitySubcomponentBuilderProvider)
          .put(DateOfBirthActivity.class, (Provider) dateOfBirthActivitySubcomponentBuilderProvider)
          .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
          .put(PhoneNumberActivity.class, (Provider) phoneNumberActivitySubcomponentBuilderProvider)
          .put(VenueDetailActivity.class, (Provider) venueDetailActivitySubcomponentBuilderProvider)
          .put(RecommendVenueActivity.class, (Provider) recommendVenueActivitySubcomponentBuilderProvider)
          .put(OpeningActivity.class, (Provider) openingActivitySubcomponentBuilderProvider)
          .put(DirectionActivity.class, (Provider) directionActivitySubcomponentBuilderProvider)
          .put(MapActivity.class, (Provider) mapActivitySubcomponentBuilderProvider)
          .put(AddCardActivity.class, (Provider) addCardActivitySubcomponentBuilderProvider)
          .put(StoryActivity.class, (Provider) storyActivitySubcomponentBuilderProvider)
          .put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider)
          .put(ForgottenPasswordActivity.class, (Provider) forgottenPasswordActivitySubcomponentBuilderProvider)
          .put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentBuilderProvider)
          .put(UpdatePasswordActivity.class, (Provider) updatePasswordActivitySubcomponentBuilderProvider)
          .put(OfferDetailActivity.class, (Provider) offerDetailActivitySubcomponentBuilderProvider)
          .put(PaymentsHistoryActivity.class, (Provider) paymentsHistoryActivitySubcomponentBuilderProvider)
          .put(WalletActivity.class, (Provider) walletActivitySubcomponentBuilderProvider)
          .put(CouponActivity.class, (Provider) couponActivitySubcomponentBuilderProvider)
          .put(TestActivity.class, (Provider) testActivitySubcomponentBuilderProvider)
          .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
          .put(FilterActivity.class, (Provider) filterActivitySubcomponentBuilderProvider)
          .put(ExplorerFragment.class, (Provider) explorerFragmentSubcomponentBuilderProvider)
          .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * A new fragment injector is built per injected HomeActivity. Its only non-empty map is the
     * class-keyed one above, so fragments other than the two added here, or the activity classes,
     * cannot be dispatched from it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Only the two fragment builder providers are set here; everything else is inherited by
     * reference from the enclosing component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivitySubcomponentBuilder builder) {
      this.explorerFragmentSubcomponentBuilderProvider = new Provider<ExplorerFragmentSubcomponent.Builder>() {
        @Override
        public ExplorerFragmentSubcomponent.Builder get() {
          return new ExplorerFragmentSubcomponentBuilder();
        }
      };
      this.profileFragmentSubcomponentBuilderProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
        @Override
        public ProfileFragmentSubcomponent.Builder get() {
          return new ProfileFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // The view-model factory is set before the fragment injector. The two are independent
      // fields, each produced fresh for this activity.
      HomeActivity_MembersInjector.injectViewModelFactory(instance, getHomeViewModelFactory());
      HomeActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Fragment builders follow the activity rule: a null fragment fails in seedInstance, and a
     * never-seeded builder fails in build.
     */
    private final class ExplorerFragmentSubcomponentBuilder
        extends ExplorerFragmentSubcomponent.Builder {
      private ExplorerFragment seedInstance;

      @Override
      public ExplorerFragmentSubcomponent build() {
        if (seedInstance == null) {
          // For example, build() without seeding throws IllegalStateException with the message
          // "com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment must be set".
          throw new IllegalStateException(ExplorerFragment.class.getCanonicalName() + " must be set");
        }
        return new ExplorerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ExplorerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * ProfileFragment's builder uses the same two checks as the explorer builder.
     */
    private final class ProfileFragmentSubcomponentBuilder
        extends ProfileFragmentSubcomponent.Builder {
      private ProfileFragment seedInstance;

      @Override
      public ProfileFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ProfileFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Nested two levels deep, so it can read both this subcomponent's and the application
     * component's members. Its injections use only the application component's.
     */
    private final class ExplorerFragmentSubcomponentImpl implements ExplorerFragmentSubcomponent {
      private ExplorerFragmentSubcomponentImpl(ExplorerFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ExplorerFragment fragment) {
        injectExplorerFragment(fragment);
      }

      private ExplorerFragment injectExplorerFragment(ExplorerFragment instance) {
        // The explorer factory comes from the outer getter, so it holds the application-wide
        // ProfileManager.
        ExplorerFragment_MembersInjector.injectViewModelFactory(instance, getExplorerViewModelFactory());
        // ExplorerFragment receives the same Filters instance as the filter fragments, so a change
        // made to that object through one of them is seen by the others.
        ExplorerFragment_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
        return instance;
      }
    }

    private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        // The profile factory is built from the shared ProfileManager, a data store and a new
        // repository.
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, getProfileViewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Filter builder, following the same seed-then-build rule; it builds the one activity
   * subcomponent with four fragment entries.
   */
  private final class FilterActivitySubcomponentBuilder extends FilterActivitySubcomponent.Builder {
    private FilterActivity seedInstance;

    @Override
    public FilterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FilterActivity.class.getCanonicalName() + " must be set");
      }
      return new FilterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FilterActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds providers for the four filter fragments. Its combined fragment injector is handed to
   * FilterActivity along with the view-model factory.
   */
  private final class FilterActivitySubcomponentImpl implements FilterActivitySubcomponent {
    /**
     * Each of these four providers returns a new fragment builder per get(), giving each fragment
     * instance its own subcomponent.
     */
    private Provider<TypeFragmentSubcomponent.Builder> typeFragmentSubcomponentBuilderProvider;

    private Provider<BudgetFragmentSubcomponent.Builder> budgetFragmentSubcomponentBuilderProvider;

    private Provider<AmbianceFragmentSubcomponent.Builder> ambianceFragmentSubcomponentBuilderProvider;

    private Provider<OtherFragmentSubcomponent.Builder> otherFragmentSubcomponentBuilderProvider;

    /**
     * As in the home subcomponent, initialize must run before any injection reads the fragment
     * providers.
     */
    private FilterActivitySubcomponentImpl(FilterActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // 31 is the 27 activity entries plus TypeFragment, BudgetFragment, AmbianceFragment and
      // OtherFragment.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(31)
          .put(IntroActivity.class, (Provider) introActivitySubcomponentBuilderProvider)
          .put(DeepLinkActivity.class, (Provider) deepLinkActivitySubcomponentBuilderProvider)
          .put(GenderActivity.class, (Provider) genderActivitySubcomponentBuilderProvider)
          .put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider)
          .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
          .put(ListVenueActivity.class, (Provider) listVenueActivitySubcomponentBuilderProvider)
          .put(DateOfBirthActivity.class, (Provider) dateOfBirthActivitySubcomponentBuilderProvider)
          .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
          .put(PhoneNumberActivity.class, (Provider) phoneNumberActivitySubcomponentBuilderProvider)
          .put(VenueDetailActivity.class, (Provider) venueDetailActivitySubcomponentBuilderProvider)
          .put(RecommendVenueActivity.class, (Provider) recommendVenueActivitySubcomponentBuilderProvider)
          .put(OpeningActivity.class, (Provider) openingActivitySubcomponentBuilderProvider)
          .put(DirectionActivity.class, (Provider) directionActivitySubcomponentBuilderProvider)
          .put(MapActivity.class, (Provider) mapActivitySubcomponentBuilderProvider)
          .put(AddCardActivity.class, (Provider) addCardActivitySubcomponentBuilderProvider)
          .put(StoryActivity.class, (Provider) storyActivitySubcomponentBuilderProvider)
          .put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider)
          .put(ForgottenPasswordActivity.class, (Provider) forgottenPasswordActivitySubcomponentBuilderProvider)
          .put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentBuilderProvider)
          .put(UpdatePasswordActivity.class, (Provider) updatePasswordActivitySubcomponentBuilderProvider)
          .put(OfferDetailActivity.class, (Provider) offerDetailActivitySubcomponentBuilderProvider)
          .put(PaymentsHistoryActivity.class, (Provider) paymentsHistoryActivitySubcomponentBuilderProvider)
          .put(WalletActivity.class, (Provider) walletActivitySubcomponentBuilderProvider)
          .put(CouponActivity.class, (Provider) couponActivitySubcomponentBuilderProvider)
          .put(TestActivity.class, (Provider) testActivitySubcomponentBuilderProvider)
          .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
          .put(FilterActivity.class, (Provider) filterActivitySubcomponentBuilderProvider)
          .put(TypeFragment.class, (Provider) typeFragmentSubcomponentBuilderProvider)
          .put(BudgetFragment.class, (Provider) budgetFragmentSubcomponentBuilderProvider)
          .put(AmbianceFragment.class, (Provider) ambianceFragmentSubcomponentBuilderProvider)
          .put(OtherFragment.class, (Provider) otherFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Built per injected FilterActivity. Only the four filter fragments, and none of the home
      // fragments, can be dispatched from it.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Sets the four fragment builder providers and nothing else.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final FilterActivitySubcomponentBuilder builder) {
      this.typeFragmentSubcomponentBuilderProvider = new Provider<TypeFragmentSubcomponent.Builder>() {
        @Override
        public TypeFragmentSubcomponent.Builder get() {
          return new TypeFragmentSubcomponentBuilder();
        }
      };
      this.budgetFragmentSubcomponentBuilderProvider = new Provider<BudgetFragmentSubcomponent.Builder>() {
        @Override
        public BudgetFragmentSubcomponent.Builder get() {
          return new BudgetFragmentSubcomponentBuilder();
        }
      };
      this.ambianceFragmentSubcomponentBuilderProvider = new Provider<AmbianceFragmentSubcomponent.Builder>() {
        @Override
        public AmbianceFragmentSubcomponent.Builder get() {
          return new AmbianceFragmentSubcomponentBuilder();
        }
      };
      this.otherFragmentSubcomponentBuilderProvider = new Provider<OtherFragmentSubcomponent.Builder>() {
        @Override
        public OtherFragmentSubcomponent.Builder get() {
          return new OtherFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(FilterActivity activity) {
      injectFilterActivity(activity);
    }

    private FilterActivity injectFilterActivity(FilterActivity instance) {
      // The filter factory is set before the fragment injector; both are built fresh for this
      // activity.
      FilterActivity_MembersInjector.injectViewModelFactory(instance, getFilterViewModelFactory());
      FilterActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Type fragment builder, with the same null and missing-seed checks as the other fragment
     * builders.
     */
    private final class TypeFragmentSubcomponentBuilder extends TypeFragmentSubcomponent.Builder {
      private TypeFragment seedInstance;

      @Override
      public TypeFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(TypeFragment.class.getCanonicalName() + " must be set");
        }
        return new TypeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TypeFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Budget fragment builder, with the same checks.
     */
    private final class BudgetFragmentSubcomponentBuilder extends BudgetFragmentSubcomponent.Builder {
      private BudgetFragment seedInstance;

      @Override
      public BudgetFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(BudgetFragment.class.getCanonicalName() + " must be set");
        }
        return new BudgetFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BudgetFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Ambiance fragment builder, with the same checks.
     */
    private final class AmbianceFragmentSubcomponentBuilder
        extends AmbianceFragmentSubcomponent.Builder {
      private AmbianceFragment seedInstance;

      @Override
      public AmbianceFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(AmbianceFragment.class.getCanonicalName() + " must be set");
        }
        return new AmbianceFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AmbianceFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Other fragment builder, with the same checks.
     */
    private final class OtherFragmentSubcomponentBuilder extends OtherFragmentSubcomponent.Builder {
      private OtherFragment seedInstance;

      @Override
      public OtherFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(OtherFragment.class.getCanonicalName() + " must be set");
        }
        return new OtherFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(OtherFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Each of the four filter fragments receives the same pair: the shared ProfileManager and the
     * shared Filters.
     */
    private final class TypeFragmentSubcomponentImpl implements TypeFragmentSubcomponent {
      private TypeFragmentSubcomponentImpl(TypeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TypeFragment fragment) {
        injectTypeFragment(fragment);
      }

      private TypeFragment injectTypeFragment(TypeFragment instance) {
        // ProfileManager is set before Filters. Both are memoized, so every TypeFragment sees the
        // same two objects as the rest of the app.
        TypeFragment_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
        TypeFragment_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
        return instance;
      }
    }

    private final class BudgetFragmentSubcomponentImpl implements BudgetFragmentSubcomponent {
      private BudgetFragmentSubcomponentImpl(BudgetFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BudgetFragment fragment) {
        injectBudgetFragment(fragment);
      }

      private BudgetFragment injectBudgetFragment(BudgetFragment instance) {
        // The budget fragment writes to the same Filters object that ExplorerFragment and
        // PlaceView hold.
        BudgetFragment_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
        BudgetFragment_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
        return instance;
      }
    }

    private final class AmbianceFragmentSubcomponentImpl implements AmbianceFragmentSubcomponent {
      private AmbianceFragmentSubcomponentImpl(AmbianceFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AmbianceFragment fragment) {
        injectAmbianceFragment(fragment);
      }

      private AmbianceFragment injectAmbianceFragment(AmbianceFragment instance) {
        // The ambiance fragment is given the same ProfileManager and Filters pair.
        AmbianceFragment_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
        AmbianceFragment_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
        return instance;
      }
    }

    private final class OtherFragmentSubcomponentImpl implements OtherFragmentSubcomponent {
      private OtherFragmentSubcomponentImpl(OtherFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(OtherFragment fragment) {
        injectOtherFragment(fragment);
      }

      private OtherFragment injectOtherFragment(OtherFragment instance) {
        // OtherFragment completes the set; all four fragments and the filter-related views share
        // one Filters.
        OtherFragment_MembersInjector.injectProfileManager(instance, providesProfileManagerProvider.get());
        OtherFragment_MembersInjector.injectFilters(instance, provideFiltersProvider.get());
        return instance;
      }
    }
  }

  /**
   * The Builder class declares no setters for its module fields, so only the context can be
   * supplied from outside. As a result, build always creates fresh default modules.
   */
  private static final class Builder implements BarnabyAppComponent.Builder {
    private ManagerModule managerModule;

    private ViewModelFactoryModule viewModelFactoryModule;

    private Context context;

    private Builder() {}

    @Override
    public BarnabyAppComponent build() {
      // A module left unset is replaced by a default instance before construction. With no setters
      // in this class, that happens on every build.
      if (managerModule == null) {
        this.managerModule = new ManagerModule();
      }
      if (viewModelFactoryModule == null) {
        this.viewModelFactoryModule = new ViewModelFactoryModule();
      }
      // The context check runs after the module defaults. A missing context throws
      // IllegalStateException with the message "android.content.Context must be set".
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      // Construction hands this builder to initialize, which copies its module and context fields
      // into the component.
      return new DaggerBarnabyAppComponent(this);
    }

    @Override
    public Builder context(Context context) {
      // Rejects null immediately with NullPointerException and returns the builder for chaining,
      // as in builder().context(app).build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
