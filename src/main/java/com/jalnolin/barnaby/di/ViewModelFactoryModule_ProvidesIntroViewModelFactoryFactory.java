/*
 * Provides an IntroViewModel.Factory that depends only on a DataStore. The get method resolves the
 * DataStore provider through provideInstance. It then passes that value to the module's
 * providesIntroViewModelFactory through the proxy, which rejects a null result.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.ui.intro.IntroViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesIntroViewModelFactoryFactory implements Factory<IntroViewModel.Factory> {
  /**
   * This module's providesIntroViewModelFactory receives the resolved DataStore.
   */
  private final ViewModelFactoryModule module;

  private final Provider<DataStore> datastoreProvider;

  public ViewModelFactoryModule_ProvidesIntroViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public IntroViewModel.Factory get() {
    // Each call resolves the DataStore provider again and calls the module again. Nothing is
    // cached here.
    return provideInstance(module, datastoreProvider);
  }

  public static IntroViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<DataStore> datastoreProvider) {
    return proxyProvidesIntroViewModelFactory(module, datastoreProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesIntroViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<DataStore> datastoreProvider) {
    // This only stores the arguments. Nothing is resolved until get runs.
    return new ViewModelFactoryModule_ProvidesIntroViewModelFactoryFactory(module, datastoreProvider);
  }

  public static IntroViewModel.Factory proxyProvidesIntroViewModelFactory(
      ViewModelFactoryModule instance, DataStore datastore) {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesIntroViewModelFactory(datastore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
