/*
 * Builds the RetrofitApiService by resolving a DataStore from its provider and passing it to the
 * module's providesRetrofitApiService. The chain is get() to provideInstance to the proxy method.
 * The DataStore lookup happens on every get(), and the module's return value is checked for null
 * before it is handed out.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.manager.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvidesRetrofitApiServiceFactory implements Factory<RetrofitApiService> {
  private final ManagerModule module;

  /**
   * Resolved only inside provideInstance, never in the constructor, so the DataStore is not
   * created until the first get().
   */
  private final Provider<DataStore> dataStoreProvider;

  public ManagerModule_ProvidesRetrofitApiServiceFactory(ManagerModule module,
      Provider<DataStore> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public RetrofitApiService get() {
    return provideInstance(module, dataStoreProvider);
  }

  public static RetrofitApiService provideInstance(ManagerModule module,
      Provider<DataStore> dataStoreProvider) {
    return proxyProvidesRetrofitApiService(module, dataStoreProvider.get());
  }

  public static ManagerModule_ProvidesRetrofitApiServiceFactory create(ManagerModule module,
      Provider<DataStore> dataStoreProvider) {
    return new ManagerModule_ProvidesRetrofitApiServiceFactory(module, dataStoreProvider);
  }

  /**
   * Accepts a DataStore directly, so a caller can pass one in without a Provider and still get the
   * null check.
   */
  public static RetrofitApiService proxyProvidesRetrofitApiService(ManagerModule instance,
      DataStore dataStore) {
    return Preconditions.checkNotNull(
        instance.providesRetrofitApiService(dataStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
