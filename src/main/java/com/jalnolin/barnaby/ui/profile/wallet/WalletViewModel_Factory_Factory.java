/*
 * Produces WalletViewModel.Factory objects, the type that WalletActivity_MembersInjector writes
 * into the activity. Each get call goes through provideInstance, which resolves the ProfileManager
 * and the WebserviceRepository from their providers and builds a fresh factory with them.
 * newFactory builds one from dependencies the caller already has.
 */
package com.jalnolin.barnaby.ui.profile.wallet;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory_Factory implements Factory<WalletViewModel.Factory> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public WalletViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletViewModel.Factory get() {
    return provideInstance(profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Both providers are read once each on every call, before the constructor runs. If either
    // provider throws, no factory is built.
    return new WalletViewModel.Factory(profileManagerProvider.get(), repositoryProvider.get());
  }

  public static WalletViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new WalletViewModel_Factory_Factory(profileManagerProvider, repositoryProvider);
  }

  public static WalletViewModel.Factory newFactory(ProfileManager profileManager,
      WebserviceRepository repository) {
    return new WalletViewModel.Factory(profileManager, repository);
  }
}
