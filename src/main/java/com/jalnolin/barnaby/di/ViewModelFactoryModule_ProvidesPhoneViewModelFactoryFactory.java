/*
 * Adapts the module's providesPhoneViewModelFactory method to Dagger's Factory interface, so a
 * component can get a PhoneViewModel.Factory on demand. The constructor or create stores the
 * module and three providers. Each get call passes them to provideInstance, which resolves the
 * providers and hands the values to the static proxy. The proxy invokes the module and rejects a
 * null result. Nothing is cached here, so every get asks the module again.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.DataStore;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.ui.onboarding.phone.PhoneViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PhoneViewModel.Factory from the module method providesPhoneViewModelFactory.
 */
public final class ViewModelFactoryModule_ProvidesPhoneViewModelFactoryFactory implements Factory<PhoneViewModel.Factory> {
  private final ViewModelFactoryModule module;

  /**
   * The providers are kept unresolved, so their values are fetched at each get rather than when
   * this factory is built.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DataStore> datastoreProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public ViewModelFactoryModule_ProvidesPhoneViewModelFactoryFactory(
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
    // Delegates to the static path, so instance and static callers share one construction route.
    return provideInstance(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  public static PhoneViewModel.Factory provideInstance(ViewModelFactoryModule module,
      Provider<ProfileManager> profileManagerProvider, Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    // Providers are resolved on every call in the order profile manager, data store, repository,
    // which is the module method's parameter order.
    return proxyProvidesPhoneViewModelFactory(module, profileManagerProvider.get(), datastoreProvider.get(), repositoryProvider.get());
  }

  /**
   * Performs no null checks, so a null module or provider only fails later, when get runs.
   */
  public static ViewModelFactoryModule_ProvidesPhoneViewModelFactoryFactory create(
      ViewModelFactoryModule module, Provider<ProfileManager> profileManagerProvider,
      Provider<DataStore> datastoreProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new ViewModelFactoryModule_ProvidesPhoneViewModelFactoryFactory(module, profileManagerProvider, datastoreProvider, repositoryProvider);
  }

  /**
   * Takes already resolved dependencies, so callers holding plain instances can skip the
   * providers.
   */
  public static PhoneViewModel.Factory proxyProvidesPhoneViewModelFactory(
      ViewModelFactoryModule instance, ProfileManager profileManager, DataStore dataStore,
      WebserviceRepository repository) {
    // A null factory from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesPhoneViewModelFactory(profileManager, dataStore, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
