/*
 * Builds the AddCardViewModel.Factory from three injected inputs: a ProfileManager, a Stripe
 * client and a WebserviceRepository, each drawn from its own Provider. get() forwards the stored
 * providers to provideInstance. provideInstance resolves them and hands the three objects to the
 * module's providesAddCardViewModelFactory. The module's result is checked for null. Nothing is
 * cached, so each get() resolves all three providers and calls the module again.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.card.add.AddCardViewModel;
import com.stripe.android.Stripe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesAddCardViewModelFactoryFactory implements Factory<AddCardViewModel.Factory> {
  private final ViewModelFactoryModule module;

  /**
   * The three providers are held unresolved, so constructing this factory creates none of the
   * dependencies.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Stripe> stripeProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesAddCardViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<Stripe> stripeProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.stripeProvider = stripeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddCardViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, stripeProvider, repositoryProvider);
  }

  public static AddCardViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<Stripe> stripeProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates the arguments left to right, so the providers run in a fixed order:
    // ProfileManager, then Stripe, then the repository. If one provider throws, the later ones are
    // not called.
    return proxyProvidesAddCardViewModelFactory(module, profileManagerProvider.get(), stripeProvider.get(), repositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and calls it; it adds no checks or caching.
   */
  public static ViewModelFactoryModule_ProvidesAddCardViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<Stripe> stripeProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesAddCardViewModelFactoryFactory(module, profileManagerProvider, stripeProvider, repositoryProvider);
  }

  /**
   * The argument order here must match the module method's parameter order, because the values are
   * passed by position.
   */
  public static AddCardViewModel.Factory proxyProvidesAddCardViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, Stripe stripe,
      WebserviceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesAddCardViewModelFactory(profileManager, stripe, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
