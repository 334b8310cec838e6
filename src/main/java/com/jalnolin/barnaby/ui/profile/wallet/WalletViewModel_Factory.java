/*
 * Creates WalletViewModel instances from a ProfileManager and a WebserviceRepository. get forwards
 * both stored providers to the static provideInstance, which resolves each once and passes them to
 * the constructor in that order. create builds the factory from providers, and newWalletViewModel
 * takes dependencies that are already resolved.
 */
package com.jalnolin.barnaby.ui.profile.wallet;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public WalletViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    return provideInstance(profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel provideInstance(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // The argument order matches the constructor: profile manager first, then repository. Because
    // the two types differ, swapping them would not compile.
    return new WalletViewModel(profileManagerProvider.get(), repositoryProvider.get());
  }

  public static WalletViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new WalletViewModel_Factory(profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel newWalletViewModel(ProfileManager profileManager,
      WebserviceRepository repository) {
    return new WalletViewModel(profileManager, repository);
  }
}
