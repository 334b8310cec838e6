/*
 * Builds EditProfileViewModel.Factory objects from the same four providers that
 * EditProfileViewModel_Factory uses. Since this class is itself a Provider of that Factory type,
 * it can be handed to EditProfileActivity_MembersInjector, so each injection resolves the four
 * dependencies into a new Factory. newFactory skips the providers for callers with the values in
 * hand.
 */
package com.jalnolin.barnaby.ui.profile.edit;

import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory_Factory implements Factory<EditProfileViewModel.Factory> {
  /**
   * These four providers are only read inside provideInstance, through get.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<AwsStorageManager> awsStorageManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public EditProfileViewModel_Factory_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.awsStorageManagerProvider = awsStorageManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileViewModel.Factory get() {
    // Each call asks every provider again and returns a new Factory, so two injected activities do
    // not share one unless the providers above cache their values.
    return provideInstance(profileManagerProvider, dataStoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  public static EditProfileViewModel.Factory provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Arguments go in the order profile manager, data store, storage manager, repository, which
    // must match the Factory constructor's parameter list.
    return new EditProfileViewModel.Factory(profileManagerProvider.get(), dataStoreProvider.get(), awsStorageManagerProvider.get(), repositoryProvider.get());
  }

  public static EditProfileViewModel_Factory_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new EditProfileViewModel_Factory_Factory(profileManagerProvider, dataStoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  public static EditProfileViewModel.Factory newFactory(ProfileManager profileManager,
      DataStore dataStore, AwsStorageManager awsStorageManager, WebserviceRepository repository) {
    // Calls no provider; the four values are passed on unchanged.
    return new EditProfileViewModel.Factory(profileManager, dataStore, awsStorageManager, repository);
  }
}
