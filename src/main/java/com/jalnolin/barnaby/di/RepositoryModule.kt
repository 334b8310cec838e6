/*
 * Binds the WebserviceRepository interface to WebserviceRepositoryImpl, so every injected
 * repository is that class, which Dagger must be able to construct.
 */
package com.jalnolin.barnaby.di

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {
    @Binds
    abstract fun bindsWSrepository(repositoryImpl: WebserviceRepositoryImpl): WebserviceRepository
}
