/*
 * Produces the ApiService by first resolving a RetrofitApiService from its provider and then
 * passing it to the module's providesApiService. This factory therefore depends on whatever
 * supplies RetrofitApiService, which can itself come from a chain of providers. Each get() runs
 * that chain again, and a null from the module raises a NullPointerException.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.ApiService;
import com.jalnolin.barnaby.api.RetrofitApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvidesApiServiceFactory implements Factory<ApiService> {
  private final ManagerModule module;

  /**
   * Resolved only inside provideInstance, never in the constructor, so building this factory does
   * not yet create a RetrofitApiService.
   */
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;

  public ManagerModule_ProvidesApiServiceFactory(ManagerModule module,
      Provider<RetrofitApiService> retrofitApiServiceProvider) {
    this.module = module;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitApiServiceProvider);
  }

  public static ApiService provideInstance(ManagerModule module,
      Provider<RetrofitApiService> retrofitApiServiceProvider) {
    return proxyProvidesApiService(module, retrofitApiServiceProvider.get());
  }

  public static ManagerModule_ProvidesApiServiceFactory create(ManagerModule module,
      Provider<RetrofitApiService> retrofitApiServiceProvider) {
    return new ManagerModule_ProvidesApiServiceFactory(module, retrofitApiServiceProvider);
  }

  /**
   * The returned ApiService is the module's result unchanged once it passes the non-null check.
   */
  public static ApiService proxyProvidesApiService(ManagerModule instance,
      RetrofitApiService retrofitApiService) {
    return Preconditions.checkNotNull(
        instance.providesApiService(retrofitApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
