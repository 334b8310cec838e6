/*
 * Injects a ConfirmationBarAcceptPaymentView with a DataStore and a ProfileManager. The injector
 * holds one provider per field and does no lookup until injectMembers, which assigns dataStore and
 * then profileManager. injectDataStore and injectProfileManager each replace one field directly
 * and leave the other untouched.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment;

import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationBarAcceptPaymentView_MembersInjector implements MembersInjector<ConfirmationBarAcceptPaymentView> {
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ConfirmationBarAcceptPaymentView_MembersInjector(Provider<DataStore> dataStoreProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<ConfirmationBarAcceptPaymentView> create(
      Provider<DataStore> dataStoreProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ConfirmationBarAcceptPaymentView_MembersInjector(dataStoreProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(ConfirmationBarAcceptPaymentView instance) {
    // get() runs once per injection, so two injected views may receive the same or different
    // instances, depending on how the providers are scoped.
    instance.dataStore = dataStoreProvider.get();
    instance.profileManager = profileManagerProvider.get();
  }

  public static void injectDataStore(ConfirmationBarAcceptPaymentView instance,
      DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectProfileManager(ConfirmationBarAcceptPaymentView instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
