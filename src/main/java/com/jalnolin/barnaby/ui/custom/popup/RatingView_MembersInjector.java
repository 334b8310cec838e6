/*
 * Fills a RatingView with a RetrofitApiService and a WebserviceRepository, and the repository is
 * stored in the view's webService field. Providers are kept from construction, and injectMembers
 * reads them in declaration order each time it is called. The two static methods each set one
 * field from a value the caller supplies.
 */
package com.jalnolin.barnaby.ui.custom.popup;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingView_MembersInjector implements MembersInjector<RatingView> {
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  /**
   * Named webServiceProvider to match the target field webService, although it yields a
   * WebserviceRepository.
   */
  private final Provider<WebserviceRepository> webServiceProvider;

  public RatingView_MembersInjector(Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> webServiceProvider) {
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.webServiceProvider = webServiceProvider;
  }

  public static MembersInjector<RatingView> create(
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<WebserviceRepository> webServiceProvider) {
    return new RatingView_MembersInjector(retrofitApiServiceProvider, webServiceProvider);
  }

  @Override
  public void injectMembers(RatingView instance) {
    instance.retrofitApiService = retrofitApiServiceProvider.get();
    instance.webService = webServiceProvider.get();
  }

  public static void injectRetrofitApiService(RatingView instance,
      RetrofitApiService retrofitApiService) {
    instance.retrofitApiService = retrofitApiService;
  }

  public static void injectWebService(RatingView instance,
      WebserviceRepository webService) {
    instance.webService = webService;
  }
}
