package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PhoneViewModel.Factory. The lowercase "phone" in the class, proxy and module method
 * names must stay exactly as written, because the module method is called by that name.
 */
public final class ViewModelFactoryModule_ProvidesphoneViewModelFactoryFactory implements Factory<PhoneViewModel.Factory> {
  private final ViewModelFactoryModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesphoneViewModelFactoryFactory(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.datastoreProvider = datastoreProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneViewModel.Factory get() {
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static PhoneViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Providers are resolved on every call in the order profile manager, data store, repository,
    // which is the module method's parameter order.
    return proxyProvidesphoneViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  public static ViewModelFactoryModule_ProvidesphoneViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesphoneViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static PhoneViewModel.Factory proxyProvidesphoneViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore dataStore,
      WebserviceRepository repository) {
    // A null factory from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesphoneViewModelFactory(profileManager, dataStore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
