/*
 * Supplies the DobViewModel.Factory by resolving a ProfileManager, a DataStore and a
 * WebserviceRepository from their providers on each get(). The three values go to the module's
 * providesDobViewModelFactory in that order. The result is returned only if it is non-null,
 * otherwise a NullPointerException with a fixed message is thrown. The class holds only the module
 * and the three providers and keeps no cached Factory.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.dob.DobViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryModule_ProvidesDobViewModelFactoryFactory implements Factory<DobViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Named datastoreProvider, but it has the same type as the dataStoreProvider used by the
   * RetrofitApiService factory, so both can be backed by the same binding.
   */
  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesDobViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DobViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static DobViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Arguments are evaluated left to right: ProfileManager first, then DataStore, then the
    // repository. An exception from an earlier provider stops the later ones from running.
    return proxyProvidesDobViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and calls it; it does no extra work.
   */
  public static ViewModelFactoryModule_ProvidesDobViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider, Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesDobViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  /**
   * The values are passed to the module by position, so swapping the parameter order here would
   * send the wrong dependency to the module method.
   */
  public static DobViewModel.Factory proxyProvidesDobViewModelFactory(ViewModelFactoryModule instance,
      ProfileManager profileManager, DataStore datastore, WebserviceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesDobViewModelFactory(profileManager, datastore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
