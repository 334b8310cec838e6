/*
 * Builds the IntroViewModel.Factory that IntroActivity_MembersInjector places into the activity,
 * wiring in a DataStore. get delegates to the static provideInstance, which resolves the provider;
 * newFactory skips the provider when a DataStore is already at hand.
 */
package com.jalnolin.barnaby.ui.intro;

import com.jalnolin.barnaby.manager.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory_Factory implements Factory<IntroViewModel.Factory> {
  private final Provider<DataStore> datastoreProvider;

  public IntroViewModel_Factory_Factory(Provider<DataStore> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public IntroViewModel.Factory get() {
    return provideInstance(datastoreProvider);
  }

  public static IntroViewModel.Factory provideInstance(Provider<DataStore> datastoreProvider) {
    // A new Factory on every call; if the provider throws, so does this call.
    return new IntroViewModel.Factory(datastoreProvider.get());
  }

  public static IntroViewModel_Factory_Factory create(Provider<DataStore> datastoreProvider) {
    return new IntroViewModel_Factory_Factory(datastoreProvider);
  }

  public static IntroViewModel.Factory newFactory(DataStore datastore) {
    return new IntroViewModel.Factory(datastore);
  }
}
