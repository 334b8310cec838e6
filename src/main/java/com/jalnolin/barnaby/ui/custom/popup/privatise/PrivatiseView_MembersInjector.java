/*
 * Assigns a WebserviceRepository into a PrivatiseView's repository field, taking the value from a
 * Provider held since construction.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivatiseView_MembersInjector implements MembersInjector<PrivatiseView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public PrivatiseView_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PrivatiseView> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new PrivatiseView_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PrivatiseView instance) {
    // The provider is asked again on every call, so injecting two views makes two get() calls;
    // whether they share one repository depends on how the provider is bound.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PrivatiseView instance, WebserviceRepository repository) {
    instance.repository = repository;
  }
}
