/*
 * Builds AddCardViewModel instances for Dagger from three providers: a web service repository, a
 * Stripe client and a profile manager. get() delegates to provideInstance, which resolves each
 * provider at call time and passes the results to the constructor, so every get() yields a new
 * view model. create() wraps the providers in this factory, and newAddCardViewModel() builds one
 * from dependencies already in hand.
 */
package com.jalnolin.barnaby.ui.card.add;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.stripe.android.Stripe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardViewModel_Factory implements Factory<AddCardViewModel> {
  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<Stripe> stripeProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AddCardViewModel_Factory(Provider<WebserviceRepository> repositoryProvider,
      Provider<Stripe> stripeProvider, Provider<ProfileManager> profileManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stripeProvider = stripeProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AddCardViewModel get() {
    return provideInstance(repositoryProvider, stripeProvider, profileManagerProvider);
  }

  public static AddCardViewModel provideInstance(Provider<WebserviceRepository> repositoryProvider,
      Provider<Stripe> stripeProvider, Provider<ProfileManager> profileManagerProvider) {
    // Providers are resolved in argument order (repository, Stripe, profile manager); whether
    // their instances are shared between view models depends on the providers, not on this
    // factory.
    return new AddCardViewModel(repositoryProvider.get(), stripeProvider.get(), profileManagerProvider.get());
  }

  public static AddCardViewModel_Factory create(Provider<WebserviceRepository> repositoryProvider,
      Provider<Stripe> stripeProvider, Provider<ProfileManager> profileManagerProvider) {
    return new AddCardViewModel_Factory(repositoryProvider, stripeProvider, profileManagerProvider);
  }

  public static AddCardViewModel newAddCardViewModel(WebserviceRepository repository, Stripe stripe,
      ProfileManager profileManager) {
    return new AddCardViewModel(repository, stripe, profileManager);
  }
}
