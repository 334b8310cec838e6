/*
 * Wires three dependencies into a PayQrcodeView: a RetrofitApiService, a ProfileManager and a
 * WebserviceRepository. The constructor and create take the providers in that order and keep them.
 * Later, injectMembers reads each provider and assigns its field in the same order, and three
 * static methods let a caller set any single field with an instance it already holds.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayQrcodeView_MembersInjector implements MembersInjector<PayQrcodeView> {
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public PayQrcodeView_MembersInjector(Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PayQrcodeView> create(
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Arguments go in the order retrofit service, profile manager, repository. All three are
    // Provider types with distinct type arguments, so swapping two of them fails to compile.
    return new PayQrcodeView_MembersInjector(retrofitApiServiceProvider, profileManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(PayQrcodeView instance) {
    instance.retrofitApiService = retrofitApiServiceProvider.get();
    instance.profileManager = profileManagerProvider.get();
    // If an earlier get() throws, this repository field is left unassigned.
    instance.repository = repositoryProvider.get();
  }

  public static void injectRetrofitApiService(PayQrcodeView instance,
      RetrofitApiService retrofitApiService) {
    instance.retrofitApiService = retrofitApiService;
  }

  public static void injectProfileManager(PayQrcodeView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectRepository(PayQrcodeView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
