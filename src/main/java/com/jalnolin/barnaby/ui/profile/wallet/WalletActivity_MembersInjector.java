/*
 * Assigns a WalletViewModel.Factory to a WalletActivity's viewModelFactory field. injectMembers
 * resolves one factory from the provider on each call and hands it to the static
 * injectViewModelFactory, which does the plain field write. Because that write comes from this
 * class, the field cannot be private.
 */
package com.jalnolin.barnaby.ui.profile.wallet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<WalletViewModel.Factory> viewModelFactoryProvider;

  public WalletActivity_MembersInjector(
      Provider<WalletViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<WalletViewModel.Factory> viewModelFactoryProvider) {
    return new WalletActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WalletActivity instance,
      WalletViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
