/*
 * Builds IntroViewModel instances for Dagger from one DataStore dependency. get goes through the
 * static provideInstance, which resolves the DataStore from the provider when the view model is
 * built; newIntroViewModel takes a DataStore that is already resolved.
 */
package com.jalnolin.barnaby.ui.intro;

import com.jalnolin.barnaby.manager.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<DataStore> datastoreProvider;

  public IntroViewModel_Factory(Provider<DataStore> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public IntroViewModel get() {
    return provideInstance(datastoreProvider);
  }

  public static IntroViewModel provideInstance(Provider<DataStore> datastoreProvider) {
    // Each call asks the provider again and returns a new view model; nothing is cached here.
    return new IntroViewModel(datastoreProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<DataStore> datastoreProvider) {
    return new IntroViewModel_Factory(datastoreProvider);
  }

  public static IntroViewModel newIntroViewModel(DataStore datastore) {
    return new IntroViewModel(datastore);
  }
}
