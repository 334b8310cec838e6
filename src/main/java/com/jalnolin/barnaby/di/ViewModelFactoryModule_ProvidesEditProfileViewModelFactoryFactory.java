/*
 * Builds the EditProfileViewModel.Factory from four dependencies: ProfileManager, DataStore,
 * AwsStorageManager and WebserviceRepository, each supplied by a Provider. get() hands the stored
 * providers to provideInstance. provideInstance resolves all four and passes them to the module's
 * providesEditProfileViewModelFactory. The module's result must be non-null or a
 * NullPointerException is thrown. Because nothing is cached, every get() resolves the four
 * providers again and calls the module method again.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.profile.edit.EditProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesEditProfileViewModelFactoryFactory implements Factory<EditProfileViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  /**
   * This is the only dependency not shared with the Dob and Explorer factories, which need just
   * ProfileManager, DataStore and the repository.
   */
  private final Provider<AwsStorageManager> awsStorageManagerProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  /**
   * The constructor only stores references; none of the four providers is called until get().
   */
  public ViewModelFactoryModule_ProvidesEditProfileViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.awsStorageManagerProvider = awsStorageManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, datastoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  public static EditProfileViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Java evaluates these four get() calls left to right: ProfileManager, DataStore,
    // AwsStorageManager, then the repository. If any provider throws, the remaining ones are
    // skipped and no Factory is built.
    return proxyProvidesEditProfileViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), awsStorageManagerProvider.get(), repositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and calls it; it adds nothing.
   */
  public static ViewModelFactoryModule_ProvidesEditProfileViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<AwsStorageManager> awsStorageManagerProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesEditProfileViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, awsStorageManagerProvider, repositoryProvider);
  }

  /**
   * The parameters are passed to the module by position, so their order must match the module
   * method's order.
   */
  public static EditProfileViewModel.Factory proxyProvidesEditProfileViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore datastore,
      AwsStorageManager awsStorageManager, WebserviceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesEditProfileViewModelFactory(profileManager, datastore, awsStorageManager, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
