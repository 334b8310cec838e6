/*
 * Fills MapActivity's two @Inject fields, profileManager and webserviceRepository, from stored
 * providers. injectMembers gets the profile manager first, then the repository, and writes each
 * through its static inject method. Both have to be set before MapActivity.onCreate reaches
 * initView, which reads profileManager straight away; the repository is used once the search
 * button is pressed.
 */
package com.jalnolin.barnaby.ui.venue.map;

import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.manager.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  public MapActivity_MembersInjector(Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
  }

  public static MembersInjector<MapActivity> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<WebserviceRepository> webserviceRepositoryProvider) {
    return new MapActivity_MembersInjector(profileManagerProvider, webserviceRepositoryProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // Each provider is queried once per injected instance, and the value goes into the field
    // unchanged.
    injectProfileManager(instance, profileManagerProvider.get());
    injectWebserviceRepository(instance, webserviceRepositoryProvider.get());
  }

  public static void injectProfileManager(MapActivity instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  /**
   * A static field write that lets a caller supply an already obtained repository; it needs the
   * field to be package-visible rather than private.
   */
  public static void injectWebserviceRepository(MapActivity instance,
      WebserviceRepository webserviceRepository) {
    instance.webserviceRepository = webserviceRepository;
  }
}
