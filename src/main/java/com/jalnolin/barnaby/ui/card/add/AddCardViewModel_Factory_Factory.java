/*
 * Supplies AddCardViewModel.Factory objects rather than view models. Each get() resolves the
 * repository, Stripe and profile manager providers once and passes those instances into a newly
 * constructed Factory. create() wraps the providers in this class, and newFactory() builds a
 * Factory from instances the caller already holds, without touching any provider.
 */
package com.jalnolin.barnaby.ui.card.add;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.stripe.android.Stripe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardViewModel_Factory_Factory implements Factory<AddCardViewModel.Factory> {
  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  private final Provider<Stripe> stripeProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AddCardViewModel_Factory_Factory(
      Provider<WebserviceRepository> webserviceRepositoryProvider, Provider<Stripe> stripeProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
    this.stripeProvider = stripeProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AddCardViewModel.Factory get() {
    return provideInstance(
        webserviceRepositoryProvider, stripeProvider, profileManagerProvider);
  }

  public static AddCardViewModel.Factory provideInstance(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<Stripe> stripeProvider, Provider<ProfileManager> profileManagerProvider) {
    // A fresh Factory is made on every call, so a caller that needs one shared Factory must keep
    // the object it gets back.
    return new AddCardViewModel.Factory(
        webserviceRepositoryProvider.get(), stripeProvider.get(), profileManagerProvider.get());
  }

  public static AddCardViewModel_Factory_Factory create(
      Provider<WebserviceRepository> webserviceRepositoryProvider,
      Provider<Stripe> stripeProvider, Provider<ProfileManager> profileManagerProvider) {
    return new AddCardViewModel_Factory_Factory(
        webserviceRepositoryProvider, stripeProvider, profileManagerProvider);
  }

  public static AddCardViewModel.Factory newFactory(WebserviceRepository webserviceRepository,
      Stripe stripe, ProfileManager profileManager) {
    return new AddCardViewModel.Factory(webserviceRepository, stripe, profileManager);
  }
}
