/*
 * Provides a ConfirmedPaymentView with its WebserviceRepository field in one of two ways:
 * injectMembers queries the stored provider on each call, and injectRepository assigns a
 * caller-supplied value directly.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmedPaymentView_MembersInjector implements MembersInjector<ConfirmedPaymentView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public ConfirmedPaymentView_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    // Only the provider reference is kept, and no repository is created or requested until an
    // injection call.
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ConfirmedPaymentView> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new ConfirmedPaymentView_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ConfirmedPaymentView instance) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(ConfirmedPaymentView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
