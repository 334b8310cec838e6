/*
 * Fills the viewModelFactory field of a ResetPasswordActivity. injectMembers asks the stored
 * provider for a ResetPasswordViewModel.Factory on each call and hands it to the static
 * injectViewModelFactory, which callers can also use with a factory they already hold.
 */
package com.jalnolin.barnaby.ui.profile.password.reset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  /**
   * Stored without calling get, so no factory exists until injection.
   */
  private final Provider<ResetPasswordViewModel.Factory> viewModelFactoryProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordViewModel.Factory> viewModelFactoryProvider) {
    return new ResetPasswordActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ResetPasswordActivity instance,
      ResetPasswordViewModel.Factory viewModelFactory) {
    // Plain field assignment; a null factory would be stored without complaint.
    instance.viewModelFactory = viewModelFactory;
  }
}
