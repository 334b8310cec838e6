/*
 * Sets the repository field of a LastVisitsView for Dagger. The constructor and create only keep
 * the provider, and the field is written only when injectMembers or injectRepository is called.
 */
package com.jalnolin.barnaby.ui.custom.explorer;

import com.jalnolin.barnaby.api.WebserviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastVisitsView_MembersInjector implements MembersInjector<LastVisitsView> {
  private final Provider<WebserviceRepository> repositoryProvider;

  public LastVisitsView_MembersInjector(Provider<WebserviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LastVisitsView> create(
      Provider<WebserviceRepository> repositoryProvider) {
    return new LastVisitsView_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LastVisitsView instance) {
    // Whether repeated injections share one repository depends on the provider's binding scope,
    // not on this code.
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(LastVisitsView instance,
      WebserviceRepository repository) {
    instance.repository = repository;
  }
}
