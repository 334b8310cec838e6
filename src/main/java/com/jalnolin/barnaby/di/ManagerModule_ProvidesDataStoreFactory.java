/*
 * Supplies the DataStore by calling the module's providesDataStore with a Context fetched from the
 * provider at the time of each get(). The result is returned only after a non-null check. Other
 * factories that need a DataStore, such as the RetrofitApiService one, take it through a Provider
 * that can point here.
 */
package com.jalnolin.barnaby.di;

import android.content.Context;

import com.jalnolin.barnaby.manager.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvidesDataStoreFactory implements Factory<DataStore> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public ManagerModule_ProvidesDataStoreFactory(ManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    return provideInstance(module, contextProvider);
  }

  public static DataStore provideInstance(ManagerModule module,
      Provider<Context> contextProvider) {
    // contextProvider.get() runs on every call, so a provider that builds a new Context each time
    // would build one per DataStore request.
    return proxyProvidesDataStore(module, contextProvider.get());
  }

  public static ManagerModule_ProvidesDataStoreFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvidesDataStoreFactory(module, contextProvider);
  }

  public static DataStore proxyProvidesDataStore(ManagerModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDataStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
