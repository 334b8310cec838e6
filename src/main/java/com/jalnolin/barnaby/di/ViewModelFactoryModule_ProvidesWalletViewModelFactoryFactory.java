/*
 * Supplies a WalletViewModel.Factory by resolving a ProfileManager and a WebserviceRepository and
 * passing them to ViewModelFactoryModule.providesWalletViewModelFactory. create stores the module
 * and providers, get calls provideInstance to resolve them on each request, and the proxy calls
 * the module and rejects a null result.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.profile.wallet.WalletViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesWalletViewModelFactoryFactory implements Factory<WalletViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesWalletViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Here the profile manager comes first, unlike the venue detail factory, because the arguments
    // follow the parameter order the module method declares; their types differ, so swapping them
    // would not compile.
    return proxyProvidesWalletViewModelFactory(module, profileManagerProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesWalletViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesWalletViewModelFactoryFactory(module, profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel.Factory proxyProvidesWalletViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager,
      WebserviceRepository repository) {
    // If the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.providesWalletViewModelFactory(profileManager, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
