/*
 * Returns the module's Google API service with no injected inputs: get(), provideInstance and
 * proxyProvidesGoogleRetrofitApiService all just call providesGoogleRetrofitApiService on the
 * stored module. The only added behaviour is the null check, which throws a NullPointerException
 * with a fixed message.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.google.RetroFitGoogleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvidesGoogleRetrofitApiServiceFactory implements Factory<RetroFitGoogleService.GoogleApiService> {
  private final ManagerModule module;

  /**
   * Only the module is held because the module method takes no arguments.
   */
  public ManagerModule_ProvidesGoogleRetrofitApiServiceFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public RetroFitGoogleService.GoogleApiService get() {
    return provideInstance(module);
  }

  public static RetroFitGoogleService.GoogleApiService provideInstance(ManagerModule module) {
    return proxyProvidesGoogleRetrofitApiService(module);
  }

  public static ManagerModule_ProvidesGoogleRetrofitApiServiceFactory create(ManagerModule module) {
    return new ManagerModule_ProvidesGoogleRetrofitApiServiceFactory(module);
  }

  public static RetroFitGoogleService.GoogleApiService proxyProvidesGoogleRetrofitApiService(ManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.providesGoogleRetrofitApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
