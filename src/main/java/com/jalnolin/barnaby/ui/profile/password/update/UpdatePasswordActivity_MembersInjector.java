/*
 * Sets the view-model factory field on an UpdatePasswordActivity. injectMembers pulls one factory
 * from the stored provider and passes it to the static injectViewModelFactory, which assigns it
 * straight to the activity's field.
 */
package com.jalnolin.barnaby.ui.profile.password.update;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePasswordActivity_MembersInjector implements MembersInjector<UpdatePasswordActivity> {
  private final Provider<UpdatePasswordViewModel.Factory> viewModelFactoryProvider;

  public UpdatePasswordActivity_MembersInjector(
      Provider<UpdatePasswordViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UpdatePasswordActivity> create(
      Provider<UpdatePasswordViewModel.Factory> viewModelFactoryProvider) {
    return new UpdatePasswordActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpdatePasswordActivity instance) {
    // The provider is asked on every call, so each activity injected gets whatever the provider
    // hands out at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Callers that already hold a factory can call this alone, with no provider lookup.
   */
  public static void injectViewModelFactory(UpdatePasswordActivity instance,
      UpdatePasswordViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
