/*
 * Builds EditProfileViewModel objects from four providers: a ProfileManager, a DataStore, an
 * AwsStorageManager and a WebserviceRepository. get hands all four providers to the static
 * provideInstance, which takes one value from each and passes them to the constructor.
 * newEditProfileViewModel takes the same four values already resolved, and create is a static
 * route to a new factory.
 */
package com.jalnolin.barnaby.ui.profile.edit;

import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  /**
   * None of the four providers is asked for a value until get is called.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<AwsStorageManager> awsStorageManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public EditProfileViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> dataStoreProvider, Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.awsStorageManagerProvider = awsStorageManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Each call builds a new view model; whether its dependencies are shared with other instances
    // depends only on what each provider returns.
    return provideInstance(profileManagerProvider, dataStoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  public static EditProfileViewModel provideInstance(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Providers are queried left to right, profile manager first and repository last, and the
    // values reach the constructor in that same order, so any change to the constructor's
    // parameters must be matched here.
    return new EditProfileViewModel(profileManagerProvider.get(), dataStoreProvider.get(), awsStorageManagerProvider.get(), repositoryProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> dataStoreProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new EditProfileViewModel_Factory(profileManagerProvider, dataStoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  public static EditProfileViewModel newEditProfileViewModel(ProfileManager profileManager,
      DataStore dataStore, AwsStorageManager awsStorageManager,
      WebserviceRepository repository) {
    // Calls no provider, so it suits callers that already hold all four dependencies.
    return new EditProfileViewModel(profileManager, dataStore, awsStorageManager, repository);
  }
}
