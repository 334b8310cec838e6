/*
 * Fills BarnabyApplication's two injected fields from providers when onCreate calls
 * barnabyComponent.inject(this), just before the repository is passed to
 * ConfigurationManager.init. A call to injectMembers asks each provider once, the activity
 * injector first and then the repository. The static inject methods make the same assignments one
 * field at a time without an instance of this class.
 */
package com.jalnolin.barnaby;

import android.app.Activity;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Gives the application its activity injector and the repository it loads the configuration
 * with; both fields must stay package-visible for direct assignment.
 */
public final class BarnabyApplication_MembersInjector implements MembersInjector<BarnabyApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<WebserviceRepository> repositoryProvider;

  public BarnabyApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BarnabyApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<WebserviceRepository> repositoryProvider) {
    return new BarnabyApplication_MembersInjector(dispatchingAndroidInjectorProvider, repositoryProvider);
  }

  /**
   * The repository has to be set here before onCreate reads it, or ConfigurationManager.init would
   * receive the field's default null.
   */
  @Override
  public void injectMembers(BarnabyApplication instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(BarnabyApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectRepository(BarnabyApplication instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
