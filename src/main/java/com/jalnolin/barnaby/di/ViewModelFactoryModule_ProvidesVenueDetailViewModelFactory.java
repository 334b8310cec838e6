/*
 * Supplies a VenueDetailViewModel.Factory by resolving a WebserviceRepository and a ProfileManager
 * and passing them to ViewModelFactoryModule.providesVenueDetailViewModel. An instance is made
 * through create with the module and both providers. get routes through provideInstance, which
 * resolves the providers, and then through the proxy, which calls the module and rejects a null
 * result. A caller that already holds providers or resolved values can use the static methods
 * directly.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesVenueDetailViewModelFactory implements Factory<VenueDetailViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<WebserviceRepository> repositoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ViewModelFactoryModule_ProvidesVenueDetailViewModelFactory(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public VenueDetailViewModel.Factory get() {
    return provideInstance(module, repositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // The repository is resolved before the profile manager, in the parameter order of the module
    // method.
    return proxyProvidesVenueDetailViewModel(module, repositoryProvider.get(), profileManagerProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesVenueDetailViewModelFactory create(
      ViewModelFactoryModule module, Provider<WebserviceRepository> repositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Stores the module and providers without querying them; resolution waits until get.
    return new ViewModelFactoryModule_ProvidesVenueDetailViewModelFactory(module, repositoryProvider, profileManagerProvider);
  }

  public static VenueDetailViewModel.Factory proxyProvidesVenueDetailViewModel(
      ViewModelFactoryModule instance, WebserviceRepository repository,
      ProfileManager profileManager) {
    // A null factory from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesVenueDetailViewModel(repository, profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
